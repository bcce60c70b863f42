/*
 * Drives the K60 device through the rsk PrinterManager. Each printText call first sets the
 * alignment and then the magnification on the manager, then sends the text with a trailing
 * newline. Because both settings are written on every call, no line depends on the layout left by
 * an earlier line. Dividers are dash strings from the interface helper, and blank lines are fed by
 * the manager.
 */
package com.galnotra.module_sales.print;

import com.rsk.printerlibrary.PrinterManager;
import com.rsk.printerlibrary.common.Printer_Params;

public class K60Printer implements IPrinter {

    private PrinterManager printUtil;

    public K60Printer(PrinterManager printUtil) {
        this.printUtil = printUtil;
    }

    @Override
    public void printText(String text, PrintHelper.PrintAlign align, PrintHelper.PrintFontSize fontSize) {


        // A null align makes this enum switch throw NullPointerException before anything is sent
        // to the manager.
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
        switch (fontSize) {
            // SMALL shares MEDIUM's normal magnification, so no earlier setting carries over.
            case SMALL:
            case MEDIUM:
                printUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.NORMAL);
                break;
            case LARGE:
                printUtil.PrintFontMagnify(Printer_Params.TEXT_ENLARGE.HEIGHT_DOUBLE);
                break;
        }

        // The appended newline ends the line, so each call prints exactly one line of text.
        printUtil.PrintChars(text + "\n");

    }

    @Override
    public void printDivider(int maxLength) {
        String divider = generateRepeatedString('-', maxLength);
        // With the width of 32 that PrintHelper passes for K60, this prints 32 dashes on their own
        // line.
        printUtil.PrintChars(divider + "\n");
    }

    @Override
    public void printLines(int line) {
        printUtil.PrintLines(line);
    }
}
