/*
 * Maps a seek bar position from 0 to 31 onto the level, in millibels, of the equalizer band
 * containing 3600000 milliHertz (3.6 kHz), with position 16 as flat. Starting a drag selects the
 * preset spinner's first entry, which applies no preset, so a hand-set band is no longer shown as
 * a named preset.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.SeekBar;

final class EqBand3600Listener implements SeekBar.OnSeekBarChangeListener
{
    final EqualizerActivity activity;

    EqBand3600Listener(EqualizerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Any exception, such as no bound service or no equalizer, is dropped silently and the
        // band keeps its previous level.
        try
        {
            short band = activity.service.equalizer.getBand(3600000);
            if (progress < 0 || progress > 31)
            {
                //do nothing
            }
            else if (progress == 16) //center
                activity.service.equalizer.setBandLevel(band, (short) 0);
            else if (progress < 16)
            {
                // Each step away from 16 is 100 millibels: progress 4 gives -1200 and progress 25
                // gives +900, so 31 reaches +1500. Position 0 would compute -1600 and is pinned to
                // -1500 to keep the range symmetric.
                if (progress == 0)
                    activity.service.equalizer.setBandLevel(band, (short) (-1500));
                else
                    activity.service.equalizer.setBandLevel(band, (short) -((16 - progress) * 100));
            }
            else if (progress > 16)
                activity.service.equalizer.setBandLevel(band, (short) ((progress - 16) * 100));
        }
        catch (Exception ignored)
        {

        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        activity.presetSpinner.setSelection(0);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {

    }
}
