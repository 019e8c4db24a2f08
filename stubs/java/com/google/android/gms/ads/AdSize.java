// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): a banner's size in dp.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp; the SDK's SMART_BANNER reports a negative height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
