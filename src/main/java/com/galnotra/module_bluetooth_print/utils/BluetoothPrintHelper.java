/*
 * Builds a price-label bitmap for a product and sends it to the connected Bluetooth printer one or
 * more times. The public printStyleOne entry checks the connection and a saved preference, then
 * either prints one copy or asks for a count through InputDialog. The overload that takes a count
 * renders and prints on a new worker thread. Rendering fills a template view with the data,
 * snapshots it with getViewBitmap and draws it onto a white canvas. Printing shrinks the bitmap to
 * the saved paper width and loops over the copies, reporting progress and errors on the main
 * thread through mainHandler and LoadingUtils.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.izm.printersdk.constant.PrinterConstants;
import com.izm.printersdk.core.Printer;
import com.izm.printersdk.utils.ImageUtils;

import izm.com.PrinterManager;
import izm.com.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class BluetoothPrintHelper {

    // 使用ApplicationContext防止内存泄漏
    private final Context context;
    // 使用WeakReference持有Activity
    private final WeakReference<Activity> activityRef;

    // 缓存Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Unit text, the unit flag and the shop name are passed unchanged to the template on every
     * render; unit and firstPrintUnit are public, so callers may change them between prints.
     */
    public String unit = ""; // 单位
    private String shopName;
    public boolean firstPrintUnit;
    boolean remin;

    public BluetoothPrintHelper(Activity activity, boolean remin, boolean firstPrintUnit, String unit, String shopName) {
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
        this.remin = remin;
        this.firstPrintUnit = firstPrintUnit;
        this.unit = unit;
        this.shopName = shopName;
        // Writes 1 to the "monotype" preference each time a helper is built, overwriting whatever
        // was stored there.
        PrefUtils.setInt(context, "monotype", 1);
    }

    /**
     * 更新店铺名称（从外部传入）
     */
    public void updateShopName(String shopName) {
        // Takes effect on the next rendered label, because shopName is read only when the template
        // is bound.
        this.shopName = shopName;
    }

    /**
     * 主要方法：根据设置自动决定是否弹窗询问打印数量
     *
     * @param nombrees         商品名称
     * @param articuloid       商品ID
     * @param codigobarra      商品条码
     * @param price            商品价格
     * @param descuento        商品折扣
     * @param labelWidthMm     标签宽度
     * @param labelHeightMm    标签高度
     */
    public void printStyleOne(String nombrees, String articuloid, String codigobarra, double price, double descuento, int labelWidthMm, int labelHeightMm) {
        // Checked on the caller's thread so the toast can be shown directly; the overload called
        // below repeats the check.
        if (!PrinterManager.getInstance().isConnected()) {
            Toast.makeText(context, "打印机未连接，请先在设置中连接", Toast.LENGTH_LONG).show();
            return;
        }

        // 读取用户设置，判断是否需要弹窗
        int printMode = PrefUtils.getInt(context, "print_count_mode", 0);

        // Only a stored value of 1 asks for a count; 0, which is the default, or any other value
        // prints one copy.
        if (printMode == 1) {
            // 需要弹窗询问
            showPrintCountDialogAndPrint(nombrees, articuloid, codigobarra, price, descuento, labelWidthMm, labelHeightMm);
        } else {
            // 直接打印1份
            printStyleOne(1, nombrees, articuloid, codigobarra, price, descuento, labelWidthMm, labelHeightMm);
        }
    }

    /**
     * 显示弹窗询问打印份数，确认后按该份数打印
     */
    private void showPrintCountDialogAndPrint(String nombrees, String articuloid, String codigobarra, double price, double descuento, int labelWidthMm, int labelHeightMm) {
        // May be null if the Activity has been collected; it is handed to the dialog as is.
        Activity currentActivity = activityRef.get();

        InputDialog.showNumberInputDialog(
                currentActivity,
                "设置打印数量",
                "请输入打印数量 (默认1)",
                1,
                printCount -> {
                    // The count arriving here is at least 1, because the dialog replaces empty,
                    // zero, negative or unparsable input with the default 1.
                    printStyleOne(printCount, nombrees, articuloid, codigobarra, price, descuento, labelWidthMm, labelHeightMm);
                }
        );
    }

    /**
     * 生成用于打印的标签位图
     */
    private Bitmap generatePrintBitmap(String nombrees, String articuloid, String codigobarra, double price, double descuento, int labelWidthMm, int labelHeightMm) {
        String name = nombrees;
        // Line breaks are removed, so "Milk\n1L" becomes "Milk1L" and the name is bound as one
        // piece of text.
        if (nombrees.contains("\n")) {
            name = nombrees.replace("\n", "");
        }
        // Falls back to the article id when no barcode is given, so codigobarra "" with articuloid
        // "A17" encodes "A17".
        String code = (codigobarra != null && !codigobarra.isEmpty()) ? codigobarra : articuloid;

        BarcodeFormat format = BarcodeFormat.CODE_128;
        // labelWidthMm and labelHeightMm are used as pixel sizes here and again for the result
        // bitmap, so a 384 by 240 request yields a 384 by 240 bitmap.
        int codeWidth = labelWidthMm;
        int codeHeight = labelHeightMm;
        Bitmap barcodeBitmap;
        try {
            barcodeBitmap = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, codeWidth, codeHeight);

             /*
                当布局是根据dp和sp进行设计时，文字的大小和控件的大小受android设备的缩放比例的影响，
                因此要使得大小固定，不受android设备的缩放比例影响，可以将缩放比例值统一设置为1
                重新创建一个configuration使新的缩放比例值为1，由这个configuration创建一个context，
                由该Context创建的资源将不受android设备的缩放比影响
            */
            Context currentContext = this.context;
            Resources resources = currentContext.getResources();
            Configuration configuration = resources.getConfiguration();
            Configuration newConfig = new Configuration(configuration);
            newConfig.fontScale = 1f;
            Context ctx = currentContext.createConfigurationContext(newConfig);

            TemplatePrintStyleOne template = new TemplatePrintStyleOne(ctx);
            template.bindData(barcodeBitmap, code, name, price, descuento, unit, firstPrintUnit, shopName, labelWidthMm);
            // The snapshot is exactly labelWidthMm wide, and its height is whatever the template's
            // content needs at that width.
            Bitmap UIBitmap = getViewBitmap(template, labelWidthMm);

            // The result always has the label's height. A taller snapshot is cropped at the
            // bottom, and a shorter one leaves white space below, because the canvas is cleared to
            // white before the snapshot is drawn at the origin.
            Bitmap resultBitmap = Bitmap.createBitmap(labelWidthMm, labelHeightMm, UIBitmap.getConfig());
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(UIBitmap, 0f, 0f, null);
            // The snapshot is no longer needed once it is drawn onto resultBitmap, so its pixel
            // memory is released right away.
            UIBitmap.recycle();
            toBase64String(resultBitmap);

            return resultBitmap;
        } catch (Exception e) {
            // 此方法在子线程中执行，Toast需切回主线程
            mainHandler.post(() -> Toast.makeText(this.context, "打印发生异常：" + e.getMessage(), Toast.LENGTH_SHORT).show());
        }

        // Null tells the caller to skip printing; the error toast has already been posted.
        return null;
    }

    /**
     * 执行实际的打印操作
     *
     * @param printCount       打印份数
     * @param nombrees         商品名称
     * @param articuloid       商品ID
     * @param codigobarra      商品条码
     * @param price            商品价格
     * @param descuento        商品折扣
     * @param labelWidthMm     标签宽度
     * @param labelHeightMm    标签高度
     */
    public void printStyleOne(int printCount, String nombrees, String articuloid, String codigobarra, double price, double descuento, int labelWidthMm, int labelHeightMm) {
        // Same connection check as the dialog path, because this overload is public and the dialog
        // callback also calls it directly.
        if (!PrinterManager.getInstance().isConnected()) {
            Toast.makeText(context, "打印机未连接，请先在设置中连接", Toast.LENGTH_LONG).show();
            return;
        }
        // Rendering and sending both block, so each call runs them on its own new thread; two
        // quick calls therefore run at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = generatePrintBitmap(nombrees,articuloid,codigobarra,price,descuento,labelWidthMm,labelHeightMm);
                printBitmapByBluetooth(bitmap, printCount);
            }
        }).start();
    }

    public String formatPrice(double num) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 12.50 gives "12.5", 3.0
        // gives "3", and 9.999 rounds to "10".
        DecimalFormat d = new DecimalFormat("#.##");
        return d.format(num);
    }

    /**
     * Prints an already prepared bitmap once and skips rendering; the connection is checked only
     * inside printBitmapByBluetooth, where a failure is just logged.
     */
    public void printEight(Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                printBitmapByBluetooth(bitmap, 1);
            }
        }).start();
    }

    public Bitmap getViewBitmap(View v, int w) {
        v.setDrawingCacheEnabled(true);
        // The width is fixed exactly while the height is unspecified, so the view reports its
        // natural height for that width. Layout must follow measure before the drawing cache can
        // be built.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        // The cache bitmap is copied before destroyDrawingCache, so the returned bitmap stays
        // valid after the cache is released.
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.destroyDrawingCache();
        return bmp;
    }


    /* ==========================================================
     * 核心打印方法 (带日志)
     * ========================================================== */
    private void printBitmapByBluetooth(Bitmap bitmap, int printCount) {
        // ---------- 1. 检查打印机连接 ----------
        if (!PrinterManager.getInstance().isConnected()) {
            Log.e("PrintHelper", "打印机未连接！");
            return;
        }
        // 位图生成失败时已提示过异常，不再打印
        if (bitmap == null) {
            return;
        }

        // ---------- 2. 显示加载提示，告知总数 ----------
        Activity act = activityRef.get();
        // Posted to the main thread because this method runs on a worker thread. If the Activity
        // was collected, act is null and showLoading shows nothing, so the later progress updates
        // are dropped as well.
        mainHandler.post(() -> LoadingUtils.showLoading(act, "准备打印，共 " + printCount + " 张...", false));

        Printer printer = PrinterManager.getInstance().getPrinter();

        // A static field, written before each job from the saved width; it defaults to 384 when no
        // width was saved.
        PrinterConstants.paperWidth = PrefUtils.getInt(context, "paperwidth", 384);
        // Bitmaps wider than the paper are zoomed down and narrower ones are left as they are. An
        // unlisted width falls back to 384, so with a saved 500 an 800-pixel bitmap is capped at
        // 384.
        switch (PrinterConstants.paperWidth) {
            case 384:
                if (bitmap.getWidth() > 384) {
                    bitmap = CommonUtils.zoomImage(bitmap, 384);
                }
                break;
            case 576:
                if (bitmap.getWidth() > 576) {
                    bitmap = CommonUtils.zoomImage(bitmap, 576);
                }
                break;
            case 724:
                if (bitmap.getWidth() > 724) {
                    bitmap = CommonUtils.zoomImage(bitmap, 724);
                }
                break;
            default:
                if (bitmap.getWidth() > 384) {
                    bitmap = CommonUtils.zoomImage(bitmap, 384);
                }
                break;
        }

        // ---------- 3. 循环发送数据以实现多份打印 ----------
        try {
            // Each copy sends the same graphic followed by the one-byte step command; the first
            // failure ends the whole job without sending the remaining copies.
            for (int i = 0; i < printCount; i++) {
                try {
                    // 更新加载动画文字，显示当前进度
                    String loadingText = "正在打印第 " + (i + 1) + "/" + printCount + " 张...";
                    Log.d("PrintHelper", loadingText);
                    // Progress text is posted before this copy's data is sent, so the dialog shows
                    // "2/3" while the second of three copies transfers.
                    mainHandler.post(() -> LoadingUtils.updateLoadingMessage(loadingText));

                    // ---------- 4. 图像压缩 & 执行传输 ----------
                    printer.drawGraphicLabel(ImageUtils.compressPrinterBytes18(bitmap, 0, 0, 128), 1, bitmap.getWidth() / 8, bitmap.getHeight(), 0, 1, 1);
                    // ---------- 5. 步进 ----------
                    int transferRes = printer.transferData(new byte[]{12});

                    // ---------- 6. 检查本次发送结果 ----------
                    if (transferRes >= 0) {
                        // Only the step command's result is checked. A non-negative value counts
                        // as success, and a negative value aborts the job.
                        Log.d("PrintHelper", "第 " + (i + 1) + " 张数据发送成功, 返回字节数: " + transferRes);
                    } else {
                        // 如果发送失败，中断循环并向用户报告
                        Log.d("PrintHelper", "第 " + (i + 1) + " 张数据发送失败, code=" + transferRes);
                        // handleError closes the loading dialog and shows the message; the return
                        // skips the completion toast.
                        handleError("发送第 " + (i + 1) + " 张数据时失败 (code: " + transferRes + ")，任务已中断。");
                        return; // 退出方法
                    }

                    // ---------- 7. 短暂休眠，等待打印机处理完当前张，再发送下一张 ----------
                    if (i < printCount - 1) {
                        // The pause is skipped after the last copy, so three copies wait twice,
                        // about one second in total.
                        Thread.sleep(500); // 可以根据实际打印机性能调整此延迟
                    }

                } catch (InterruptedException e) {
                    // Sets the interrupt status again, since catching InterruptedException cleared
                    // it, before the job ends.
                    Thread.currentThread().interrupt();
                    handleError("打印任务被中断。");
                    return; // 退出循环
                } catch (Exception e) {
                    // Any other failure while sending one copy, including one thrown by the
                    // printer SDK calls, ends the job with its message.
                    handleError("打印过程中发生异常: " + e.getMessage());
                    return; // 退出循环
                }
            }

            // ---------- 8. 所有份数发送成功 ----------
            mainHandler.post(() -> {
                // Reached only when every copy's transfer returned a non-negative result.
                if (LoadingUtils.isLoadingShowing()) LoadingUtils.dismissLoading();
                Toast.makeText(context, "所有打印任务已完成！", Toast.LENGTH_SHORT).show();
            });

        } catch (Exception e) {
            handleError("打印过程中发生异常: " + e.getMessage());
        }
    }

    /**
     * 统一的错误处理方法
     */
    private void handleError(String message) {
        // Can be called from the worker thread: it logs immediately and posts the dialog and toast
        // work to the main thread.
        Log.e("PrintHelper", message);
        mainHandler.post(() -> {
            if (LoadingUtils.isLoadingShowing()) LoadingUtils.dismissLoading();
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        });
    }

    /*
     * 将Bitmap对象转换为Base64编码的字符串
     * @param bitmap 要转换的Bitmap对象
     * @return Bitmap的Base64编码字符串
     */
    public static String toBase64String(Bitmap bitmap) {
        if (bitmap == null) {
            // On null input or on failure this returns a descriptive text instead of Base64, so
            // the result is not always Base64.
            return "Bitmap is null";
        }
        try {
            // 使用try-with-resources自动关闭资源
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                // 将Bitmap压缩为PNG格式并写入字节数组输出流
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // 将字节数组转换为Base64编码字符串并返回
                return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Failed to convert Bitmap to Base64: " + e.getMessage();
        }
    }

}
