/*
 * A text view with selected and unselected styles. Every setSelected call swaps the background
 * drawable and the text color. The four setters change the drawable or color for one state and
 * apply it at once only if the view is in that state now; otherwise the value is stored until the
 * next setSelected.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirovio.android.expert.R;

public class KSTagView extends AppCompatTextView {

    /**
     * Drawable resource ids for each state, applied when the view is constructed.
     */
    private int selectedBackgroundRes = R.drawable.shape_bg_speech_tag_selected;
    private int unSelectedBackgroundRes = R.drawable.shape_bg_speech_tag;

    private int selectedTextColor = Color.WHITE;
    private int unSelectedTextColor = Color.parseColor("#00A6ED");

    public KSTagView(Context context) {
        this(context, null, 0);
    }

    public KSTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so it replaces any background or text color given in the XML
        // attributes.
        setBackgroundResource(isSelected() ? selectedBackgroundRes : unSelectedBackgroundRes);
        setTextColor(isSelected() ? selectedTextColor : unSelectedTextColor);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first, so isSelected matches the new state before the style is applied.
        super.setSelected(selected);
        setTextColor(selected ? selectedTextColor : unSelectedTextColor);
        setBackgroundResource(selected ? selectedBackgroundRes : unSelectedBackgroundRes);
    }

    /**
     * Takes a drawable resource id. While the view is unselected, the new drawable is only stored
     * and shows on the next setSelected(true).
     */
    public void setSelectedBackground(int backgroundRes){
        selectedBackgroundRes = backgroundRes;
        if(isSelected()){
            setBackgroundResource(backgroundRes);
        }
    }

    public void setUnSelectedBackground(int backgroundRes){
        unSelectedBackgroundRes = backgroundRes;
        if(!isSelected()){
            setBackgroundResource(backgroundRes);
        }
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        if(isSelected()){
            setTextColor(selectedTextColor);
        }
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
        if(!isSelected()){
            setTextColor(unSelectedTextColor);
        }
    }

}
