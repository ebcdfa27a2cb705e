/*
 * Handles media-control and audio-route broadcasts for a NotService by acting on its mediaPlayer,
 * queue and notification. Play/pause always toggles; headset unplug and becoming-noisy pause only
 * while playing. Those paths update the widget, rebuild the notification from tracks[currentIndex]
 * and send a local com.touch.action_activity_play broadcast. Next and previous delegate to the
 * service, and stop takes it out of the foreground and stops it. Every path that builds the
 * notification needs a non-empty queue and a valid currentIndex.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;

final class MediaControlReceiver extends BroadcastReceiver
{
    final NotService service;

    MediaControlReceiver(NotService service)
    {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The intent must carry an action, because a null action fails on the first equals.
        String action = intent.getAction();
        if (action.equals("com.touch.action_play_pause")) {
            // Toggle rule: a playing player pauses and the widget gets false; otherwise it starts
            // and the widget gets true.
            if (service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.pause();
                service.updateWidget(false);
            } else {
                service.mediaPlayer.start();
                service.updateWidget(true);
            }
            service.showNotification(service.tracks
                    .get(service.currentIndex).title, service.tracks
                    .get(service.currentIndex).artist, service.tracks
                    .get(service.currentIndex).albumId, NotService.PLAYING);
            LocalBroadcastManager.getInstance(service
                    .getApplicationContext()).sendBroadcast(new Intent("com.touch.action_activity_play"));
        } else if (action.equals("com.touch.action_next")) {
            service.playNext();
        } else if (action.equals("com.touch.action_previous")) {
            service.playPrevious();
        } else if (action.equals("com.touch.action_stop_service")) {
            // Passing true also removes the foreground notification. serviceStarted is cleared to
            // match the stop, and the player is only paused here.
            service.stopForeground(true);
            service.stopSelf();
            service.serviceStarted = false;
            service.mediaPlayer.pause();
        } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // The headset state extra is 0 on unplug and 1 on plug, and a missing extra reads -1.
            // Only 0 is acted on, and only while playing.
            switch (intent.getIntExtra("state", -1)) {
                case 0:
                    if (service.mediaPlayer.isPlaying()) {
                        service.mediaPlayer.pause();
                        service.updateWidget(false);
                        service.showNotification(service.tracks
                                .get(service.currentIndex).title, service.tracks
                                .get(service.currentIndex).artist, service.tracks
                                .get(service.currentIndex).albumId, NotService.PLAYING);
                        LocalBroadcastManager.getInstance(service
                                .getApplicationContext()).sendBroadcast(new Intent("com.touch.action_activity_play"));
                    }
                    break;
                default:
                    break;
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            if (service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.pause();
                service.updateWidget(false);
                service.showNotification(service.tracks
                        .get(service.currentIndex).title, service.tracks
                        .get(service.currentIndex).artist, service.tracks
                        .get(service.currentIndex).albumId, NotService.PLAYING);
                LocalBroadcastManager.getInstance(service
                        .getApplicationContext()).sendBroadcast(new Intent("com.touch.action_activity_play"));
            }
        }
    }
}
