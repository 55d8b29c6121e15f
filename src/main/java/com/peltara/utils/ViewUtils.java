package com.peltara.utils;

import android.view.View;

/**
 * Helpers for the screens' views.
 */
public class ViewUtils {

    /**
     * Enlarges the area that touches view by px on each side, once parent is laid out.
     */
    public static void expandTouchArea(View view, View parent, int px) {
        parent.post(new TouchAreaExpander(view, px));
    }
}
