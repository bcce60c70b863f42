// Stands in for the izm printer SDK's shared settings (com.izm.printersdk.constant.PrinterConstants).
package com.izm.printersdk.constant;

public class PrinterConstants {
    /** Paper width in dots, set by the app before printing. */
    public static int paperWidth = 384;
}
