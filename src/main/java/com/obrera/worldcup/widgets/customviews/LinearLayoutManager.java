package com.obrera.worldcup.widgets.customviews;

import android.content.Context;

/**
 * The support library's LinearLayoutManager under the project's name.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    /**
     * Only the three-argument constructor exists, so orientation and direction must always be
     * given.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
