/*
 * Draws a 350×250 price label bitmap. The description, plus an optional second line, goes at the
 * top, and the price is drawn large with a left offset chosen by its character count. The code
 * string is shown twice: as a QR image in the lower left and as text on the right, beside the
 * fixed "PVP Iva Inc" line. The QR image comes from generateQRCodeBitmap and goes through
 * BitmapDeleteNoUseSpaceUtil before it is drawn. One Paint is reused throughout, so each size or
 * typeface change holds for every later draw until it is set again.
 */
package com.galnotra.changepriceandprint3.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galnotra.changepriceandprint3.common.utils.BitmapDeleteNoUseSpaceUtil;

public class LabelGenerator {

    public static Bitmap createLabelBitmap(String description, String descriptionExtra, String price, String code, Drawable qrCodeImage) {
        // All positions below are absolute pixels on this fixed canvas, and every drawText y value
        // is a text baseline.
        Bitmap bitmap = Bitmap.createBitmap(350, 250, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Fondo blanco
        canvas.drawColor(Color.WHITE);

        // Pintura para el texto
        Paint paint = new Paint();
        paint.setColor(Color.BLACK); // Texto negro
        paint.setTextSize(23);
        paint.setTextAlign(Paint.Align.LEFT); // Alinear texto a la izquierda
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Dibujar la descripción
        canvas.drawText(description, 0, 40, paint);

        // Dibujar la segunda línea de la descripción, si existe
        if (descriptionExtra != null) {
            canvas.drawText(descriptionExtra, 0, 65, paint);
        }

        // Dibujar el precio (más grande y en la parte central)
        paint.setTextSize(80);
        // Only lengths 6 and 5 move the price: 6 characters start at x 45 and 5 at x 70, while
        // every other length (4 or fewer, or 7 or more) stays at 30. price must be non-null
        // because its length is read.
        float priceXPos = 30;

        if (price.length() < 7) {
            if (price.length() == 6) {
                priceXPos = 45;
            } else if (price.length() == 5) {
                priceXPos = 70;
            }
        }
        // Bajar el precio si hay una segunda línea de descripción
        if (descriptionExtra != null) {
            // When the second description line sits at baseline 65, the price baseline moves from
            // 120 down to 130.
            canvas.drawText(price, priceXPos, 130, paint);
        } else {
            canvas.drawText(price, priceXPos, 120, paint);
        }

        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Generar y dibujar el QR debajo del precio
        Bitmap qrCodeBitmap = generateQRCodeBitmap(code, 120, 120);
        qrCodeBitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(qrCodeBitmap);
        // The QR image's top-left corner is at (0,140), left of the code text at x 120 and the
        // "PVP Iva Inc" text at x 221.
        canvas.drawBitmap(qrCodeBitmap, 0, 140, null);

        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Dibujar el texto adicional
        paint.setTextSize(23);
        canvas.drawText("PVP Iva Inc", 221, 170, paint);

        // Dibujar el código
        paint.setTextSize(30);
        canvas.drawText(code, 120, 210, paint);

        return bitmap;
    }

    public static Bitmap generateQRCodeBitmap(String content, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height);
            // The array is row-major: pixel (x, y) is at y * width + x, which matches the stride
            // passed to setPixels. Only the requested width × height cells of the matrix are read.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

}
