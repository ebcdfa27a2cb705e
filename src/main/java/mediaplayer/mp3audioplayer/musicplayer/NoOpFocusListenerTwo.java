/*
 * Audio focus listener with a NotService field; any focus change delivered to onAudioFocusChange
 * is left unhandled.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.media.AudioManager;

final class NoOpFocusListenerTwo implements AudioManager.OnAudioFocusChangeListener
{
    final NotService service;

    NoOpFocusListenerTwo(NotService service)
    {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange)
    {

    }
}
