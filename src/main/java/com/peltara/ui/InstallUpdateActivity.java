package com.peltara.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.peltara.gadgetguardian.R;

/**
 * Asks whether to install the app's update now; "install" opens the update the intent's data
 * names. Either answer closes the screen.
 */
public class InstallUpdateActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final InstallUpdateDismissListener dismiss = new InstallUpdateDismissListener(this);
    new AlertDialog.Builder(this).setTitle(R.string.install_update_title)
        .setMessage(R.string.install_update_message)
        .setPositiveButton(R.string.install_update_now, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(Intent.ACTION_VIEW, getIntent().getData()));
            dismiss.onClick(dialog, which);
          }
        })
        .setNegativeButton(R.string.install_update_later, dismiss)
        .setCancelable(false)
        .show();
  }
}
