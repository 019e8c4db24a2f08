/*
 * TextView whose typeface is set to the sans-serif-condensed-light family at construction.
 */
package com.obrera.worldcup.widgets.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in Roboto Condensed light, the system's condensed family.
 */
public class TextViewRobotoCondensedLight extends TextView {

    public TextViewRobotoCondensedLight(Context context) {
        // Delegates so both constructors share the typeface setup below.
        this(context, null);
    }

    public TextViewRobotoCondensedLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs for views built in code and inflated from XML alike; a typeface set later replaces
        // it.
        setTypeface(Typeface.create("sans-serif-condensed-light", Typeface.NORMAL));
    }
}
