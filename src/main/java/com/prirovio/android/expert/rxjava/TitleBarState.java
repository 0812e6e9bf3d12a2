/*
 * Describes how a title bar should look and react: title text, back and left/right pointer
 * visibility, left and right text, drawables, click listeners, page index, background colour and
 * an optional custom view. Instances are plain mutable value holders. The nested Builder collects
 * values with chained setters and passes them to the constructor in build, and the result is the
 * element type of the subject from ObserveManager.getTitleBarSubject. Listener and View fields
 * hold the references given to them, so the same listener or view is shared by every state built
 * from them.
 */
package com.prirovio.android.expert.rxjava;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

public class TitleBarState {
    private String titleText;
    private boolean isShowBack;
    private boolean isShowRightPointer;
    private boolean isShowLeftPointer;
    private String rightText;
    private String leftText;
    /**
     * rightDrawable and leftDrawable are plain ints stored as given; a Builder that never sets
     * them passes 0.
     */
    private int rightDrawable;
    private int leftDrawable;
    private OnClickListener onRightClickListener;
    private OnClickListener onLeftClickListener;
    private int pageIndex;
    /**
     * Stored as an int colour value; Builder defaults it to Color.WHITE, while the constructor
     * takes whatever is passed.
     */
    private int backgroundColor;
    /**
     * Held by reference, not copied, so the same View instance ends up in every state built with
     * it.
     */
    private View customView;

    /**
     * Arguments are positional, and the two listeners come last, after customView, unlike the
     * field order. Callers should match this order exactly, as Builder.build does, since swapped
     * ints or booleans still compile.
     */
    public TitleBarState(String titleText, boolean isShowBack, boolean isShowRightPointer, boolean isShowLeftPointer, String rightText, String leftText, int rightDrawable, int leftDrawable, int pageIndex, int backgroundColor, View customView,
                         OnClickListener onRightClickListener, OnClickListener onLeftClickListener) {
        this.titleText = titleText;
        this.isShowBack = isShowBack;
        this.isShowRightPointer = isShowRightPointer;
        this.isShowLeftPointer = isShowLeftPointer;
        this.rightText = rightText;
        this.leftText = leftText;
        this.rightDrawable = rightDrawable;
        this.leftDrawable = leftDrawable;
        this.onRightClickListener = onRightClickListener;
        this.onLeftClickListener = onLeftClickListener;
        this.pageIndex = pageIndex;
        this.backgroundColor = backgroundColor;
        this.customView = customView;
    }

    @Override
    public String toString() {
        // Includes the text, visibility, drawable and listener fields; pageIndex, backgroundColor
        // and customView are not printed.
        return "TitleBarState{" +
                "titleText='" + titleText + '\'' +
                ", isShowBack=" + isShowBack +
                ", isShowRightPointer=" + isShowRightPointer +
                ", isShowLeftPointer=" + isShowLeftPointer +
                ", rightText='" + rightText + '\'' +
                ", leftText='" + leftText + '\'' +
                ", rightDrawable=" + rightDrawable +
                ", leftDrawable=" + leftDrawable +
                ", onRightClickListener=" + onRightClickListener +
                ", onLeftClickListener=" + onLeftClickListener +
                '}';
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public View getCustomView() {
        return customView;
    }

    public int getLeftDrawable() {
        return leftDrawable;
    }

    public String getLeftText() {
        return leftText;
    }

    public OnClickListener getOnLeftClickListener() {
        return onLeftClickListener;
    }

    public OnClickListener getOnRightClickListener() {
        return onRightClickListener;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getRightDrawable() {
        return rightDrawable;
    }

    public String getRightText() {
        return rightText;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isShowBack() {
        return isShowBack;
    }

    public boolean isShowLeftPointer() {
        return isShowLeftPointer;
    }

    public boolean isShowRightPointer() {
        return isShowRightPointer;
    }

    /**
     * Setters change this instance in place, so a state already emitted through a subject changes
     * for every holder of that reference.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * setIsShowBack and setShowBack both write isShowBack; either may be used.
     */
    public void setIsShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
    }

    /**
     * Writes isShowRightPointer, the same field setShowRightPointer writes; the left pointer flag
     * is not changed.
     */
    public void setIsShowPointer(boolean isShowRightPointer) {
        this.isShowRightPointer = isShowRightPointer;
    }

    public void setLeftDrawable(int leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setOnLeftClickListener(OnClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRightDrawable(int rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
    }

    public void setShowLeftPointer(boolean isShowLeftPointer) {
        this.isShowLeftPointer = isShowLeftPointer;
    }

    public void setShowRightPointer(boolean isShowRightPointer) {
        this.isShowRightPointer = isShowRightPointer;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Chained setters fill the fields, and build copies them into a new TitleBarState. One Builder
     * can therefore produce several states, and later setter calls do not affect states already
     * built.
     */
    public static class Builder {
        private String titleText;
        /**
         * isShowBack defaults to false explicitly; the other booleans get the same false default
         * from Java field initialisation, and strings, listeners and customView start null.
         */
        private boolean isShowBack = false;
        private boolean isShowRightPointer;
        private boolean isShowLeftPointer;
        private String rightText;
        private String leftText;
        private int rightDrawable;
        private int leftDrawable;
        private OnClickListener onRightClickListener;
        private OnClickListener onLeftClickListener;
        private int pageIndex;
        /**
         * The only non-zero default: a state built without setBackgroundColor gets white rather
         * than 0.
         */
        private int backgroundColor = Color.WHITE;
        private View customView;

        /**
         * Passes the fields in the constructor's order, with customView before the two listeners.
         */
        public TitleBarState build() {
            return new TitleBarState(titleText, isShowBack, isShowRightPointer, isShowLeftPointer, rightText, leftText, rightDrawable, leftDrawable, pageIndex, backgroundColor, customView, onRightClickListener, onLeftClickListener);
        }

        /**
         * These getters expose the values collected so far, so a caller can inspect the builder
         * before build.
         */
        public int getBackgroundColor() {
            return backgroundColor;
        }

        public View getCustomView() {
            return customView;
        }

        public int getLeftDrawable() {
            return leftDrawable;
        }

        public String getLeftText() {
            return leftText;
        }

        public OnClickListener getOnLeftClickListener() {
            return onLeftClickListener;
        }

        public OnClickListener getOnRightClickListener() {
            return onRightClickListener;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getRightDrawable() {
            return rightDrawable;
        }

        public String getRightText() {
            return rightText;
        }

        public String getTitleText() {
            return titleText;
        }

        public boolean isShowBack() {
            return isShowBack;
        }

        public boolean isShowLeftPointer() {
            return isShowLeftPointer;
        }

        public boolean isShowRightPointer() {
            return isShowRightPointer;
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * Builder().setTitleText(t).setShowBack(true).build().
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * setIsShowBack and setShowBack are interchangeable here too; whichever is called last
         * wins.
         */
        public Builder setIsShowBack(boolean isShowBack) {
            this.isShowBack = isShowBack;
            return this;
        }

        /**
         * Sets the right pointer flag, matching setShowRightPointer; only setShowLeftPointer
         * writes isShowLeftPointer.
         */
        public Builder setIsShowPointer(boolean isShowRightPointer) {
            this.isShowRightPointer = isShowRightPointer;
            return this;
        }

        public Builder setLeftDrawable(int leftDrawable) {
            this.leftDrawable = leftDrawable;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setOnLeftClickListener(OnClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder setOnRightClickListener(OnClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public Builder setRightDrawable(int rightDrawable) {
            this.rightDrawable = rightDrawable;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setShowBack(boolean isShowBack) {
            this.isShowBack = isShowBack;
            return this;
        }

        public Builder setShowLeftPointer(boolean isShowLeftPointer) {
            this.isShowLeftPointer = isShowLeftPointer;
            return this;
        }

        public Builder setShowRightPointer(boolean isShowRightPointer) {
            this.isShowRightPointer = isShowRightPointer;
            return this;
        }

        /**
         * The title is stored as given; null is allowed, and it is what build passes when this
         * setter is never called.
         */
        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }
    }
}
