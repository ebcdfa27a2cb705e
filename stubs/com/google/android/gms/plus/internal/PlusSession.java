// Stand-in for the Google Play services PlusSession type (not served by any registry here): only the members this app uses.
package com.google.android.gms.plus.internal;

/** Holds the session values it is given. */
public class PlusSession {
    private final String accountName;
    private final String[] requestedScopes;
    private final String[] visibleActions;
    private final String[] requiredFeatures;
    private final String packageName;
    private final String callingPackageName;
    private final PlusCommonExtras extras;

    public PlusSession(String accountName, String[] requestedScopes, String[] visibleActions,
            String[] requiredFeatures, String packageName, String callingPackageName,
            PlusCommonExtras extras) {
        this.accountName = accountName;
        this.requestedScopes = requestedScopes;
        this.visibleActions = visibleActions;
        this.requiredFeatures = requiredFeatures;
        this.packageName = packageName;
        this.callingPackageName = callingPackageName;
        this.extras = extras;
    }
}
