/*
 * Handles the rate dialog's remind-later button: it dismisses the dialog and logs an Answers
 * custom event naming the button, without changing any preference.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import android.content.DialogInterface;

final class RateLaterClickListener implements DialogInterface.OnClickListener {
    RateLaterClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        Answers.getInstance().logCustom(new CustomEvent("Rate Dialog").putCustomAttribute("Button", "Remind later"));
    }
}
