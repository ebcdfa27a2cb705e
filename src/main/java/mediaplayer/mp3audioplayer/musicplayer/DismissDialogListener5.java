/*
 * Closes the dialog on a click from any of its buttons and does nothing else.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

/**
 * The button index passed to onClick is ignored, so any button attached to it simply closes the
 * dialog.
 */
final class DismissDialogListener5 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener5(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
