/*
 * Click handler that dismisses the AppCompatDialog it was built with whenever the view it is
 * attached to is clicked.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{
    final MainActivity activity;
    final AppCompatDialog dialog;

    DismissDialogListener(MainActivity activity, AppCompatDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
