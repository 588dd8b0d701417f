// Stand-in for the Google Mobile Ads SDK, written for this app: it loads and shows no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
