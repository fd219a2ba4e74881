package com.ixratia.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes of share posters. The code itself is made by the ZXing encoder (com.google.zxing:core),
 * looked up at run time; without it on the class path no code is made (null).
 */
public class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** A square black-on-white QR code of size px with a quiet zone of margin modules. */
    public static Bitmap createQRCode(String content, int size, int margin) {
        return createQRCode(content, size, size, margin);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Bitmap createQRCode(String content, int width, int height, int margin) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Class<?> writerClass = Class.forName("com.google.zxing.qrcode.QRCodeWriter");
            Class formatClass = Class.forName("com.google.zxing.BarcodeFormat");
            Class hintClass = Class.forName("com.google.zxing.EncodeHintType");
            Map hints = new EnumMap(hintClass);
            hints.put(Enum.valueOf(hintClass, "CHARACTER_SET"), "UTF-8");
            hints.put(Enum.valueOf(hintClass, "MARGIN"), Math.max(0, margin));
            Object writer = writerClass.getConstructor().newInstance();
            Method encode = writerClass.getMethod("encode", String.class, formatClass, int.class, int.class, Map.class);
            Object matrix = encode.invoke(writer, content, Enum.valueOf(formatClass, "QR_CODE"), width, height, hints);
            Method get = matrix.getClass().getMethod("get", int.class, int.class);
            int w = (Integer) matrix.getClass().getMethod("getWidth").invoke(matrix);
            int h = (Integer) matrix.getClass().getMethod("getHeight").invoke(matrix);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = (Boolean) get.invoke(matrix, x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** The logo drawn in the middle of the code, a fifth of its width. */
    public static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        if (qr == null) {
            return null;
        }
        if (logo == null) {
            return qr;
        }
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();
        int logoSize = qrWidth / 5;
        Bitmap result = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qr, 0, 0, null);
        int left = (qrWidth - logoSize) / 2;
        int top = (qrHeight - logoSize) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        return result;
    }
}
