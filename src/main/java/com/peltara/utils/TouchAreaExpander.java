/*
 * Widens a view's touch target by expansionPx on each side and installs it as a TouchDelegate on
 * the view's parent.
 */
package com.peltara.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable
{
    final View view;
    final int expansionPx;

    TouchAreaExpander(View view, int expansionPx)
    {
        this.view = view;
        this.expansionPx = expansionPx;
    }

    @Override
    public void run()
    {
        // increase the touch area of the view
        Rect delegate_area = new Rect();
        // The hit rect is in parent coordinates; e.g. a 100x40 view with expansionPx 10 becomes
        // 120x60.
        view.getHitRect(delegate_area);
        delegate_area.top -= expansionPx;
        delegate_area.bottom += expansionPx;
        delegate_area.left -= expansionPx;
        delegate_area.right += expansionPx;
        TouchDelegate expanded_area = new TouchDelegate(delegate_area, view);
        // When the parent is not a View, the expansion is discarded.
        if (View.class.isInstance(view.getParent()))
        {
            ((View) view.getParent()).setTouchDelegate(expanded_area);
        }
    }
}
