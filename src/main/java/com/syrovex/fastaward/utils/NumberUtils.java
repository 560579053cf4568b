/*
 * Parses numeric strings without throwing, computes percentages through BigDecimal helpers, and
 * formats or masks numbers for display. The parse methods cut off a decimal part or fall back to 0
 * or a default. The percent methods combine parseIntSafe with divide2, subtract2 and multiply2, so
 * their results carry at most two decimals.
 */
package com.syrovex.fastaward.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * A literal dot used by the int parsers and by trimTrailingZeros; where it is split on, it is
     * escaped as a regex.
     */
    private static String DECIMAL_POINT = ".";

    /**
     * 获得两个整型数之间除法的百分比（结果最多保留两位小数）
     *
     * @param str1
     * @param str2
     */
    public static float getRatioPercent(String str1, String str2) {
        float num = 0;
        int i1 = NumberUtils.parseIntSafe(str1);
        int i2 = NumberUtils.parseIntSafe(str2);
        // Computes only when the total i1 is positive and the part i2 lies within 0..i1; any other
        // input yields 0. Example: "7","3" gives divide2(3,7)=0.4286, and times 100 that is 42.86.
        if (i1 > 0 && i2 >= 0 && i1 >= i2) {
            float p = NumberUtils.divide2(i2, i1);
            p = NumberUtils.multiply2(p, 100);
            if (p != 0
                    && !(p <= 1)
                    && p <= 99) {
                float truncated = (int) p;
            }
            // The value returned is p exactly as computed above.
            num = p;
        }

        return num;
    }

    /**
     * 获得两个整型数之间做差的百分比（结果最多保留两位小数）
     *
     * @param str1
     * @param str2
     */
    public static float getDiffPercent(String str1, String str2) {
        float num = 0;
        int i1 = NumberUtils.parseIntSafe(str1);
        int i2 = NumberUtils.parseIntSafe(str2);
        if (i1 > 0 && i2 >= 0 && i1 >= i2) {
            // Same bounds as getRatioPercent, applied to the remaining share: "7","3" gives
            // (7-3)/7=0.5714, so 57.14.
            float p = NumberUtils.divide2(NumberUtils.subtract2(i1, i2), i1);
            p = NumberUtils.multiply2(p, 100);
            if (p != 0
                    && !(p <= 1)
                    && p <= 99) {
                float truncated = (int) p;
            }
            num = p;
        }

        return num;
    }

    public static String normalizeInteger(String num) {
        String ret = "";
        try {
            // The round trip through int drops leading zeros and a plus sign, so "007" becomes
            // "7". Null, decimals, or text too big for an int yield "".
            int result = Integer.valueOf(num);
            ret = String.valueOf(result);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 将string安全转换为int
     *
     * @param str
     */
    public static int parseIntSafe(String str) {
        int value = 0;
        if (!TextUtils.isEmpty(str)) {
            // Everything from the first dot on is dropped, so "12.9" gives 12 and "-3.7" gives -3.
            // ".5" leaves an empty string, which fails to parse and gives 0, as does text beyond
            // int range.
            if (str.contains(DECIMAL_POINT)) {
                int end = str.indexOf(DECIMAL_POINT);
                if (end < str.length()) {
                    str = str.substring(0, end);
                }
            }
            try {
                value = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * @brief 将string安全转换为float
     */
    public static Float parseFloatSafe(String str) {
        // Returns a boxed Float that is never null: 0 on empty or unparseable input.
        Float value = 0f;
        if (!TextUtils.isEmpty(str)) {
            try {
                value = Float.parseFloat(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * @brief 将string安全转换为long
     */
    public static long parseLongSafe(String str) {
        long value = 0;
        // Decimals are not handled here, so "12.5" fails to parse and gives 0.
        if (!TextUtils.isEmpty(str)) {
            try {
                value = Long.parseLong(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * @param str
     * @param defaultValue
     * @brief 将string安全转换为int
     */
    public static int parseIntOrDefault(String str, int defaultValue) {
        // Works like parseIntSafe, but empty or unparseable input returns defaultValue; "abc" with
        // 5 gives 5.
        int value = defaultValue;
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(DECIMAL_POINT)) {
                int end = str.indexOf(DECIMAL_POINT);
                if (end < str.length()) {
                    str = str.substring(0, end);
                }
            }
            try {
                value = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * @param str
     * @brief 删除数字字符串小数点后全部的零
     */
    public static String trimTrailingZeros(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains(DECIMAL_POINT)) {
            String[] tt = str.split("\\.");
            if (tt.length > 1) {
                String dot = tt[1];
                int zeroCount = 0;
                StringBuilder sb = new StringBuilder();
                try {
                    // Reads the fraction as an int, then divides by 10 while it ends in 0,
                    // counting the zeros. "12.500" gives s=5 and zeroCount=2, which returns
                    // "12.5". A fraction too long for an int leaves the input unchanged.
                    int s = Integer.parseInt(dot);
                    if (s == 0) {
                        return tt[0];
                    }
                    // The loop ends because s is non-zero here, so it eventually has a non-zero
                    // last digit.
                    while (true) {
                        if (s % 10 == 0) {
                            s = s / 10;
                            zeroCount++;
                        } else {
                            break;
                        }
                    }
                    if (s != 0) {
                        // Zeros are cut from the original text, which keeps leading zeros: "1.050"
                        // becomes "1.05".
                        String dotnum = tt[1].substring(0, tt[1].length() - zeroCount);
                        str = sb.append(tt[0]).append(".").append(dotnum).toString();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                return str;
            } else {
                // Reached for input such as "12.", where split drops the empty tail and "12" is
                // returned.
                return tt[0];
            }
        }

        return str;
    }

    /**
     * 提供精确的减法运算
     *
     * @param v1
     * @param v2
     * @return 两个参数的差
     */
    public static float subtract2(float v1, float v2) {
        // Each float goes through its shortest decimal string before becoming a BigDecimal, so the
        // arithmetic works on the printed value rather than the float's binary expansion.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * 提供精确的乘法运算
     *
     * @param v1
     * @param v2
     * @return 两个参数的积
     */
    public static float multiply2(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 提供（相对）精确的除法运算，保留4位小数，以后的数字四舍五入
     *
     * @param v1
     * @param v2
     * @return 两个参数的商
     */
    public static float divide2(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // Rounds half up at four decimals, so 2/3 gives 0.6667. A zero divisor makes BigDecimal
        // throw ArithmeticException.
        return b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * @brief 保护手机号
     */
    public static String maskPhoneNumber(String mobile) {
        // Keeps the first three characters and those at positions 7 to 10: "13812345678" becomes
        // "138****5678". Anything after the 11th character is dropped, and input under 11
        // characters gives "".
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return "";
        }
        String head = mobile.substring(0, 3);
        String end = mobile.substring(7, 11);
        return head + "****" + end;
    }

    /**
     * @param value
     * @param pattern "0.00"
     * @brief format的float的值
     */
    public static String formatFloat(float value, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            // DecimalFormat rounds to the pattern: 3.14159 with "0.00" gives "3.14", and 2.5 gives
            // "2.50".
            pattern = "0.00";
        }
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    /**
     * @param x
     * @brief 返回x中的最小值
     */
    public static int min(int... x) {
        // With no arguments, min returns Integer.MAX_VALUE, and max below returns
        // Integer.MIN_VALUE.
        int min = Integer.MAX_VALUE;
        for (int value : x) {
            min = value < min ? value : min;
        }
        return min;
    }

    /**
     * @param x
     * @brief 返回x中的最大值
     */
    public static int max(int... x) {
        int max = Integer.MIN_VALUE;
        for (int value : x) {
            max = value > max ? value : max;
        }
        return max;
    }
}
