/*
 * Builds a vertical form from BlankItem descriptions: callers queue items with addBlankItem, then
 * init gives each item its own vertical container and inflates that item's first row into it. The
 * first row's add button appends removable rows up to maxChildCount, and each addition or removal
 * renumbers the rows through refreshItemContainer. Two maps share the alias as key,
 * itemContainerMap for the row containers and blankMap for the configuration behind each inflated
 * row, and fetchData, getData, getItemValue and getTitle read values back through them. reset
 * clears the queue, maps and views so a new item set can be queued and init run again.
 */
package com.prirovio.android.expert.widget.kshblankview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.enumclass.BlankEnum;
import com.prirovio.android.expert.util.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlankView extends LinearLayout
{
    /**
     * Row modes for addTextItemView: ADD builds an alias's first row, whose button appends rows;
     * DELETE builds appended rows, whose button removes that row.
     */
    public static final int ITEM_TYPE_ADD = 1;
    public static final int ITEM_TYPE_DELETE = 2;

    /**
     * Items queued by addBlankItem and built by init; init does not empty it, so calling init
     * again without reset builds every queued item a second time.
     */
    private List<BlankItem> blankItemList = new ArrayList<>();
    /**
     * Alias to the BlankItem of every row ever built for it, one entry appended per row (the same
     * object repeats); fetchData reads only the first entry as the configuration.
     */
    private Map<String, List<BlankItem>> blankMap = new HashMap<>();
    /**
     * Alias to the container holding that item's rows; a second item with the same alias replaces
     * the earlier container here while the earlier views stay on screen.
     */
    private Map<String, ViewGroup> itemContainerMap = new HashMap<>();
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    public BlankView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
    }

    /**
     * Only queues the item; nothing appears until init runs. Null is ignored.
     */
    public void addBlankItem(BlankItem blankItem)
    {
        if (blankItem != null)
        {
            blankItemList.add(blankItem);
        }
    }

    public void reset()
    {
        blankItemList.clear();
        blankMap.clear();
        itemContainerMap.clear();
        removeAllViews();
    }

    /**
     * The container is registered only after its first row is built, so a text change fired while
     * that row is set up sees getItemViewCount return 0 for the alias.
     */
    public void init()
    {
        for (BlankItem blankItem : blankItemList)
        {
            LinearLayout itemContainer = new LinearLayout(getContext());
            itemContainer.setOrientation(LinearLayout.VERTICAL);
            itemContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addTextItemView(blankItem, itemContainer, ITEM_TYPE_ADD);
            addView(itemContainer);
            itemContainerMap.put(blankItem.getAlias(), itemContainer);
        }
    }

    /**
     * getItemViewType picks ADD or DELETE mode and blankItem.getType() picks the text or edit
     * layout; every layout must contain tv_title, tv_value, iv_add and iv_pull_down_title, while
     * tv_content_count is null-checked. The row is recorded in blankMap and appended to the
     * container last.
     */
    private void addTextItemView(final BlankItem blankItem, final ViewGroup itemContainer, int getItemViewType)
    {
        final BlankItemView blankItemView;
        View.OnClickListener itemClickListener = null;
        ImageView iv_addTo;
        View.OnClickListener onClickListener;

        if (getItemViewType != ITEM_TYPE_ADD)//DELETE
        {
            // Text-type rows forward clicks on the value field to mOnItemClickListener with the
            // alias from the content description and the row index from the tag; edit-type rows
            // leave itemClickListener null, so their value field gets no click listener.
            if (blankItem.getType() == BlankItem.TYPE_TEXTVIEW)
            {
                blankItemView = (BlankItemView) inflater.inflate(R.layout.item_blank_textview_delete, null);

                itemClickListener = new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mOnItemClickListener != null)
                        {
                            mOnItemClickListener.onItemClick(v.getContentDescription().toString(), (Integer) v.getTag());
                        }
                    }
                };
            }
            else
            {
                blankItemView = (BlankItemView) inflater.inflate(R.layout.item_blank_edittext_delete, null);
            }

            iv_addTo = blankItemView.findViewById(R.id.iv_add);

            // Removes only this row, then renumbers the rest so titles and index tags stay
            // consecutive.
            onClickListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemContainer.removeView(blankItemView);
                    refreshItemContainer(blankItem);
                }
            };
        }
        else
        {

            if (blankItem.getType() == BlankItem.TYPE_TEXTVIEW)
            {
                blankItemView = (BlankItemView) inflater.inflate(R.layout.item_blank_textview_add, null);

                itemClickListener = new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mOnItemClickListener != null)
                        {
                            mOnItemClickListener.onItemClick(v.getContentDescription().toString(), (Integer) v.getTag());
                        }
                    }
                };
            }
            else
            {
                blankItemView = (BlankItemView) inflater.inflate(R.layout.item_blank_edittext_add, null);
            }


            if (blankItem.getBackground() != -1)
            {
                blankItemView.setBackgroundResource(blankItem.getBackground());
            }

            // Appends a DELETE row only while the container holds fewer rows than maxChildCount;
            // with maxChildCount 3 and three rows the click does nothing.
            onClickListener = new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int childCount = getItemViewCount(blankItem.getAlias());
                    if (blankItem.maxChildCount > childCount)
                    {
                        addTextItemView(blankItem, itemContainer, ITEM_TYPE_DELETE);
                        refreshItemContainer(blankItem);
                    }
                }
            };

            iv_addTo = blankItemView.findViewById(R.id.iv_add);
            final TextView tv_value = blankItemView.findViewById(R.id.tv_value);
            final TextView tv_content_count = blankItemView.findViewById(R.id.tv_content_count);


            // Only ADD rows get this watcher, so the add button and the counter follow the first
            // row's text; appended rows keep their layout's visibility for iv_add.
            tv_value.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                // && binds tighter than ||, so the button shows when maxChildCount is not 1 and
                // either the text is non-empty with s.equals(hint) false, or the alias does not
                // hold exactly one row. Example: maxChildCount 3, one row, text cleared gives
                // GONE; typing "a" gives VISIBLE; with two rows it stays VISIBLE even after the
                // text is cleared.
                @Override
                public void afterTextChanged(Editable s)
                {
                    // single-value items never show the add button
                    if (blankItem.maxChildCount != 1 && (!TextUtils.isEmpty(s) && !s.equals(blankItem.getHint()) || getItemViewCount(blankItem.getAlias()) != 1))
                    {
                        iv_addTo.setVisibility(VISIBLE);
                    }
                    else
                    {
                        iv_addTo.setVisibility(GONE);
                    }

                    // The item's own watcher runs after the built-in handling, and only for the
                    // first row.
                    if (blankItem.getTextWatcher() != null)
                    {
                        blankItem.getTextWatcher().afterTextChanged(s);
                    }

                    // Shows remaining characters against the limit: limit 200 with 15 typed gives
                    // "185/200", and 205 typed gives "-5/200". A limit of 0 leaves the counter
                    // untouched.
                    if (blankItem.getMaxContentLength() != 0 && tv_content_count != null)
                    {
                        tv_content_count.setVisibility(VISIBLE);
                        tv_content_count.setText((blankItem.getMaxContentLength() - s.length()) + "/" + blankItem.getMaxContentLength());
                    }
                }
            });


        }

        final TextView tv_title = blankItemView.findViewById(R.id.tv_title);
        final TextView tv_value = blankItemView.findViewById(R.id.tv_value);
        // With a background resource set, title and value switch to white text with gray hints, in
        // both modes.
        if (blankItem.getBackground() != -1)
        {
            blankItemView.setBackgroundResource(blankItem.getBackground());
            tv_title.setTextColor(Color.WHITE);
            tv_value.setTextColor(Color.WHITE);
            tv_value.setHintTextColor(Color.GRAY);
        }

        tv_title.setText(blankItem.getTitle());
        final ImageView iv_pull_down_title = blankItemView.findViewById(R.id.iv_pull_down_title);
        iv_addTo.setOnClickListener(onClickListener);
        // Edit rows show the hint as a real hint; text rows write it as their actual text, which
        // is why fetchData and the watcher compare values with the hint. The GONE below runs after
        // setText has already fired the watcher, so it has the last word for a text-type first
        // row.
        if (blankItem.getType() == BlankItem.TYPE_EDITTEXT)
        {
            tv_value.setHint(blankItem.getHint());
        }
        else
        {
            tv_value.setText(blankItem.getHint());
            if (getItemViewType == ITEM_TYPE_ADD)
            {
                iv_addTo.setVisibility(GONE);
            }
        }
        // The row's index once appended: the child count before this row is added at the end, e.g.
        // 0 for the first row and 2 for a third row.
        tv_value.setTag(itemContainer.getChildCount());
        tv_value.setContentDescription(blankItem.getAlias());
        tv_value.setOnClickListener(itemClickListener);
        // The multi-line flag is ORed onto the item's input type, so the builder default
        // TYPE_CLASS_TEXT becomes a multi-line text field.
        tv_value.setInputType(blankItem.inputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE);


        if (blankMap.containsKey(blankItem.getAlias()))
        {
            blankMap.get(blankItem.getAlias()).add(blankItem);
        }
        else
        {
            List<BlankItem> blankItemList = new ArrayList<>();
            blankItemList.add(blankItem);
            blankMap.put(blankItem.getAlias(), blankItemList);
        }
        // Clicking the row opens a list dialog whenever titleList is non-empty, whether or not
        // isTitleSelectable is set; the first element's type decides between the enum and string
        // listeners. A picked enum is kept in the title's tag so getTitle can return its post
        // name, while a picked string only changes the shown text.
        blankItemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final List titleList = blankItem.getTitleList();
                if (titleList != null && titleList.size() > 0)
                {
                    if (titleList.get(0) instanceof BlankEnum)
                    {
                        DialogUtil.showListDialog(getContext(), titleList, new DialogUtil.OnEnumItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(BlankEnum blankEnum)
                            {
                                tv_title.setText(blankEnum.getShowName());
                                tv_title.setTag(blankEnum);
                            }
                        });
                    }
                    else
                    {
                        DialogUtil.showListDialog(getContext(), titleList, new DialogUtil.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(String data)
                            {
                                tv_title.setText(data);
                            }
                        });
                    }

                }
            }
        });
        // The arrow only mirrors isTitleSelectable; it does not gate the dialog above.
        if (blankItem.isTitleSelectable())
        {
            iv_pull_down_title.setVisibility(VISIBLE);
        }
        else
        {
            iv_pull_down_title.setVisibility(GONE);
        }
        // ACTION_DOWN is intercepted only for a selectable item with a title list while tv_title's
        // text equals the item's title, so that gesture goes to the row's click and its title
        // dialog rather than to children such as the value field. Once another title is picked, or
        // refreshItemContainer renames it (e.g. "Phone1"), children receive touches again.
        blankItemView.setOnInterceptListener(new BlankItemView.OnInterceptListener()
        {
            @Override
            public boolean onIntercept(MotionEvent event)
            {
                return event.getAction() == MotionEvent.ACTION_DOWN && blankItem.isTitleSelectable() && blankItem.getTitleList() != null && tv_title.getText().equals(blankItem.getTitle());
            }
        });

        // Added without layout params, so the row gets the vertical container's default
        // match-parent width and wrap-content height.
        itemContainer.addView(blankItemView);
    }

    /**
     * With two or more rows, each title becomes the base title plus its 1-based position
     * ("Phone1", "Phone2") and each value tag its 0-based index, which keeps onItemClick positions
     * in step after a removal; one row gets the plain title back; an empty or unregistered
     * container is left alone. Any title picked from the dialog is overwritten.
     */
    public void refreshItemContainer(BlankItem item)
    {
        if (itemContainerMap.containsKey(item.getAlias()))
        {
            ViewGroup itemContainer = itemContainerMap.get(item.getAlias());
            int childCount = itemContainer.getChildCount();
            if (childCount > 1)
            {
                for (int i = 0; i < childCount; i++)
                {
                    View childView = itemContainer.getChildAt(i);
                    TextView tv_value = childView.findViewById(R.id.tv_value);
                    TextView tv_title = childView.findViewById(R.id.tv_title);
                    tv_title.setText(item.getTitle() + (i + 1));
                    tv_value.setTag(i);
                    tv_value.setContentDescription(item.getAlias());
                }
            }
            else if (childCount == 1)
            {
                ((TextView) itemContainer.getChildAt(0).findViewById(R.id.tv_title)).setText(item.getTitle());
            }
        }
    }

    /**
     * Rows currently in the alias's container, or 0 for an alias init has not registered.
     */
    public int getItemViewCount(String alias)
    {
        int i = 0;
        if (itemContainerMap.containsKey(alias))
        {
            ViewGroup itemContainer = itemContainerMap.get(alias);
            int childCount = itemContainer.getChildCount();
            i = childCount;
        }
        return i;
    }

    /**
     * Passes no tag, so a tag already on the row is kept.
     */
    public void setItemValue(String alias, int index, String value)
    {
        setItemValue(alias, index, value, null);
    }

    /**
     * An unknown alias or an index past the last row does nothing. An edit field's cursor moves to
     * the end of the new text. A non-null tagObj is stored on the row view itself, and fetchData
     * then returns that object instead of the row's text.
     */
    public void setItemValue(String alias, int index, String value, Object tagObj)
    {
        if (itemContainerMap.containsKey(alias))
        {
            ViewGroup itemContainer = itemContainerMap.get(alias);
            if (itemContainer.getChildCount() <= index)
            {
                return;
            }
            View childView = itemContainer.getChildAt(index);
            TextView tv_value = childView.findViewById(R.id.tv_value);
            tv_value.setText(value);
            if (tv_value instanceof EditText)
            {
                ((EditText) tv_value).setSelection(value.length());
            }
            if (tagObj != null)
            {
                childView.setTag(tagObj);
            }
        }
    }

    /**
     * Returns null for an unknown alias; the index is not range-checked, so it must be below the
     * row count. For text rows still showing the hint, the hint text is returned.
     */
    public String getItemValue(String alias, int index)
    {
        String value = null;
        if (itemContainerMap.containsKey(alias))
        {
            ViewGroup itemContainer = itemContainerMap.get(alias);
            View childView = itemContainer.getChildAt(index);
            TextView tv_value = childView.findViewById(R.id.tv_value);
            value = tv_value.getText().toString();
        }
        return value;
    }

    /**
     * Reads the alias's first row: the post name of a BlankEnum picked from the dialog, otherwise
     * the shown title text; null for an unknown alias. The container must hold at least one row.
     */
    public String getTitle(String firstItemAlias)
    {
        String value = null;
        ViewGroup firstItem = itemContainerMap.get(firstItemAlias);
        if (firstItem != null)
        {
            TextView firstTitleTextView = firstItem.getChildAt(0).findViewById(R.id.tv_title);
            if (firstTitleTextView != null)
            {
                if (firstTitleTextView.getTag() != null && firstTitleTextView.getTag() instanceof BlankEnum)
                {
                    value = ((BlankEnum) firstTitleTextView.getTag()).getPostName();
                }
                else
                {
                    value = firstTitleTextView.getText().toString();
                }
            }
        }
        return value;
    }

    /**
     * Rebuilds the whole value map through fetchData on every call and casts one entry to the
     * caller's T unchecked: a String or a row tag object for single-row items, a List for
     * multi-row items. A wrong T fails with ClassCastException where the result is used. A null or
     * empty alias, or one fetchData left out, gives null.
     */
    public <T> T getData(String alias)
    {
        if (TextUtils.isEmpty(alias))
        {
            return null;
        }
        Map map = fetchData();
        Object obj = map.get(alias);
        if (obj != null)
        {
            return (T) obj;
        }
        return null;
    }

    /**
     * maxChildCount 1: the row's tag object if set, else its text, and text equal to the hint
     * leaves the alias out of the map. maxChildCount above 1: a List in row order, put even when
     * empty. Aliases with maxChildCount 0 or less, or without a blankMap entry, are left out.
     */
    public Map fetchData()
    {
        Map map = new HashMap();
        Set<String> aliasSet = itemContainerMap.keySet();
        for (String alias : aliasSet)
        {
            if (blankMap.containsKey(alias))
            {
                List<BlankItem> blankItemList = blankMap.get(alias);
                // All entries for an alias hold the same configuration, so the first one stands
                // for every row.
                BlankItem blankItem = blankItemList.get(0);

                ViewGroup itemContainer = itemContainerMap.get(alias);
                int childCount = itemContainer.getChildCount();
                if (blankItem.maxChildCount == 1)
                {
                    // A single-row item's row is at index 0, because only DELETE rows can be
                    // removed.
                    View itemView = itemContainer.getChildAt(0);
                    if (itemView.getTag() != null)
                    {
                        map.put(alias, itemView.getTag());
                        continue;
                    }
                    TextView tv_value = itemView.findViewById(R.id.tv_value);

                    // 这里的string只关心value
                    String value = tv_value.getText().toString();
                    if (value.equals(blankItem.getHint()))
                    {
                        continue;
                    }
                    else
                    {
                        map.put(alias, value);
                    }
                }
                else if (blankItem.maxChildCount > 1)
                {
                    // Example: rows holding "123", the hint text and a tagged row give ["123",
                    // tagObject].
                    List valueList = new ArrayList();
                    for (int i = 0; i < childCount; i++)
                    {
                        View itemView = itemContainer.getChildAt(i);
                        if (itemView.getTag() != null)
                        {
                            valueList.add(itemView.getTag());
                            continue;
                        }
                        TextView tv_value = itemView.findViewById(R.id.tv_value);
                        if (!tv_value.getText().toString().equals(blankItem.getHint()))
                        {
                            valueList.add(tv_value.getText().toString());
                        }
                    }
                    map.put(alias, valueList);
                }
            }
        }

        return map;
    }

    public OnItemClickListener getOnItemClickListener()
    {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked text row's alias and its 0-based index within that alias's container.
     */
    public interface OnItemClickListener
    {
        void onItemClick(String pinningInfoAlias, int pinningInfoPosition);
    }

    /**
     * Configuration of one form entry: type picks the text or edit layout, maxChildCount caps the
     * rows per alias, maxContentLength 0 turns the counter off, background -1 means no resource,
     * and titleList holds Strings or BlankEnum values for the title dialog.
     */
    public static class BlankItem
    {
        public static final int TYPE_TEXTVIEW = 0;
        public static final int TYPE_EDITTEXT = 1;

        private String title;
        private int type = TYPE_TEXTVIEW;
        private String hint;
        private String alias;
        private TextWatcher textWatcher;
        private int maxChildCount = 1;
        private int maxContentLength = 0;
        private boolean isTitleSelectable = false;
        private List titleList;
        /**
         * Read directly by BlankView, which ORs the multi-line flag onto it; it has no getter.
         */
        private int inputType;
        /**
         * A drawable resource id or -1 for none; only Builder defaults it to -1, so a direct
         * constructor call passing 0 still goes through setBackgroundResource.
         */
        private int background;


        public BlankItem(String title, int type, String hint, String alias, int maxChildCount, int maxContentLength, TextWatcher textWatcher, boolean isTitleSelectable, List titleList, int inputType, int background)
        {
            this.title = title;
            this.type = type;
            this.hint = hint;
            this.alias = alias;
            this.maxChildCount = maxChildCount;
            this.textWatcher = textWatcher;
            this.maxContentLength = maxContentLength;
            this.isTitleSelectable = isTitleSelectable;
            this.titleList = titleList;
            this.inputType = inputType;
            this.background = background;
        }

        public String getAlias()
        {
            return alias;
        }

        public int getBackground()
        {
            return background;
        }

        public String getHint()
        {
            return hint;
        }

        public int getMaxChildCount()
        {
            return maxChildCount;
        }

        public int getMaxContentLength()
        {
            return maxContentLength;
        }

        public TextWatcher getTextWatcher()
        {
            return textWatcher;
        }

        public String getTitle()
        {
            return title;
        }

        public List getTitleList()
        {
            return titleList;
        }

        public int getType()
        {
            return type;
        }

        public boolean isTitleSelectable()
        {
            return isTitleSelectable;
        }

        public void setAlias(String alias)
        {
            this.alias = alias;
        }

        public void setBackground(int background)
        {
            this.background = background;
        }

        public void setHint(String hint)
        {
            this.hint = hint;
        }

        public void setIsTitleSelectable(boolean isTitleSelectable)
        {
            this.isTitleSelectable = isTitleSelectable;
        }

        public void setMaxChildCount(int maxChildCount)
        {
            this.maxChildCount = maxChildCount;
        }

        public void setMaxContentLength(int maxContentLength)
        {
            this.maxContentLength = maxContentLength;
        }

        public void setTextWatcher(TextWatcher textWatcher)
        {
            this.textWatcher = textWatcher;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setTitleList(List titleList)
        {
            this.titleList = titleList;
        }

        public void setType(int type)
        {
            this.type = type;
        }


        /**
         * Defaults to a text-type item with one row, no counter, TYPE_CLASS_TEXT input and no
         * background. Setters return the builder for chaining, and build copies the current
         * values, so one builder can produce several items.
         */
        public static class Builder
        {
            private String title;
            private int type = TYPE_TEXTVIEW;
            private String hint;
            private String alias;
            private TextWatcher textWatcher;
            private int maxChildCount = 1;
            private int maxContentLength = 0;
            private boolean isTitleSelectable;
            private List titleList;
            private int inputType = InputType.TYPE_CLASS_TEXT;
            private int background = -1;


            /**
             * Starts a builder with only the alias set.
             */
            public static Builder getInstance(String alias)
            {
                return new Builder().setAlias(alias);
            }

            public String getAlias()
            {
                return alias;
            }

            public int getBackground()
            {
                return background;
            }

            public String getHint()
            {
                return hint;
            }

            public int getInputType()
            {
                return inputType;
            }

            public int getMaxChildCount()
            {
                return maxChildCount;
            }

            public int getMaxContentLength()
            {
                return maxContentLength;
            }

            public TextWatcher getTextWatcher()
            {
                return textWatcher;
            }

            public String getTitle()
            {
                return title;
            }

            public List getTitleList()
            {
                return titleList;
            }

            public int getType()
            {
                return type;
            }

            public boolean isTitleSelectable()
            {
                return isTitleSelectable;
            }

            public Builder setAlias(String alias)
            {
                this.alias = alias;
                return this;
            }

            public Builder setBackground(int background)
            {
                this.background = background;
                return this;
            }

            public Builder setHint(String hint)
            {
                this.hint = hint;
                return this;
            }

            public Builder setInputType(int inputType)
            {
                this.inputType = inputType;
                return this;
            }

            public Builder setIsTitleSelectable(boolean isTitleSelectable)
            {
                this.isTitleSelectable = isTitleSelectable;
                return this;
            }

            public Builder setMaxChildCount(int maxChildCount)
            {
                this.maxChildCount = maxChildCount;
                return this;
            }

            public Builder setMaxContentLength(int maxContentLength)
            {
                this.maxContentLength = maxContentLength;
                return this;
            }

            public Builder setTextWatcher(TextWatcher textWatcher)
            {
                this.textWatcher = textWatcher;
                return this;
            }

            public Builder setTitle(String title)
            {
                this.title = title;
                return this;
            }

            /**
             * Stored as given; an empty list disables the title dialog.
             */
            public Builder setTitleList(List<String> titleList)
            {
                this.titleList = titleList;
                return this;
            }

            public Builder setType(int type)
            {
                this.type = type;
                return this;
            }

            /**
             * Wraps the array as a fixed-size list backed by it, so BlankView picks the enum
             * dialog; a null array keeps any earlier title list.
             */
            public Builder setTitleList(BlankEnum[] keyEnums)
            {
                if (keyEnums != null)
                {
                    titleList = Arrays.asList(keyEnums);
                }
                return this;
            }

            public BlankItem build()
            {
                return new BlankItem(title, type, hint, alias, maxChildCount, maxContentLength,
                        textWatcher, isTitleSelectable, titleList, inputType, background);
            }
        }
    }
}
