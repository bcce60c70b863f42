/*
 * Picks a device-specific IPrinter once at construction and forwards every print call to it,
 * adding defaults for plain text and choosing the divider width by device type. The constructor
 * casts the SDK object to PrintUtil for S60 or to PrinterManager for K60, so the caller must pass
 * the matching SDK or get ClassCastException. For any other device type no printer is created and
 * the printer field stays null.
 */
package com.galnotra.module_offline_pos.print;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.common.base.DeviceType;
import com.rsk.printerlibrary.PrinterManager;

/**
 * 打印帮助类，统一管理打印逻辑
 * 支持多型号设备打印功能
 */
public class PrintHelper {
    private DeviceType deviceType;
    private IPrinter printer;
    // 针对不同设备设置不同的最大行宽
    private int S60_MAX_LENGTH = 54;
    private int K60_MAX_LENGTH = 32;

    /**
     * 枚举类型，用于设置文本对齐方式
     */
    public enum PrintAlign {
        LEFT, CENTER, RIGHT
    }

    /**
     * 枚举类型，用于设置文本大小
     */
    public enum PrintFontSize {
        SMALL, MEDIUM, LARGE
    }

    /**
     * 初始化打印帮助类
     * 
     * @param deviceType 设备类型
     * @param printerSdk 对应的打印SDK实例
     */
    public PrintHelper(DeviceType deviceType, Object printerSdk) {
        this.deviceType = deviceType;
        // 根据不同的设备类型初始化对应的打印实现
        if (deviceType == DeviceType.S60) {
            printer = new S60Printer((PrintUtil) printerSdk);
        } else if (deviceType == DeviceType.K60) {
            printer = new K60Printer((PrinterManager) printerSdk);
        }
    }

    /**
     * 打印文本，支持对齐和大小设置
     * 
     * @param text    要打印的文本内容
     * @param align   对齐方式（左、中、右）
     * @param size    文本大小（小、中、大）
     */
    public void printText(String text, PrintAlign align, PrintFontSize size) {
        printer.printText(text, align, size);
    }

    /**
     * 默认情况下打印文本（左对齐，中等文本）
     * 
     * @param text    要打印的文本内容
     */
    public void printText(String text) {
        printer.printText(text, PrintAlign.LEFT, PrintFontSize.MEDIUM);
    }

    /**
     * 打印分隔线
     */
    public void printDivider() {
        // Only the two known device types print a divider; for any other type the call does
        // nothing.
        if (deviceType == DeviceType.S60) {
            printer.printDivider(S60_MAX_LENGTH);
        } else if (deviceType == DeviceType.K60) {
            printer.printDivider(K60_MAX_LENGTH);
        }
    }

    /**
     * 打印空行
     */
    public void printBlankLine() {
        printLines(1);
    }
    
    /**
     * 打印指定数量的空行
     * 
     * @param lines 空行数量
     */
    public void printLines(int lines) {
        printer.printLines(lines);
    }

}
