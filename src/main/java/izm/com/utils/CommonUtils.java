/*
 * Scales a bitmap to a target width while keeping its aspect ratio.
 */
package izm.com.utils;

import android.graphics.Bitmap;

/**
 * 图片工具类
 */
public class CommonUtils {

    /**
     * 按宽度等比缩放图片
     */
    public static Bitmap zoomImage(Bitmap bitmap, int width) {
        // The height is rounded and held at 1 or more: 200x100 at width 384 gives 192, and a very
        // flat image never reaches 0.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
