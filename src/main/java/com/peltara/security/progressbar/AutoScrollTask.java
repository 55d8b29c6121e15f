/*
 * Drives the thumbnail pager's automatic scrolling and reschedules itself on pager.handler every
 * 1000 ms while the pager has an adapter. Nothing happens until the adapter reports loaded. The
 * first loaded tick jumps once to the prepended items, and each later tick steps back one item.
 */
package com.peltara.security.progressbar;

class AutoScrollTask implements Runnable {
    final ScanViewPager pager;

    AutoScrollTask(ScanViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        ThumbnailPagerAdapter adapter = (ThumbnailPagerAdapter) pager.getAdapter();

        if (adapter != null) {
            if (adapter.isLoaded()) {
                if (pager.initialScrollPending) {
                    // The total count minus the initial placeholders is the number of prepended
                    // thumbnails. For example, 16 items with 6 placeholders gives 10.
                    int itemCount = adapter.getCount() - adapter.getInitialCount();
                    pager.scrollTo(pager.pagePositionFor(itemCount), false);
                    pager.initialScrollPending = false;
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
            }
            pager.handler.postDelayed(pager.autoScroller, 1000);
        }
    }
}
