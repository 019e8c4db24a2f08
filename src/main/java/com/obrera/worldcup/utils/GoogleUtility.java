/*
 * Adds the app's ads to an activity, with ad unit ids taken from string resources. The banner is
 * created in code and appended to a given layout before it loads; the interstitial shows itself
 * from its load callback.
 */
package com.obrera.worldcup.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrera.worldcup.R;

/**
 * The app's ads: a banner in a screen's ad layout, and an interstitial shown once it has loaded.
 */
public class GoogleUtility {

    public static void initBannerAdsOnActivity(Activity activity, int layoutId) {
        // The layout id must name a LinearLayout in the activity's current view, or the cast
        // throws.
        LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        layout.addView(adView);
        // The banner is added to the layout before loading, so it takes its place as soon as an ad
        // arrives.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void initInterstitialAdMobOnActivity(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the moment loading finishes, whatever screen the activity is on by then;
                // each call creates and loads a new interstitial.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
