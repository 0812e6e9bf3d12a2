/*
 * Builds styled text for TextViews: the two string-based emphasizeWithColor overloads work out a
 * character range and pass it to the index-based overload, which wraps the text in a
 * SpannableString with one foreground colour span. getSpannableStr turns HTML markup into a
 * spannable, and limitEdit caps how many characters an EditText accepts.
 */
package com.prirovio.android.expert.util;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class TextUtil {

    /**
     * left + emphasized + right with emphasized in the color resource; right may be null.
     */
    public static SpannableString emphasizeWithColor(Context context, String left, String emphasized, String right, int colorRes) {
        // A null right part becomes empty, but left and emphasized must be non-null or the length
        // calls below fail.
        String text = left + emphasized + (right == null ? "" : right);
        // The range covers exactly the emphasized part, e.g. left "Hi " and emphasized "Bob" give
        // start 3 and end 6.
        return emphasizeWithColor(context, text, left.length(), left.length() + emphasized.length(), colorRes);
    }

    //colors the first occurrence of emphasized within text
    public static SpannableString emphasizeWithColor(Context context, String text, String emphasized, int colorRes) {
        // Only the first match is coloured; when there is no match an uncoloured copy of the text
        // comes back.
        int start = text.indexOf(emphasized);
        if (start < 0) {
            return new SpannableString(text);
        }
        return emphasizeWithColor(context, text, start, start + emphasized.length(), colorRes);
    }

    public static SpannableString emphasizeWithColor(Context context, String text, int start, int end, int colorRes) {
        SpannableString s = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range from taking
        // the colour.
        s.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    //html text as a spannable
    public static SpannableString getSpannableStr(Context context, String html) {
        // A null input is parsed as empty markup instead of being passed to Html.fromHtml.
        return new SpannableString(Html.fromHtml(html == null ? "" : html));
    }

    public static void limitEdit(EditText editText, int maxLength) {
        // setFilters replaces every filter already on the EditText with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
