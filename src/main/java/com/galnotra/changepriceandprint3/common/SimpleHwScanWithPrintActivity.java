/*
 * Lets the user scan a code from a floating button, puts the scanned text into the host screen's
 * search field and triggers its query, and prints price labels for the current item on the
 * device's built-in printer through one of two print SDKs. onCreate registers the scan result
 * launcher before building helper, reads label settings from the "savedata-h3" preferences, and
 * then runs initPrintSDK, which picks one SDK for the life of the activity. Each print style reads
 * the shared data item, prints it as text commands or as a rendered label bitmap, and then feeds
 * paper either to the next mark or by a fixed line count, depending on remin. data must be set
 * before any print method runs.
 */
package com.galnotra.changepriceandprint3.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.example.lc_print_sdk.PrintUtil;
import com.example.print_sdk.enums.ALIGN_MODE;
import com.example.print_sdk.enums.BARCODE_1D_TYPE;
import com.example.print_sdk.enums.MODE_ENLARGE;
import com.google.zxing.BarcodeFormat;
import com.huawei.hms.ml.scan.HmsScan;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.changepriceandprint3.common.utils.BitmapDeleteNoUseSpaceUtil;
import com.galnotra.changepriceandprint3.common.utils.BitmapUtils;
import com.galnotra.changepriceandprint3.newprint.BasePrintStyleLayout;
import com.galnotra.changepriceandprint3.newprint.ScanDataPrinterUtils;
import com.galnotra.changepriceandprint3.print.MyLinearLayoutTwoLIneStyleOne;
import com.galnotra.changepriceandprint3.print.MyLinearLayoutTwoLIneStyleOne3;
import com.galnotra.changepriceandprint3.print.MyLinearLayoutTwoLIneStyleOne4;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_bluetooth_print.utils.BluetoothPrintHelper;
import com.galnotra.module_hw_scan.HWScanHelper;
import com.galnotra.module_hw_scan.ScanFloatingWindowHelper;

import izm.com.BluetoothPrintActivity;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * Implements the floating window's click listener, so a press on the floating button lands in
 * onScanButtonClick, which starts the scan through helper.
 */
public class SimpleHwScanWithPrintActivity extends BluetoothPrintActivity implements
        ScanFloatingWindowHelper.OnScanButtonClickListener {


    /**
     * Receives the values of remin, firstPrintUnit, unit and shopName as they were read in
     * onCreate, so later changes to those fields are not seen by this helper.
     */
    public BluetoothPrintHelper bluetoothPrintHelper;

    /**
     * Obtained through ScanFloatingWindowHelper.getInstance(this) rather than constructed here.
     */
    private ScanFloatingWindowHelper floatingWindowHelper;

    /**
     * Registered in onCreate, because AndroidX requires result launchers to be registered before
     * the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> scanLauncher;
    /**
     * Stays null until onCreate has run, which is why onScanButtonClick checks it before starting
     * a scan.
     */
    private HWScanHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化悬浮窗助手
        initFloatingWindowHelper();
        // 注册扫码结果回调
        initScanLauncher();
        // Built after initScanLauncher on purpose: swapping the two calls would hand HWScanHelper
        // a null launcher.
        helper = new HWScanHelper(this, scanLauncher);


        sp = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        // With the default true, every print path feeds a fixed line distance; when false, paper
        // is advanced to the next mark, and initPrintSDK turns mark detection on to match.
        remin = sp.getBoolean("remin", true);
        firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        // The default empty unit makes prices print as bare numbers, such as "12.50".
        unit = sp.getString("unit", "");
        // Assigns only when a non-empty name is stored, so shopName stays null otherwise and
        // createBarcode6 hides the shop line through TextUtils.isEmpty.
        if (!TextUtils.isEmpty(sp.getString("shopName", ""))) {
            shopName = sp.getString("shopName", "");
        }
        // Must come after remin is read, because the SDK setup passes !remin to printEnableMark.
        initPrintSDK();
        bluetoothPrintHelper = new BluetoothPrintHelper(this, remin, firstPrintUnit, unit, shopName);
    }

    /**
     * Asks PrintUtil which SDK the device supports, then configures only that SDK. If fromValue
     * rejects the number, s60PrintSDKVersion stays null. If getInstance fails after the version is
     * set, the matching SDK field stays null. The print methods check both cases, so a failure
     * here shows one toast and later print calls are refused instead of crashing.
     */
    private void initPrintSDK() {
        try {
            int version = PrintUtil.getSupportPrint();
            s60PrintSDKVersion = S60PrintSDKVersion.fromValue(version);

            if (s60PrintSDKVersion.isNewSdk()) {
                newPrintUtil = PrintUtil.getInstance(this);
                // Mark detection is enabled exactly when remin is false, matching the
                // printGoToNextMark branches in the print methods.
                PrintUtil.printEnableMark(!remin);
                PrintUtil.setUnwindPaperLen(SPUtil.getUnwindPaperLen(this));
                // Both branches use the same concentration value of 35, so labels come out equally
                // dark on either SDK.
                PrintUtil.printConcentration(35);
            } else {
                oldPrintUtil = com.example.print_sdk.PrintUtil.getInstance();
                oldPrintUtil.printEnableCertificate(true);
                oldPrintUtil.printEnableMark(!remin);
                oldPrintUtil.printAutoEnableMark(false);
                oldPrintUtil.printLanguage(0x0f);
                oldPrintUtil.printEncode(3);
                oldPrintUtil.setPrintDefLineSpacing();
                oldPrintUtil.printConcentration(35);
            }
        } catch (Exception e) {
            Toast.makeText(this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Maps the integer from PrintUtil.getSupportPrint to the SDK in use: 0 selects the old SDK, 1
     * the new one.
     */
    public enum S60PrintSDKVersion {
        OLD_SDK(0),
        NEW_SDK(1);

        private final int value;

        S60PrintSDKVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * A linear search over both constants. Any other number throws, and initPrintSDK catches
         * that and shows its unsupported-device toast.
         */
        public static S60PrintSDKVersion fromValue(int value) {
            for (S60PrintSDKVersion version : values()) {
                if (version.value == value) {
                    return version;
                }
            }
            // 非法值抛异常
            throw new IllegalArgumentException("Unknown SDK version: " + value);
        }

        public boolean isNewSdk() {
            return this == NEW_SDK;
        }
    }

    /**
     * 打印样式一
     */
    public void printOne() {
        // The same three-part guard opens every text-based print style: the version must be known
        // and the instance for that version must exist.
        if (s60PrintSDKVersion == null
                || (s60PrintSDKVersion.isNewSdk() && newPrintUtil == null)
                || (!s60PrintSDKVersion.isNewSdk() && oldPrintUtil == null)) {
            Toast.makeText(this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
            return;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Going through String.valueOf gives BigDecimal the double's short decimal text, so 12.5
        // becomes 12.5 instead of a long binary expansion. The "0.00" pattern then prints "12.50".
        // DecimalFormat rounds half-even by default (12.345 becomes "12.34") and uses the default
        // locale's decimal separator.
        BigDecimal bg = new BigDecimal(String.valueOf(data.getPreciodetalle()));
        String priceRes = df.format(bg);
        // For unit "€" and a price of 12.50, this gives "PVP: € 12.50" when firstPrintUnit is true
        // and "PVP: 12.50€" when it is false.
        String priceUnit = firstPrintUnit ? "PVP: " + unit + " " + priceRes : "PVP: " + priceRes + unit;
        String esName = data.getNombrees();
        String cnName = data.getNombrecn();
        // Line breaks are removed so that the fixed-length name slices in createBarcode1 count
        // only characters that will print.
        if (esName.contains("\n")) {
            esName = esName.replace("\n", "");
        }
        // Passing 300 as formatWidth makes the formatWidth / 300 divisor inside createBarcode1
        // equal 1, so the rendered layout keeps its size.
        createBarcode1(data.getArticuloid(), BarcodeFormat.CODE_128, 300, 400, esName, cnName, priceUnit);
        // The key "distence" is read as spelled, with a default of 6 lines. A stored value that is
        // not an integer makes parseInt throw out of this method.
        String distanceStr = sp.getString("distence", "6");
        int distance = Integer.parseInt(distanceStr);

        // The feed step comes after createBarcode1 has queued the label content. Only the new
        // SDK's distance branch calls start(), while the old SDK calls printEndNumber after either
        // feed.
        if (s60PrintSDKVersion.isNewSdk()) {
            if (!remin) {
                newPrintUtil.printGoToNextMark();
            } else {
                PrintUtil.printLine(distance);
                PrintUtil.start();
            }
        } else {
            if (!remin) {
                oldPrintUtil.printGoToNextMark();
            } else {
                oldPrintUtil.printLine(distance);
            }
            oldPrintUtil.printEndNumber();
        }
    }


    /**
     * 打印样式二（sp.getBoolean("printStypeTwoIsSecond") 为 true 时用 createBarcode4，否则用 createBarcode3）
     */
    public void printStyleTwo() {
        if (s60PrintSDKVersion == null
                || (s60PrintSDKVersion.isNewSdk() && newPrintUtil == null)
                || (!s60PrintSDKVersion.isNewSdk() && oldPrintUtil == null)) {
            Toast.makeText(this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
            return;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bg = new BigDecimal(String.valueOf(data.getPreciodetalle()));
        String priceRes = df.format(bg);
        // Unlike printOne, there is no "PVP: " prefix and no space: unit "€" gives "€12.50" or
        // "12.50€".
        String priceUnit = firstPrintUnit ? unit + priceRes : priceRes + unit;
        String esName = data.getNombrees();
        String cnName = data.getNombrecn();
        if (esName.contains("\n")) {
            esName = esName.replace("\n", "");
        }
        // The preference defaults to true, so createBarcode4 is used unless
        // "printStypeTwoIsSecond" has been saved as false.
        if (sp.getBoolean("printStypeTwoIsSecond", true)) {
            createBarcode4(data.getArticuloid(), BarcodeFormat.CODE_128, 300, 400, esName, cnName, priceUnit);
        } else {
            createBarcode3(data.getArticuloid(), BarcodeFormat.CODE_128, 300, 400, esName, cnName, priceUnit);
        }
        String distanceStr = sp.getString("distence", "6");
        int distance = Integer.parseInt(distanceStr);
        if (s60PrintSDKVersion.isNewSdk()) {
            if (!remin) {
                newPrintUtil.printGoToNextMark();
            } else {
                PrintUtil.printLine(distance);
                PrintUtil.start();
            }
        } else {
            if (!remin) {
                oldPrintUtil.printGoToNextMark();
            } else {
                oldPrintUtil.printLine(distance);
            }
            oldPrintUtil.printEndNumber();
        }
    }


    /**
     * 打印样式三，条码优先使用 codigobarra，为空时使用 articuloid
     */
    public void printTwo() {
        if (s60PrintSDKVersion == null
                || (s60PrintSDKVersion.isNewSdk() && newPrintUtil == null)
                || (!s60PrintSDKVersion.isNewSdk() && oldPrintUtil == null)) {
            Toast.makeText(this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
            return;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bg = new BigDecimal(String.valueOf(data.getPreciodetalle()));
        String priceRes = df.format(bg);
        // Only the unit-first form gets a space: "€ 12.50" versus "12.50€".
        String priceUnit = firstPrintUnit ? unit + " " + priceRes : priceRes + unit;
        String esName = data.getNombrees();
        String cnName = data.getNombrecn();
        if (esName.contains("\n")) {
            esName = esName.replace("\n", "");
        }
        // The barcode holds codigobarra when it is non-null and non-empty, and falls back to
        // articuloid otherwise.
        createBarcode6((data.getCodigobarra() != null && !data.getCodigobarra().equals("")) ? data.getCodigobarra() : data.getArticuloid(), BarcodeFormat.CODE_128, 300, 400, esName, cnName, priceUnit);
        String distanceStr = sp.getString("distence", "6");
        int distance = Integer.parseInt(distanceStr);
        if (s60PrintSDKVersion.isNewSdk()) {
            if (!remin) {
                newPrintUtil.printGoToNextMark();
            } else {
                PrintUtil.printLine(distance);
                PrintUtil.start();
            }
        } else {
            if (!remin) {
                oldPrintUtil.printGoToNextMark();
            } else {
                oldPrintUtil.printLine(distance);
            }
            oldPrintUtil.printEndNumber();
        }
    }


    /**
     * Unlike the text styles, there is no SDK guard here. printBitmapByS60 returns without a
     * message when no SDK version was detected.
     */
    public void printFour() {
        if (data.getCodigobarra() == null || data.getCodigobarra().isEmpty()) {
            ToastUtils.showToast("条码不能为空");
            return;
        }
        BasePrintStyleLayout.ArrowState state = BasePrintStyleLayout.ArrowState.NO_ARROW;

        // baseBarWidth and baseBarHeight, 300 and 100 by default, are passed on as the barcode
        // size for the rendered style.
        Bitmap printBitmap = ScanDataPrinterUtils.generateStyleFourBitmap(this,
                this.data, baseBarWidth, baseBarHeight, state);

        SimpleHwScanWithPrintActivity.toBase64String(printBitmap);
        // The rendered label is fitted into a 380×250 canvas before printing.
        executePrint(printBitmap, 380, 250);


    }

    public void printEight() {
        if (data.getCodigobarra() == null || data.getCodigobarra().isEmpty()) {
            ToastUtils.showToast("条码不能为空");
            return;
        }
        // Only a positive descuento selects the discount layout, fitted into 380×245. Otherwise
        // the label falls back to printOne, which encodes articuloid rather than codigobarra.
        if (data.getDescuento() > 0) {
            BasePrintStyleLayout.ArrowState state = BasePrintStyleLayout.ArrowState.NO_ARROW;
            Bitmap printBitmap = ScanDataPrinterUtils.generateStyleEightBitmap(this, this.data, baseBarWidth, baseBarHeight,
                    state);
            executePrint(printBitmap, 380, 245);
        } else {
            printOne();
        }
    }

    /**
     * 执行打印操作
     */
    public void executePrint(Bitmap printBitmap, int onePagePrintWidth, int onePagePrintHeight) {
        // Reads remin again from preferences instead of using the field, so a value saved after
        // onCreate takes effect here.
        boolean remin = sp.getBoolean("remin", true);
        Bitmap newImage = compressPicWithScale(printBitmap, onePagePrintWidth, onePagePrintHeight);
        printBitmapByS60(remin, newImage);
    }

    /**
     * Bitmap对象转换成base64字符串
     *
     * @param bitmap 要转换的Bitmap对象
     * @return 转换后的base64字符串；bitmap为null或转换失败时返回说明文字
     */
    public static String toBase64String(Bitmap bitmap) {
        if (bitmap == null) {
            return "Bitmap is null";
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output. PNG is lossless, so the quality
            // value of 100 has no effect on the bytes.
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "Failed to convert Bitmap to Base64: " + e.getMessage();
        }
    }

    /**
     * 将bitmap按比例缩放，居中绘制到白色背景的目标尺寸画布上。
     *
     * @param bitmap     要处理的bitmap
     * @param size       目标宽度
     * @param paperWidth 目标高度
     * @return 缩放并居中后的bitmap
     */
    public Bitmap compressPicWithScale(Bitmap bitmap, int size, int paperWidth) {
        // 1. 获取原始Bitmap的宽高
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        // 2. 计算缩放比例，确保图片完整显示在目标区域内
        float widthRatio = size / (float) originalWidth;
        float heightRatio = (paperWidth + 0) / (float) originalHeight;
        // Taking the smaller ratio keeps the whole image inside the target, and a ratio above 1
        // enlarges small images. For a 600×300 bitmap into 380×250, the ratios are 0.633 and
        // 0.833, so the image becomes 380×190.
        float scaleRatio = Math.min(widthRatio, heightRatio); // 取较小的比例，确保图片完整显示

        // 3. 计算缩放后的宽高
        int scaledWidth = Math.round(originalWidth * scaleRatio);
        int scaledHeight = Math.round(originalHeight * scaleRatio);

        // 4. 创建缩放后的Bitmap
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

        // 5. 创建目标尺寸的最终Bitmap，用于绘制带白色背景的画布
        Bitmap finalBitmap = Bitmap.createBitmap(size, paperWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);

        // 6. 填充白色背景
        canvas.drawColor(Color.WHITE);
        // 7. 计算缩放后的图片在最终Bitmap中的位置（居中显示）
        int left = (size - scaledWidth) / 2;
        int top = (paperWidth - scaledHeight) / 2;

        // 8. 将缩放后的图片绘制到最终Bitmap上
        canvas.drawBitmap(scaledBitmap, left, top, null);

        return finalBitmap;
    }

    /**
     * Prints a finished bitmap and then feeds paper, mirroring the feed logic of the text styles.
     * The distance comes from SPUtil.getDistance here rather than from the "distence" key that the
     * text styles read. A missing SDK instance shows a toast, but a null version returns without
     * any message.
     */
    private void printBitmapByS60(boolean remin, Bitmap printBitmap) {
        if(s60PrintSDKVersion == null) return;
        String distanceStr = SPUtil.getDistance(this);
        int distance = Integer.parseInt(distanceStr);

        if (s60PrintSDKVersion.isNewSdk()) {
            if (newPrintUtil != null) {
                PrintUtil.printBitmap(2,BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(printBitmap));
                if (!remin) {
                    newPrintUtil.printGoToNextMark();
                } else {
                    PrintUtil.printLine(distance);
                    PrintUtil.start();
                }
            } else {
                Toast.makeText(this, "打印SDK未初始化", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (oldPrintUtil != null) {
                // In the old SDK branch, printState and centre alignment are issued before the
                // bitmap is sent.
                oldPrintUtil.printState();
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printBitmap(BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(printBitmap));
                if (!remin) {
                    oldPrintUtil.printGoToNextMark();
                } else {
                    oldPrintUtil.printLine(distance);
                }
                oldPrintUtil.printEndNumber();
            } else {
                Toast.makeText(this, "打印SDK未初始化", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills a MyLinearLayoutTwoLIneStyleOne with the encoded barcode, price, code and the name cut
     * into 35-character lines, and renders it to bitmap2. The printer output itself is built from
     * SDK text and barcode commands, with the name cut at 28 characters. A 40-character name gives
     * layout lines of 0–35 and 35–40, and printed lines of 0–28 and 28–40. An 80-character name
     * loses everything after character 70 in the layout and after character 56 on paper.
     */
    public void createBarcode1(String code, BarcodeFormat format, Integer formatWidth, Integer formatHeight, String name, String cnName, String barcodePrice) {
        try {
            Bitmap bitmap = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, formatWidth, formatHeight);
            MyLinearLayoutTwoLIneStyleOne view1 = new MyLinearLayoutTwoLIneStyleOne(this);
            view1.getImageView().setImageBitmap(bitmap);
            view1.getTvPrice().setText(barcodePrice);
            if (name.length() >= 35) {
                String name1 = name.substring(0, 35);
                view1.getTvName().setText(name1);
                if (name.length() >= 70) {
                    String name2 = name.substring(35, 70);
                    view1.getTvName1().setText(name2);
                } else {
                    String name2 = name.substring(35, name.length());
                    view1.getTvName1().setText(name2);
                }
            } else {
                view1.getTvName().setText(name);
                view1.getTvName1().setText("             ");
            }
            view1.getTvCode().setText(code);
            Bitmap bitmap2 = getViewBitmap(view1);
            int bitmapWidth = bitmap2.getWidth();
            int bitmapHeight = bitmap2.getHeight();
            // The divisor is integer division: 300 gives 1, so the size is unchanged. A
            // formatWidth below 300 gives 0, and the resulting ArithmeticException reaches the
            // catch below and is shown as a toast.
            bitmap2 = BitmapUtils.compressPic(bitmap2, bitmapWidth / (formatWidth / 300), bitmapHeight / (formatWidth / 300));

            if (s60PrintSDKVersion.isNewSdk()) {
                // 新SDK打印逻辑
                if (name.length() >= 28) {
                    String name1 = name.substring(0, 28);
                    PrintUtil.printText(2, 3, true, false, name1);
                    if (name.length() >= 56) {
                        String name2 = name.substring(28, 56);
                        PrintUtil.printText(2, 3, true, false, name2);
                    } else {
                        String name2 = name.substring(28, name.length());
                        PrintUtil.printText(2, 3, true, false, name2);
                    }
                } else {
                    PrintUtil.printText(2, 3, true, false, name);
                }
                // A cnName with visible text selects the shorter barcode setting, 30 instead of
                // 60. A cnName made only of spaces counts as blank here, yet it is still printed
                // below, because the later check does not trim.
                if (cnName != null && !cnName.equals("") && cnName.trim().length() != 0) {
                    PrintUtil.printBarcode(2, 30, code, 73, 3);
                } else {
                    PrintUtil.printBarcode(2, 60, code, 73, 3);
                }
                // The price gets its own trailing newline, so the optional cnName that follows
                // starts on a fresh line.
                PrintUtil.printText(2, 8, true, false, barcodePrice + "\n");
                if (cnName != null && !cnName.equals("")) {
                    PrintUtil.printText(2, 3, true, false, cnName);
                }
            } else {
                // 旧SDK打印逻辑
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                oldPrintUtil.printTextBold(true);

                if (name.length() >= 28) {
                    String name1 = name.substring(0, 28);
                    oldPrintUtil.printText(new String(name1.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8) + "\n");
                    if (name.length() >= 56) {
                        String name2 = name.substring(28, 56);
                        oldPrintUtil.printText(new String(name2.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8) + "\n");
                    } else {
                        String name2 = name.substring(28);
                        oldPrintUtil.printText(new String(name2.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8) + "\n");
                    }
                } else {
                    oldPrintUtil.printText(new String(name.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8) + "\n");
                }
                if (cnName != null && !cnName.equals("") && cnName.trim().length() != 0) {
                    // The old SDK mirrors the new one: CODE128 with 30 and 1 when cnName has text,
                    // and 60 and 2 otherwise.
                    oldPrintUtil.printBarcode(code, BARCODE_1D_TYPE.CODE128, 30, 1);
                } else {
                    oldPrintUtil.printBarcode(code, BARCODE_1D_TYPE.CODE128, 60, 2);
                }
                // The price prints at double height and width. The font returns to NORMAL only
                // when a cnName line follows.
                oldPrintUtil.printFontSize(MODE_ENLARGE.HEIGHT_WIDTH_DOUBLE);
                oldPrintUtil.printText(new String(barcodePrice.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8) + "\n");
                if (cnName != null && !cnName.equals("")) {
                    oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                    oldPrintUtil.printText(cnName);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "打印发生异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Places a trimmed 120×120 QR code of code, the price, the code text and a name cut into
     * 28-character lines into a MyLinearLayoutTwoLIneStyleOne3. It renders that view and prints
     * the trimmed render as one bitmap. Any exception, including one from QR generation, is turned
     * into a toast.
     */
    public void createBarcode3(String code, BarcodeFormat format, Integer formatWidth, Integer formatHeight, String name, String cnName, String barcodePrice) {
        try {
            MyLinearLayoutTwoLIneStyleOne3 view1 = new MyLinearLayoutTwoLIneStyleOne3(this);
            Bitmap qrCodeBitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(LabelGenerator.generateQRCodeBitmap(code, 120, 120));
            view1.getImageView().setImageBitmap(qrCodeBitmap);
            view1.getTvPrice().setText(barcodePrice);
            view1.getTvCode().setText(code);
            String name1 = null, name2 = null;
            if (name.length() >= 28) {
                name1 = name.substring(0, 28);
                view1.getTvName().setText(name1);
                if (name.length() >= 56) {
                    name2 = name.substring(28, 56);
                    view1.getTvName1().setText(name2);
                } else {
                    name2 = name.substring(28, name.length());
                    view1.getTvName1().setText(name2);
                }
            } else {
                view1.getTvName().setText(name);
                view1.getTvName1().setText("             ");
            }

            Bitmap bitmap2 = getViewBitmap(view1);
            int bitmapWidth = bitmap2.getWidth();
            int bitmapHeight = bitmap2.getHeight();
            bitmap2 = BitmapUtils.compressPic(bitmap2, bitmapWidth / (formatWidth / 300), bitmapHeight / (formatWidth / 300));
            if (name.length() >= 28) {
                name1 = name.substring(0, 28);
                if (name.length() >= 56) {
                    name2 = name.substring(28, 56);
                } else {
                    name2 = name.substring(28, name.length());
                }
            }
            // Trimming runs once for both SDKs, so both receive the same bitmap.
            Bitmap deletedWhiteBitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap2);
            if (s60PrintSDKVersion.isNewSdk()) {
                // 新SDK打印逻辑
                PrintUtil.printBitmap(2, deletedWhiteBitmap);
            } else {
                // 旧SDK打印逻辑
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                oldPrintUtil.printTextBold(true);
                // On the old SDK, the label is first reduced to pure black and white by
                // convertToBinary.
                Bitmap deletedRgb565Bitmap = convertToBinary(deletedWhiteBitmap).copy(Bitmap.Config.RGB_565, false);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                deletedRgb565Bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageData = baos.toByteArray();

                // 将PNG字节数据解码回 Bitmap
                deletedRgb565Bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printBitmap(deletedRgb565Bitmap);
            }

        } catch (Exception e) {
            Toast.makeText(this, "打印发生异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    // 按亮度二值化：亮度低于128的像素变为黑色，否则变为白色
    public Bitmap convertToBinary(Bitmap bitmap) {
        // Walks each column and, within it, each row, reading one pixel at a time. The work grows
        // with width × height.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap binaryBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pixel = bitmap.getPixel(i, j);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);

                // 浮点法灰度化
                int average = (int) ((red * 0.2126) + (green * 0.7152) + (blue * 0.0722));

                // The alpha channel is ignored, so a fully transparent pixel whose colour bits are
                // 0 counts as black.
                if (average < 128) {
                    binaryBitmap.setPixel(i, j, Color.BLACK);// 将像素设置为黑色
                } else {
                    binaryBitmap.setPixel(i, j, Color.WHITE);// 将像素设置为白色
                }
            }
        }

        return binaryBitmap;
    }


    /**
     * Builds and renders a layout with an 80×80 QR code and the price. The label actually printed
     * comes from LabelGenerator.createLabelBitmap, which takes the name lines, price and code, and
     * is trimmed of white space.
     */
    public void createBarcode4(String code, BarcodeFormat format, Integer formatWidth, Integer formatHeight, String name, String cnName, String barcodePrice) {
        try {
            Bitmap bitmap1 = BitmapUtils.encodeQrAsBitmap(code, 80, 80);
            bitmap1 = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace((bitmap1));
            MyLinearLayoutTwoLIneStyleOne3 view1 = new MyLinearLayoutTwoLIneStyleOne3(this);
            view1.getImageView().setImageBitmap(bitmap1);
            view1.getTvPrice().setText(barcodePrice);
            Bitmap bitmap2 = getViewBitmap(view1);
            int topwidth = bitmap2.getWidth();
            int topheight = bitmap2.getHeight();
            bitmap2 = BitmapUtils.compressPic(bitmap2, topwidth / (formatWidth / 300), topheight / (formatWidth / 300));

            // name1 starts as the whole name and name2 as null, so a name under 28 characters goes
            // to the label generator as a single line with no second line.
            String name1 = name, name2 = null;
            if (name.length() >= 28) {
                name1 = name.substring(0, 28);
                if (name.length() >= 56) {
                    name2 = name.substring(28, 56);
                } else {
                    name2 = name.substring(28, name.length());
                }
            }
            Bitmap labelBitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(LabelGenerator.createLabelBitmap(name1, name2, barcodePrice, code, null));
            if (s60PrintSDKVersion.isNewSdk()) {
                // The new SDK is called here with the single-argument printBitmap, while the other
                // bitmap paths pass 2 as an extra first argument.
                PrintUtil.printBitmap(labelBitmap);
            } else {
                // 旧SDK打印逻辑
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                oldPrintUtil.printTextBold(true);
                Bitmap deletedRgb565Bitmap = convertToBinary(labelBitmap).copy(Bitmap.Config.RGB_565, false);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                deletedRgb565Bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageData = baos.toByteArray();

                // 将PNG字节数据解码回 Bitmap
                deletedRgb565Bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printBitmap(deletedRgb565Bitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "打印发生异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders a MyLinearLayoutTwoLIneStyleOne4 with a trimmed barcode, the code and a name cut
     * into 27-character lines (0–27 and 27–54). A discount replaces the shop-name line with the
     * percentage, shows the reduced price, and adds the list price struck through. The render is
     * then trimmed and printed as one bitmap, binarised first on the old SDK.
     */
    public void createBarcode6(String code, BarcodeFormat format, Integer formatWidth, Integer formatHeight, String name, String cnName, String barcodePrice) {
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            Bitmap bitmap = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, formatWidth, formatHeight);
            MyLinearLayoutTwoLIneStyleOne4 view1 = new MyLinearLayoutTwoLIneStyleOne4(this);
            Bitmap bitmapNew = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap);
            view1.getImageView().setImageBitmap(bitmapNew);
            view1.getTvPrice().setText(barcodePrice);
            view1.getTvCode().setText(code);
            if (name.length() >= 27) {
                String name1 = name.substring(0, 27);
                view1.getTvName().setText(name1);
                if (name.length() >= 54) {
                    String name2 = name.substring(27, 54);
                    view1.getTvName1().setText(name2);
                } else {
                    String name2 = name.substring(27, name.length());
                    view1.getTvName1().setText(name2);
                }
            } else {
                view1.getTvName().setText(name);
                view1.getTvName1().setText("             ");
            }
            // When there is no discount, the shop-name line shows shopName if one was saved, and
            // it is removed from the layout with GONE otherwise.
            if (data.getDescuento() > 0.0) {
                BigDecimal keptPercent = new BigDecimal("100");
                BigDecimal discount = new BigDecimal(String.valueOf(data.getDescuento()));
                keptPercent = keptPercent.subtract(discount);
                BigDecimal retailPrice = new BigDecimal("" + data.getPreciodetalle());
                BigDecimal hundred = new BigDecimal("100");
                // Dividing by 100 always terminates, so divide without a scale cannot throw. With
                // a price of 12.5 and 20 off, this gives 12.5 × 80 / 100 = 10.00. Formatting with
                // df shows "10.00", the same two decimals used for the struck-through old price.
                double salePrice = (retailPrice.multiply(keptPercent)).divide(hundred).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (firstPrintUnit) {
                    view1.getTvPrice().setText(unit + df.format(salePrice));
                } else {
                    view1.getTvPrice().setText(df.format(salePrice) + unit);
                }
                // The cast truncates toward zero, so a descuento of 12.5 shows "12% Dto.", even
                // though the price above was computed with the full 12.5.
                view1.getTvShopName().setText(((int) data.getDescuento()) + "% Dto.");
                view1.getTvShopName().setVisibility(View.VISIBLE);
                // setFlags replaces the whole flag set of this TextView's paint with just the
                // strike-through flag.
                view1.getTvOld().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                BigDecimal bg = new BigDecimal(String.valueOf(data.getPreciodetalle()));
                String priceRes = df.format(bg);
                // The struck-through price always puts the unit after the number, whatever
                // firstPrintUnit says.
                view1.getTvOld().setText(priceRes + unit);
            } else {
                if (!TextUtils.isEmpty(shopName)) {
                    view1.getTvShopName().setText(shopName);
                    view1.getTvShopName().setVisibility(View.VISIBLE);
                } else {
                    view1.getTvShopName().setVisibility(View.GONE);
                }
            }
            Bitmap bitmap2 = getViewBitmap(view1);
            int topwidth = bitmap2.getWidth();
            int topheight = bitmap2.getHeight();

            // The same integer divisor as in createBarcode1: with 300 the size stays unchanged,
            // and a formatWidth below 300 ends in the catch toast.
            bitmap2 = BitmapUtils.compressPic(bitmap2, topwidth / (formatWidth / 300), topheight / (formatWidth / 300));
            if (name.length() >= 27) {
                name.substring(0, 27);
                if (name.length() >= 54) {
                    name.substring(27, 54);
                } else {
                    name.substring(27, name.length());
                }
            }
            Bitmap deletedWhiteBitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap2);
            if (s60PrintSDKVersion.isNewSdk()) {
                PrintUtil.printBitmap(2, deletedWhiteBitmap);
            } else {
                // 旧SDK打印逻辑
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printFontSize(MODE_ENLARGE.NORMAL);
                oldPrintUtil.printTextBold(true);
                Bitmap deletedRgb565Bitmap = convertToBinary(deletedWhiteBitmap).copy(Bitmap.Config.RGB_565, false);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                deletedRgb565Bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageData = baos.toByteArray();

                // 将PNG字节数据解码回 Bitmap
                deletedRgb565Bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                oldPrintUtil.printAlignment(ALIGN_MODE.ALIGN_CENTER);
                oldPrintUtil.printBitmap(deletedRgb565Bitmap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "打印发生异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // 新SDK实例
    public PrintUtil newPrintUtil;
    // 旧SDK实例
    public com.example.print_sdk.PrintUtil oldPrintUtil;
    // 当前使用的SDK版本
    public S60PrintSDKVersion s60PrintSDKVersion;

    /**
     * Assigned in onCreate. The print methods dereference it, so they must not run before
     * onCreate.
     */
    public SharedPreferences sp;
    public boolean remin;
    public boolean firstPrintUnit;
    public String unit = "";
    private String shopName;

    public int baseBarWidth = 300;
    public int baseBarHeight = 100;
    /**
     * The item every print method reads. It must be non-null before printing, or the first getter
     * call throws.
     */
    public GetPriceSuccess.DataBean data;

    /**
     * Renders a view that is never attached to a window. It is measured with UNSPECIFIED specs so
     * it takes the size its content asks for, and it is laid out at that size by hand, because a
     * detached view gets no layout pass of its own. The drawing cache is then built and copied
     * through Bitmap.createBitmap.
     */
    public Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(bitmap);
        return bmp;
    }

    /**
     * 初始化悬浮窗助手
     */
    private void initFloatingWindowHelper() {
        // Registering this activity as the listener is what routes floating-button presses to
        // onScanButtonClick.
        floatingWindowHelper = ScanFloatingWindowHelper.getInstance(this);
        // 设置悬浮按钮点击监听
        floatingWindowHelper.setOnScanButtonClickListener(this);
    }

    /**
     * 初始化扫码结果回调
     */
    private void initScanLauncher() {
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK with a non-null Intent reaches handleScanResult. A cancelled
                    // scan is dropped without a message.
                    if (result.getResultCode() == android.app.Activity.RESULT_OK && result.getData() != null) {
                        handleScanResult(result.getData());
                    }
                }
        );
    }

    /**
     * 处理扫码结果
     */
    private void handleScanResult(Intent intent) {
        // The scan screen is expected to return an HmsScan under the extra "SCAN_RESULT". Without
        // it, the method stops with a toast.
        HmsScan scanResult = intent.getParcelableExtra("SCAN_RESULT");

        if (scanResult == null) {
            Toast.makeText(this, "扫码组件初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        EditText editText = existsFillableEditText(this);
        if (editText != null) {
            // The text is set before the search button is clicked, so whatever handler the button
            // has sees the scanned value in the field. If there is no et_key field, nothing is
            // clicked.
            editText.setText(scanResult.getOriginalValue());
        } else {
            Toast.makeText(this, "无符合的输入控件", Toast.LENGTH_SHORT).show();
            return;
        }
        View searchBtn = existsSearchButton(this);
        if (searchBtn != null) {
            searchBtn.performClick();
        }


    }


    /**
     * 工具方法：查找Activity中可填充的EditText（ID为et_key）
     *
     * @param activity 目标Activity
     * @return 找到的EditText，不存在时返回null
     */
    private EditText existsFillableEditText(Activity activity) {
        // Any exception during lookup is reported as null, so the caller's only failure case is
        // "no matching field".
        try {
            // 按ID名称动态获取，避免直接依赖R文件
            View view = getViewById(activity, "et_key");
            // 判断是否为EditText类型
            if (view instanceof EditText) {
                return (EditText) view;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 工具方法：查找Activity中的查询按钮（根据ID判断）
     *
     * @param activity 目标Activity
     * @return 找到的查询按钮，不存在时返回null
     */
    private View existsSearchButton(Activity activity) {
        return findTargetView(activity);
    }


    // 查找出来的目标View
    private static View findTargetView(Activity activity) {
        // tv_query takes priority. iv_query is tried only when no tv_query view is found.
        View targetView = null;

        // 优先查tv_query，没有再查iv_query
        targetView = getViewById(activity, "tv_query");
        if (targetView == null) {
            targetView = getViewById(activity, "iv_query");
        }
        return targetView;
    }


    // 工具方法1：根据ID名称查找View
    private static View getViewById(Activity activity, String idName) {
        try {
            // The id is looked up by its resource name at run time. getIdentifier returns 0 for an
            // unknown name, and that case returns null before findViewById is called.
            int resId = getResIdByName(activity, idName);
            // 资源ID不存在时返回null
            if (resId == 0) return null;
            // findViewById searches only the activity's current content view, so an id defined in
            // resources but absent from the shown layout also gives null.
            return activity.findViewById(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 工具方法2：将资源名称（如tv_query）转换为实际资源ID（R.id.xxx）
    private static int getResIdByName(Activity activity, String idName) {
        try {
            String packageName = activity.getPackageName();
            // 按"id"类型查找资源ID
            return activity.getResources().getIdentifier(
                    idName,
                    "id",
                    packageName
            );
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 悬浮按钮点击回调（核心）
     */
    @Override
    public void onScanButtonClick() {

        // helper is null only if onCreate has not run. In that case the user gets the same toast
        // that handleScanResult shows for a missing result.
        if (helper != null) {
            helper.startScan();
        } else {
            Toast.makeText(this, "扫码组件初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

}
