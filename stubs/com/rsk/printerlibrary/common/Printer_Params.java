// Stands in for the K60 printer library's parameter values (only those the app uses).
package com.rsk.printerlibrary.common;

public class Printer_Params {
    public enum ALIGN { LEFT, CENTER, RIGHT }

    public enum TEXT_ENLARGE { NORMAL, HEIGHT_DOUBLE }
}
