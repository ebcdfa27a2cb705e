/*
 * Pauses NotService's player when a call rings or is answered, and restarts it on idle only if
 * this listener made the pause.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses playback for a phone call and resumes after it. pausedForCall marks a pause made by
 * this listener.
 */
final class PhoneCallListener extends PhoneStateListener
{
    final NotService service;

    PhoneCallListener(NotService service)
    {
        this.service = service;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber)
    {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Ringing and off-hook follow the same rule. Answering a call that already paused on
            // ring finds nothing playing and leaves the flag true.
            if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.pause();
                service.pausedForCall = true;
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Example: if the user paused before the call, pausedForCall stays false and the
            // return to idle leaves playback paused.
            if (service.mediaPlayer != null && !service.mediaPlayer.isPlaying()
                    && service.pausedForCall) {
                service.mediaPlayer.start();
                service.pausedForCall = false;
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.pause();
                service.pausedForCall = true;
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
