/*
 * Button handler that only closes the dialog; the button index and the held activity play no part
 * in it.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

/**
 * Suits any dialog button meant only to close it.
 */
final class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener4(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
