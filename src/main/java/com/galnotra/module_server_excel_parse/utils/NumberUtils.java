/*
 * Converts price text to BigDecimal after trimming it, and turns BigDecimal back into plain text,
 * with null shown as empty.
 */
package com.galnotra.module_server_excel_parse.utils;

import java.math.BigDecimal;

/**
 * 价格文本与 BigDecimal 之间的转换
 */
public class NumberUtils {

    // 文本不是数字时抛出 NumberFormatException
    public static BigDecimal parseToBigDecimal(String value) {
        return new BigDecimal(value.trim());
    }

    // 没有价格时显示空
    public static String bigDecimalToString(BigDecimal value) {
        // toPlainString avoids exponent form, so 1E+3 prints as 1000.
        return value == null ? "" : value.toPlainString();
    }
}
