/*
 * Starts playback when preparation completes, calling start on the service's own mediaPlayer
 * rather than on the callback's player.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.media.MediaPlayer;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener
{
    final NotService service;

    PlaybackPreparedListener(NotService service)
    {
        this.service = service;
    }

    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        service.mediaPlayer.start();
    }
}
