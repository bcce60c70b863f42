/*
 * Drives a serial thermal printer through the PrinterManager singleton. init powers the printer
 * on, picks a serial device from RskApi.GetDevice() and opens it at 115200 baud; the print methods
 * then send text, images, blank lines, QR codes and Code 128 barcodes, and destroy closes the port
 * and powers off. Every printer call runs inside synchronized (mThis), so static and instance
 * methods share one lock and their commands never interleave. The opened flag records a successful
 * init, and getVersion returns "" until it is set. Two static helpers prepare bitmaps: one scales
 * onto a white canvas, the other turns the image grey.
 */
package com.galnotra.common.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.Log;

import com.rsk.api.RskApi;
import com.rsk.printerlibrary.ESC;
import com.rsk.printerlibrary.PrinterManager;
import com.rsk.printerlibrary.common.Printer_Params;

public class K60PrinterUtils {

    /**
     * Eagerly created singleton that also serves as the lock for every printer operation.
     */
    private static final K60PrinterUtils mThis = new K60PrinterUtils();
    private static PrinterManager mManager = PrinterManager.getInstance();
    private static final String TAG = "K60PrinterUtils";

    public static K60PrinterUtils getInstance() {
        return mThis;
    }

    public static PrinterManager getManager() {
        return mManager;
    }

    /**
     * Set only after openPort succeeds and cleared by destroy; init returns early while it is
     * true, so repeated calls do not reopen the port.
     */
    boolean opened;

    public boolean init() {
        if (opened) {
            return opened;
        }
        synchronized (mThis) {
            String model = android.os.Build.MODEL;
            Log.d(TAG, "init: MODEL=" + model);
            // Power comes on first, then a 600 ms pause comes before the port is opened; an
            // interrupted sleep is only printed and init carries on.
            mManager.powerOn();
            try {
                Thread.sleep(600);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 根据设备类型选择串口，未知设备默认 /dev/ttyMSM2
            String serialPortStr = "/dev/ttyMSM2";
            // Device code 11 or 14 selects /dev/ttyMSM2, 12 selects /dev/ttyS0, 8 selects
            // /dev/ttyHSL1 and 15 selects /dev/ttyHS1; the code is also kept in devType for
            // getVersion's log.
            devType = RskApi.GetDevice();

            if (devType == 11 || devType == 14) {
                serialPortStr = "/dev/ttyMSM2";
            } else if (devType == 12) {
                serialPortStr = "/dev/ttyS0";
            } else if (devType == 8) {
                serialPortStr = "/dev/ttyHSL1";
            } else if (devType == 15) {
                serialPortStr = "/dev/ttyHS1";
            }


            int open = mManager.openPort(serialPortStr, 115200);
            Log.d(TAG, "run: 串口打开结果 =" + open);
            // A negative result means the port did not open, so power is switched back off and
            // opened stays false; a later init then repeats the whole sequence.
            if (open < 0) {
                mManager.powerOff();
                return false;
            }
            opened = true;
            return true;
        }
    }

    /**
     * Closes the port before powering off and clears opened, so the next init runs the full
     * power-on sequence again.
     */
    public void destroy() {
        synchronized (mThis) {
            mManager.closePort();
            mManager.powerOff();
            opened = false;
        }
    }

    public void printText(String text, int align) {
        synchronized (mThis) {
            mManager.PrintInit();
            // Align 0 is left, 1 is centre and 2 is right; any other value sets no layout after
            // PrintInit.
            switch (align) {
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
            }
            mManager.PrintChars(text);
        }
    }

    /**
     * Works like the instance printText but also sets the ESC font enlargement before the text is
     * sent; being static it needs no getInstance call, yet it still holds the shared lock.
     */
    public static void printText(String text, int align, Printer_Params.TEXT_ENLARGE textSize) {
        synchronized (mThis) {
            mManager.PrintInit();
            switch (align) {
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
            }
            ESC instance = com.rsk.printerlibrary.ESC.getInstance();
            instance.setFontEnlarge(textSize);
            mManager.PrintChars(text);

        }
    }

    public static void printBitmap(Bitmap bitmap, int align, int width, int height) {
        synchronized (mThis) {
            switch (align) {
                case 0:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.LEFT);
                    break;
                case 1:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
                    break;
                case 2:
                    mManager.PrintSetLayout(Printer_Params.ALIGN.RIGHT);
                    break;
            }
            // The layout is applied before this check, so a null bitmap still changes the
            // alignment but sends no image.
            if (bitmap == null) {
                Log.d(TAG, "printBitmap:  is null");
                return;
            }
            ESC escImpl = com.rsk.printerlibrary.ESC.getInstance();
            int ret = escImpl.printImage(bitmap);
            Log.d(TAG, "printBitmap: ret = " + ret);
        }
    }

    public void printBlankLine(int num) {
        synchronized (mThis) {
            mManager.PrintLines(num);
        }
    }

    public void printQrCode(String url) {
        synchronized (mThis) {
            if (url == null) {
                return;
            }
            mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            // Longer payloads get smaller QR modules: a 200-character URL prints at pixel size 4,
            // a 40-character one at 6. A null URL returns before any layout is set.
            if (url.length() > 150) {
                mManager.PrintQRPixel(4);
            } else {
                mManager.PrintQRPixel(6);
            }
            mManager.PrintQR(url);
        }
    }

    public void printBarCode(String data) {
        synchronized (mThis) {
            // Barcodes are always centred, with module width 2, and encoded as Code 128.
            mManager.PrintSetLayout(Printer_Params.ALIGN.CENTER);
            mManager.PrintSet1DWidth(2);
            mManager.PrintCode128(data);
        }
    }

    public void hbdw() {
        Log.d(TAG, "hbdw: 未实现");
    }

    public void bgj() {
        Log.d(TAG, "bgj: ");
    }


    public boolean isOpened() {
        return opened;
    }

    /**
     * Holds the last version string read by getVersion; it stays "" until a read happens while the
     * port is open.
     */
    String version = "";
    int devType = 0;

    public String getVersion() {
        if (!opened) {
            return "";
        }
        synchronized (mThis) {
            Log.d(TAG, "run: 串口打开类型 =" + devType);
            // The reply fills a 50-byte buffer that is decoded with the platform charset; trim
            // strips the trailing zero bytes, because their code is below a space.
            byte[] mVer = new byte[50];
            mManager.getVersion(mVer);
            String verStr = new String(mVer).trim();
            if (verStr != null) {
                version = verStr;
                Log.d(TAG, "run: 版本号：" + verStr);
            }
        }
        return version;
    }


    /**
     * 压缩图片
     * @param bitmap 位图
     * @param dstWidth 目标宽度
     * @param dstHeight 目标高度
     * @return {@link Bitmap}
     */
    public static Bitmap compressPic(Bitmap bitmap, int dstWidth, int dstHeight) {
            // Stretches the whole source onto a dstWidth x dstHeight canvas without keeping the
            // aspect ratio, so a 400x200 image drawn into 200x200 shrinks only in width; the white
            // fill shows through wherever the source is transparent.
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            Bitmap result = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
            Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
            return result;
    }

    /**
     * 彩色图转为黑白图
     *
     * @param bitmap 位图
     * @return {@link Bitmap}
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++)
            for (int j = 0; j < width; j++) {
                int index = i * width + j;
                int grey = pixels[index];
                // Weighted luminance per pixel: pure red 0xFFFF0000 gives 255*0.3 = 76.5,
                // truncated to 76 and written back as opaque 0xFF4C4C4C; the source alpha is
                // dropped.
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                grey = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
                pixels[index] = grey;
            }
        // The grey pixels go into an RGB_565 bitmap, and extractThumbnail then scales and
        // centre-crops it to 460x460 whatever the source size.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return ThumbnailUtils.extractThumbnail(newBmp, 460, 460);
    }
}
