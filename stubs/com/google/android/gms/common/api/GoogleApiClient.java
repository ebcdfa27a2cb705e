// Stand-in for the Google Play services GoogleApiClient type (not served by any registry here): only the members this app uses.
package com.google.android.gms.common.api;

/** Only the two callback types are used, as parameter types. */
public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
