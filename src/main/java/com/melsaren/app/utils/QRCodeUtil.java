/*
 * Renders text as a square QR code Bitmap with ZXing, optionally coloring the dark modules from a
 * background image and drawing a logo in the center. Each short overload forwards to the
 * ten-argument method with UTF-8 encoding, error-correction level "H", margin "4" and black on
 * white, unless it overrides one of these. The full method encodes to a size×size BitMatrix, fills
 * a pixel array from it, builds an ARGB_8888 bitmap and passes it to addLogo when a logo is given.
 * It returns null for empty content, a non-positive size or an encoding failure.
 */
package com.melsaren.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {
    public static Bitmap createQRCodeBitmap(String content, int size) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, null, 0);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, String margin) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", margin, Color.BLACK, Color.WHITE, null, null, 0);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, int color_black, int color_white) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", color_black, color_white, null, null, 0);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap logoBitmap, float logoPercent) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logoBitmap, logoPercent);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap backBitmap) {
        return createQRCodeBitmap(content, size, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, backBitmap, null, 0);
    }

    public static Bitmap createQRCodeBitmap(String content, int size, String character_set, String errorCorrection, String margin,
                                            int color_black, int color_white, Bitmap backBitmap, Bitmap logoBitmap, float logoPercent) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (size <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when non-empty, so passing null or "" leaves that setting to
            // ZXing's default.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // Asking for size×size makes ZXing scale the modules to fill that area, so every (x,
            // y) in the loop below lies inside the matrix.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

            if (backBitmap != null) {
                // Scaled to exactly size×size so getPixel(x, y) in the loop stays in bounds;
                // filter false keeps hard pixel edges.
                backBitmap = Bitmap.createScaledBitmap(backBitmap, size, size, false);
            }

            // Row-major layout: with size 200, pixel (5, 2) sits at 2*200+5 = 405, which matches
            // the stride of size passed to setPixels.
            int[] pixels = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A set bit is a dark module, drawn from the background pixel when one is
                    // given and otherwise in color_black; unset bits get color_white.
                    if (bitMatrix.get(x, y)) {
                        if (backBitmap != null) {
                            pixels[y * size + x] = backBitmap.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = color_black;
                        }
                    } else {
                        pixels[y * size + x] = color_white;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap, logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap addLogo(Bitmap qrcode, Bitmap logo, float logoPercent) {
        if (qrcode == null) {
            return null;
        }
        if (logo == null) {
            return qrcode;
        }
        // Fractions outside 0..1 fall back to 20% of the code's width and height.
        if (logoPercent < 0 || logoPercent > 1) {
            logoPercent = 0.2f;
        }
        int qrcodeWidth = qrcode.getWidth();
        int qrcodeHeight = qrcode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // Draws onto a new bitmap, so the encoded bitmap itself is left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qrcode, 0, 0, null);
        int centerX = qrcodeWidth / 2;
        int centerY = qrcodeHeight / 2;
        // Scales about the center so the logo, drawn at its own size and centered, ends up
        // logoPercent of the code: a 400px code, a 100px logo and 0.2 give scale 0.8, so the logo
        // spans 160 to 240, which is 80px.
        canvas.scale(qrcodeWidth * logoPercent / logoWidth, qrcodeHeight * logoPercent / logoHeight, centerX, centerY);
        canvas.drawBitmap(logo, centerX - logoWidth / 2, centerY - logoHeight / 2, null);
        return bitmap;
    }
}
