// Stand-in for the Google Mobile Ads SDK's interstitial: a load completes at once, and show()
// uses the loaded ad up, so it is no longer loaded until the next load.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Displays nothing; the SDK shows a full-screen ad here.
     */
    public void show() {
        loaded = false;
    }
}
