package com.peltara.security.progressbar;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Thumbnail strip shown while scanning: while attached it scrolls itself once a second
 * (AutoScrollTask).
 */
public class ScanViewPager extends ViewPager {
    /** Pages shown at once, as ThumbnailPagerAdapter's page width gives them. */
    private static final int VISIBLE_PAGES = 6;

    boolean initialScrollPending = true;
    final Handler handler = new Handler();
    final Runnable autoScroller = new AutoScrollTask(this);

    public ScanViewPager(Context context) {
        super(context);
    }

    public ScanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(autoScroller);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroller);
        super.onDetachedFromWindow();
    }

    /**
     * The page to scroll to so that the item is the last one in view.
     */
    int pagePositionFor(int item) {
        return Math.max(0, item - VISIBLE_PAGES + 1);
    }

    void scrollTo(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }
}
