// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
