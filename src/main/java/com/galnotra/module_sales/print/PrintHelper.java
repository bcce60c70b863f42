/*
 * Chooses a device-specific IPrinter from the DeviceType and the SDK object it is given, then
 * forwards each print call to it. Callers work only with the alignment and font-size enums
 * declared here. Dividers use a character width chosen per device: 54 for S60 and 32 for K60.
 */
package com.galnotra.module_sales.print;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.common.base.DeviceType;
import com.rsk.printerlibrary.PrinterManager;

public class PrintHelper {

    public enum PrintAlign {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum PrintFontSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    private DeviceType deviceType;
    private int S60_MAX_LENGTH =54;
    private int K60_MAX_LENGTH =32;

    private IPrinter printer;

    /**
     * sdk must be the matching SDK type, PrintUtil for S60 or PrinterManager for K60, or the cast
     * throws ClassCastException. For any other device type the printer field stays null.
     */
    public PrintHelper(DeviceType deviceType ,Object sdk){
        this.deviceType = deviceType;
        if (deviceType == DeviceType.S60){
            printer = new S60Printer((PrintUtil)sdk);
        }else if (deviceType == DeviceType.K60){
            printer = new K60Printer((PrinterManager)sdk);
        }
    }

    public void printText(String text, PrintAlign align, PrintFontSize fontSize){
        printer.printText(text,align,fontSize);
    }

    /**
     * Uses the defaults of left alignment and MEDIUM size.
     */
    public void printText(String text){
        printer.printText(text,PrintAlign.LEFT,PrintFontSize.MEDIUM);
    }

    /**
     * The width follows the device type. For a type other than S60 or K60, no divider is
     * requested.
     */
    public void printDivider(){
        if (deviceType == DeviceType.S60){
            printer.printDivider(S60_MAX_LENGTH);
        }else if (deviceType == DeviceType.K60){
            printer.printDivider(K60_MAX_LENGTH);
        }
    }

    /**
     * A blank line is a feed of one line.
     */
    public void printBlankLine(){
        printLines(1);
    }

    public void printLines(int line){
        printer.printLines(line);
    }

}
