/*
 * Closes the dialog whenever one of its buttons is clicked; the button index passed in is ignored.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

/**
 * Nothing is read from the activity, so only the dialog closes.
 */
final class DismissDialogListener22 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener22(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
