/*
 * Contract shared by the receipt printers: aligned and sized text, dash dividers and blank-line
 * feeds, plus a default helper that fills a string with one character.
 */
package com.galnotra.module_sales.print;

public interface IPrinter {
    void printText(String text, PrintHelper.PrintAlign align, PrintHelper.PrintFontSize fontSize);
    void printDivider(int maxLength);
    void printLines(int line);

    // 公共方法，用于生成重复字符的字符串
    default String generateRepeatedString(char c, int length) {
        // A length of zero gives an empty string; a negative length makes the array allocation
        // throw NegativeArraySizeException.
        char[] repeatedChars = new char[length];
        for (int i = 0; i < length; i++) {
            repeatedChars[i] = c;
        }
        return new String(repeatedChars);
    }
}
