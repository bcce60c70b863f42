/*
 * Prints on a K60 device through a PrinterManager. Each text call first sets alignment and
 * magnification on the manager, then sends the text with a trailing newline, so the settings in
 * force are the ones from the latest printText call. Dividers are dash strings built by the
 * interface's default helper and printed as plain characters. Blank lines go straight to
 * PrintLines.
 */
package com.galnotra.module_offline_pos.print;

import com.rsk.printerlibrary.PrinterManager;
import com.rsk.printerlibrary.common.Printer_Params;

/**
 * K60设备打印实现类
 * 基于rsk库的打印功能实现
 */
public class K60Printer implements IPrinter {
    private PrinterManager printUtil;

    public K60Printer(PrinterManager printUtil) {
        this.printUtil = printUtil;
    }

    @Override
    public void printText(String text, PrintHelper.PrintAlign align, PrintHelper.PrintFontSize size) {
        // 设置对齐方式
        switch (align) {
            case LEFT:
                printUtil.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                break;
            case CENTER:
                printUtil.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                break;
            case RIGHT:
                printUtil.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                break;
        }

        // 设置文本大小
        switch (size) {
            // SMALL is printed at the normal magnification, the same as MEDIUM.
            case LARGE:
                printUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
                break;
            case SMALL:
            case MEDIUM:
                printUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
                break;
        }

        // 打印内容
        printUtil.PrintChars(text + "\n");
    }

    @Override
    public void printDivider(int length) {
        // For a length of 32 this yields 32 dashes followed by a newline, so each divider ends its
        // own line.
        String dividerLine = generateRepeatedString('-', length);
        printUtil.PrintChars(dividerLine + "\n");
    }

    @Override
    public void printLines(int lines) {
        printUtil.PrintLines(lines);
    }
}
