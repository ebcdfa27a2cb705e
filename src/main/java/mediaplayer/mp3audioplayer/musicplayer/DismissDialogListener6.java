/*
 * Dismisses its dialog when a button is pressed, regardless of which one, without touching the
 * activity.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

/**
 * Any dialog button using this listener only closes the dialog.
 */
final class DismissDialogListener6 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener6(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
