// Stand-in for the Crashlytics Answers analytics SDK (not served by any registry here): only the members this app calls.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Logs each custom event with android.util.Log and keeps it in {@link #events}. */
public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    /** Every event passed to logCustom, oldest first. */
    public final List<CustomEvent> events = new ArrayList<CustomEvent>();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
        Log.d(TAG, "custom event " + event.getName() + " " + event.getAttributes());
    }
}
