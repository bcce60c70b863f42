/*
 * Captures a photo with the system camera into a file under DCIM/Camera, normalizes it, and hands
 * it to a subclass through onImageCatch. Callers start with requestCameraPermission, which either
 * launches the camera at once or waits for the permission result. startCamera creates the target
 * file and records its path in currentPhotoPath. When the camera returns OK, onActivityResult
 * reads that file, rotates it by its EXIF tag, and scales its long side to 1000 px. It then
 * overwrites the file with a JPEG aiming at 400 KB and passes the bitmap and path on.
 * currentPhotoPath is the state these steps share, and it survives recreation through the saved
 * instance state.
 */
package com.galnotra.changepriceandprint3.price.priceprint.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ImageCatchActivity extends AppCompatActivity {


    // 相机权限码
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 1001;
    // 拍照请求码
    public static int CAMERA_REQUEST_CODE = 1024;
    /**
     * Absolute path of the file the camera writes to. createImageFile sets it and onActivityResult
     * reads it after the camera returns, so it must outlive a recreation of this activity while
     * the camera is in front.
     */
    private String currentPhotoPath;

    /**
     * Content URI passed to the camera as EXTRA_OUTPUT, so the camera writes the full-size image
     * into the file instead of returning a thumbnail.
     */
    private Uri photoURI;

    public final void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            startCamera();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty results array, as when the request is cancelled, counts as denied. Only the
            // first entry is checked because only the camera permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，启动摄像头
                startCamera();
            } else {
                Toast.makeText(this, "请允许拍摄权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        java.io.File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // 创建文件出错处理
            android.util.Log.e("Error", "Error occurred while creating the File");
            Toast.makeText(this, "创建照片文件失败", Toast.LENGTH_SHORT).show();
        }

        // If the file could not be created, the camera is not launched and the toast above is the
        // only feedback.
        if (photoFile != null) {
            // getUriForFile throws IllegalArgumentException if this authority is not declared for
            // a FileProvider or if the file lies outside the provider's configured paths.
            photoURI = FileProvider.getUriForFile(this,
                    "com.galnotra.changepriceandprint3.pdabh.s60.fileprovider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    private java.io.File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // 存储路径
        java.io.File storageDir = new java.io.File(
                Environment.getExternalStorageDirectory() + java.io.File.separator +
                        Environment.DIRECTORY_DCIM + java.io.File.separator +
                        "Camera" + java.io.File.separator);

        // createTempFile inserts a generated number between prefix and suffix, so two shots in the
        // same second still get distinct names. It throws IOException when the directory is
        // missing or not writable, which startCamera catches.
        java.io.File image = java.io.File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath);
                if (bitmap == null) {
                    Toast.makeText(this, "读取照片失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 旋转校正
                bitmap = correctOrientation(currentPhotoPath, bitmap);

                // 尺寸缩小
                bitmap = resizeKeepAspect(bitmap, 1000);

                // 压缩保存
                saveCompressedImage(bitmap);

                onImageCatch(bitmap, currentPhotoPath);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "处理照片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Bitmap correctOrientation(String currentPhotoPath, Bitmap bitmap) {
        try {
            ExifInterface ei = new ExifInterface(currentPhotoPath);
            // A file without the tag reads as ORIENTATION_NORMAL.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                default:
                    // Normal orientation and the mirrored or transposed values end here and return
                    // the decoded bitmap unchanged.
                    return bitmap;
            }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Scales so the longer side becomes exactly maxLongSide, which also enlarges small photos.
     * With 1000, a 4000x3000 photo has ratio 1.333 and height (int)(1000/1.333) = 750, giving
     * 1000x750. A 3000x4000 photo gives 750x1000, and a square takes the else branch and becomes
     * 1000x1000.
     */
    private Bitmap resizeKeepAspect(Bitmap bitmap, int maxLongSide) {
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        int newHeight = maxLongSide;
        int newWidth = maxLongSide;

        if (ratio > 1) { // 宽图（短边是高度）
            newHeight = (int) (maxLongSide / ratio);
        } else { // 长图（短边是宽度）
            newWidth = (int) (maxLongSide * ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    private void saveCompressedImage(Bitmap bitmap) {
        try {
            File file = new File(currentPhotoPath);
            int quality = 90; // 初始质量
            byte[] bytes;

            // Tries qualities 90, 85, and so on down to 40, which is at most 11 encodings, and
            // stops at the first result at or under 400 KB. Size is compared in whole KB after
            // integer division, so 410,000 bytes counts as 400 KB and passes. At quality 40 the
            // result is kept whatever its size.
            do {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                bytes = stream.toByteArray();
                stream.close();

                if (bytes.length / 1024 <= 400 || quality <= 40) break;
                quality -= 5; // 每次降低5质量
            } while (true);

            // Overwrites the camera's original file, so the file at currentPhotoPath ends up
            // holding the scaled, recompressed image without EXIF data.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }

            Log.d("Compress", "最终质量=" + quality + ", 大小=" + bytes.length / 1024 + "KB");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the upright, resized bitmap and the path of the file holding its compressed copy.
     * It is not called when decoding returns null or when processing throws.
     */
    protected abstract void onImageCatch(Bitmap bitmap, String photoPath);
}
