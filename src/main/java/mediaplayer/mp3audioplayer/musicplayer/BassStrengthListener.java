/*
 * Pushes each seek bar change into the bound service's bass boost strength and shows it as a
 * percentage label. Any failure, such as no service bound yet, is printed and swallowed, leaving
 * the label unchanged.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.SeekBar;

final class BassStrengthListener implements SeekBar.OnSeekBarChangeListener
{
    final EqualizerActivity activity;

    BassStrengthListener(EqualizerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        try
        {
            activity.service.bassBoost.setStrength((short) progress);

            // Integer division turns the strength into a percentage: progress 1000 shows "100%"
            // and progress 15 shows "1%".
            activity.bassBoostPercent.setText((progress / 10) + "%");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
