/*
 * Stand-in for the ads SDK's ad request (ad services are not rebuilt here). Members as the app
 * calls them.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device; the stand-in keeps nothing. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
