package com.galnotra.changepriceandprint3.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Barcode and QR images for the labels, and plain scaling.
 */
public class BitmapUtils {

    public static Bitmap encodeQrAsBitmap(String content, int width, int height) {
        return encode2dAsBitmap(content, BarcodeFormat.QR_CODE, width, height);
    }

    /**
     * Draws content in the given format, black on white. The image is at least width x height;
     * ZXing widens it when the code needs more room. Returns null when the content can't be
     * encoded in that format.
     */
    public static Bitmap encode2dAsBitmap(String content, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Scales the bitmap to exactly width x height. */
    public static Bitmap compressPic(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
