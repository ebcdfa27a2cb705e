// Stand-in for the Google Play services PlusCommonExtras type (not served by any registry here): only the members this app uses.
package com.google.android.gms.plus.internal;

/** Carries no data. */
public class PlusCommonExtras {
    public PlusCommonExtras() {
    }
}
