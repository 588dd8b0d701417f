// Stand-in for the Google Mobile Ads SDK, written for this app: it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
