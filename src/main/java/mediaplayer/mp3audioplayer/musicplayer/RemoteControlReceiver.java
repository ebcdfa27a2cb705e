/*
 * Turns media-button broadcasts into commands for NotService: each recognised key press starts the
 * service with an intent whose action names the command, and anything else is dropped.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Only media-button broadcasts carry the key event read below; any other action returns
        // before reading it.
        if(!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) return;
// Code to deal with intent
        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A media-button intent without a key event is ignored rather than dereferenced.
        if (event == null) return;

        int action = event.getAction();
        // Only the key-down half is handled, so pressing and releasing one button starts the
        // service once, not twice; ACTION_UP events have no effect.
        if (action == KeyEvent.ACTION_DOWN){
            switch(event.getKeyCode()){
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Intent previous =new Intent(context, NotService.class);
                    previous.setAction("com.touch.widget.previous");
                    context.startService(previous);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Intent next =new Intent(context, NotService.class);
                    next.setAction("com.touch.widget.next");
                    context.startService(next);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    Intent playPause =new Intent(context, NotService.class);
                    playPause.setAction("com.touch.widget.play");
                    context.startService(playPause);
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    // The headset hook sends the same play action as the play/pause key, so both
                    // keys are handled alike by the service.
                    Intent headsetHook =new Intent(context, NotService.class);
                    headsetHook.setAction("com.touch.widget.play");
                    context.startService(headsetHook);
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    Intent fastForward =new Intent(context, NotService.class);
                    fastForward.setAction("com.touch.widget.fast.forward");
                    context.startService(fastForward);
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    Intent rewind =new Intent(context, NotService.class);
                    rewind.setAction("com.touch.widget.rewind");
                    context.startService(rewind);
                    break;
                // Any other key code is ignored and nothing is started.
                default:break;
            }
        }
    }
    public RemoteControlReceiver() {
    } // constructor
}
