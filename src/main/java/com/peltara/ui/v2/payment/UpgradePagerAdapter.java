package com.peltara.ui.v2.payment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltara.ui.components.PageViewListener;

import java.util.List;

/**
 * The sell pages, one layout each; each page made is told to the listener.
 */
class UpgradePagerAdapter extends PagerAdapter {

    final List<Integer> layouts;
    final PageViewListener listener;

    UpgradePagerAdapter(List<Integer> layouts, PageViewListener listener) {
        this.layouts = layouts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return layouts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(layouts.get(position), container, false);
        container.addView(page);
        listener.onPageView(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
