// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): the banner is a plain
// grey placeholder with the word "Ad", at the banner's height; loading an ad fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Fetches nothing; the SDK requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
