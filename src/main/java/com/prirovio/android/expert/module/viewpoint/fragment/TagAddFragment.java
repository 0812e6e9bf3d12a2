/*
 * Lets the user enter tags in one EditText, drawing each committed tag as a rounded chip bitmap
 * through an image span over its text. Typed characters are first drawn one by one as plain text
 * bitmaps (MyImageSpanText). Enter, key code 159, a trailing space or a comma turns the untagged
 * stretches into MyImageSpanImage chips via initTags. The text watcher, delectOverMax and initTags
 * all edit the same editable and find chips by sorting MyImageSpanImage spans by start, so any
 * text outside them counts as pending input. On back and on title bar clicks, pending text is
 * committed and the tag strings are returned under ARG_TAGS with result code 200.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TagAddFragment extends BaseFragment {

    /**
     * Result key: onPagerFinish stores getSourceContent's list of tag strings under it.
     */
    public static final String ARG_TAGS = "arg_tags";
    /**
     * Argument key for an initial list of tags that initOrignTags turns into chips.
     */
    public static final String ARG_TAGS_INIT = "arg_tags_init";

    private EditText etTags;
    private ArrayList<String> initSource;
    private KSHTitleBar mKSHTitleBar;
    private View mView;
    /**
     * Cleaned and laid out as chips by init, one chip per entry.
     */
    private List<String> source = new ArrayList<>();

    /**
     * Passed to every StringUtil.calculateLength call, so the measure checked against maxLength
     * stays in one mode.
     */
    private final static boolean isChinese2English = false;
    /**
     * Longest pending tag allowed, in the units StringUtil.calculateLength returns; processRange
     * trims input past it.
     */
    private final static int maxLength = 12;

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        // The raw cast means the value under ARG_TAGS_INIT must be a list of strings;
        // initOrignTags reads it later, during onCreateView.
        initSource = (ArrayList) args.getSerializable(ARG_TAGS_INIT);
    }


    /**
     * Replaces every filter on the field with this single one. If any char in the inserted chunk
     * is a surrogate, the whole chunk is dropped, not just that char, while returning null keeps
     * the input as typed. Keeping surrogates out also means each char is a whole character, which
     * the one-char preview spans in setText rely on.
     */
    public static void setEditTextFilter(EditText editText) {
        // 过滤代理对字符(如 emoji)
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        };
        editText.setFilters(new InputFilter[]{emojiFilter});
    }


    /**
     * Reads tags back from the chip spans in start order, taking the text under each. A span is
     * skipped when it is empty or ends where the previous one ended, so overlapping duplicate
     * chips yield one tag.
     */
    private ArrayList<String> getSourceContent() {
        ArrayList<String> tags = new ArrayList<>();
        Editable text = etTags.getText();
        MyImageSpanImage[] sorted = getSortedImagesSpans(text);
        int lastIndex = 0;
        for (int j = 0; j < sorted.length; j++) {
            ImageSpan image = sorted[j];
            int indexStart = text.getSpanStart(image);
            int indexEnd = text.getSpanEnd(image);
            if (lastIndex == indexEnd || indexStart == indexEnd) {
            } else {
                String subSequence = text.toString().substring(indexStart, indexEnd);
                tags.add(subSequence);
            }
            lastIndex = indexEnd;
        }
        return tags;
    }

    /**
     * initTags runs first so text still pending when the page closes is committed and included in
     * the returned list.
     */
    private void onPagerFinish() {
        initTags();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TAGS, getSourceContent());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        context.setResult(200, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a later call returns it without inflating again or adding the
        // listeners and filter a second time.
        if (null != mView) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_viewpoint_add_tag, null);
        mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        etTags = (EditText) mView.findViewById(R.id.et_content);
        mKSHTitleBar.setLeftIcon(R.drawable.icon_arrow_left);
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                onPagerFinish();
                return false;
            }

            @Override
            public void onRightAreaClick() {
                onPagerFinish();
                context.finish();
            }
        });
        initHint();
        init();
        // Enter and key code 159 commit pending text; returning true consumes the key down so the
        // field's own handling of it does not run.
        etTags.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case 159:
                            initTags();
                            return true;
                    }
                }
                return false;
            }
        });

        // onTextChanged only records where the change happened; afterTextChanged acts on those
        // values, and the helpers below rewrite count as they strip characters.
        etTags.addTextChangedListener(new TextWatcher() {
            int start;
            int before;
            int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.before = before;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pure deletions, where nothing was inserted, are left alone.
                if (count <= 0) {
                    return;
                }
                int sourceCount = sourceCount();
                // Once three or more chips exist, any newly inserted text is removed again.
                if (sourceCount >= 3) {
                    s.delete(start, start + count);
                    return;
                }
                // 末尾是空白字符时,去掉输入并刷新标签
                if (Character.isSpaceChar(s.charAt(s.length() - 1))) {
                    // A trailing space commits: the whole inserted chunk is removed and the
                    // remaining untagged text becomes a chip.
                    s.replace(start, start + count, "");
                    initTags();
                } else {
                    // Detached while the helpers below edit s so their own edits do not re-enter
                    // afterTextChanged, then reattached.
                    etTags.removeTextChangedListener(this);
                    // 如果光标不在尾部,也就是去掉输入的text
                    int selectionEnd = Selection.getSelectionEnd(s);
                    if (selectionEnd != start + count) {
                        s.replace(start, start + count, "");
                    } else {
                        onChange(s);
                    }
                    etTags.addTextChangedListener(this);
                }
            }

            // Commas are removed before the length check so they never count, and count shrinks
            // with each removal so setText previews only the characters still in place. Example:
            // typing "ab," at start 5 with count 3 removes one comma, leaving count 2; since a
            // comma was found, initTags commits instead of previewing.
            private void onChange(Editable s) {
                String substring = s.subSequence(start, start + count).toString();
                int comOverCount = removeAllComma(s);
                // 新输入的 text 的长度
                count = this.count - comOverCount;
                // Besides trimming the stretch at the cursor back to maxLength, this also turns
                // untagged stretches away from the cursor into chips.
                int overWord = delectOverMax();
                count = count - overWord;
                if (comOverCount > 0) {
                    initTags();
                    return;
                }
                setText(s);
            }

            // Gives each newly inserted character its own MyImageSpanText, drawn as a small dark
            // grey text bitmap; setImageSpan clears these previews when it makes a chip.
            private void setText(Editable s) {
                if (count == 0) {
                    return;
                }
                CharSequence sequence = s.subSequence(start, start + count);
                char[] cs = toCharArray(sequence);
                int index = 0;
                for (char c : cs) {
                    MyImageSpanText imageSpan = new MyImageSpanText(context, getImage(c + "", false));
                    s.setSpan(imageSpan, start + index, start + index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }
            }

            // Strips every comma anywhere in s, not only in the new input, and returns how many
            // went. The cursor moves back one when it sits at or after the comma: "ab,c" with the
            // cursor at 4 becomes "abc" with the cursor at 3.
            private int removeAllComma(Editable s) {
                int count = 0;
                while (s.toString().contains(",")) {
                    int index = Selection.getSelectionEnd(s);
                    int comStart = s.toString().indexOf(",");
                    int comEnd = comStart + 1;
                    s.replace(comStart, comEnd, "");
                    Selection.setSelection(s, index - (index >= comStart ? 1 : 0));
                    count++;
                }
                return count;
            }
        });
        setEditTextFilter(etTags);
        initOrignTags();
        return mView;
    }

    /**
     * Does nothing unless initial tags were passed in.
     */
    private void initOrignTags() {
        if (initSource == null) {
            return;
        }
        Editable tag = new SpannableStringBuilder("");
        // setEditableFactory makes the TextView rebuild its text through the factory, and this
        // factory ignores its argument and returns the same builder, so the field's editable
        // becomes tag itself and appending to tag edits the field directly.
        etTags.setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                return tag;
            }
        });
        int size = initSource.size();
        for (int i = 0; i < size; i++) {
            String text = initSource.get(i);
            tag.append(text);
            // Committing after each append makes every initial string its own chip; appending all
            // of them first would merge them into one.
            initTags();
        }
        etTags.setSelection(etTags.length());
    }

    /**
     * Number of committed chips, checked against the limit of three.
     */
    private int sourceCount() {
        Editable text = etTags.getText();
        MyImageSpanImage[] sorted = getSortedImagesSpans(text);
        return sorted.length;
    }

    /**
     * Walks the gaps between chips in start order, then the gap after the last chip, handing each
     * to processRange. It returns the count cut from the first gap that lost characters, otherwise
     * 0. lastIndex takes the larger end so overlapping chips never move it backwards.
     */
    private int delectOverMax() {
        Editable text = etTags.getText();
        int editStart = Selection.getSelectionEnd(text);
        MyImageSpanImage[] sorted = getSortedImagesSpans(text);
        int lastIndex = 0;

        for (int j = 0; j < sorted.length; j++) {
            ImageSpan image = sorted[j];
            int indexStart = text.getSpanStart(image);
            int indexEnd = text.getSpanEnd(image);
            int rectify = processRange(text, editStart, lastIndex, indexStart);
            if (rectify > 0) {
                return rectify;
            }
            lastIndex = Math.max(indexEnd, lastIndex);
        }
        int textLength = text.length();
        int rectify = processRange(text, editStart, lastIndex, textLength);
        if (rectify > 0) {
            return rectify;
        }
        return 0;
    }

    /**
     * Handles the untagged gap from lastIndex to indexStart. An empty gap is skipped. A gap
     * holding the cursor that is within maxLength is left for setText to preview, and a gap not
     * holding the cursor is made a chip.
     */
    private int processRange(Editable text, int editStart, int lastIndex, int indexStart) {
        if (lastIndex >= indexStart) {
            return 0;
        }
        if (editStart >= lastIndex && editStart <= indexStart) {
            String currTextSubSequence = text.subSequence(lastIndex, indexStart).toString();
            int currLength = StringUtil.calculateLength(currTextSubSequence, isChinese2English);
            // Over the limit, characters just before the cursor are removed one per step until the
            // part before the cursor plus the part after fits in maxLength. Example, if
            // calculateLength counts each char as one: a 14-char gap with the cursor at its end
            // gives spacePrecedeMax 12, so the loop stops after two steps and the last two
            // characters are deleted, returning 2.
            if (currLength > maxLength) {
                String subsequent = text.subSequence(editStart, indexStart).toString();
                String precede = text.subSequence(lastIndex, editStart).toString();
                int currLengthSubsequent = StringUtil.calculateLength(subsequent, isChinese2English);
                int currLengthPrecede = StringUtil.calculateLength(precede, isChinese2English);
                char[] cs = toCharArray(precede);
                int precedeDts = cs.length;
                int spacePrecedeMax = maxLength - currLengthSubsequent;

                int switchRemaining = 0;
                int startDelectIndex = editStart;
                for (int j = precedeDts - 1; j >= 0; j--) {
                    char c = cs[j];
                    switchRemaining++;
                    startDelectIndex--;
                    int leavePrecedeLength = currLengthPrecede - switchRemaining;
                    if (leavePrecedeLength <= spacePrecedeMax) {
                        break;
                    }
                }
                // When nothing precedes the cursor the loop never runs, so nothing is removed and
                // 0 comes back.
                int overCount = editStart - startDelectIndex;
                text.replace(startDelectIndex, editStart, "");
                return overCount;
            }
        } else {
            setImageSpan(text, lastIndex, indexStart);
        }
        return 0;
    }


    /**
     * Both branches give the same chars; the builder case simply goes through toString.
     */
    private static char[] toCharArray(CharSequence sequence) {
        if (sequence instanceof SpannableStringBuilder) {
            return (sequence).toString().toCharArray();
        }
        int length = sequence.length();
        char[] array = new char[length];
        for (int i = 0; i < sequence.length(); i++) {
            array[i] = sequence.charAt(i);
        }
        return array;
    }


    /**
     * Removes every MyImageSpanText preview in the field, not only those in this range, then draws
     * the range as a chip. getTagImage returns null for text that is only commas or whitespace.
     */
    private void setImageSpan(Editable s, int start, int end) {
        String sub = s.subSequence(start, end).toString();
        Bitmap image = getTagImage(sub);
        MyImageSpanText[] spans = s.getSpans(
                0, etTags.length(), MyImageSpanText.class);
        for (MyImageSpanText span : spans) {
            s.removeSpan(span);
        }
        s.setSpan(new MyImageSpanImage(context, image), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Commits all pending text: every gap before a chip and any text after the last chip becomes
     * its own chip. Example: "foobar" with a chip on 0..3 leaves index at 3, so 3..6 becomes the
     * chip "bar".
     */
    private void initTags() {
        int index = 0;
        Editable text = etTags.getText();
        MyImageSpanImage[] sorted = getSortedImagesSpans(text);
        for (MyImageSpanImage span : sorted) {
            int indexStart = text.getSpanStart(span);
            int indexEnd = text.getSpanEnd(span);
            if (index < indexStart) {
                setImageSpan(text, index, indexStart);
            }
            index = Math.max(indexEnd, index);
        }
        int textLength = text.length();
        if (index != textLength) {
            setImageSpan(text, index, textLength);
        }
    }


    /**
     * Both loops clean each entry the same way, so the offsets counted in the second loop match
     * the text written by the first; entries that are empty after cleaning are skipped in both.
     */
    private void init() {
        StringBuilder builder = new StringBuilder();
        for (String str : source) {
            str = str.trim().replaceAll(",", "")
                    .replaceAll("\n", "")
                    .replaceAll("\r", "")
                    .replaceAll("\t", "");
            if (str.length() == 0) {
                continue;
            }
            builder.append(str);
        }
        // setText replaces the text, so the chip spans are added only afterwards, on the editable
        // it leaves behind.
        etTags.setText(builder.toString());
        etTags.setSelection(etTags.length());
        int start = 0;
        Editable text = etTags.getText();
        for (String str : source) {
            str = str.trim().replaceAll(",", "")
                    .replaceAll("\n", "")
                    .replaceAll("\r", "")
                    .replaceAll("\t", "");
            if (str.length() == 0) {
                continue;
            }
            int end = start + str.length();
            Bitmap image = getTagImage(str);
            MyImageSpanImage imageSpan = new MyImageSpanImage(context, image);
            text.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
    }

    /**
     * The hint itself is drawn as a grey bitmap through one MyImageSpanText spanning all of it.
     */
    private void initHint() {
        String val = "输入内容后请点击换行或保存来保存为标签";
        SpannableString hint = new SpannableString(val);
        Bitmap image = getImage(val, true);
        MyImageSpanText imageSpan = new MyImageSpanText(context, image);
        hint.setSpan(imageSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etTags.setHint(hint);
    }

    /**
     * Returns null for null input or input that is empty after removing commas and trimming. The
     * width is the text's painted width plus 36dp, which covers the 16dp of horizontal padding
     * (4dp on the container and 4dp on the TextView, each side) with 20dp left over; the height is
     * fixed at 32dp.
     */
    public Bitmap getTagImage(String bitmap) {
        if (bitmap == null) {
            return null;
        }
        bitmap = bitmap.replaceAll(",", "").trim();
        if (bitmap.length() == 0) {
            return null;
        }
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setPadding(DeviceUtil.getPixelFromDip(context, 4), DeviceUtil.getPixelFromDip(context, 2), DeviceUtil.getPixelFromDip(context, 4), DeviceUtil.getPixelFromDip(context, 2));
        TextView tv = new TextView(context);
        tv.setPadding(DeviceUtil.getPixelFromDip(context, 4), DeviceUtil.getPixelFromDip(context, 4), DeviceUtil.getPixelFromDip(context, 4), DeviceUtil.getPixelFromDip(context, 4));
        tv.setMaxLines(1);
        tv.setLines(1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setText(bitmap);
        tv.setTextColor(getResources().getColor(R.color.tag_select_blue));
        tv.setBackgroundResource(R.drawable.bg_corner_small_white);
        tv.setGravity(Gravity.CENTER);
        container.setLayoutParams(params);
        container.addView(tv);
        // Measured after setTextSize, because getTextViewLength uses the TextView's current paint.
        float textViewLength = getTextViewLength(tv, bitmap);
        int width = (int) textViewLength + DeviceUtil.getPixelFromDip(context, 36);
        return TagAddFragment.getBitmapViewByMeasure(container, width, DeviceUtil.getPixelFromDip(context, 32));
    }

    /**
     * Unlike getTagImage it has no background or horizontal padding and its width is exactly the
     * painted text width; grey for the hint, dark grey for typed characters.
     */
    private Bitmap getImage(String bitmap, boolean isHint) {
        if (bitmap == null) {
            return null;
        }
        FrameLayout container = new FrameLayout(context);
        container.setPadding(0, DeviceUtil.getPixelFromDip(context, 6), 0, DeviceUtil.getPixelFromDip(context, 6));
        TextView tv = new TextView(context);
        tv.setMaxLines(1);
        tv.setLines(1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setText(bitmap);
        tv.setTextColor(isHint ? Color.GRAY : Color.DKGRAY);
        container.addView(tv);
        float textViewLength = getTextViewLength(tv, bitmap);
        return TagAddFragment.getBitmapViewByMeasure(container, (int) textViewLength, DeviceUtil.getPixelFromDip(context, 32));
    }

    /**
     * Width is always measured EXACTLY; a positive height is exact too, otherwise height is left
     * unspecified. The view is laid out at its measured size and its drawing cache is returned, or
     * null if reading the cache threw.
     */
    public static Bitmap getBitmapViewByMeasure(View bitmapView, int width, int height) {
        bitmapView.setDrawingCacheEnabled(true);
        // 指定宽高,一句完成测量.
        if (height <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
            bitmapView.measure(widthSpec, heightSpec);
        } else if (height > 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            bitmapView.measure(widthSpec, heightSpec);
        }

        // 强制大小,测量好了.
        bitmapView.layout(0, 0, bitmapView.getMeasuredWidth(), bitmapView.getMeasuredHeight());
        Bitmap b = null;
        try {
            b = bitmapView.getDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Returns 0 for null, otherwise the text's width in pixels at the paint's current size.
     */
    public static float getTextViewLength(TextView textView, String text) {
        if (text == null) {
            return 0;
        }
        TextPaint paint = textView.getPaint();
        return paint.measureText(text);
    }


    /**
     * Sorted by span start so callers can walk chips left to right; spans starting at the same
     * place compare equal.
     */
    private MyImageSpanImage[] getSortedImagesSpans(final Editable text) {
        MyImageSpanImage[] spans = text.getSpans(0, text.length(), MyImageSpanImage.class);
        Arrays.sort(spans, new Comparator<MyImageSpanImage>() {
            @Override
            public int compare(MyImageSpanImage o1, MyImageSpanImage o2) {
                int s1 = text.getSpanStart(o1);
                int s2 = text.getSpanStart(o2);
                if (s1 > s2) {
                    return 1;
                } else if (s1 < s2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return spans;
    }


    /**
     * No presenter is used by this fragment.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Commits pending text and sets the result before the base class handles back.
        onPagerFinish();
        return super.onBackPressed();
    }

    /**
     * Marks per-character previews and the hint; a separate type lets getSpans tell them apart
     * from chips.
     */
    public static class MyImageSpanText extends ImageSpan {
        public MyImageSpanText(Context context, Bitmap b) {
            super(context, b);
        }
    }

    /**
     * Marks committed tags; every method that counts, sorts or reads tags looks only for this
     * type.
     */
    public static class MyImageSpanImage extends ImageSpan {
        public MyImageSpanImage(Context context, Bitmap b) {
            super(context, b);
        }

    }

}
