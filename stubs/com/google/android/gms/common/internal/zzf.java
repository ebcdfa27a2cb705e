// Stand-in for the Google Play services client-settings type zzf (not served by any registry here): only the members this app calls.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Client settings: the signed-in account and the requested scope strings. */
public final class zzf {
    private final Account account;
    private final Set<String> scopes;

    public zzf(Account account, Set<String> scopes) {
        this.account = account;
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<String>(scopes));
    }

    /** The account. */
    public Account c() {
        return account;
    }

    /** The scope strings. */
    public Set<String> f() {
        return scopes;
    }
}
