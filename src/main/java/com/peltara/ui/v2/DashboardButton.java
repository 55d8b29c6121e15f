package com.peltara.ui.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * A dashboard icon button: the module's icon (android:src) and name (android:text), with a status
 * badge or, while the module runs, a spinner.
 */
public class DashboardButton extends LinearLayout {
   private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

   private final ImageView statusIcon;

   public DashboardButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.dashboard_button, this, true);
      statusIcon = (ImageView) findViewById(R.id.dashboard_button_status);
      TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
      ((ImageView) findViewById(R.id.dashboard_button_icon)).setImageDrawable(a.getDrawable(0));
      ((TextView) findViewById(R.id.dashboard_button_label)).setText(a.getText(1));
      a.recycle();
   }

   public void setSpinnerVisibility(int visibility) {
      findViewById(R.id.dashboard_button_spinner).setVisibility(visibility);
   }

   public void setStatusIconResource(int resId) {
      statusIcon.setImageResource(resId);
   }
}
