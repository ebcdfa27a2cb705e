/*
 * Handles the rate dialog's never button: it saves the dontshowagain flag, dismisses the dialog
 * and logs the choice as an Answers custom event.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateNeverClickListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;

    RateNeverClickListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // A null editor skips saving, but the dialog still closes and the event is still logged.
        if (this.editor != null) {
            this.editor.putBoolean("dontshowagain", true);
            // commit writes synchronously, so the flag is stored before the dialog closes.
            this.editor.commit();
        }
        dialog.dismiss();
        Answers.getInstance().logCustom(new CustomEvent("Rate Dialog").putCustomAttribute("Button", "No, thanks"));
    }
}
