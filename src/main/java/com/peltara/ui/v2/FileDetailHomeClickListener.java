/*
 * Takes the user from the file detail screen to LoadDispatchActivity with a plain intent; the
 * detail screen itself is not finished here.
 */
package com.peltara.ui.v2;

import android.content.Intent;
import android.view.View;

import com.peltara.ui.LoadDispatchActivity;

class FileDetailHomeClickListener implements View.OnClickListener {

   final FileDetailActivity activity;

   FileDetailHomeClickListener(FileDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, LoadDispatchActivity.class);
      activity.startActivity(intent);
   }
}
