/*
 * Shows the layout when its animation starts and, when hideOnEnd is set, removes it with GONE at
 * the end, so one listener serves both show and hide animations.
 */
package com.peltara.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class LayoutVisibilityAnimationListener implements Animation.AnimationListener
{
    final boolean hideOnEnd;
    final LinearLayout layout;

    LayoutVisibilityAnimationListener(boolean hideOnEnd, LinearLayout layout)
    {
        this.hideOnEnd = hideOnEnd;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (hideOnEnd)
            layout.setVisibility(View.GONE);
        // Detaches the finished animation from the layout whether or not it was hidden.
        layout.clearAnimation();
    }
}
