/*
 * Reacts to paging on the premium upgrade carousel. Each selected page is reported to analytics by
 * its layout's resource name before the activity's selection handler runs. The first scroll onto
 * the target position restarts the carousel with a delay of 200.
 */
package com.peltara.ui.v2.payment;

import android.support.v4.view.ViewPager;

import com.peltara.analytics.ActivationListener;
import com.peltara.analytics.AnalyticsParams;
import com.peltara.ui.components.Carousel;

class CarouselPageListener implements ViewPager.OnPageChangeListener {

    final PremiumUpgradeActivity activity;
    final int position;
    final Carousel carousel;

    CarouselPageListener(PremiumUpgradeActivity activity, int position, Carousel carousel) {
        this.activity = activity;
        this.position = position;
        this.carousel = carousel;
    }

    @Override
    public void onPageSelected(int selected) {
        // Maps the pager index to its layout resource id and then to that resource's name, so
        // selected must be a valid index into pageLayouts.
        String page = activity.getResources().getResourceName(activity.pageLayouts.get(selected));
        ActivationListener.getInstance().trackEvent(
                "PremiumSell", 
                "sell_page", 
                AnalyticsParams.create(page));
        PremiumUpgradeActivity.handlePageSelected(activity, selected);
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
        // targetPageReached lives on the activity, so the restart happens once per activity rather
        // than once per listener.
        if (page == position && !activity.targetPageReached) {
            activity.targetPageReached = true;
            carousel.setDelay(200);
            carousel.restart();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }
}
