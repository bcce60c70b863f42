package com.galnotra.module_offline_pos.print;

/**
 * 统一打印接口定义，支持多型号打印功能
 * 提供设备无关的打印操作抽象
 */
public interface IPrinter {
    /**
     * 打印文本
     * 
     * @param text 要打印的文本内容
     * @param align 文本对齐方式
     * @param size 文本大小
     */
    void printText(String text, PrintHelper.PrintAlign align, PrintHelper.PrintFontSize size);
    
    /**
     * 打印分隔线
     * 
     * @param length 分隔线长度
     */
    void printDivider(int length);
    
    /**
     * 打印空行
     * 
     * @param lines 空行数量
     */
    void printLines(int lines);
    
    /**
     * 生成指定长度的重复字符串
     * 
     * @param character 重复的字符
     * @param length 重复长度
     * @return 重复字符组成的字符串
     */
    default String generateRepeatedString(char character, int length) {
        // A length of 0 gives an empty string, and a negative length throws
        // NegativeArraySizeException. Example: ('-', 3) gives "---".
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = character;
        }
        return new String(chars);
    }
}
