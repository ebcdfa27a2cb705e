// Stand-in for the Google Play services Plus API type (not served by any registry here): only the members this app uses.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.List;

public final class Plus {
    private Plus() {
    }

    /** Options for the Plus client: extra scope strings, empty by default. */
    public static final class PlusOptions {
        final List<String> b = new ArrayList<String>();

        PlusOptions(byte unused) {
        }
    }
}
