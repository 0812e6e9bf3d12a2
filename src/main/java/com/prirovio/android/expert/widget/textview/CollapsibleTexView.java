package com.prirovio.android.expert.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠的TextView
 * Text longer than maxShowLines is cut to that many lines with an ellipsis; a tap shows all of it and
 * the next tap folds it again. A click listener set by the caller replaces the tap handling.
 */
public class CollapsibleTexView extends AppCompatTextView {

    /**
     * Integer.MAX_VALUE means the text is never folded.
     */
    private int maxShowLines = Integer.MAX_VALUE;
    private boolean collapse;

    public CollapsibleTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        // When folded, a tap expands the text; otherwise setAllText runs again and folds the text
        // if it is longer than maxShowLines.
        setOnClickListener(v -> {
            if (collapse) {
                collapse = false;
                setMaxLines(Integer.MAX_VALUE);
            } else {
                setAllText(getText());
            }
        });
    }

    /**
     * Takes effect with the next setAllText, or at the next layout after setAllText2.
     */
    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setAllText(CharSequence text) {
        // The limit is lifted first so that the posted getLineCount counts every line, not the
        // earlier folded count.
        collapse = false;
        setMaxLines(Integer.MAX_VALUE);
        setText(text);
        // the line count is known only once the full text is laid out
        post(() -> {
            if (getLineCount() > maxShowLines) {
                collapse = true;
                setMaxLines(maxShowLines);
            }
        });
    }

    public void setAllText2(String text) {
        setAllText(text);
    }
}
