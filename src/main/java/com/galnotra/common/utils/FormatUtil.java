package com.galnotra.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 工具类，用于格式化数据
 */
public class FormatUtil {

    /**
     * 格式化数字，去除小数点后的零，并保留最多两位小数（四舍五入）
     *
     * @param value 输入的数字
     * @return 格式化后的字符串
     */
    public static String formatDecimal(BigDecimal value) {
        // Whole numbers of any scale print without decimals, e.g. 12.00 gives "12" and 1E+2 gives
        // "100". Anything else gets exactly two places, rounded from the original value: 12.5
        // gives "12.50" and 12.345 gives "12.35".
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() <= 0) {
            // 如果是整数，返回整数部分的字符串
            return stripped.toPlainString();
        } else {
            // 四舍五入保留两位小数
            BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP);
            return rounded.toPlainString(); // 保留两位小数
        }
    }

    /**
     * 格式化条码，确保其固定长度
     * 如果条码长度小于固定长度，则在右侧填充空格
     * 这里假设固定长度为 14
     *
     * @param barcode 输入的条码
     * @return 格式化后的字符串
     */
    public static String formatBarcode(String barcode) {
        int FIXED_LENGTH = 14; // 条码的固定长度
        if (barcode.length() < FIXED_LENGTH) {
            // Pads on the right to 14 characters. Longer barcodes are returned without being
            // shortened.
            return String.format("%-" + FIXED_LENGTH + "s", barcode); // 左对齐并填充空格
        }
        return barcode; // 如果长度已经达到或超过固定长度，直接返回
    }

    /**
     * 将输入的 double 值四舍五入保留两位小数
     *
     * @param value 输入的 double 值
     * @return 保留两位小数的 double 值
     */
    public static double roundToTwoDecimalPlaces(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 1.005 rounds up to 1.01
        // although its binary value lies just below.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
