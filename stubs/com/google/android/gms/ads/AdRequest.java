/*
 * Stand-in for the ad request of Google's ad service (play-services-ads), which no registry here
 * serves. It carries nothing: no ad server is asked.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
