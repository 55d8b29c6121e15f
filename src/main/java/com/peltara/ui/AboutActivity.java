package com.peltara.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * About the app: its name and version, and the way to the legal notices.
 */
public class AboutActivity extends LookoutActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about);
    try {
      String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
    } catch (PackageManager.NameNotFoundException e) {
      logger.logError("Couldn't read the app's version", e);
    }
    findViewById(R.id.about_legal).setOnClickListener(new AboutLegalClickListener(this));
  }
}
