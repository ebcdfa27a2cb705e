/*
 * When the MediaPlayer finishes a track, this forwards the event to the service's onTrackCompleted
 * and does not read the player argument.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.media.MediaPlayer;

final class AutoAdvanceCompletionListener implements MediaPlayer.OnCompletionListener
{
    final NotService service;

    AutoAdvanceCompletionListener(NotService service)
    {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        service.onTrackCompleted();
    }
}
