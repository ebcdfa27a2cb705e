/*
 * Closes the dialog it is attached to, whichever button was pressed.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    
	final MainActivity activity;
	
    DialogDismissListener(MainActivity activity){
        this.activity = activity;
    }
      
    @Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
