package com.galnotra.common.utils;

import java.math.BigDecimal;

/**
 * 折扣转换工具类
 */
public class DiscountUtil {
    /**
     * 将小数类型折扣转换为百分比字符串（取整数部分，例如：0.9 -> "90%"）
     *
     * @param discount 小数类型折扣值（例如：0.9 表示 90%）
     * @return 百分比形式的字符串
     */
    public static String decimalToPercentage(double discount) {
        // intValue truncates toward zero instead of rounding, so 0.999 gives "99%".
        return BigDecimal.valueOf(discount).movePointRight(2).intValue() + "%";
    }

    /**
     * 将整数类型折扣转换为百分比字符串（例如：90 -> "90%"）
     *
     * @param discount 整数类型折扣值（例如：90 表示 90%）
     * @return 百分比形式的字符串
     */
    public static String integerToPercentage(int discount) {
        return discount + "%";
    }

    /**
     * 将小数类型折扣转换为整数（例如：0.9 -> 90）
     *
     * @param discount 小数类型折扣值（例如：0.9 表示 90%）
     * @return 整数形式的折扣（例如：90）
     */
    public static int decimalToInteger(double discount) {
        return BigDecimal.valueOf(discount).movePointRight(2).intValue();
    }

    /**
     * 将整数类型折扣转换为小数类型（例如：90 -> 0.9）
     *
     * @param discount 整数类型折扣值（例如：90 表示 90%）
     * @return 小数形式的折扣（例如：0.9）
     */
    public static double integerToDecimal(int discount) {
        // Floating division, e.g. 90 gives 0.9 and 5 gives 0.05.
        return (double) discount / 100;
    }

    /**
     * Gives the same result as integerToDecimal.
     */
    public static double percentageToDecimal(int percentage) {
        return percentage / 100.0;
    }

    /**
     * Returns the value unchanged, with no range check, so 150 stays 150.
     */
    public static int percentageToInteger(int percentage) {
        return percentage;
    }
}
