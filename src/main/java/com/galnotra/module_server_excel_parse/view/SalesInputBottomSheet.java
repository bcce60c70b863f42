/*
 * Defines the two option enums of the preprocessing settings. The product code type is keyed by an
 * int and the price-ending rounding by its display text, and each enum has a lookup with a
 * default.
 */
package com.galnotra.module_server_excel_parse.view;

/**
 * 预处理设置（dialog_preprocess）的选项：商品编码方式和售价尾数取整
 */
public class SalesInputBottomSheet {

    // 0 按货号，1 按条码（ExcelDataAdapter 以 0 显示货号）
    public enum ProType {
        CODE_ONLY(0),
        BARCODE(1);

        private final int value;

        ProType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over values(); an unknown int such as 5 falls back to CODE_ONLY instead of
         * throwing.
         */
        public static ProType fromValue(int value) {
            for (ProType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return CODE_ONLY;
        }
    }

    // 对应 btnNine、btnZero、btnZeroOrFive
    public enum NumEndingRound {
        OPTION_NINE("尾数9"),
        OPTION_ZERO("尾数0"),
        OPTION_ZERO_OR_FIVE("尾数0或5");

        private final String description;

        NumEndingRound(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Needs the exact text; null or unknown text returns OPTION_NINE, because equals(null) is
         * false.
         */
        public static NumEndingRound fromDescription(String description) {
            for (NumEndingRound round : values()) {
                if (round.description.equals(description)) {
                    return round;
                }
            }
            return OPTION_NINE;
        }
    }
}
