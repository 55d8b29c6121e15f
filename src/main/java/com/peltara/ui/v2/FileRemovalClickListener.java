/*
 * Starts removing the file shown on the detail screen. The button is disabled first so repeat taps
 * cannot fire the action again. The warning action then runs with the callback, which re-enables
 * the button.
 */
package com.peltara.ui.v2;

import android.view.View;
import android.widget.Button;

import com.peltara.resource.app.file.AppFile;
import com.peltara.security.ResultCallback;
import com.peltara.security.WarningActions;
import com.peltara.security.warning.FileWarning;

class FileRemovalClickListener implements View.OnClickListener {

   final FileDetailActivity activity;
   final Button button;
   final ResultCallback callback;

   FileRemovalClickListener(FileDetailActivity activity, Button button,
                            ResultCallback callback) {
      this.activity = activity;
      this.button = button;
      this.callback = callback;
   }

   @Override
   public void onClick(View v) {
      button.setEnabled(false);
      FileWarning fileWarning = new FileWarning(activity.resource, false);
      // A resource that is not an AppFile is passed as a null target.
      AppFile target = (activity.resource instanceof AppFile) ? (AppFile) activity.resource : null;
      WarningActions.handleWarning(activity, target, fileWarning, false, callback, true);
   }
}
