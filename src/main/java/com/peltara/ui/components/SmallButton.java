package com.peltara.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A small button, as the timeline's rows show.
 */
public class SmallButton extends Button {
    public SmallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
