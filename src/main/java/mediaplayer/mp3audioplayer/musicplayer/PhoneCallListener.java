package mediaplayer.mp3audioplayer.musicplayer;

import android.telephony.PhoneStateListener;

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
        // State 1 is ringing, 2 is off-hook and 0 is idle, as in TelephonyManager.
        if (state == 1) {
            if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.pause();
                service.pausedForCall = true;
            }
        } else if (state == 0) {
            // Resumes only if this listener paused it, so music the user paused stays paused.
            if (service.mediaPlayer != null && !service.mediaPlayer.isPlaying()
                    && service.pausedForCall) {
                service.mediaPlayer.start();
                service.pausedForCall = false;
            }
        } else if (state == 2) {
            if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.pause();
                service.pausedForCall = true;
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
