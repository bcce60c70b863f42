/*
 * Wraps the app's barcode bitmap helper and turns its null result into a checked WriterException
 * naming the content, so a null bitmap is never returned.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * 条码图片工具类
 */
public class BitmapUtils {

    /**
     * 生成条码/二维码图片（黑色条，白色底）；内容无法编码时抛出 WriterException
     */
    public static Bitmap encode2dAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        Bitmap bitmap = com.galnotra.changepriceandprint3.common.utils.BitmapUtils.encode2dAsBitmap(contents, format, width, height);
        if (bitmap == null) {
            throw new WriterException("无法生成条码: " + contents);
        }
        return bitmap;
    }
}
