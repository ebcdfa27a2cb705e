/*
 * Relays the equalizer switch to EqualizerActivity's static methods with the stored activity:
 * checked calls enableEqualizer, unchecked calls disableEqualizer.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.CompoundButton;

final class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final EqualizerActivity activity;

    EqualizerSwitchListener(EqualizerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked) {
            EqualizerActivity.enableEqualizer(activity);
        } else {
            EqualizerActivity.disableEqualizer(activity);
        }
    }
}
