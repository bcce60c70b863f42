/*
 * Drives the S60 device through lc_print_sdk's PrintUtil. printText maps the helper's alignment
 * and font-size enums to the SDK's numeric codes, rejects any combination it cannot map, and
 * prints through PrintUtil's static methods. Dividers are dash strings from the interface helper,
 * and line feeds go through PrintUtil.printLine.
 */
package com.galnotra.module_sales.print;

import com.example.lc_print_sdk.PrintUtil;

public class S60Printer  implements IPrinter {
    private PrintUtil printUtil;
    public S60Printer(PrintUtil printUtil) {
        this.printUtil = printUtil;
    }

    @Override
    public void printText(String text, PrintHelper.PrintAlign align, PrintHelper.PrintFontSize fontSize) {
        int alignment;
        int textSize;

        // Codes are LEFT 1, CENTER 2 and RIGHT 3. The value -1 marks an enum value that no case
        // handles, so the check below can reject it.
        switch (align) {
            case LEFT:
                alignment = 1;
                break;
            case CENTER:
                alignment = 2;
                break;
            case RIGHT:
                alignment = 3;
                break;
            default:
                alignment = -1;
        }

        switch (fontSize) {
            // SMALL is printed at the normal size, the same as MEDIUM.
            case SMALL:
            case MEDIUM:
                textSize = 3;
                break;
            // LARGE maps to 4, one step above the 3 used for normal text.
            case LARGE:
                textSize = 4;
                break;
            default:
                textSize = -1;
        }

        // 不支持的对齐方式或文字大小直接抛出异常
        if (alignment == -1 || textSize == -1) {
            throw new IllegalStateException("不支持该对齐方式或者文字大小");
        }

        // The two false flags are the same for every line. For example, CENTER with LARGE and
        // "Total" becomes printText(2, 4, false, false, "Total\n").
        PrintUtil.printText(alignment, textSize, false, false, text + "\n");
    }

    @Override
    public void printDivider(int maxLength) {
        String divider = generateRepeatedString('-', maxLength);
        // This uses the plain printText overload, so no alignment or size code is passed for the
        // divider.
        PrintUtil.printText(divider + "\n");
    }

    @Override
    public void printLines(int line) {
        PrintUtil.printLine(line);
    }
}
