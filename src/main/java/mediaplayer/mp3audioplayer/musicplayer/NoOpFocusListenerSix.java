/*
 * Audio focus listener that keeps a NotService reference and ignores each focus change passed to
 * onAudioFocusChange.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.media.AudioManager;

final class NoOpFocusListenerSix implements AudioManager.OnAudioFocusChangeListener
{
    final NotService service;

    NoOpFocusListenerSix(NotService service)
    {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange)
    {

    }
}
