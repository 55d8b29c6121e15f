/*
 * Static pass-through that loads an Animation resource by id through AnimationUtils for the given
 * context.
 */
package com.peltara.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {
    
    public static Animation loadAnimation(Context context, int resourceId) {
        return AnimationUtils.loadAnimation(context, resourceId);
    }

}
