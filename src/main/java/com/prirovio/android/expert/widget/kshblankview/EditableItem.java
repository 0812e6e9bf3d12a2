/*
 * A BlankItemView subclass whose Builder creates the view from the inherited context field and
 * passes itself to init, which runs the base init and then keeps the builder.
 */
package com.prirovio.android.expert.widget.kshblankview;

import android.content.Context;
import android.util.AttributeSet;

public class EditableItem extends BlankItemView
{

    public static class Builder extends BaseBuilder
    {
        private int maxChildCount;
        private int maxContentLength;

        @Override
        public BlankItemView create()
        {
            EditableItem editableItem = new EditableItem(context);
            editableItem.init(this);
            return editableItem;
        }

    }

    private Builder mBuilder;

    public EditableItem(Context context)
    {
        this(context, null);
    }

    public EditableItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public EditableItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overloads rather than overrides the base init, because its parameter type is narrower;
     * create() reaches this version since it passes a Builder.
     */
    public void init(Builder builder)
    {
        super.init(builder);
        this.mBuilder = builder;
    }
}
