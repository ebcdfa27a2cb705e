/*
 * When the MediaPlayer finishes a track, this calls the service's onTrackCompleted; the player
 * passed to the callback is not used.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.media.MediaPlayer;

final class NextTrackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final NotService service;

    NextTrackCompletionListener(NotService service)
    {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        service.onTrackCompleted();
    }
}
