/*
 * Static checks and conversions on strings: regex tests for phone numbers, email addresses and
 * digits; length counts in which a Chinese character may weigh double; width and punctuation
 * normalising; and pinyin initials, found by encoding a character in GB2312 and looking up its
 * section-position value in the two tables.
 */
package com.prirovio.android.expert.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class StringUtil {

    //GB2312 section-position values where each pinyin initial starts (level-1 characters)
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * Entry i is the initial for values from SEC_POS_VALUES[i] up to, but not including,
     * SEC_POS_VALUES[i + 1]; the 23 letters use the first 23 starts, and the last value only
     * closes the final range.
     */
    private static final String[] FIRST_LETTERS = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n",
            "o", "p", "q", "r", "s", "t", "w", "x", "y", "z"};

    public static boolean isMobileNum(String mobile) {
        // Exactly 11 digits, the first of them 1.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    public static boolean isEmailAddress(String email) {
        // The local part is word characters, dots, plus signs and hyphens; the domain needs at
        // least one dot-separated label after the first.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static boolean isChinese(char c) {
        // The CJK Unified Ideographs block; Chinese punctuation and full-width forms fall outside
        // it.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * str must not be null here, nor in isContainSymbol, calculateLength or isOverLength.
     */
    public static boolean isContainChineseCharacter(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (isChinese(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    //anything other than letters, digits and Chinese characters
    public static boolean isContainSymbol(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isLetterOrDigit(c) && !isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        return str != null && Pattern.matches("\\d+", str);
    }

    /**
     * A Chinese (non-ASCII) character counts 2 bytes, any other 1.
     */
    public static int getByteCount(String str) {
        return com.prirovio.android.capvisionframework.util.StringUtil.strlen(str);
    }

    //with isChinese2English a Chinese character counts as two English ones
    public static int calculateLength(String str, boolean isChinese2English) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            // Example: "ab中" counts 1 + 1 + 2 = 4 with the flag and 3 without it.
            count += isChinese2English && isChinese(str.charAt(i)) ? 2 : 1;
        }
        return count;
    }

    public static boolean isOverLength(String str, int maxLength) {
        // Compares chars, not bytes or weighted length.
        return str.length() > maxLength;
    }

    //full-width characters to half-width ones
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes an ordinary space; other full-width ASCII forms shift
            // down by 65248, so full-width 'A' (65313) becomes 65, 'A'.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    //Chinese brackets and exclamation marks to plain ones, 『』 removed
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        // replaceAll takes a regex; these bracket characters are not regex metacharacters, and the
        // final character class drops both 『 and 』.
        return str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("[『』]", "").trim();
    }

    /**
     * The pinyin initial of the first character for a Chinese character, else the character
     * itself; "" for an empty text.
     */
    public static String getFirstChar(String str) {
        return TextUtils.isEmpty(str) ? "" : getLetter(str.charAt(0));
    }

    public static String getEndChar(String str) {
        // Works like getFirstChar, but on the last character.
        return TextUtils.isEmpty(str) ? "" : getLetter(str.charAt(str.length() - 1));
    }

    private static String getLetter(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        // Fewer than two bytes means GB2312 gave no double-byte code, so the character is returned
        // unchanged.
        if (bytes.length < 2) {
            return String.valueOf(c);
        }
        // Section and position are each a byte minus 160: bytes 0xB0 0xA1 give (176 - 160) * 100 +
        // (161 - 160) = 1601, the first start, so the initial is "a".
        int value = ((bytes[0] & 0xFF) - 160) * 100 + (bytes[1] & 0xFF) - 160;
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (value >= SEC_POS_VALUES[i] && value < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        // Values below the first start, or at or past the last value, match no range and return
        // the character itself.
        return String.valueOf(c);
    }
}
