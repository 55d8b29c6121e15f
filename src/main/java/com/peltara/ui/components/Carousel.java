package com.peltara.ui.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that turns to its next page by itself while it is shown, every PAGE_TIME milliseconds,
 * and from the last page back to the first.
 */
public class Carousel extends ViewPager {
    static final int PAGE_TIME = 5000;

    /** The wait before the first turn after a (re)start. */
    private int delay = PAGE_TIME;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, PAGE_TIME);
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** Turns the next page delay milliseconds from now. */
    public void restart() {
        removeCallbacks(advance);
        postDelayed(advance, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
