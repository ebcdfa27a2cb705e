/*
 * Maps a 0–31 equalizer seek bar onto the level of the band that getBand returns for 60000
 * (milliHertz in the Equalizer API). The level is set in steps of 100 millibels, with 16 as flat.
 * Starting a drag switches the preset spinner to its first entry.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.SeekBar;

final class EqBand60Listener implements SeekBar.OnSeekBarChangeListener
{
    final EqualizerActivity activity;

    EqBand60Listener(final EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        try {
            // Any exception from the service or equalizer is swallowed by the catch below, so the
            // bar still moves but the level stays unchanged.
            final short band = activity.service.equalizer.getBand(60000);
            if (progress >= 0 && progress <= 31) {
                if (progress == 16) {
                	activity.service.equalizer.setBandLevel(band, (short)0);
                }
                else if (progress < 16) {
                    if (progress == 0) {
                    	// The formula would give -1600 here; the fixed -1500 keeps the range
                    	// symmetric with progress 31, which gives +1500.
                    	activity.service.equalizer.setBandLevel(band, (short)(-1500));
                    }
                    else {
                    	// Example: progress 10 gives -(16-10)*100 = -600 millibels.
                    	activity.service.equalizer.setBandLevel(band, (short)(-(16 - progress) * 100));
                    }
                }
                else if (progress > 16) {
                	// Example: progress 20 gives (20-16)*100 = +400 millibels.
                	activity.service.equalizer.setBandLevel(band, (short)((progress - 16) * 100));
                }
            }
        }
        catch (Exception ex) {}
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    	
    	// A manual band change moves the spinner off any named preset.
    	activity.presetSpinner.setSelection(0);
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
