/*
 * Decodes a picked image and re-encodes it as JPEG at falling quality until it fits a size limit.
 * It writes the result under a photo folder in the app cache with a timestamp name and returns its
 * path.
 */
package com.garnonix.wallet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片压缩：把选中的照片压成不超过指定大小的 JPEG，存入照片缓存目录。
 */
public class ImageCompressor {

    public static File getPhotoCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "photo");
        dir.mkdirs();
        return dir;
    }

    public static String getTimeStampName() {
        // Names have millisecond precision, so two saves within the same millisecond get the same
        // name and the later one overwrites the earlier.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * Returns the path of the compressed copy, or null when the image cannot be read.
     */
    public static String compressImage(Context context, Uri uri, int maxKb) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // The whole image is decoded at full resolution, with no downsampling.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps through 100, 90 and so on and stops at 10 even if the image is still
            // too big. With maxKb 200, sizes of 350, 250 and 180 KB end at quality 80. The
            // division rounds down, so 200.9 KB passes.
            while (out.size() / 1024 > maxKb && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File file = new File(getPhotoCacheDir(context), getTimeStampName());
            FileOutputStream fos = new FileOutputStream(file);
            out.writeTo(fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.error("ImageCompressor", e.getMessage());
            return null;
        }
    }
}
