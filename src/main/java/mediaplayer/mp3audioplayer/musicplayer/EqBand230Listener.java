/*
 * Applies a seek bar's position to the equalizer band that contains 230 Hz on the activity's
 * service. When the user touches the bar, it also moves the activity's preset spinner to its first
 * entry.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.SeekBar;

final class EqBand230Listener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerActivity activity;

    EqBand230Listener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..31 maps to band levels in millibels, with 16 as the flat position
        try {
            // getBand takes milliHertz, so 230000 asks for the band containing 230 Hz; the lookup
            // repeats on every progress change.
            short band = this.activity.service.equalizer.getBand(230000);
            if (progress >= 0 && progress <= 31) {
                if (progress == 16) {
                    this.activity.service.equalizer.setBandLevel(band, (short) 0);
                } else if (progress < 16) {
                    if (progress == 0) {
                        this.activity.service.equalizer.setBandLevel(band, (short) -1500);
                    } else {
                        // Each step below 16 lowers the level by 100 millibels, so progress 10
                        // gives -600 and progress 1 gives -1500, the same level as 0.
                        this.activity.service.equalizer.setBandLevel(band, (short) (-((16 - progress) * 100)));
                    }
                } else if (progress > 16) {
                    // Each step above 16 adds 100 millibels, so the top position, 31, gives +1500.
                    this.activity.service.equalizer.setBandLevel(band, (short) ((progress - 16) * 100));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The spinner moves to its first entry as soon as a drag begins, before any level changes.
        this.activity.presetSpinner.setSelection(0);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
