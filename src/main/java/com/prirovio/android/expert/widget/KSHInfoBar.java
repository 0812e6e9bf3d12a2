/*
 * Shows a title and a description taken from the inflated infobar layout, added as the only child
 * of this RelativeLayout.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

public class KSHInfoBar extends RelativeLayout {

    private View infobar;
    private TextView tv_title;
    private TextView tv_description;

    public KSHInfoBar(Context context) {
        this(context, null);
    }

    public KSHInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSHInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null root, so the child is added with default layout params.
        infobar = LayoutInflater.from(context).inflate(R.layout.infobar, null);
        tv_title = (TextView) infobar.findViewById(R.id.tv_title);
        tv_description = (TextView) infobar.findViewById(R.id.tv_description);

        addView(infobar);
    }

    /**
     * Only null is ignored; an empty string is applied and clears the shown title.
     */
    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        tv_title.setText(title);
    }

    /**
     * Same rule as setTitle: null is ignored, while an empty string clears the description.
     */
    public void setDescription(String description) {
        if (description == null) {
            return;
        }
        tv_description.setText(description);
    }


}
