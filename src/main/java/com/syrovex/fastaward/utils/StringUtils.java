/*
 * Static string helpers for safe number parsing that returns 0 instead of throwing, regex
 * splitting that returns an empty array instead of null, and spannable text that colors, resizes,
 * bolds or strikes part of a string. It also groups card numbers in blocks of four and converts
 * Han characters to toneless pinyin with pinyin4j. The span helpers find their target by searching
 * the finished string, so the target text or marker must appear in it.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class StringUtils {

    /**
     * The separator is a regex; an empty or null source gives "".
     */
    public static String firstTokenOf(String source, String regex) {
        String[] values = splitString(source, regex);
        if (values.length > 0) {
            return values[0];
        } else {
            return "";//not-i18nizable
        }
    }

    /**
     * 判断字符串是否可用
     *
     * @param val
     * @return true 可用，false不可用
     */
    public static boolean isValidString(String val) {
        // True only for a non-null, non-empty string; a whitespace-only string counts as valid.
        if (!TextUtils.equals("", val) && !TextUtils.isEmpty(val)) {//not-i18nizable not-i18nizable
            return true;
        }
        return false;
    }

    /**
     * string is not Empty
     */
    public static boolean isNotEmpty(String val) {
        return !TextUtils.isEmpty(val);
    }

    /**
     * string format float
     */
    public static float parseFloatSafe(String val) {
        float ret = 0;
        if (isValidString(val)) {
            try {
                // Float.valueOf accepts forms such as "1e3" and trims surrounding whitespace;
                // anything it rejects leaves 0.
                ret = Float.valueOf(val);
            } catch (Exception ignored) {
            }
        }
        return ret;
    }

    /**
     * string format int
     *
     * @param val
     * @return
     */
    public static int parseIntSafe(String val) {
        int ret = 0;
        if (isValidString(val)) {
            try {
                // Parses as a double and casts, so decimals truncate toward zero: "3.9" gives 3
                // and "-2.5" gives -2; values beyond int range clamp, so "1e12" gives 2147483647.
                ret = (int) Double.valueOf(val).doubleValue();
            } catch (Exception ignored) {
            }
        }
        return ret;
    }

    public static String[] splitString(String val, String separator) {
        String[] ret = new String[0];
        if (!TextUtils.isEmpty(val)) {
            // The separator is a regex, so characters such as | or . must be escaped; String.split
            // drops trailing empty strings.
            String[] temp = val.split(separator);
            if (temp.length > 0) {
                ret = temp;
            }
        }
        return ret;
    }

    /**
     * 格式化colors.xml中指定形式的颜色
     *
     * @param context
     * @param replaceString
     * @param resId
     * @param colorResId
     * @return
     */
    public static SpannableString formatColoredResource(Context context, String replaceString, int resId, int colorResId) {
        if (TextUtils.isEmpty(replaceString))
            replaceString = "";//not-i18nizable

        String value = context.getString(resId, replaceString);

        SpannableString spannableString = new SpannableString(value);
        // The resource must contain a placeholder that receives replaceString. The span covers the
        // first occurrence in the formatted text, which can be an earlier literal copy in the
        // template. An empty replaceString gives a zero-length span at 0.
        int start = value.indexOf(replaceString);
        int end = start + replaceString.length();
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 格式化dimens.xml中指定大小的尺寸
     *
     * @param context
     * @param replaceString
     * @param resId
     * @param dimensResId
     * @return
     */
    public static Spannable formatSizedResource(Context context, String replaceString, int resId, int dimensResId, boolean isBold) {
        if (TextUtils.isEmpty(replaceString))
            replaceString = "";//not-i18nizable
        // getDimension returns pixels as a float, truncated to int for the absolute size span.
        float smallFont = context.getResources().getDimension(dimensResId);
        String value = context.getString(resId, replaceString);

        int start = value.indexOf(replaceString);
        int end = start + replaceString.length();

        Spannable sSpan = new SpannableString(value);
        sSpan.setSpan(new AbsoluteSizeSpan((int) smallFont), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            sSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sSpan;
    }

    /**
     * 格式化字符串中指定大小的尺寸
     *
     * @param context
     * @param replaceString
     * @param strToSave
     * @param dimensResId
     * @return
     */
    public static Spannable sizeSubstring(Context context, String replaceString, String strToSave, int dimensResId, boolean isBold) {
        if (TextUtils.isEmpty(replaceString))
            replaceString = "";//not-i18nizable
        float smallFont = context.getResources().getDimension(dimensResId);
        // strToSave must contain replaceString, because indexOf returns -1 otherwise and setSpan
        // rejects a negative start.
        int start = strToSave.indexOf(replaceString);
        int end = start + replaceString.length();

        Spannable sSpan = new SpannableString(strToSave);
        sSpan.setSpan(new AbsoluteSizeSpan((int) smallFont), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            sSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sSpan;
    }

    /**
     * 格式化两个字符串，在特定位置加上指定大小的尺寸
     *
     * @param context
     * @param replaceString
     * @param replaceDes
     * @param resId
     * @param dimensResId
     * @return
     */
    public static Spannable formatTwoArgsSized(Context context, String replaceString, String replaceDes, int resId, int dimensResId, boolean isBold) {
        if (TextUtils.isEmpty(replaceDes))
            replaceDes = "";//not-i18nizable
        float smallFont = context.getResources().getDimension(dimensResId);
        String value = context.getString(resId, replaceString, replaceDes);
        // The span starts right after the first 为 in the formatted text and is as long as
        // replaceDes, so the template must put replaceDes directly after that character. With no
        // such character, indexOf gives -1 and the span starts at 0.
        int start = value.indexOf("为") + 1;//not-i18nizable
        int end = start + replaceDes.length();

        Spannable sSpan = new SpannableString(value);
        sSpan.setSpan(new AbsoluteSizeSpan((int) smallFont), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            sSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sSpan;
    }

    /**
     * Inserts a space after each block of four; the loop bound grows with each insert. For
     * "1234567890123456" spaces go in at i = 4, 9 and 14, giving "1234 5678 9012 3456"; a
     * four-character input gets no space. Null or empty input returns "".
     */
    public static String formatBankCard(String originalString) {
        String string = "";
        if (!TextUtils.isEmpty(originalString)) {
            StringBuilder builder = new StringBuilder(originalString);
            for (int i = 0; i < builder.length(); i++) {
                if (i > 0 && i < 5 && (i % 4) == 0) {
                    builder.insert(i, " ");//not-i18nizable
                } else if (i >= 5 && (i % 5) == 4) {
                    builder.insert(i, " ");//not-i18nizable
                }
            }
            string = String.valueOf(builder);
        }
        return string;
    }

    public static SpannableString applyStrikethrough(String string, int start, int end) {
        SpannableString spannableString = new SpannableString(string);

        StrikethroughSpan CROSS_OUT = new StrikethroughSpan();
        // INCLUSIVE_EXCLUSIVE extends the strike to text later inserted at start but not at end;
        // start and end are char indices into string.
        spannableString.setSpan(CROSS_OUT, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void createSpannable(String aEmail) {
        new SpannableString(aEmail);
    }

    /**
     * 拼音
     *
     * @param inputString
     * @return
     */

    public static String toPinyin(String inputString) {

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = null;
        String output = "";
        // Null, empty or the literal text "null" returns "*".
        if (inputString != null && inputString.length() > 0 && !"null".equals(inputString)) {
            input = inputString.trim().toCharArray();
        } else {
            return "*";//not-i18nizable
        }

        try {
            for (int i = 0; i < input.length; i++) {
                // Only characters in U+4E00 to U+9FA5 are converted; letters, digits and other
                // symbols pass through unchanged.
                if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    // Takes the first reading of a character that has several; output is
                    // lowercase, without tone marks, and writes ü as v.
                    output += temp[0];
                } else {
                    output += Character.toString(input[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            // On a format error the output built so far is returned.
            e1.printStackTrace();
        }
        return output;
    }
}
