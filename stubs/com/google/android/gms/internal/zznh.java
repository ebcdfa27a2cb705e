// Stand-in for the Google Play services helper zznh (not served by any registry here): only the members this app calls.
package com.google.android.gms.internal;

import java.util.Collection;

public final class zznh {
    private zznh() {
    }

    /** Copies the scope strings into a new array. */
    public static String[] a(Collection<String> scopes) {
        return scopes.toArray(new String[0]);
    }
}
