package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.CompoundButton;

/**
 * Bass boost switch: checked enables the seek bar and turns the effect on at the bar's strength,
 * unchecked disables both.
 */
final class BassBoostSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final EqualizerActivity activity;

    BassBoostSwitchListener(EqualizerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        activity.bassBoostSeekBar.setEnabled(isChecked);
        try
        {
            activity.service.bassBoost.setEnabled(isChecked);
            if (isChecked)
                activity.service.bassBoost.setStrength((short) activity.bassBoostSeekBar.getProgress());
        }
        catch (Exception e)
        {
            // Any failure, including an unbound service, is only logged.
            e.printStackTrace();
        }
    }
}
