// Stand-in for the Fabric SDK entry point (not served by any registry here): only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Holds the context and kits it was started with; nothing is sent anywhere. */
public final class Fabric {
    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric(context, Collections.unmodifiableList(Arrays.asList(kits.clone())));
    }
}
