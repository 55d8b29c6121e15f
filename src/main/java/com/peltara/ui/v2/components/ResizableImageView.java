/*
 * An image view that, on phone layouts, takes the full offered width and picks a height that keeps
 * the drawable's aspect ratio. On tablet layouts, or when no drawable is set, it measures like a
 * plain ImageView.
 */
package com.peltara.ui.v2.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.peltara.utils.SystemConfig;

public class ResizableImageView extends ImageView {

    private final boolean useIntrinsicRatio;

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction, so a later layout switch does not change how this view
        // measures.
        useIntrinsicRatio = !SystemConfig.getInstance().isTabletLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useIntrinsicRatio == false) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        Drawable d = getDrawable();

        if (d != null) {
            // Keep the drawable's aspect ratio at the given width.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height ignores heightMeasureSpec: for example, width 300 with a 400x200 drawable
            // gives ceil(300*200/400) = 150.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
