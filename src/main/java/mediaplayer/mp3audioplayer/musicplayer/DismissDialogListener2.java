/*
 * Dismisses the dialog on any button click, whatever button index arrives; nothing else happens
 * and the activity is not touched.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

/**
 * This listener fits any dialog button whose only job is to close the dialog.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DismissDialogListener2(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
