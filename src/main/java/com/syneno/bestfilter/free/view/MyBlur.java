package com.syneno.bestfilter.free.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a photo for the picture-in-picture backdrop in plain Java on its pixels: two box-blur
 * passes across and down, with a radius of a fortieth of the longer side.
 */
public class MyBlur {

    public MyBlur(Context context) {
    }

    /** Returns a blurred ARGB_8888 copy of source, of the same size. */
    public Bitmap blurImage(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int radius = Math.max(1, Math.max(width, height) / 40);
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, width, height, 1, width, radius);
            boxBlur(pixels, temp, height, width, width, 1, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * One box-blur pass along the lines of the image, in place: each of the lines has length
     * pixels, step apart, and lineStep lies between two lines. The edge pixels are repeated.
     */
    private static void boxBlur(int[] pixels, int[] temp, int length, int lines, int step, int lineStep, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, pixels[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                temp[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, pixels[start + clamp(i + radius + 1, length) * step], 1);
                add(sum, pixels[start + clamp(i - radius, length) * step], -1);
            }
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = temp[start + i * step];
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xff);
        sum[2] += sign * ((color >> 8) & 0xff);
        sum[3] += sign * (color & 0xff);
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
