/*
 * Prints on an S60 device through PrintUtil. printText maps the alignment and size enums to the
 * integer codes PrintUtil.printText expects and sends the text with a trailing newline. Dividers
 * are dash strings from the interface's default helper, and blank lines go to PrintUtil.printLine.
 */
package com.galnotra.module_offline_pos.print;

import com.example.lc_print_sdk.PrintUtil;

/**
 * S60设备打印实现类
 * 基于lc_print_sdk库的打印功能实现
 */
public class S60Printer implements IPrinter {
    private PrintUtil printUtil;

    public S60Printer(PrintUtil printUtil) {
        this.printUtil = printUtil;
    }

    @Override
    public void printText(String text, PrintHelper.PrintAlign align, PrintHelper.PrintFontSize size) {
        // 转换对齐方式
        int printAlign;
        switch (align) {
            case LEFT:
                printAlign = 1; // 左对齐
                break;
            case CENTER:
                printAlign = 2; // 居中
                break;
            case RIGHT:
                printAlign = 3; // 右对齐
                break;
            default:
                // -1 marks an unmapped value and is checked before printing, so an unmapped
                // alignment or size ends in an exception instead of a bad code reaching the SDK.
                printAlign = -1;
                break;
        }

        // 转换文本大小
        int printSize;
        switch (size) {
            case LARGE:
                printSize = 4; // 大字体
                break;
            // SMALL is printed at the normal size, the same as MEDIUM, as on the K60.
            case SMALL:
            case MEDIUM:
                printSize = 3; // 中等字体
                break;
            default:
                printSize = -1;
                break;
        }

        // 调用PrintUtil进行打印
        if (printAlign != -1 && printSize != -1) {
            // The two boolean arguments are false on every call, so only alignment and size vary
            // between calls.
            PrintUtil.printText(printAlign, printSize, false, false, text + "\n");
        } else {
            throw new IllegalStateException("不支持该对齐方式或者文字大小");
        }
    }

    @Override
    public void printDivider(int length) {
        String dividerLine = generateRepeatedString('-', length);
        PrintUtil.printText(dividerLine + "\n");
    }

    @Override
    public void printLines(int lines) {
        PrintUtil.printLine(lines);
    }
}
