// Stand-in for the Google Play services Plus client zze (not served by any registry here): only the members this app uses.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

/** A sign-in client that only holds what it is given; it never connects. */
public class zze implements Api.zzb {
    private final Context context;
    private final Looper looper;
    private final zzf clientSettings;
    private final PlusSession session;
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private final GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener;

    public zze(Context context, Looper looper, zzf clientSettings, PlusSession session,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.session = session;
        this.connectionCallbacks = connectionCallbacks;
        this.onConnectionFailedListener = onConnectionFailedListener;
    }
}
