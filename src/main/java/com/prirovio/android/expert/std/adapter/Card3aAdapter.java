/*
 * Shows a list of items as Card3aView cards in a RecyclerView that can carry headers. The caller
 * supplies the data list and a ContentFillerProvider; on each bind the provider turns the item at
 * that position into a ContentFiller, normally made with its Builder, and the adapter copies every
 * filler value onto the card. Image URL, texts, icons, single-line flag and click listener all
 * come from the filler, so the adapter holds no per-item state and rebuilds the filler on every
 * bind.
 */
package com.prirovio.android.expert.std.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.std.widget.Card3aView;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.List;

public class Card3aAdapter<T> extends BaseHeaderAdapter<Card3aAdapter.ViewHolder> {

    /**
     * Required; createAdapter refuses null, so onBindDataViewHolder can call it without a check.
     */
    private ContentFillerProvider<T> provider;
    /**
     * The same list handed to the base class; bind positions index straight into it.
     */
    private List<T> dList;

    private Card3aAdapter(Context context, List<T> dList, ContentFillerProvider<T> provider) {
        super(context, dList);
        this.provider = provider;
        this.dList = dList;
    }

    /**
     * Only entry point, since the constructor is private. The null check fails early here rather
     * than on the first bind.
     */
    public static <T> Card3aAdapter createAdapter(Context context, List<T> dList, ContentFillerProvider<T> provider) {
        if (provider == null)
            throw new IllegalArgumentException("ContentFillerProvider cannot be null!!");
        return new Card3aAdapter<>(context, dList, provider);
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every data row is a Card3aView, which the ViewHolder cast depends
        // on.
        return new ViewHolder(new Card3aView(context));
    }

    @Override
    public void onBindDataViewHolder(ViewHolder holder, int position) {
        // The provider is asked again on every bind, including rebinds after scrolling, so it
        // should return cheaply and give the same result for the same item.
        ContentFiller filler = provider.provideContentFiller(position, dList.get(position));
        Card3aView card3aView = holder.card3aView;
        // With a URL the loader shows the default resource as a placeholder; without one the
        // default resource is set directly, so a recycled card never keeps the previous item's
        // image.
        if (!TextUtils.isEmpty(filler.imageUrl))
            CPVImageLoader.getInstance().load(context, filler.imageUrl)
                    .setPlaceHolder(filler.getDefaultImageRes())
                    .into(card3aView.getIv_image());
        else
            card3aView.getIv_image().setImageResource(filler.getDefaultImageRes());
        // Every field is written on each bind, even when unset in the Builder (null, 0 or false),
        // which clears values left by the card's earlier item.
        card3aView.setIconTopLeft(filler.imageIconTop);
        card3aView.setIconBottomLeft(filler.imageIconBottom);
        card3aView.setIconBottom1(filler.bottomIcon1);
        card3aView.setIconBottom2(filler.bottomIcon2);
        card3aView.setIconBottom3(filler.bottomIcon3);
        card3aView.setTitle(filler.title);
        card3aView.setBottomContent1(filler.bottomContent1);
        card3aView.setBottomContent2(filler.bottomContent2);
        card3aView.setBottomContent3(filler.bottomContent3);
        card3aView.setCenterContent1(filler.centerContent1);
        card3aView.setCenterContent2(filler.centerContent2);
        card3aView.setCenterSingleLine(filler.centerSingleLine);
        // A null listener from the filler is passed as is, so the card has no click handler for
        // that item.
        card3aView.setOnClickListener(filler.onItemClickListener);
    }

    public interface ContentFillerProvider<T> {
        ContentFiller provideContentFiller(int position, T data);
    }

    /**
     * Fields are package-private so the adapter reads them directly; only setDefaultImageRes lets
     * them change after building.
     */
    public static class ContentFiller {
        String imageUrl;
        int defaultImageRes;
        String title;
        String centerContent1;
        String centerContent2;
        String bottomContent1;
        String bottomContent2;
        String bottomContent3;
        int imageIconTop;
        int imageIconBottom;
        int bottomIcon1;
        int bottomIcon2;
        int bottomIcon3;
        boolean centerSingleLine;
        View.OnClickListener onItemClickListener;

        /**
         * Private so instances come only from Builder.build(); the arguments here are in a
         * different order from the fields, so callers must keep to this order.
         */
        private ContentFiller(String imageUrl, int defaultImageRes, String title, String centerContent1, String centerContent2, String bottomContent1, String bottomContent2, String bottomContent3, int imageIconTop, int imageIconBottom, int bottomIcon1, int bottomIcon2, int bottomIcon3, boolean centerSingleLine, View.OnClickListener onItemClickListener) {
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
            this.centerSingleLine = centerSingleLine;
            this.onItemClickListener = onItemClickListener;
            this.defaultImageRes = defaultImageRes;
        }

        /**
         * Used both as the loader placeholder and as the image when imageUrl is empty.
         */
        public int getDefaultImageRes() {
            return defaultImageRes;
        }

        public void setDefaultImageRes(int defaultImageRes) {
            this.defaultImageRes = defaultImageRes;
        }

        /**
         * Collects card values with chained setters; any value never set reaches the filler as
         * null, 0 or false.
         */
        public static class Builder {

            private String imageUrl;
            private String title;
            private String centerContent1;
            private String centerContent2;
            private String bottomContent1;
            private String bottomContent2;
            private String bottomContent3;
            private int imageIconTop;
            private int imageIconBottom;
            private int bottomIcon1;
            private int bottomIcon2;
            private int bottomIcon3;
            private boolean centerSingleLine;
            private View.OnClickListener onItemClickListener;
            /**
             * Becomes the filler's defaultImageRes; it is passed second to the constructor, right
             * after imageUrl.
             */
            private int imageDefaultRes;

            /**
             * Each call makes a new filler from the current values, so one Builder can be changed
             * and built again for another item without changing earlier fillers.
             */
            public ContentFiller build() {
                return new ContentFiller(imageUrl, imageDefaultRes, title, centerContent1, centerContent2, bottomContent1, bottomContent2, bottomContent3, imageIconTop, imageIconBottom, bottomIcon1, bottomIcon2, bottomIcon3, centerSingleLine, onItemClickListener);
            }

            /**
             * The getters return the values set so far, letting a provider inspect a builder
             * before calling build.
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

            public int getImageDefaultRes() {
                return imageDefaultRes;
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

            public View.OnClickListener getOnItemClickListener() {
                return onItemClickListener;
            }

            public String getTitle() {
                return title;
            }

            public boolean isCenterSingleLine() {
                return centerSingleLine;
            }

            /**
             * Each setter returns the same Builder so calls can be chained before build().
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

            public Builder setCenterSingleLine(boolean centerSingleLine) {
                this.centerSingleLine = centerSingleLine;
                return this;
            }

            public Builder setImageDefaultRes(int imageDefaultRes) {
                this.imageDefaultRes = imageDefaultRes;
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

            public Builder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public Builder setOnItemClickListener(View.OnClickListener onItemClickListener) {
                this.onItemClickListener = onItemClickListener;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }
        }
    }

    /**
     * Holds the card cast once so bind code does not cast on every call.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        Card3aView card3aView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Safe only because onCreateDataViewHolder always passes a Card3aView; any other view
            // would throw ClassCastException here.
            this.card3aView = (Card3aView) itemView;
        }
    }
}
