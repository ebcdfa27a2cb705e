/*
 * Counts down the sleep delay and, at the end, pauses playback, saves state and stops the service.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sleep timer that ticks every second. sleepTimerRunning stays true while it runs and turns false
 * when it ends.
 */
final class SleepCountDownTimer extends CountDownTimer
{
    final NotService service;

    SleepCountDownTimer(NotService service, long millisInFuture)
    {
        // Ticks every 1000 ms, and a tick only keeps the running flag set.
        super(millisInFuture, 1000L);
        this.service = service;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        service.sleepTimerRunning = true;
    }

    @Override
    public final void onFinish()
    {
        service.sleepTimerRunning = false;
        LocalBroadcastManager.getInstance(service
                .getApplicationContext()).sendBroadcast(new Intent("com.touch.action_activity_play"));
        // If nothing is playing when time runs out, only the flag change and the broadcast happen,
        // and the service keeps running.
        if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
            service.mediaPlayer.pause();
            service.stopForeground(true);
            service.saveState();
            service.serviceStarted = false;
            service.stopSelf();
        }
    }
}
