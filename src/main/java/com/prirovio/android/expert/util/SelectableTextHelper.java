/*
 * Keeps one highlight span, and the start/end range it covers, on whichever TextView was last
 * passed to showSelectView. selectAll widens the range to the whole text, and copyText puts the
 * covered text on the clipboard. resetSelectionInfo clears the highlight, hideSelectView closes
 * the bar, and dismiss does both.
 */
package com.prirovio.android.expert.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Text selection on a TextView: a long press marks the character under the finger and shows the
 * copy / select-all / cancel bar (operateView) over it.
 */
public class SelectableTextHelper {
    private final PopupWindow window;
    /**
     * A single span instance: setting it again moves it to the new range instead of adding a
     * second highlight, and removeSpan takes it off in one call.
     */
    private final BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#AFE1F4"));
    private TextView textView;
    private int start, end;

    public SelectableTextHelper(View operateView, int arrowResId) {
        window = new PopupWindow(operateView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(operateView.getResources().getDrawable(arrowResId));
    }

    public void showSelectView(TextView view, int x, int y) {
        // Clears the highlight on the previously shown view before switching to the new one.
        resetSelectionInfo();
        textView = view;
        int offset = view.getOffsetForPosition(x, y);
        // The end is capped at the text length: a touch past the last of 5 characters gives offset
        // 5 and an empty 5-5 range, which copyText then ignores.
        select(offset, Math.min(offset + 1, view.getText().length()));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The bar is placed at the touch point in window coordinates, raised by two line heights
        // (80 px for a 40 px line) so that it sits above the finger.
        window.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + x, location[1] + y - view.getLineHeight() * 2);
    }

    private void select(int from, int to) {
        if (textView == null) {
            return;
        }
        // Text that is not spannable is set again as SPANNABLE so that the cast and setSpan below
        // work.
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        }
        start = from;
        end = to;
        ((Spannable) textView.getText()).setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void selectAll() {
        if (textView != null) {
            select(0, textView.getText().length());
        }
    }

    public void copyText() {
        if (textView != null && end > start) {
            ClipboardManager clipboard = (ClipboardManager) textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText().subSequence(start, end)));
        }
    }

    public void resetSelectionInfo() {
        if (textView != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(span);
        }
        // A zero range makes copyText do nothing until the next select.
        start = end = 0;
    }

    public void hideSelectView() {
        window.dismiss();
    }

    public void dismiss() {
        resetSelectionInfo();
        hideSelectView();
    }
}
