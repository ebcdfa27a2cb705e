// Stand-in for the Crashlytics crash-reporting SDK (not served by any registry here): only the members this app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** A kit passed to Fabric.with; it reports nothing. */
public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
