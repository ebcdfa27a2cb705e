/*
 * Dismisses the dialog it is attached to on a button click, whichever button fires, and takes no
 * other action.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

/**
 * The which-argument of onClick plays no part here.
 */
final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener3(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
