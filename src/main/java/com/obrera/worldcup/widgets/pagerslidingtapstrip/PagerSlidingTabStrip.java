package com.obrera.worldcup.widgets.pagerslidingtapstrip;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;

/**
 * The tab strip of the match detail: the support library's PagerTabStrip, placed inside the
 * ViewPager whose page titles it shows.
 */
public class PagerSlidingTabStrip extends PagerTabStrip {

    /**
     * Only the inflation constructor exists, so the strip can be built only from a layout.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
