package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.CompoundButton;

/**
 * Virtualizer switch: checked enables the seek bar and turns the effect on at the bar's strength,
 * unchecked disables both.
 */
final class VirtualizerSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final EqualizerActivity activity;

    VirtualizerSwitchListener(EqualizerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        activity.virtualizerSeekBar.setEnabled(isChecked);
        try
        {
            activity.service.virtualizer.setEnabled(isChecked);
            if (isChecked)
                activity.service.virtualizer.setStrength((short) activity.virtualizerSeekBar.getProgress());
        }
        catch (Exception e)
        {
            // Any failure, including an unbound service, is only logged.
            e.printStackTrace();
        }
    }
}
