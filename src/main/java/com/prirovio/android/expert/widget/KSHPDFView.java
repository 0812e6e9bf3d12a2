/*
 * An empty RelativeLayout subclass that has only the XML-inflation constructor and adds no
 * behaviour of its own.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KSHPDFView extends RelativeLayout {

    public KSHPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
