/*
 * Shows a list of items as card rows in a RecyclerView through a BaseHeaderAdapter subclass, which
 * receives data rows via onCreateDataViewHolder and onBindDataViewHolder. On each bind the adapter
 * passes the position and item to a caller-supplied ContentFillerProvider and gets back a
 * ContentFiller. It then copies that filler's image URL, icon resource ids, texts and click
 * listeners onto the views cached in a ViewHolder. Zero icon ids and empty strings hide their
 * views. Callers build fillers with ContentFiller.Builder, and the adapter is created only through
 * createAdapter, which rejects a null provider.
 */
package com.prirovio.android.expert.std.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.List;

public class Card3bAdapter<T> extends BaseHeaderAdapter<Card3bAdapter.ViewHolder> {
    /**
     * Holds the mapping from an item to what its row shows; it is never null because createAdapter
     * checks it before the private constructor runs.
     */
    private ContentFillerProvider<T> provider;
    /**
     * The same list is passed to the superclass; onBindDataViewHolder indexes into it directly
     * with the bind position.
     */
    private List<T> dList;

    private Card3bAdapter(Context context, List<T> list, ContentFillerProvider<T> provider) {
        super(context, list);
        this.provider = provider;
        this.dList = list;
    }

    /**
     * This is the only way to construct the adapter. A null provider fails here with
     * IllegalArgumentException rather than later with a NullPointerException during the first
     * bind.
     */
    public static <T> Card3bAdapter createAdapter(Context context, List<T> list, ContentFillerProvider<T> provider) {
        if (provider == null) throw new IllegalArgumentException("ContentFillerProvider cannot be null!!");
        return new Card3bAdapter<>(context, list, provider);
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int position) {
        // Inflating with a null root means the layout's root attributes bring no layout params, so
        // the next line sets full width and content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.std_card_c3b, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindDataViewHolder(ViewHolder holder, int position) {
        // A new filler is requested on every bind, including rebinds of recycled rows, so the
        // provider must return a non-null filler for any valid position.
        ContentFiller contentFiller = provider.provideContentFiller(position, dList.get(position));

        if (!TextUtils.isEmpty(contentFiller.imageUrl)) {
            CPVImageLoader.getInstance().load(context, contentFiller.imageUrl).setPlaceHolder(R.drawable.image_default_news).into(holder.iv_image);
        } else {
            // The image is cleared explicitly because a recycled holder would otherwise keep
            // showing the previous item's picture.
            holder.iv_image.setImageBitmap(null);
        }
        // These two corner icons are always assigned but never hidden, unlike the three bottom
        // icons below.
        holder.iv_icon_top_left.setImageResource(contentFiller.imageIconTop);
        holder.iv_icon_bottom_left.setImageResource(contentFiller.imageIconBottom);
        holder.iv_icon_bottom_1.setImageResource(contentFiller.bottomIcon1);
        holder.iv_icon_bottom_2.setImageResource(contentFiller.bottomIcon2);
        holder.iv_icon_bottom_3.setImageResource(contentFiller.bottomIcon3);
        holder.tv_title.setText(contentFiller.title);
        holder.tv_bottom_content_1.setText(contentFiller.bottomContent1);
        holder.tv_bottom_content_2.setText(contentFiller.bottomContent2);
        holder.tv_bottom_content_3.setText(contentFiller.bottomContent3);
        holder.tv_center_content_1.setText(contentFiller.centerContent1);
        holder.tv_center_content_2.setText(contentFiller.centerContent2);
        // Each visibility is set in both directions on every bind so a view hidden for one item
        // reappears when the holder is reused for another. A resource id of 0 counts as no icon.
        holder.iv_icon_bottom_1.setVisibility(contentFiller.bottomIcon1 == 0 ? View.GONE : View.VISIBLE);
        holder.iv_icon_bottom_2.setVisibility(contentFiller.bottomIcon2 == 0 ? View.GONE : View.VISIBLE);
        holder.iv_icon_bottom_3.setVisibility(contentFiller.bottomIcon3 == 0 ? View.GONE : View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so a builder field left unset hides its text
        // view.
        holder.tv_center_content_1.setVisibility(TextUtils.isEmpty(contentFiller.centerContent1) ? View.GONE : View.VISIBLE);
        holder.tv_center_content_2.setVisibility(TextUtils.isEmpty(contentFiller.centerContent2) ? View.GONE : View.VISIBLE);
        holder.tv_bottom_content_1.setVisibility(TextUtils.isEmpty(contentFiller.bottomContent1) ? View.GONE : View.VISIBLE);
        holder.tv_bottom_content_2.setVisibility(TextUtils.isEmpty(contentFiller.bottomContent2) ? View.GONE : View.VISIBLE);
        holder.tv_bottom_content_3.setVisibility(TextUtils.isEmpty(contentFiller.bottomContent3) ? View.GONE : View.VISIBLE);
        // Only the row bound at position 0 has its divider hidden; every other position shows it.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The listeners come straight from the filler and may be null when the builder never set
        // them.
        holder.itemView.setOnClickListener(contentFiller.onItemClickListener);
        holder.rl_icon_button.setOnClickListener(contentFiller.onIconButtonClickListener);
        // The button area is hidden only when it has neither an icon nor text. For example,
        // iconButton 0 with text "Follow" still shows the button, with an empty background and the
        // text.
        if (contentFiller.iconButton == 0 && TextUtils.isEmpty(contentFiller.iconButtonText)) {
            holder.rl_icon_button.setVisibility(View.GONE);
        } else {
            holder.rl_icon_button.setVisibility(View.VISIBLE);
            holder.tv_icon_button.setText(contentFiller.iconButtonText);
            holder.iv_icon_button.setBackgroundResource(contentFiller.iconButton);
            // iconButtonTextColor is a color resource id resolved through Resources, not a color
            // value, so it must name an existing resource. The Builder defaults it to
            // R.color.paragraphText.
            holder.tv_icon_button.setTextColor(context.getResources().getColor(contentFiller.iconButtonTextColor));
        }

        //Judge whether the TextViews can be displayed in one line or not.
        int count = 0;
        // The count covers only visible center texts. For example, centerContent1 "A" with an
        // empty centerContent2 gives count 1, so without centerSingleLine each text may wrap to
        // three lines.
        if (!TextUtils.isEmpty(contentFiller.centerContent1)) count++;
        if (!TextUtils.isEmpty(contentFiller.centerContent2)) count++;
        if (contentFiller.centerSingleLine || count > 1) { //If single line is forced, or both center contents are shown, limit each to one line
            holder.tv_center_content_1.setMaxLines(1);
            holder.tv_center_content_2.setMaxLines(1);
        } else {
            // Reached when single line is not forced and at most one center text is visible. Both
            // limits are reset on every bind because a recycled holder may still carry the
            // one-line limit.
            holder.tv_center_content_1.setMaxLines(3);
            holder.tv_center_content_2.setMaxLines(3);
        }
    }

    /**
     * Looks up every child view once when a row is inflated, so binding only assigns values. The
     * layout std_card_c3b must contain all these ids for the casts to succeed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image, iv_icon_top_left, iv_icon_bottom_left, iv_icon_bottom_1,
                iv_icon_bottom_2, iv_icon_bottom_3, iv_icon_button;
        TextView tv_title, tv_center_content_1, tv_center_content_2, tv_bottom_content_1,
                tv_bottom_content_2, tv_bottom_content_3, tv_icon_button;
        View divider;
        RelativeLayout rl_icon_button;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_icon_top_left = (ImageView) itemView.findViewById(R.id.iv_icon_top_left);
            iv_icon_bottom_left = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_left);
            iv_icon_bottom_1 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_1);
            iv_icon_bottom_2 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_2);
            iv_icon_bottom_3 = (ImageView) itemView.findViewById(R.id.iv_icon_bottom_3);
            iv_icon_button = (ImageView) itemView.findViewById(R.id.iv_icon_button);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_center_content_1 = (TextView) itemView.findViewById(R.id.tv_center_content_1);
            tv_center_content_2 = (TextView) itemView.findViewById(R.id.tv_center_content_2);
            tv_bottom_content_1 = (TextView) itemView.findViewById(R.id.tv_bottom_content_1);
            tv_bottom_content_2 = (TextView) itemView.findViewById(R.id.tv_bottom_content_2);
            tv_bottom_content_3 = (TextView) itemView.findViewById(R.id.tv_bottom_content_3);
            tv_icon_button = (TextView) itemView.findViewById(R.id.tv_icon_button);
            rl_icon_button = (RelativeLayout) itemView.findViewById(R.id.rl_icon_button);
            // The divider is looked up as a plain View because only its visibility is changed.
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * Called once per bind with the data position and the item at that index. The returned
     * filler's fields are read directly, so it must not be null.
     */
    public interface ContentFillerProvider<T> {
        ContentFiller provideContentFiller(int position, T item);
    }

    /**
     * Holds everything one row displays. The constructor is private, so instances come only from
     * Builder.build(), and the adapter reads the package-private fields directly.
     */
    public static class ContentFiller {
        String imageUrl, title, centerContent1, centerContent2, bottomContent1, bottomContent2, bottomContent3;
        /**
         * All of these are resource ids. For the bottom icons and iconButton, 0 means absent and
         * hides or collapses the matching view.
         */
        int imageIconTop, imageIconBottom, bottomIcon1, bottomIcon2, bottomIcon3, iconButton, iconButtonTextColor;
        String iconButtonText;
        OnClickListener onItemClickListener;
        OnClickListener onIconButtonClickListener;
        boolean centerSingleLine;

        /**
         * The parameter order differs from the field declaration order, and many adjacent
         * parameters share a type. A reordering in build() would therefore compile yet put values
         * in the wrong fields.
         */
        private ContentFiller(String imageUrl, String title, String centerContent1, String centerContent2,
                              String bottomContent1, String bottomContent2, String bottomContent3,
                              String iconButtonText, int imageIconTop, int imageIconBottom, int bottomIcon1,
                              int bottomIcon2, int bottomIcon3, int iconButton, int iconButtonTextColor,
                              boolean centerSingleLine, OnClickListener onItemClickListener, OnClickListener onIconButtonClickListener) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.centerContent1 = centerContent1;
            this.centerContent2 = centerContent2;
            this.bottomContent1 = bottomContent1;
            this.bottomContent2 = bottomContent2;
            this.bottomContent3 = bottomContent3;
            this.imageIconTop = imageIconTop;
            this.imageIconBottom = imageIconBottom;
            this.bottomIcon1 = bottomIcon1;
            this.bottomIcon2 = bottomIcon2;
            this.bottomIcon3 = bottomIcon3;
            this.onItemClickListener = onItemClickListener;
            this.iconButton = iconButton;
            this.iconButtonText = iconButtonText;
            this.iconButtonTextColor = iconButtonTextColor;
            this.centerSingleLine = centerSingleLine;
            this.onIconButtonClickListener = onIconButtonClickListener;
        }

        /**
         * Fields start as null, 0 or false, which the adapter treats as hidden or empty, except
         * iconButtonTextColor, which starts at a real color resource.
         */
        public static class Builder {
            private String imageUrl, title, centerContent1, centerContent2,
                    bottomContent1, bottomContent2, bottomContent3, iconButtonText;
            private int imageIconTop, imageIconBottom, bottomIcon1,
                    bottomIcon2, bottomIcon3, iconButton, iconButtonTextColor = R.color.paragraphText;
            private OnClickListener onItemClickListener, onIconButtonClickListener;
            private boolean centerSingleLine;

            public Builder() {
            }

            /**
             * Each call makes a new ContentFiller from the current values. The builder stays
             * usable, so later setter calls do not change fillers already built.
             */
            public ContentFiller build() {
                return new ContentFiller(imageUrl, title, centerContent1, centerContent2, bottomContent1,
                        bottomContent2, bottomContent3, iconButtonText, imageIconTop, imageIconBottom, bottomIcon1,
                        bottomIcon2, bottomIcon3, iconButton, iconButtonTextColor, centerSingleLine, onItemClickListener, onIconButtonClickListener);
            }

            /**
             * The getters return whatever has been set so far, or the defaults, which lets a
             * caller inspect a partly filled builder before building.
             */
            public String getBottomContent1() {
                return bottomContent1;
            }

            public String getBottomContent2() {
                return bottomContent2;
            }

            public String getBottomContent3() {
                return bottomContent3;
            }

            public int getBottomIcon1() {
                return bottomIcon1;
            }

            public int getBottomIcon2() {
                return bottomIcon2;
            }

            public int getBottomIcon3() {
                return bottomIcon3;
            }

            public String getCenterContent1() {
                return centerContent1;
            }

            public String getCenterContent2() {
                return centerContent2;
            }

            public int getIconButton() {
                return iconButton;
            }

            public String getIconButtonText() {
                return iconButtonText;
            }

            public int getIconButtonTextColor() {
                return iconButtonTextColor;
            }

            public int getImageIconBottom() {
                return imageIconBottom;
            }

            public int getImageIconTop() {
                return imageIconTop;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public OnClickListener getOnIconButtonClickListener() {
                return onIconButtonClickListener;
            }

            public OnClickListener getOnItemClickListener() {
                return onItemClickListener;
            }

            public String getTitle() {
                return title;
            }

            public boolean isCenterSingleLine() {
                return centerSingleLine;
            }

            /**
             * Every setter returns this so calls can be chained before build().
             */
            public Builder setBottomContent1(String bottomContent1) {
                this.bottomContent1 = bottomContent1;
                return this;
            }

            public Builder setBottomContent2(String bottomContent2) {
                this.bottomContent2 = bottomContent2;
                return this;
            }

            public Builder setBottomContent3(String bottomContent3) {
                this.bottomContent3 = bottomContent3;
                return this;
            }

            public Builder setBottomIcon1(int bottomIcon1) {
                this.bottomIcon1 = bottomIcon1;
                return this;
            }

            public Builder setBottomIcon2(int bottomIcon2) {
                this.bottomIcon2 = bottomIcon2;
                return this;
            }

            public Builder setBottomIcon3(int bottomIcon3) {
                this.bottomIcon3 = bottomIcon3;
                return this;
            }

            public Builder setCenterContent1(String centerContent1) {
                this.centerContent1 = centerContent1;
                return this;
            }

            public Builder setCenterContent2(String centerContent2) {
                this.centerContent2 = centerContent2;
                return this;
            }

            /**
             * When true, both center texts are limited to one line even if only one of them is
             * shown.
             */
            public Builder setCenterSingleLine(boolean centerSingleLine) {
                this.centerSingleLine = centerSingleLine;
                return this;
            }

            /**
             * Setting a drawable id here makes the button area visible even when no button text is
             * set.
             */
            public Builder setIconButton(int iconButton) {
                this.iconButton = iconButton;
                return this;
            }

            public Builder setIconButtonText(String iconButtonText) {
                this.iconButtonText = iconButtonText;
                return this;
            }

            public Builder setIconButtonTextColor(int iconButtonTextColor) {
                this.iconButtonTextColor = iconButtonTextColor;
                return this;
            }

            public Builder setImageIconBottom(int imageIconBottom) {
                this.imageIconBottom = imageIconBottom;
                return this;
            }

            public Builder setImageIconTop(int imageIconTop) {
                this.imageIconTop = imageIconTop;
                return this;
            }

            /**
             * A null or empty URL makes the adapter clear the image instead of loading with the
             * placeholder.
             */
            public Builder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Builder setOnIconButtonClickListener(OnClickListener onIconButtonClickListener) {
                this.onIconButtonClickListener = onIconButtonClickListener;
                return this;
            }

            /**
             * Attached to the whole row view; the icon button uses its own separate listener.
             */
            public Builder setOnItemClickListener(OnClickListener onItemClickListener) {
                this.onItemClickListener = onItemClickListener;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }
        }
    }
}
