/*
 * Renders grouped rows of label/value data as a vertical stack, with a grey 14dp spacer between
 * groups and optionally one on top. Callers build InfoBar objects with InfoBar.Builder, pass each
 * group to addInfoBlock, then call init, which inflates one row per bar, configures it by bar type
 * and gives it a background based on its place in the group. Rows are keyed by alias, or by title
 * when the alias is empty, in two maps: infoBarMap is filled when a block is added and
 * infoItemViews only when init runs. The keyed setters and getters therefore reach views only
 * after init. Typed and programmatic value changes go to KSHInfoContentWatcher, row clicks to
 * OnInfoBarClickListener, and fetchInfos reads current values back.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * KSH通用InfoView，由若干组{@link InfoBar}组成，添加数据后调用{@link #init()}生成界面。
 * 类型为{@link InfoBar#TYPE_EDITTEXT}的条目可编辑，可通过{@link InfoBar#setInputType(int)}指定编辑类型如数值类型。
 */
public class KSHInfoView extends LinearLayout {

    /**
     * 所有数据集合，外层每个元素代表一组数据，内层为该组中的各个InfoBar
     **/
    private List<List<InfoBar>> infoBlocks;
    // alias(无alias时为title) -> 条目View
    private Map<String, View> infoItemViews;
    // alias(无alias时为title) -> InfoBar
    private Map<String, InfoBar> infoBarMap;

    /**
     * Notified from the edit row text listener, setItemValue and setItemValueAndColor; while null,
     * no content callbacks are made.
     */
    private KSHInfoContentWatcher kshInfoContentWatcher;
    /**
     * Called only for selectable rows; while null, a click on a row still resets its right icon
     * but reports nothing.
     */
    private OnInfoBarClickListener onInfoBarClickListener;
    // 是否显示infoview的paddingView
    private boolean showPaddingTop;

    public KSHInfoView(Context context) {
        this(context, null);
    }

    public KSHInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the maps are always created and showPaddingTop starts
     * as true whichever constructor the layout inflater or caller uses.
     */
    public KSHInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化数据
        infoBlocks = new ArrayList<>();
        infoItemViews = new HashMap<>();
        infoBarMap = new HashMap<>();

        showPaddingTop = true;
        // init adds the spacers and rows one after another with addView, so vertical orientation
        // is what stacks them top to bottom.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 添加一组InfoBar，但不会为View绑定数据，调用{@link #init()}完成初始化
     */
    public void addInfoBlock(List<InfoBar> infoBlock) {
        // The list is stored by reference, so bars added to or removed from it before init still
        // show up in, or drop out of, the rendered rows.
        infoBlocks.add(infoBlock);
        // 构建map
        for (InfoBar infoBar : infoBlock) {
            // Alias wins over title as the key; a bar with neither is not put in the map and
            // cannot be reached by the keyed methods. With duplicate keys the later bar replaces
            // the earlier one.
            if (!TextUtils.isEmpty(infoBar.getAlias())) {
                infoBarMap.put(infoBar.getAlias(), infoBar);
            } else if (!TextUtils.isEmpty(infoBar.getTitle())) {
                infoBarMap.put(infoBar.getTitle(), infoBar);
            }
        }
    }

    /**
     * Returns an empty list that is not registered anywhere; it only becomes part of the view once
     * filled and passed to addInfoBlock.
     */
    public List<InfoBar> newInfoBlock() {
        return new ArrayList<>();
    }

    /**
     * Rebuilds every row from infoBlocks, so it can be called again after data changes. It clears
     * infoItemViews but not infoBarMap. Text typed into an edit row is not written back to the
     * bar's value, so a second init shows the value last set by the builder or setItemValue, not
     * the typed text.
     */
    public void init() {
        this.removeAllViews();
        infoItemViews.clear();
        // Only used to choose the top or bottom background and always equals the row index i.
        int position;
        // Created every time but added only when showPaddingTop is true; it uses the same 14dp
        // grey strip as the spacers between blocks.
        View paddingTopView = new View(getContext());
        if (showPaddingTop) {
            LayoutParams viewParams = new LayoutParams(LayoutParams.FILL_PARENT, DeviceUtil.getPixelFromDip(getContext(), 14));
            paddingTopView.setLayoutParams(viewParams);
            paddingTopView.setVisibility(View.VISIBLE);
            paddingTopView.setBackgroundColor(Color.parseColor("#EAEAEA"));
            this.addView(paddingTopView);
        }
        // 加入group中间分割
        Iterator<List<InfoBar>> blockIterator = infoBlocks.iterator();
        // An explicit iterator is used instead of a for-each loop so that hasNext further down can
        // tell whether the current block is the last one.
        while (blockIterator.hasNext()) {
            List<InfoBar> infoBlock = blockIterator.next();
            int blockSize = infoBlock.size();
            for (int i = 0; i < blockSize; i++) {
                final InfoBar infoBar = infoBlock.get(i);
                // Inflating with a null root means the layout's own root width and height
                // attributes do not become LayoutParams, so rows get the LinearLayout defaults
                // when added; only title divider rows set explicit params. The cast requires the
                // layout root to be a ViewGroup.
                ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.infobar, null);
                // This uses the same key rule as addInfoBlock. With duplicate keys, the map keeps
                // only the last row, and the keyed methods reach only that row.
                if (!TextUtils.isEmpty(infoBar.getAlias())) {
                    infoItemViews.put(infoBar.getAlias(), itemView);
                } else if (!TextUtils.isEmpty(infoBar.getTitle())) {
                    infoItemViews.put(infoBar.getTitle(), itemView);
                }
                TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                TextView valueTextView = (TextView) itemView.findViewById(R.id.tv_value);
                // CENTER shows the icon at its own size, centred and unscaled.
                final ImageView iv_icon_left = (ImageView) itemView.findViewById(R.id.iv_icon_left);
                iv_icon_left.setScaleType(ImageView.ScaleType.CENTER);
                final ImageView iv_icon_right = (ImageView) itemView.findViewById(R.id.iv_icon_right);
                final RelativeLayout rl_custom_value = (RelativeLayout) itemView.findViewById(R.id.rl_custom_value);
                // Builder sets maxTextCount to -1 by default, so a default row is limited in ems
                // only when a positive count was given.
                if (infoBar.getType() == InfoBar.TYPE_DEFAULT) {
                    if (infoBar.getMaxTextCount() > 0) {
                        valueTextView.setMaxEms(infoBar.getMaxTextCount());
                    }
                } else if (infoBar.getType() == InfoBar.TYPE_BUTTON) {
                    // Centres the button title in the row and colours it with the button colour;
                    // the cast requires tv_title to sit inside a RelativeLayout.
                    RelativeLayout.LayoutParams titlePara = (RelativeLayout.LayoutParams) tv_title
                            .getLayoutParams();
                    titlePara.addRule(RelativeLayout.CENTER_IN_PARENT);
                    tv_title.setText(infoBar.getTitle());
                    tv_title.setTextColor(getResources().getColor(R.color.role_switch_button));
                    tv_title.setLayoutParams(titlePara);
                } else if (infoBar.getType() == InfoBar.TYPE_CUSTOM) {
                    // A view can have only one parent, so a custom view already attached
                    // elsewhere, for example by a previous init, is detached first; adding it
                    // while still attached would throw IllegalStateException. The minimum height
                    // from R.dimen.infoview_height is applied only in that detaching case.
                    if (infoBar.getCustomView() != null) {
                        ViewGroup parent = (ViewGroup) infoBar.getCustomView().getParent();
                        if (parent != null) {
                            parent.removeView(infoBar.getCustomView());
                            infoBar.getCustomView().setMinimumHeight(
                                    getContext().getResources().getDimensionPixelSize(R.dimen.infoview_height));
                        }
                        // 将自定义View加入条目
                        itemView.addView(infoBar.getCustomView());
                    }
                } else if (infoBar.getType() == InfoBar.TYPE_CUSTOM_VALUE) {
                    // 右侧自定义View
                    rl_custom_value.setVisibility(View.VISIBLE);
                    // Builder sets this type together with the view, so the view is expected to be
                    // non-null. Any existing params are reused and must be RelativeLayout params
                    // for the cast to succeed.
                    RelativeLayout.LayoutParams customValuePara = (RelativeLayout.LayoutParams) infoBar
                            .getCustomValueView().getLayoutParams();
                    if (customValuePara == null) {
                        customValuePara = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                    }
                    // Gravity.RIGHT, the builder default, pins the view to the right edge and LEFT
                    // pins it to the left edge; any other gravity adds no horizontal rule.
                    customValuePara.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (infoBar.getValueGravity() == Gravity.RIGHT) {
                        customValuePara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else if (infoBar.getValueGravity() == Gravity.LEFT) {
                        customValuePara.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    infoBar.getCustomValueView().setLayoutParams(customValuePara);
                    // The view is detached before being added again, for the same single-parent
                    // reason as custom views, so repeated init calls move it into the new row.
                    ViewGroup valueParent = (ViewGroup) infoBar.getCustomValueView().getParent();
                    if (valueParent != null) {
                        valueParent.removeView(infoBar.getCustomValueView());
                    }
                    rl_custom_value.addView(infoBar.getCustomValueView());
                    // 设置标题位置
                    RelativeLayout.LayoutParams titlePara = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
                    // Keeps the title level with the vertically centred custom value view.
                    titlePara.addRule(RelativeLayout.CENTER_VERTICAL);
                    tv_title.setLayoutParams(titlePara);
                } else if (infoBar.getType() == InfoBar.TYPE_EDITTEXT) {
                    // 自定义编辑框
                    rl_custom_value.setVisibility(View.VISIBLE);
                    // A new EditText is made on every init. The et_content id lets setItemValue
                    // find it with findViewById on the row, which searches only that row's own
                    // views.
                    EditText valueEditText = new EditText(getContext());
                    valueEditText.setId(R.id.et_content);
                    RelativeLayout.LayoutParams editiParam = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    editiParam.addRule(RelativeLayout.CENTER_VERTICAL);
                    valueEditText.setLayoutParams(editiParam);
                    valueEditText.setTextSize(12f);
                    // Passing null removes the platform's default edit background, so the field
                    // blends into the row.
                    valueEditText.setBackgroundDrawable(null);
                    valueEditText.setHint(infoBar.getHint());
                    // The value is only filled when it is non-empty; otherwise the field stays
                    // empty and the hint shows.
                    if (!TextUtils.isEmpty(infoBar.getValue())) {
                        valueEditText.setText(infoBar.getValue());
                    }
                    valueEditText.setGravity(Gravity.TOP);
                    valueEditText.setPadding(0, DeviceUtil.getPixelFromDip(getContext(), 10), 0, DeviceUtil.getPixelFromDip(getContext(),
                            10));
                    valueEditText
                            .setLineSpacing(DeviceUtil.getPixelFromDip(getContext(), 5), 1.0f);
                    // Moves the cursor to the end of any existing text when the field gains focus.
                    valueEditText.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            valueEditText.setSelection(valueEditText.getText().length());
                        }
                    });
                    // Only afterTextChanged does work; it reports the full text under the alias,
                    // or the title when the alias is empty. setText also triggers it, so
                    // setItemValue on an edit row reaches the watcher twice: once through this
                    // listener and once directly.
                    valueEditText.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (kshInfoContentWatcher != null) {
                                kshInfoContentWatcher.onContentChanged(TextUtils.isEmpty(infoBar.getAlias()) ?
                                        infoBar.getTitle() : infoBar.getAlias(), s.toString());
                            }
                        }
                    });
                    // TYPE_CLASS_TEXT is the builder default and is skipped, so the EditText keeps
                    // its own default input type; any other value, such as TYPE_CLASS_NUMBER, is
                    // applied.
                    if (infoBar.getInputType() != InputType.TYPE_CLASS_TEXT) {
                        valueEditText.setInputType(infoBar.getInputType());
                    }
                    rl_custom_value.addView(valueEditText);
                    // fetchInfos reads the live text through this reference, so edit rows only
                    // report values after init has run.
                    infoBar.setEditText(valueEditText);
                } else if (infoBar.getType() == InfoBar.TYPE_TITLE_DIVIDER) {
                    // 标题分割
                    TextView titleView = new TextView(getContext());
                    titleView.setText(infoBar.getTitle());
                    ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (infoBar.getIconLeft() != 0) {
                        int drawPadding = DeviceUtil.getPixelFromDip(getContext(), 5);
                        titleView.setCompoundDrawablePadding(drawPadding);
                        titleView.setCompoundDrawablesWithIntrinsicBounds(infoBar.getIconLeft(), 0, 0, 0);
                    }
                    titleView.setLayoutParams(titleParams);
                    // 标题行间距
                    LinearLayout.LayoutParams outParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            DeviceUtil.getPixelFromDip(getContext(), 33));
                    itemView.setLayoutParams(outParam);
                    titleView.setMinHeight(DeviceUtil.getPixelFromDip(getContext(), 33));
                    titleView.setGravity(Gravity.CENTER_VERTICAL);
                    titleView.setBackgroundResource(R.color.main_bg);
                    // LEFT gives 13sp text with 10dp left and top padding; CENTER gives 13sp with
                    // 5dp vertical padding. Any other gravity, including the builder default
                    // RIGHT, gives 10sp text with only horizontal padding.
                    if (infoBar.getValueGravity() == Gravity.LEFT) {
                        titleView.setTextSize(13);
                        titleView.setPadding(DeviceUtil.getPixelFromDip(getContext(), 10),
                                DeviceUtil.getPixelFromDip(getContext(), 10), 0, DeviceUtil.getPixelFromDip(getContext(), 3));
                    } else if (infoBar.getValueGravity() == Gravity.CENTER) {
                        titleView.setTextSize(13);
                        titleView.setPadding(0, DeviceUtil.getPixelFromDip(getContext(), 5), 0, DeviceUtil.getPixelFromDip(getContext(), 5));
                    } else {
                        titleView.setTextSize(10);
                        titleView.setPadding(DeviceUtil.getPixelFromDip(getContext(), 10), 0, DeviceUtil.getPixelFromDip(getContext(), 15), 0);
                    }
                    // Here textColor is used directly as a colour value, while for other row types
                    // the common code below resolves the same field as a colour resource id. -1
                    // means unset in both places.
                    if (infoBar.getTextColor() != -1) {
                        titleView.setTextColor(infoBar.getTextColor());
                    } else {
                        titleView.setTextColor(getResources().getColor(R.color.paragraphText));
                    }
                    // RIGHT is mapped to plain LEFT, which replaces the CENTER_VERTICAL set above;
                    // other gravities are combined with CENTER_VERTICAL. For example, CENTER
                    // becomes CENTER | CENTER_VERTICAL.
                    titleView.setGravity(infoBar.getValueGravity() == Gravity.RIGHT ? Gravity.LEFT : infoBar.getValueGravity() | Gravity.CENTER_VERTICAL);
                    itemView.addView(titleView);
                } else if (infoBar.getType() == InfoBar.TYPE_TEXT_CONTENT) {
                    // 正文段落内容
                    valueTextView.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                    valueTextView.setPadding(0, DeviceUtil.getPixelFromDip(getContext(), 15), 0, DeviceUtil.getPixelFromDip(getContext(),
                            15));
                    valueTextView.setLineSpacing(DeviceUtil.getPixelFromDip(getContext(), 5), 1.0f);
                    valueTextView.setMaxEms(infoBar.getMaxTextCount());
                }

                // From here on the code applies to every row type. An icon id of 0 means no icon;
                // when a left icon is shown, the title's left padding shrinks to 3dp so it sits
                // close to the icon.
                if (infoBar.getIconLeft() != 0) {
                    iv_icon_left.setVisibility(View.VISIBLE);
                    iv_icon_left.setImageResource(infoBar.getIconLeft());
                    tv_title.setPadding(DeviceUtil.getPixelFromDip(getContext(), 3),
                            DeviceUtil.getPixelFromDip(getContext(), 10),
                            DeviceUtil.getPixelFromDip(getContext(), 15),
                            DeviceUtil.getPixelFromDip(getContext(), 10));
                }
                // The right icon is set as the background, not the image; showPointer,
                // clearPointer and setIconRight all change this same background slot.
                if (infoBar.getIconRight() != 0) {
                    iv_icon_right.setVisibility(View.VISIBLE);
                    iv_icon_right.setBackgroundResource(infoBar.getIconRight());
                }
                // For every type except the title divider, textColor is treated as a colour
                // resource id and resolved before use; -1 means unset.
                if (infoBar.textColor != -1 && infoBar.getType() != InfoBar.TYPE_TITLE_DIVIDER) {
                    // 设置infoBar的value显示颜色
                    valueTextView.setTextColor(getContext().getResources().getColor(infoBar.textColor));
                }
                // editText不设置
                if (infoBar.getType() != InfoBar.TYPE_EDITTEXT) {
                    if (!TextUtils.isEmpty(infoBar.getValue())) {
                        valueTextView.setVisibility(View.VISIBLE);
                        valueTextView.setGravity(infoBar.getValueGravity());
                        valueTextView.setText(infoBar.getValue());
                    } else if (!TextUtils.isEmpty(infoBar.getHint())) {
                        valueTextView.setVisibility(View.VISIBLE);
                        valueTextView.setGravity(infoBar.getValueGravity());
                        valueTextView.setText(infoBar.getHint());
                    }
                }

                // Every row gets its title text, including buttons, which already got it above. It
                // is only made visible and given the 110dp minimum width when the title is
                // non-empty.
                tv_title.setText(infoBar.getTitle());
                if (!TextUtils.isEmpty(infoBar.getTitle())) {
                    if (infoBar.isEnableMinTitleWidth()) {
                        tv_title.setMinWidth(DeviceUtil.getPixelFromDip(getContext(), 110));
                    }
                }
                if (!TextUtils.isEmpty(infoBar.getTitle())) {
                    tv_title.setVisibility(View.VISIBLE);
                }

                // The builder default is selectable. Each click first calls clearPointer, which
                // receives the alias only, so a row keyed by its title is not reset. It then
                // forwards the click to the listener.
                if (infoBar.isSelectable()) {
                    itemView.setClickable(true);
                    itemView.setOnClickListener(v -> {
                        clearPointer(infoBar.getAlias());
                        if (onInfoBarClickListener != null) {
                            // Selectability is checked again at click time because enableItem can
                            // turn it off after init, while the listeners set here stay attached.
                            if (infoBar.isSelectable()) {
                                // A dataPosition of -1, the builder default, marks a plain row and
                                // reports its key. Any other position reports title, alias and
                                // position as a data item.
                                if (infoBar.getDataPosition() == -1) {
                                    onInfoBarClickListener.onInfoBarClick(TextUtils.isEmpty(infoBar.getAlias()) ? infoBar.getTitle()
                                            : infoBar.getAlias());
                                } else {
                                    onInfoBarClickListener.onDataItemClicked(infoBar.getTitle(), infoBar.getAlias(), infoBar.getDataPosition());
                                }
                            }
                        }
                    });
                    // Mirrors the short click, except that data rows go to onLongItemClicked with
                    // the pressed view, while plain rows still receive onInfoBarClick. Returning
                    // true consumes the gesture, so no short click follows.
                    itemView.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            clearPointer(infoBar.getAlias());
                            if (onInfoBarClickListener != null) {
                                if (infoBar.isSelectable()) {
                                    if (infoBar.getDataPosition() == -1) {
                                        onInfoBarClickListener.onInfoBarClick(TextUtils.isEmpty(infoBar.getAlias()) ? infoBar.getTitle()
                                                : infoBar.getAlias());
                                    } else {
                                        onInfoBarClickListener.onLongItemClicked(v, infoBar.getTitle(), infoBar.getAlias(),
                                                infoBar.getDataPosition());
                                    }
                                }
                            }
                            return true;
                        }
                    });
                }
                // A set backgroundColor is used as a drawable or colour resource id and replaces
                // the positional background. Otherwise a block of 1 gets the single shape; in
                // larger blocks the first row gets top and every later row gets bottom. For
                // example, 3 rows get top, bottom, bottom.
                if (infoBar.getBackgroundColor() != -1) {
                    itemView.setBackgroundResource(infoBar.getBackgroundColor());
                } else {
                    if (blockSize == 1) {
                        // 显示独立的
                        itemView.setBackgroundResource(
                                infoBar.isSelectable() ? R.drawable.bg_infobar_single_selectable : R.drawable.info_single);
                    } else {
                        position = i;
                        if (position == 0) {
                            itemView.setBackgroundResource(
                                    infoBar.isSelectable() ? R.drawable.bg_infobar_top_selectable : R.drawable.info_top);
                        } else {
                            itemView.setBackgroundResource(
                                    infoBar.isSelectable() ? R.drawable.bg_infobar_bottom_selectable : R.drawable.info_bottom);
                        }
                    }
                }
                this.addView(itemView);
                // A spacer follows the last row of every block except the last block. An empty
                // block adds no rows and, since its loop never runs, no spacer either.
                if (blockIterator.hasNext()) {
                    if (i == blockSize - 1) {
                        View v = new View(getContext());
                        LayoutParams infoparams = new LayoutParams(LayoutParams.FILL_PARENT, DeviceUtil.getPixelFromDip(getContext(), 14));
                        v.setLayoutParams(infoparams);
                        v.setVisibility(View.VISIBLE);
                        v.setBackgroundColor(Color.parseColor("#EAEAEA"));
                        this.addView(v);
                    }
                }
            }
        }
    }

    // 设置title
    public void setItemTitle(String alias, String title) {
        // Only changes the displayed title, not the bar. The next init restores the bar's title,
        // and before init or for an unknown key nothing happens.
        if (infoItemViews.containsKey(alias)) {
            View item = infoItemViews.get(alias);
            TextView textView = (TextView) item.findViewById(R.id.tv_title);
            textView.setText(title);
        }
    }

    /**
     * Returns the displayed title, or null when no row is known under the key.
     */
    public String getItemTitle(String alias) {
        if (infoItemViews.containsKey(alias)) {
            View item = infoItemViews.get(alias);
            TextView textView = (TextView) item.findViewById(R.id.tv_title);
            return textView.getText().toString();
        }
        return null;
    }

    /**
     * Reads tv_value, which init does not fill for edit rows; their typed text comes from
     * fetchInfo. Returns null for an unknown key.
     */
    public String getItemValue(String alias) {
        if (infoItemViews.containsKey(alias)) {
            View item = infoItemViews.get(alias);
            TextView textView = (TextView) item.findViewById(R.id.tv_value);
            return textView.getText().toString();
        }
        return null;
    }

    // 显示右侧的圆形指针
    public void showPointer(String alias) {
        // Replaces the right icon background with the circle shape until clearPointer, a click on
        // the row or setIconRight replaces it.
        if (infoItemViews.containsKey(alias)) {
            View item = infoItemViews.get(alias);
            ImageView iconView_right = (ImageView) item.findViewById(R.id.iv_icon_right);
            iconView_right.setBackgroundResource(R.drawable.bg_shape_circle);
        }
    }

    // 清除右侧的圆形指针
    public void clearPointer(String alias) {
        // Restores the right icon background to the bar's iconRight; an id of 0 clears the
        // background. Both maps use the same key rule, so a key found among the views normally
        // also has a bar.
        InfoBar bar = infoBarMap.get(alias);
        if (infoItemViews.containsKey(alias)) {
            View item = infoItemViews.get(alias);
            ImageView iconView_right = (ImageView) item.findViewById(R.id.iv_icon_right);
            iconView_right.setBackgroundResource(bar.getIconRight());
        }
    }

    /**
     * Only the view changes, not the bar, so a later clearPointer or row click puts the bar's
     * original right icon back.
     */
    public void setIconRight(String alias, int drawId) {
        if (infoItemViews.containsKey(alias)) {
            View item = infoItemViews.get(alias);
            ImageView iconView_right = (ImageView) item.findViewById(R.id.iv_icon_right);
            iconView_right.setBackgroundResource(drawId);
        }
    }

    /**
     * Stores the value on the bar so the next init and fetchInfos for default rows see it. Edit
     * rows write into their EditText, found by the et_content id, and move the cursor to the end;
     * other rows write into tv_value. The watcher gets the key exactly as passed in.
     */
    public void setItemValue(String alias, String value) {
        if (infoItemViews.containsKey(alias)) {
            TextView textView = null;
            InfoBar bar = infoBarMap.get(alias);
            View item = infoItemViews.get(alias);
            if (bar != null) {
                bar.setValue(value);
                if (bar.getType() == InfoBar.TYPE_EDITTEXT) {
                    textView = (EditText) item.findViewById(R.id.et_content);
                }
            }
            if (textView == null) {
                textView = (TextView) item.findViewById(R.id.tv_value);
            }
            textView.setText(value);
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(textView.getText().length());
            }
            if (kshInfoContentWatcher != null) {
                kshInfoContentWatcher.onContentChanged(alias, value);
            }
        }
    }

    /**
     * 设置infoBarview的显示值和显示颜色
     *
     * @param alias      需要显示的数据标识
     * @param value      需要显示的内容
     * @param colorResId 里面是传入的颜色资源对应id
     */
    public void setItemValueAndColor(String alias, String value, int colorResId) {
        // Works like setItemValue but also applies the colour resource to whichever view was
        // written. The colour is not stored on the bar, so the next init uses the bar's textColor
        // again.
        if (infoItemViews.containsKey(alias)) {
            TextView textView = null;
            InfoBar bar = infoBarMap.get(alias);
            View item = infoItemViews.get(alias);
            if (bar != null) {
                bar.setValue(value);
                if (bar.getType() == InfoBar.TYPE_EDITTEXT) {
                    textView = (EditText) item.findViewById(R.id.et_content);
                }
            }
            if (textView == null) {
                textView = (TextView) item.findViewById(R.id.tv_value);
            }
            textView.setText(value);
            textView.setTextColor(getResources().getColor(colorResId));
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(textView.getText().length());
            }
            if (kshInfoContentWatcher != null) {
                kshInfoContentWatcher.onContentChanged(alias, value);
            }
        }
    }

    /**
     * Appends extra and then value to the displayed text. For example, "10" with extra " / " and
     * value "20" becomes "10 / 20". Visibility follows only the appended value, so an empty value
     * hides the whole TextView. The bar's value is extended the same way, with null treated as "".
     * The watcher is not notified.
     */
    public void appendItemValue(String alias, String value, String extra) {
        if (infoItemViews.containsKey(alias)) {
            View item = infoItemViews.get(alias);
            TextView valueTextView = (TextView) item.findViewById(R.id.tv_value);
            if (extra != null) {
                valueTextView.append(extra);
            }
            valueTextView.append(value);
            valueTextView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            InfoBar bar = infoBarMap.get(alias);
            if (bar != null) {
                bar.setValue((bar.getValue() == null ? "" : bar.getValue()) + (extra == null ? "" : extra) + value);
            }
        }
    }

    /**
     * Only button rows are affected: selectable is switched and the title turns blue or grey. The
     * key must already have a row from init, because the row view is fetched without a presence
     * check.
     */
    public void enableItem(String alias, boolean enable) {
        if (infoBarMap.containsKey(alias)) {
            InfoBar bar = infoBarMap.get(alias);
            if (bar.getType() == InfoBar.TYPE_BUTTON) {
                bar.setSelectable(enable);
                TextView extraView = (TextView) infoItemViews.get(alias)
                        .findViewById(R.id.tv_title);
                extraView.setTextColor(enable ? getResources().getColor(R.color.std_blue)
                        : getResources().getColor(R.color.paragraphText));
            }
        }
    }

    // 根据infoview的数据组与ID获得values内容
    public Map<String, String> fetchInfos() {
        // Walks the blocks in order and collects only edit rows that init has built and default
        // rows; other types are left out. Edit rows give their live text, even when empty. A
        // default row with value "3" and hint "Select" gives "3", while value "Select" or null is
        // left out. Duplicate keys keep the later row.
        Map<String, String> result = new HashMap<>();
        Iterator<List<InfoBar>> blockIterator = infoBlocks.iterator();
        while (blockIterator.hasNext()) {
            List<InfoBar> infoBlock = blockIterator.next();
            Iterator<InfoBar> itemIterator = infoBlock.iterator();
            while (itemIterator.hasNext()) {
                InfoBar item = itemIterator.next();
                if (item.getType() == InfoBar.TYPE_EDITTEXT && item.getEditText() != null) {
                    if (TextUtils.isEmpty(item.getAlias())) {
                        result.put(item.getTitle(), item.getEditText().getText().toString());
                    } else {
                        result.put(item.getAlias(), item.getEditText().getText().toString());
                    }
                } else if (item.getType() == InfoBar.TYPE_DEFAULT) {
                    String value = item.getValue();
                    if (value != null && !value.equals(item.getHint())) {
                        if (TextUtils.isEmpty(item.getAlias())) {
                            result.put(item.getTitle(), item.getValue());
                        } else {
                            result.put(item.getAlias(), item.getValue());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds the whole map on every call. A null result means the key is absent, because
     * fetchInfos never stores null values.
     */
    public String fetchInfo(String key) {
        Map<String, String> infos = fetchInfos();
        if (infos.containsKey(key)) {
            return infos.get(key);
        }
        return null;
    }

    /**
     * Only the blocks and child views are dropped; infoItemViews and infoBarMap keep their
     * entries, so keyed methods still reach the detached rows until the next init.
     */
    public void removeAllInfoBlocks () {
        infoBlocks.clear();
        removeAllViews();
    }

    /**
     * Holds the data and options for one row. Its constructor is private, so instances come from
     * Builder.builde.
     */
    public static class InfoBar {

        /**
         * init picks the row setup by comparing against these values; any other type gets only the
         * handling shared by all rows.
         */
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_BUTTON = 1;
        public static final int TYPE_CUSTOM = 2;
        public static final int TYPE_CUSTOM_VALUE = 3;
        public static final int TYPE_EDITTEXT = 4;
        public static final int TYPE_TITLE_DIVIDER = 5;
        public static final int TYPE_TEXT_CONTENT = 6;

        private String title;
        private String value;
        private String hint;
        private String alias;
        // -1为默认
        private int backgroundColor;
        private int iconLeft;
        private int iconRight;
        private int type;
        private int textColor;
        private int valueGravity;
        private int valueColor;
        /**
         * Applied only to edit rows, and only when it differs from TYPE_CLASS_TEXT.
         */
        private int inputType;
        /**
         * Used as the value TextView's maximum width in ems; the builder default is -1.
         */
        private int maxTextCount;
        private boolean enableMinTitleWidth;
        // 记录在数据列表中的下标, -1表示非数组
        private int dataPosition;

        private boolean selectable;
        /**
         * Set by init for edit rows; it stays null until then, and fetchInfos skips the row while
         * it is null.
         */
        private EditText editText;
        // 自定义View
        private View customView;
        /**
         * Must be non-null for TYPE_CUSTOM_VALUE rows, since init reads its layout params without
         * a check.
         */
        private View customValueView;

        /**
         * Builder.builde overwrites every field right after construction, so these defaults only
         * matter for code inside InfoBar.
         */
        private InfoBar() {
            type = TYPE_DEFAULT;
            valueColor = 0;
        }

        public String getAlias() {
            return alias;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public View getCustomValueView() {
            return customValueView;
        }

        public View getCustomView() {
            return customView;
        }

        public int getDataPosition() {
            return dataPosition;
        }

        public EditText getEditText() {
            return editText;
        }

        public String getHint() {
            return hint;
        }

        public int getIconLeft() {
            return iconLeft;
        }

        public int getIconRight() {
            return iconRight;
        }

        public int getInputType() {
            return inputType;
        }

        public int getMaxTextCount() {
            return maxTextCount;
        }

        public int getTextColor() {
            return textColor;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public int getValueColor() {
            return valueColor;
        }

        public int getValueGravity() {
            return valueGravity;
        }

        public boolean isEnableMinTitleWidth() {
            return enableMinTitleWidth;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setCustomValueView(View customValueView) {
            this.customValueView = customValueView;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
        }

        public void setDataPosition(int dataPosition) {
            this.dataPosition = dataPosition;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        public void setEnableMinTitleWidth(boolean enableMinTitleWidth) {
            this.enableMinTitleWidth = enableMinTitleWidth;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setIconLeft(int iconLeft) {
            this.iconLeft = iconLeft;
        }

        public void setIconRight(int iconRight) {
            this.iconRight = iconRight;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public void setMaxTextCount(int maxTextCount) {
            this.maxTextCount = maxTextCount;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValueColor(int valueColor) {
            this.valueColor = valueColor;
        }

        public void setValueGravity(int valueGravity) {
            this.valueGravity = valueGravity;
        }

        /**
         * Gravity defaults to RIGHT and input type to TYPE_CLASS_TEXT. Background, data position,
         * text colour and max text count default to -1, meaning unset. Selectable and the minimum
         * title width default to true, and type starts at 0, which is TYPE_DEFAULT.
         */
        public static class Builder {

            private String title;
            private String value;
            private String hint;
            private String alias;
            private View customView;
            private View customValueView;
            private int iconLeft;
            private int iconRight;
            private int type;
            private int valueGravity = Gravity.RIGHT;
            private int inputType = InputType.TYPE_CLASS_TEXT;
            private int backgroundColor = -1;
            private int dataPosition = -1;
            private int textColor = -1;
            private int maxTextCount = -1;
            private boolean enableMinTitleWidth = true;
            private boolean selectable = true;
            private int valueColor = 0;

            public Builder() {
            }

            public static Builder getInstance() {
                return new Builder();
            }

            /**
             * Copies every builder field into a new bar, so one builder can produce several
             * independent bars. Bars built this way share the same custom view objects, and init
             * moves such a shared view into whichever row it builds last.
             */
            public InfoBar builde() {
                InfoBar bar = new InfoBar();
                bar.setIconLeft(iconLeft);
                bar.setIconRight(iconRight);
                bar.setValue(value);
                bar.setTitle(title);
                bar.setType(type);
                bar.setCustomView(customView);
                bar.setSelectable(selectable);
                bar.setValueGravity(valueGravity);
                bar.setCustomValueView(customValueView);
                bar.setHint(hint);
                bar.setInputType(inputType);
                bar.setAlias(alias);
                bar.setBackgroundColor(backgroundColor);
                bar.setValueColor(valueColor);
                bar.setDataPosition(dataPosition);
                bar.setTextColor(textColor);
                bar.setEnableMinTitleWidth(enableMinTitleWidth);
                bar.setMaxTextCount(maxTextCount);
                return bar;
            }

            public int getDataPosition() {
                return dataPosition;
            }

            public int getMaxTextCount() {
                return maxTextCount;
            }

            public int getTextColor() {
                return textColor;
            }

            public boolean isEnableMinTitleWidth() {
                return enableMinTitleWidth;
            }

            public Builder setAlias(String alias) {
                this.alias = alias;
                return this;
            }

            public Builder setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            /**
             * Also switches the type to TYPE_CUSTOM_VALUE; a later setType call overrides it, so
             * the order of calls decides the row type.
             */
            public Builder setCustomValueView(View customValueView) {
                this.customValueView = customValueView;
                this.type = InfoBar.TYPE_CUSTOM_VALUE;
                return this;
            }

            /**
             * Also switches the type to TYPE_CUSTOM. For example, setCustomView followed by
             * setType(TYPE_EDITTEXT) yields an edit row, and the custom view is never shown.
             */
            public Builder setCustomView(View customView) {
                this.customView = customView;
                this.type = InfoBar.TYPE_CUSTOM;
                return this;
            }

            public Builder setDataPosition(int dataPosition) {
                this.dataPosition = dataPosition;
                return this;
            }

            public Builder setEnableMinTitleWidth(boolean enableMinTitleWidth) {
                this.enableMinTitleWidth = enableMinTitleWidth;
                return this;
            }

            public Builder setHint(String hint) {
                this.hint = hint;
                return this;
            }

            public Builder setIconLeft(int iconLeft) {
                this.iconLeft = iconLeft;
                return this;
            }

            public Builder setIconRight(int iconRight) {
                this.iconRight = iconRight;
                return this;
            }

            public Builder setInputType(int inputType) {
                this.inputType = inputType;
                return this;
            }

            public Builder setMaxTextCount(int maxTextCount) {
                this.maxTextCount = maxTextCount;
                return this;
            }

            public Builder setSelectable(boolean selectable) {
                this.selectable = selectable;
                return this;
            }

            public Builder setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public Builder setValue(String value) {
                this.value = value;
                return this;
            }

            public Builder setValueColor(int valueColor) {
                this.valueColor = valueColor;
                return this;
            }

            public Builder setValueGravity(int valueGravity) {
                this.valueGravity = valueGravity;
                return this;
            }

        }
    }

    /**
     * Returns the map itself, so changes made through it affect every keyed method.
     */
    public Map<String, View> getInfoItemViews() {
        return infoItemViews;
    }

    public OnInfoBarClickListener getInfoBarClickListener() {
        return onInfoBarClickListener;
    }

    public KSHInfoContentWatcher getKshInfoContentWatcher() {
        return kshInfoContentWatcher;
    }

    public boolean isShowPaddingTop() {
        return showPaddingTop;
    }

    public void setKshInfoContentWatcher(KSHInfoContentWatcher kshInfoContentWatcher) {
        this.kshInfoContentWatcher = kshInfoContentWatcher;
    }

    public void setOnInfoBarClickListener(OnInfoBarClickListener onInfoBarClickListener) {
        this.onInfoBarClickListener = onInfoBarClickListener;
    }

    /**
     * Read only by init, so a change shows up after the next init call.
     */
    public void setShowPaddingTop(boolean showPaddingTop) {
        this.showPaddingTop = showPaddingTop;
    }

    /**
     * The methods have empty bodies, so callers override only the callbacks they need.
     */
    public static class OnInfoBarClickListener {

        public void onInfoBarClick(String alias) {
        }

        /**
         * 数组bar点击响应，dataPosition不为-1时回调
         */
        public void onDataItemClicked(String title, String alias, int position) {

        }

        /**
         * 数组bar长点击响应，dataPosition不为-1时回调
         */
        public void onLongItemClicked(View clickedView, String title, String alias, int position) {

        }

    }

    /**
     * Receives the row key and the complete new text, not the changed range.
     */
    public interface KSHInfoContentWatcher {
        void onContentChanged(String alias,String text);
    }

}
