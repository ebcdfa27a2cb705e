/*
 * Closes the song info dialog it was built with when that dialog's OK button is clicked.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.app.Dialog;
import android.view.View;

final class SongInfoDismissListener implements View.OnClickListener
{
    final Dialog dialog;
    final PlayScreenMenuItemListener owner;

    SongInfoDismissListener(PlayScreenMenuItemListener listener, Dialog dialog)
    {
        owner = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
