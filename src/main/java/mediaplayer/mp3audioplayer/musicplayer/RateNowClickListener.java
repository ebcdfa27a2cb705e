/*
 * Handles the rate dialog's rate-now button. It saves the same dontshowagain flag as the never
 * button and opens the app's store listing. It then dismisses the dialog and logs the choice as an
 * Answers custom event.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateNowClickListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;
    final Context context;

    RateNowClickListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The flag is saved before any attempt to open the listing, so it stays set whether or not
        // the listing opens.
        if (this.editor != null) {
            this.editor.putBoolean("dontshowagain", true);
            this.editor.commit();
        }
        try {
            // The store-app link is tried first, and the web page is used only when no activity
            // can handle it.
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=mediaplayer.mp3audioplayer.musicplayer")));
        } catch (ActivityNotFoundException activityNotFoundException) {
            // No store app installed: fall back to the web page
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=mediaplayer.mp3audioplayer.musicplayer")));
        }
        dialog.dismiss();
        Answers.getInstance().logCustom(new CustomEvent("Rate Dialog").putCustomAttribute("Button", "Rate now"));
    }
}
