// Stand-in for the Google Mobile Ads AdRequest type (not served by any registry here): only the members this app calls.
package com.google.android.gms.ads;

/** An ad request with no options. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
