// Stand-in for the Google Play services Api type (not served by any registry here): only the members this app uses.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;

public final class Api {
    private Api() {
    }

    /** Builds a client for one API. */
    public abstract static class zza {
        public zza() {
        }

        public abstract int a();

        public abstract zzb a(Context context, Looper looper, zzf clientSettings, Object options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);
    }

    /** A client built by {@link zza}. */
    public interface zzb {
    }
}
