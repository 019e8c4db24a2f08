/*
 * Makes swipe-to-refresh work with a StickyListHeadersListView: once setTargetView supplies the
 * list, a pull refreshes only when the list is at its very top; without a target, the parent's own
 * check applies.
 */
package com.obrera.worldcup.widgets.customviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private StickyListHeadersListView mTargetView;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(StickyListHeadersListView targetView)
    {
        mTargetView = targetView;
    }

    @Override
    public boolean canChildScrollUp () {
        boolean canScrollUp = false;
        if (mTargetView != null)
        {
            if (mTargetView.getListChildCount()>0)
            {
                // True when the first visible row is not item 0, or when item 0 is partly scrolled
                // off (negative top); an empty list leaves false, so refresh is allowed.
                canScrollUp = mTargetView.getFirstVisiblePosition()>0 || mTargetView.getListChildAt(0).getTop()<0;
            }
        }
        else
        {
            canScrollUp = super.canChildScrollUp();
        }


        return canScrollUp;
    }
}
