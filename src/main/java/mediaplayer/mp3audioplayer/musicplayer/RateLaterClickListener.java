package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

/**
 * Dismisses without setting dontshowagain, then sends an event naming the button.
 */
final class RateLaterClickListener implements DialogInterface.OnClickListener {
    RateLaterClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        com.a.a.a.a_2.c().a(new com.a.a.a.s("Rate Dialog").a("Button", "Remind later"));
    }
}
