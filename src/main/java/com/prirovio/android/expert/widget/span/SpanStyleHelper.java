/*
 * Builds SpannableStrings that put icons or rounded backgrounds in front of text and color chosen
 * ranges. Each helper adds one, two or four leading spaces, then places a VerticalImageSpan on
 * single prefix characters and ForegroundColorSpans or the RoundBackground*Span variants on index
 * ranges. Every range is an index into the padded string, so an offset into the caller's text
 * moves by the prefix length. setSpan throws IndexOutOfBoundsException when an end passes the
 * string's length, so the given lengths must fit the text. The helpers share no state and can be
 * called in any order.
 */
package com.prirovio.android.expert.widget.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.util.HighLightKeyWordUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 定制span样式
 */
public class SpanStyleHelper {

    /**
     * 设置左侧图标spanstring
     *
     * @param drawable
     * @param text
     * @return
     */
    public static SpannableString setLeftImage(Drawable drawable, String text) {
        // Two spaces are added. The icon replaces only index 0 and index 1 stays as a gap, so
        // "abc" becomes "  abc" with the icon over the first space.
        SpannableString ss = new SpannableString("  " + text);
        if (drawable == null) {
            return ss;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span1 = new VerticalImageSpan(drawable);
        ss.setSpan(span1, 0, 1, 1);
        return ss;
    }

    /**
     * 设置左侧图标spanstring，匹配的文字着色
     *
     * @param drawable
     * @param text
     * @param regex
     * @param colorid
     * @return
     */
    public static SpannableString setLeftImage(Drawable drawable, String text, String regex, int colorid) {
        SpannableString ss = new SpannableString("  " + text);
        // A null drawable returns the padded text before the pattern runs, so it gets neither an
        // icon nor any coloring.
        if (drawable == null) {
            return ss;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span1 = new VerticalImageSpan(drawable);
        ss.setSpan(span1, 0, 1, 1);
        // The pattern runs over the padded string, so match offsets already include the two
        // leading spaces and go to setSpan unchanged. A pattern that matches spaces can also color
        // the gap. Each match gets its own ForegroundColorSpan, and colorid is used directly as
        // the color value.
        Matcher matcher = Pattern.compile(regex).matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(colorid), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 设置左侧带有方框颜色的识别名称
     *
     * @param drawable
     * @param text
     * @return
     */
    public static SpannableString setLeftImageWithColorText(Drawable drawable, String text, int colorId, int length) {
        // One space is added for the icon, so text index i sits at i+1. length counts characters
        // from the start of text: "ABC 123" with length 3 colors indices 1–4, which is "ABC".
        SpannableString ss = new SpannableString(" " + text);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ForegroundColorSpan span = new ForegroundColorSpan(colorId);
        //设置文字颜色
        ss.setSpan(span, 1, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        VerticalImageSpan span1 = new VerticalImageSpan(drawable);
        //字符串替换起始位置一定是0，且不能大于字符串长度，否则会造成角标越界异常.
        ss.setSpan(span1, 0, 1, 2);
        return ss;
    }

    /**
     * 设置左侧双图标spanstring
     *
     * @param drawable1
     * @param drawable2
     * @param text
     * @return
     */
    public static SpannableString setLeftImages(Drawable drawable1, Drawable drawable2, String text) {
        // Four spaces hold two icons, at indices 0 and 2, and leave indices 1 and 3 as gaps before
        // the text.
        SpannableString ss = new SpannableString("    " + text);
        float width = drawable2.getMinimumWidth();
        float hieght = drawable2.getMinimumHeight();
        // drawable2 is scaled to drawable1's height and keeps its own width-to-height ratio. A
        // 60x20 drawable2 (scale 3) beside a drawable1 that is 40 high gets bounds of 120x40.
        float scale = width / hieght;
        drawable2.setBounds(0, 0, (int) (drawable1.getMinimumHeight() * scale), drawable1.getMinimumHeight());
        VerticalImageSpan span2 = new VerticalImageSpan(drawable2);
        ss.setSpan(span2, 2, 3, 1);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        VerticalImageSpan span1 = new VerticalImageSpan(drawable1);
        ss.setSpan(span1, 0, 1, 1);
        return ss;
    }


    /**
     * 设置图标和文字圆角背景
     *
     * @param context
     * @param text
     * @param roundText
     * @param bgcolor
     * @param textcolor
     * @return
     */
    public static SpannableString setLeftRound2ImgText(Context context, String text, Drawable drawable, String roundText, int bgcolor, int textcolor) {
        // The background covers indices 4 to 4+roundText.length(), which are the first characters
        // of text itself, so text is expected to begin with roundText. The icon replaces index 0.
        SpannableString ss = new SpannableString("    " + text);
        // A roundText of exactly two characters selects RoundBackgroundSpan. Any other length
        // selects RoundBackground2Span over the same range; for example "VIP" covers indices 4–7.
        if (roundText.length() == 2) {
            RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(context, bgcolor, textcolor);
            ss.setSpan(backgroundSpan, 4, roundText.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            RoundBackground2Span backgroundSpan = new RoundBackground2Span(context, bgcolor, textcolor);
            ss.setSpan(backgroundSpan, 4, roundText.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span1 = new VerticalImageSpan(drawable);
        //字符串替换起始位置一定是0，且不能大于字符串长度，否则会造成角标越界异常.
        ss.setSpan(span1, 0, 1, 1);
        return ss;
    }

    /**
     * Same layout as the overload above, but it always uses RoundBackgroundSpan whatever
     * roundText's length. It then colors every match of str across the padded string.
     */
    public static SpannableString setLeftRound2ImgText(Context context, String text, Drawable drawable, String roundText, int bgcolor, int textcolor, String str, int color) {
        SpannableString ss = new SpannableString("    " + text);
        RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(context, bgcolor, textcolor);
        ss.setSpan(backgroundSpan, 4, roundText.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span1 = new VerticalImageSpan(drawable);
        //字符串替换起始位置一定是0，且不能大于字符串长度，否则会造成角标越界异常.
        ss.setSpan(span1, 0, 1, 1);
        Matcher matcher = Pattern.compile(str).matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 设置左侧圆角
     *
     * @param context
     * @param text
     * @param roundText
     * @param bgcolor
     * @param textcolor
     * @return
     */
    public static SpannableString setLeftRoundText(Context context, String text, String roundText, int bgcolor, int textcolor) {
        // One space is added and the background covers indices 1 to roundText.length()+1, the
        // leading roundText characters of text. Two characters choose RoundBackground5Span and
        // other lengths choose RoundBackground4Span. No icon is placed here.
        SpannableString ss = new SpannableString(" " + text);
        if (roundText.length() == 2) {
            RoundBackground5Span backgroundSpan = new RoundBackground5Span(context, bgcolor, textcolor);
            //字符串替换起始位置一定是0，且不能大于字符串长度，否则会造成角标越界异常.
            ss.setSpan(backgroundSpan, 1, roundText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            RoundBackground4Span backgroundSpan = new RoundBackground4Span(context, bgcolor, textcolor);
            ss.setSpan(backgroundSpan, 1, roundText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 设置左侧图标并高亮关键字
     *
     * @param context
     * @param drawable
     * @param content
     * @param keyword
     * @return
     */
    public static SpannableString setLeftImageAndKeyWords(Context context, Drawable drawable, String content, String keyword) {
        // Keyword highlighting is done by HighLightKeyWordUtil in the std_red color on the already
        // padded content. The icon then replaces index 0 of the string it returns.
        SpannableString spannableString = HighLightKeyWordUtil.getHighLightKeyWord(context.getResources().getColor(R.color.std_red), "  " + content, keyword);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan span2 = new VerticalImageSpan(drawable);
        //字符串替换起始位置一定是0，且不能大于字符串长度，否则会造成角标越界异常.
        spannableString.setSpan(span2, 0, 1, 2);
        return spannableString;
    }

    /**
     * 设置推荐荣耀标签 和 文字颜色
     *
     * @param context
     * @param content
     * @param roundText
     * @param totalcount
     * @return
     */
    public static SpannableString setLeftRoundAndColorText(Context context, String content, String roundText, int totalcount) {
        // No prefix is added here. The background starts at index 0 and spans roundText's length,
        // so content must begin with roundText.
        SpannableString spannableString = new SpannableString(content);

        RoundBackground3Span roundBackgroundSpannable = new RoundBackground3Span(context
                , context.getResources().getColor(R.color.bg_tag_recommend), context.getResources().getColor(R.color.white));
        spannableString.setSpan(roundBackgroundSpannable, 0, roundText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colored range starts at the fixed index 18 and is as long as totalcount's decimal
        // digits: 125 gives "125", so indices 18–21 are colored. content must reach that end. A
        // count of zero adds no color.
        if (totalcount != 0) {
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_awards_recommend)), 18, (totalcount + "").length() + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


}
