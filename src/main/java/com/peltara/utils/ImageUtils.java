package com.peltara.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils {
    /** Images are decoded at 1/8 of their size: they are only shown as thumbnails. */
    private static final int THUMBNAIL_SAMPLE_SIZE = 8;

    /**
     * The image file at path as a thumbnail drawable, or null when it can't be decoded.
     */
    public static Drawable loadDrawable(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = THUMBNAIL_SAMPLE_SIZE;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
