/*
 * Renders a string as a square QR code bitmap with ZXing and trims most of the white margin around
 * the symbol. The bit matrix is copied pixel by pixel into an ARGB array, black for set modules
 * and white otherwise. During that scan it remembers the first dark pixel in row-major order, and
 * that pixel's position sets a crop that keeps QUIET_ZONE pixels of white on each side.
 */
package com.telrodex.csmetro.home.settings.qrcode;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeEncoder {

    private static final String TAG = "EncodingHandler";
    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xFFffffff;
    /**
     * Width in pixels of the white margin kept on each side after cropping.
     */
    private static final int QUIET_ZONE = 10;

    public static Bitmap encodeBitmap(String content, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int OUTPUT_FILE_WIDTH = width;
        int OUTPUT_FILE_HEIGHT = height;
        int startX = 0;
        int startY = 0;
        int[] pixels = new int[OUTPUT_FILE_WIDTH * OUTPUT_FILE_HEIGHT];
        // Stays false until the first dark pixel; after that, startX and startY hold that pixel,
        // the top-left corner of the dark area.
        boolean flag = false;
        for (int y = 0; y < OUTPUT_FILE_HEIGHT; y++) {
            for (int x = 0; x < OUTPUT_FILE_WIDTH; x++) {
                if (matrix.get(x, y)) {
                    if (!flag) {
                        Log.d("createQRCode", "x y = " + x + " " + y);
                        startX = x;
                        startY = y;
                        flag = true;
                    }
                    pixels[y * width + x] = BLACK;
                } else {
                    pixels[y * width + x] = WHITE;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(OUTPUT_FILE_WIDTH, OUTPUT_FILE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, OUTPUT_FILE_WIDTH, 0, 0, OUTPUT_FILE_WIDTH, OUTPUT_FILE_HEIGHT);

        // crop the white border down to a QUIET_ZONE margin around the first dark module
        if (startX > QUIET_ZONE) {
            int x = startX - QUIET_ZONE;
            int y = startY - QUIET_ZONE;
            if (x >= 0 && y >= 0) {
                // The same offsets are cut from the right and the bottom, which assumes the symbol
                // is centred in the matrix. Example: a 300-pixel matrix with startX 30 and startY
                // 30 gives x and y of 20 and a 260 by 260 crop from (20, 20).
                bitmap = Bitmap.createBitmap(bitmap, x, y, OUTPUT_FILE_WIDTH - x * 2, OUTPUT_FILE_HEIGHT - y * 2);
            }
        }
        return bitmap;
    }
}
