/*
 * Stacks one inflated title/content row per InfoBar, top to bottom. Callers pass InfoBar lists to
 * addInfoBlock, which appends them and indexes them by title, then call init to build the rows
 * from everything added so far. Rows are also indexed by title, so getItemValue and setItemValue
 * work on the shown text by title, and setItemValue also updates the backing InfoBar. fetchInfo
 * reads the InfoBar model instead of the row. A click on a row reports that row's title to the
 * listener given to setInfoBarClickListener.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSHVerticalInfoView extends LinearLayout {

    /**
     * Does not chain to the other constructors, so it sets the vertical orientation itself.
     */
    public KSHVerticalInfoView(Context context) {
        super(context, null, 0);
        setOrientation(LinearLayout.VERTICAL);
    }
    public KSHVerticalInfoView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    public KSHVerticalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Maps a title to its inflated row and is refilled by init. Rows with an empty title are left
     * out, and when titles repeat the last row wins.
     */
    private Map<String, View> infoItemViews = new HashMap<>();
    /**
     * Maps a title to its InfoBar and is filled by addInfoBlock. A later block with the same title
     * replaces an earlier one.
     */
    private Map<String, InfoBar> infoBarMap = new HashMap<>();

    /**
     * Every block added, in order. init builds one row per entry in this order.
     */
    private List<InfoBar> infoBlocks = new ArrayList<>();

    /**
     * Appends and does not replace, so repeated calls add up. No views are created until init
     * runs.
     */
    public void addInfoBlock(List<InfoBar> infoBlocks){
        this.infoBlocks.addAll(infoBlocks);
        for (InfoBar infoBlock : infoBlocks) {
            if(!TextUtils.isEmpty(infoBlock.getTitle())){
                this.infoBarMap.put(infoBlock.getTitle(), infoBlock);
            }
        }
    }

    /**
     * Rebuilds from scratch. Old rows and the title-to-row index are dropped before any row is
     * inflated.
     */
    public void init(){
        removeAllViews();
        infoItemViews.clear();
        for (int i = 0, len=infoBlocks.size(); i < len; i++) {
            final InfoBar infoBar = infoBlocks.get(i);
            // A null entry ends the rebuild at that point. Rows already added stay, and later
            // entries get no row.
            if(infoBar == null){
                return;
            }
            // Inflated without a parent, so addView gives the row default layout params.
            ViewGroup rl_item = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_topic_bar, null);
            if(!TextUtils.isEmpty(infoBar.getTitle())){
                infoItemViews.put(infoBar.getTitle(), rl_item);
            }
            TextView tvTitle = rl_item.findViewById(R.id.tv_title);
            TextView tvDesc = rl_item.findViewById(R.id.tv_desc);
            // Only type 0 fills in the title, content and content color. Rows of any other type
            // keep the layout's own text.
            if (infoBar.getType() == 0) {
                tvTitle.setText(infoBar.getTitle());
                tvDesc.setText(infoBar.getContent());
                tvDesc.setTextColor(infoBar.getContent_color());
            }

            // The listener is read when the click happens, so one set after init still receives
            // clicks.
            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mInfoBarClickListener != null){
                        mInfoBarClickListener.onInfoBarClick(infoBar.getTitle());
                    }
                }
            });

            addView(rl_item);
        }
    }

    /**
     * Reads the content from the model map, not from the row, so it works before init. It returns
     * "" for an unknown title; the content itself is null if it was never set.
     */
    public String fetchInfo(String title){
        if(this.infoBarMap.containsKey(title) && this.infoBarMap.get(title) != null){
            return this.infoBarMap.get(title).getContent();
        }

        return "";
    }

    public void removeAllInfoBlocks(){
        this.infoBlocks.clear();
        this.removeAllViews();
    }

    /**
     * Returns the visible text of the row: the content set at init or the value from a later
     * setItemValue. Returns "" when init has built no row for this title.
     */
    public String getItemValue(String title){
        if (this.infoItemViews.containsKey(title)){
            return ((TextView)this.infoItemViews.get(title).findViewById(R.id.tv_desc)).getText().toString();
        }
        return "";
    }

    /**
     * Does nothing unless init built a row for this title. It then updates the InfoBar indexed
     * under that title, if there is one, and the row's text and color, so fetchInfo and
     * getItemValue agree afterwards.
     */
    public void setItemValue(String title, String value,int color){
        if(this.infoItemViews.containsKey(title)){
            InfoBar fieldValuePair = this.infoBarMap.get(title);
            TextView ksAutoCompleteTextView = this.infoItemViews.get(title).findViewById(R.id.tv_desc);
            if(fieldValuePair != null){
                fieldValuePair.setContent(value);
                fieldValuePair.setContent_color(color);
            }

            if(ksAutoCompleteTextView != null ){
                ksAutoCompleteTextView.setText(value);
                ksAutoCompleteTextView.setTextColor(color);
            }
        }
    }

    /**
     * Data for one row. The type decides how init renders it, and the title is the key for lookups
     * and for click callbacks. Setters return this so calls can be chained.
     */
    public static class InfoBar {
        private int type;
        /**
         * 条目的标题
         */
        private String title;
        /**
         * 条目的内容
         */
        private String content;

        /**
         * A color int passed to setTextColor. If it is never set it stays 0, which draws the text
         * fully transparent.
         */
        private int content_color;
        /**
         * 条目右边小图标
         */
        private ImageView iv_right;

        public String getContent() {
            return content;
        }

        public int getContent_color() {
            return content_color;
        }

        public ImageView getIv_right() {
            return iv_right;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public InfoBar setContent(String content) {
            this.content = content;
            return this;
        }

        public InfoBar setContent_color(int content_color) {
            this.content_color = content_color;
            return this;
        }

        public InfoBar setIv_right(ImageView iv_right) {
            this.iv_right = iv_right;
            return this;
        }

        public InfoBar setTitle(String title) {
            this.title = title;
            return this;
        }


        public InfoBar setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Holds the same fields as InfoBar; build copies them into a new instance. The type
         * defaults to 0, so built bars show their text in init unless the type is changed.
         */
        public static class builder {
            private int type = 0;
            private String title;
            private String content;
            private int content_color;
            private ImageView iv_right;

            public InfoBar build() {
                InfoBar infoBar = new InfoBar();
                infoBar.setType(this.type);
                infoBar.setTitle(this.title);
                infoBar.setContent(this.content);
                infoBar.setIv_right(this.iv_right);
                infoBar.setContent_color(content_color);
                return infoBar;
            }

            public String getContent() {
            return this.content;
        }

            public int getContent_color() {
            return this.content_color;
        }

            public ImageView getIv_right() {
            return this.iv_right;
        }

            public String getTitle() {
            return this.title;
        }

            public int getType() {
            return this.type;
        }

            public builder setContent(String content) {
                this.content = content;
                return this;
            }

            public builder setContent_color(int content_color) {
                this.content_color = content_color;
                return this;
            }

            public builder setIv_right(ImageView iv_right) {
                this.iv_right = iv_right;
                return this;
            }

            public builder setTitle(String title) {
                this.title = title;
                return this;
            }


            public builder setType(int type) {
                this.type = type;
                return this;
            }
        }

    }

    /**
     * A class with empty bodies rather than an interface, so a subclass overrides only what it
     * needs. This view calls only onInfoBarClick.
     */
    public static class OnInfoBarClickListener{
        public void onInfoBarClick(String itemKeyTitle){}
        public void onDataItemClicked(String itemKeyTitle, int position){}
        public void onLongItemClicked(View viewItem, String itemKeyTitle, int position){}
    }

    /**
     * Null means row clicks are ignored.
     */
    private OnInfoBarClickListener mInfoBarClickListener;

    public OnInfoBarClickListener getInfoBarClickListener() {
        return mInfoBarClickListener;
    }

    public KSHVerticalInfoView setInfoBarClickListener(OnInfoBarClickListener infoBarClickListener) {
        mInfoBarClickListener = infoBarClickListener;
        return this;
    }
}
