/*
 * Builds the connection client for an API from the given settings and options. It wraps a
 * PlusSession made from those settings, the options and the calling package into a zze, and uses
 * default PlusOptions when none are given.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zznh;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class a_2 extends Api.zza {
    a_2() {
    }

    @Override
    public final int a() {
        return 2;
    }

    @Override
    public final Api.zzb a(Context context, Looper looper, zzf clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        Plus.PlusOptions plusOptions = (Plus.PlusOptions) options;
        // Missing options are replaced by a PlusOptions from its byte constructor, so plusOptions
        // is never null when its b list is read below.
        if (plusOptions == null) {
            plusOptions = new Plus.PlusOptions((byte) 0);
        }
        // The package name is passed twice and the second string array is empty; the first array
        // is copied from the options' b list.
        return new zze(context, looper, clientSettings, new PlusSession(clientSettings.c().name, zznh.a(clientSettings.f()), plusOptions.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), new PlusCommonExtras()), connectionCallbacks, onConnectionFailedListener);
    }
}
