/*
 * Runs the stored action on a dialog button click, whichever button was pressed; a null action
 * turns the click into a no-op.
 */
package com.peltara.ui;

import android.content.DialogInterface;

class DialogDismissRunner implements DialogInterface.OnClickListener {

   final ConfirmDialogBuilder owner;
   final Runnable action;

   DialogDismissRunner(ConfirmDialogBuilder owner, Runnable action) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (action != null) {
         action.run();
      }
   }
}
