/*
 * Base screen for a device-state page. It fetches the title, body and action views for subclasses
 * and shows no menu. Its premium link, when clicked, runs the subclass action and then starts the
 * upgrade.
 */
package com.peltara.ui.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.MenuProvider;
import com.peltara.ui.components.ScreenActivity;
import com.peltara.utils.ViewUtils;

/**
 * Shows an activity for a disabled device.
 */
public abstract class DeviceStateActivity extends ScreenActivity {

   protected TextView titleView;
   protected TextView bodyView;
   protected Button actionButton;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A layout without these ids leaves the fields null. A missing link_to_premium view makes
      // the getParent call below throw.
      titleView = (TextView) findViewById(R.id.title);
      bodyView = (TextView) findViewById(R.id.body);
      actionButton = (Button) findViewById(R.id.action_btn);

      TextView premiumTextView = (TextView) findViewById(R.id.link_to_premium);
      View parent = (View) premiumTextView.getParent();
      // ViewUtils enlarges the link's touch area inside its parent, with 100 as the amount.
      ViewUtils.expandTouchArea(premiumTextView, parent, 100);
      premiumTextView.setOnClickListener(new DeviceStateClickListener(this));
   }

   @Override
   public int getLayoutId() {
      return R.layout.device_state;
   }

   @Override
   public int getTitleId() {
      return R.string.disabled_device_title;
   }

   @Override
   public MenuProvider getMenuProvider() {
      // Do not display menu for this screen.
      return null;
   }

   /**
    * Called when the premium link is clicked, before the upgrade starts.
    */
   protected abstract void performAction();
}
