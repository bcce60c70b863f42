// Stands in for the izm printer SDK's image helper (com.izm.printersdk.utils.ImageUtils).
package com.izm.printersdk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageUtils {
    /**
     * Packs the bitmap, from (left, top), into 1-bit rows of width/8 bytes, high bit first: a dot is
     * black when its pixel is opaque and darker than {@code threshold} (0-255).
     */
    public static byte[] compressPrinterBytes18(Bitmap bitmap, int left, int top, int threshold) {
        int widthBytes = bitmap.getWidth() / 8;
        int height = bitmap.getHeight();
        byte[] out = new byte[widthBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < widthBytes * 8; x++) {
                int px = left + x;
                int py = top + y;
                if (px >= bitmap.getWidth() || py >= height) {
                    continue;
                }
                int c = bitmap.getPixel(px, py);
                int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) >= 128 && grey < threshold) {
                    out[y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
