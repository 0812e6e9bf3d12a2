/*
 * Wraps text in a SpannableString and colors every match of one keyword, or of each keyword in an
 * array with bold added, by handing the string to highLight, which scans the plain text and
 * attaches spans in place.
 */
package com.prirovio.android.expert.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class HighLightKeyWordUtil {

    /**
     * Colors every occurrence of keyword in text; a null text gives an empty string.
     */
    public static SpannableString getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        highLight(s, color, keyword, false);
        return s;
    }

    //colors every occurrence of each keyword and makes it bold
    public static SpannableString getHighLightAndBoldKeyWord(int color, String text, String[] keywords) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        // A null array leaves the text plain; keywords are applied one after another, so where
        // matches of different keywords overlap their spans stack.
        if (keywords != null) {
            for (String keyword : keywords) {
                highLight(s, color, keyword, true);
            }
        }
        return s;
    }

    /**
     * The search resumes at the end of each match, so matches never overlap: keyword "aa" marks
     * 0-2 and 2-4 in "aaaa", but only 0-2 in "aaa".
     */
    private static void highLight(SpannableString s, int color, String keyword, boolean bold) {
        // Without this, an empty keyword would match at every index with end equal to start, and
        // the loop would never advance.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String text = s.toString();
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = text.indexOf(keyword, end);
        }
    }
}
