/*
 * Toggles the sleep timer from one dialog button whose label holds the mode. Enable builds and
 * starts a SleepCountDownTimer on the service from the seek bar's minutes and locks the controls.
 * Disable cancels a running timer and unlocks them. Both paths save the seek bar value.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

final class SleepTimerToggleListener implements View.OnClickListener
{
    final MainActivity activity;
    final Button enableButton;
    final SeekBar seekBar;
    final TextView label;
    final AppCompatDialog dialog;

    SleepTimerToggleListener(MainActivity activity, Button enableButton, SeekBar seekBar, TextView label,
                             AppCompatDialog dialog)
    {
        this.activity = activity;
        this.enableButton = enableButton;
        this.seekBar = seekBar;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // The label is compared in lower case, so "Enable" and "ENABLE" both start the timer; any
        // other text takes the disable path.
        if (enableButton.getText().toString().toLowerCase().equals("enable")) {
            NotService service = activity.playbackService;
            int sleepTime = seekBar.getProgress();
            // Minutes become milliseconds, so 30 gives 1,800,000; with 0, CountDownTimer finishes
            // at once.
            service.sleepTimer = new SleepCountDownTimer(service, TimeUnit.MINUTES.toMillis(sleepTime));
            service.sleepTimer.start();
            seekBar.setEnabled(false);
            label.setEnabled(false);
            dialog.setTitle("Sleep timer is enable");
            enableButton.setText("Disable");
        } else {
            // The timer is cancelled and cleared only while sleepTimerRunning is set.
            // SleepCountDownTimer sets that flag on every tick.
            if (activity.playbackService.sleepTimerRunning) {
                activity.playbackService.sleepTimer.cancel();
                activity.playbackService.sleepTimer = null;
            }
            label.setEnabled(true);
            seekBar.setEnabled(true);
            dialog.setTitle("Sleep timer is disable");
            enableButton.setText("Enable");
        }
        // The minutes are saved under SLEEP_TIME in this activity's private preferences on every
        // click, in either mode.
        activity.getPreferences(Context.MODE_PRIVATE)
                .edit()
                .putInt("SLEEP_TIME", seekBar.getProgress()).apply();
    }
}
