package com.galnotra.changepriceandprint3.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Crops the blank margins (white or transparent pixels) around a label image, so the printer
 * spends no paper on them.
 */
public class BitmapDeleteNoUseSpaceUtil {

    /** Returns the smallest part holding every inked pixel; a blank or null bitmap comes back as given. */
    public static Bitmap deleteNoUseWhiteSpace(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                if (Color.alpha(p) != 0 && (p | 0xFF000000) != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
