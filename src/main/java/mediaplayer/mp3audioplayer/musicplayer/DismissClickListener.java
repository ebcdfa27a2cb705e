/*
 * Handles a dialog button click by dismissing the dialog and doing nothing else.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
