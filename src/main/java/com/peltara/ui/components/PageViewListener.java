package com.peltara.ui.components;

import android.view.View;

/**
 * Told of each page of a pager when its view is made.
 */
public interface PageViewListener {
    void onPageView(int position, View page);
}
