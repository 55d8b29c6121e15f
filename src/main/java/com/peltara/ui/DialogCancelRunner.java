/*
 * Runs the stored action when a dialog is cancelled; the action is called without a null check, so
 * it must be non-null.
 */
package com.peltara.ui;

import android.content.DialogInterface;

class DialogCancelRunner implements DialogInterface.OnCancelListener {

   final ConfirmDialogBuilder owner;
   final Runnable action;

   DialogCancelRunner(ConfirmDialogBuilder owner, Runnable action) {
      super();
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      action.run();
   }

}
