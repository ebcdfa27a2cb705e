/*
 * Mirrors the sleep seek bar into two text views on each change, whether the user or code moved
 * it.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.widget.SeekBar;
import android.widget.TextView;

final class SleepSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final MainActivity activity;
    final TextView label;
    final TextView valueView;

    SleepSeekBarListener(MainActivity activity, TextView label, TextView value)
    {
        this.activity = activity;
        this.label = label;
        this.valueView = value;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is read as minutes: 15 gives "Sleep after 15 minutes" and "15".
        label.setText("Sleep after " + progress + " minutes");
        valueView.setText(String.valueOf(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
