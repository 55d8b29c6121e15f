/*
 * Backs a horizontal thumbnail pager that starts with placeholder entries and starts
 * LoadImagesTask from its constructor. When loading finishes, prependItems puts the loaded paths
 * before the placeholders and sets the loaded flag that AutoScrollTask polls. instantiateItem
 * builds an ImageView only for positions before the trailing placeholders. Those positions resolve
 * their path through FileUtils and load it with ImageUtils. Placeholder positions, and any
 * position whose drawable fails to load, return null and add no view.
 */
package com.peltara.security.progressbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltara.utils.FileUtils;
import com.peltara.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ThumbnailPagerAdapter extends PagerAdapter {
    private final Context context;
    private final LoadImagesTask loadTask;
    private final List items;
    private boolean loaded;
    /**
     * The number of placeholders added at construction. It stays fixed, so the last count
     * positions are always the placeholders.
     */
    private final int count;

    public ThumbnailPagerAdapter(Context ctx, int thumbnailCount, int imagesBeingScanned) {
        this.context = ctx;
        this.count = thumbnailCount;
        items = new ArrayList();
        // First, fill the pager with empty placeholder items
        for (int x = 0; x < thumbnailCount; x ++) {
            // Each placeholder is an empty-string path. The constructor only sets loaded to true
            // later, after prependItems.
            items.add(new String(""));
        }
        loaded = false;
        // Then, in the background, try to load some legitimate thumbnails
        loadTask = new LoadImagesTask(this, imagesBeingScanned);
        loadTask.execute();
    }

    public ThumbnailPagerAdapter(Context ctx, int imagesBeingScanned) {
        // Uses six placeholder thumbnails by default.
        this(ctx, 6, imagesBeingScanned);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getInitialCount() {
        return count;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position at or beyond the current size returns null and adds no view.
        if (position < getCount()) {
            ImageView imageView = new ImageView(context);
            Drawable pastImage = loadDrawable(position);

            if (pastImage != null) {
                imageView.setImageDrawable(pastImage);
                container.addView(imageView);
            } else {
                return null;
            }

            return imageView;
        } else {
            return null;
        }
    }

    private Drawable loadDrawable(int position){
        String path = (String)items.get(position);

        path = FileUtils.resolvePath(path);

        Drawable d;
        if(isNearEnd(position)){
            // we don't have a photo
            d= null;
        }
        else {
            d= ImageUtils.loadDrawable(context, path);
        }
        return d;
    }

    private boolean isNearEnd(int position) {
        // The test is true for every position >= getCount() - count. With 10 loaded items and 6
        // placeholders, positions 10 to 15 match. Before loading, 6 - 6 - 1 = -1, so every
        // position matches.
        return position > getCount() - count - 1;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((ImageView) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) { return view == o; }

    public float getPageWidth(int position) {
        // Each page takes 0.155 of the pager width, so about six thumbnails show at once.
        return 0.155f;
    }

    public void prependItems(Collection collection) {
        // Inserting at index 0 keeps the placeholders at the end, where isNearEnd expects them.
        items.addAll(0, collection);
        notifyDataSetChanged();
        // The flag is set after notifyDataSetChanged, so AutoScrollTask sees loaded only once the
        // pager knows the new count.
        loaded = true;
    }

    public Context getContext() {
        return context;
    }
}
