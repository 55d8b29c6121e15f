package com.peltara.utils;

import android.graphics.Bitmap;

/**
 * Just a handy util method to create scaled bitmaps from a given one
 *
 */
public class BitmapScaler {

    /**
     * Scales a bitmap given the parameters and returns it back
     * @param bitmap - the bitmap to scale
     * @param width - the desired width for the scaled bitmap
     * @param height - the desired height for the scaled bitmap
     * @return a scaled bitmap
     * @throws NullPointerException if the bitmap is null
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height){
        if(bitmap == null){
            // Checked explicitly so the exception carries a clear message.
            throw new NullPointerException("bitmap can't be null");
        }
        // filter false skips bilinear filtering, which is faster but can look blocky when
        // enlarging.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

}
