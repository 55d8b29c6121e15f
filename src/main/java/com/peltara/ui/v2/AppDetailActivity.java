package com.peltara.ui.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.assessment.Resource;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.scan.engine.AppInfo;
import com.peltara.security.ResultCallback;
import com.peltara.security.ScanManager;
import com.peltara.security.ThreatInfo;
import com.peltara.security.WarningActions;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.warning.AppWarning;
import com.peltara.ui.ConfirmDialogBuilder;
import com.peltara.utils.DeviceIdProvider;

/**
 * An installed app found to be a threat (or reported by the privacy scan): what it is, and buttons
 * to uninstall it and to ignore it (or no longer ignore it). Extras: the package name, the source
 * of the warning it was opened from.
 */
public class AppDetailActivity extends Activity implements View.OnClickListener, ResultCallback {

  boolean ignored;
  String resourceUri;
  /**
   * The app's label.
   */
  String appInfo;
  Assessment assessmentInfo;
  AlertDialog dialog;
  ConfirmDialogBuilder dialogFactory;
  private Resource app;
  private String source;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_detail);
    resourceUri = getIntent().getStringExtra("com.peltara.gadgetguardian.PackageName");
    source = getIntent().getStringExtra("com.peltara.gadgetguardian.source");
    app = DeviceIdProvider.getInstance().findResource(resourceUri);
    appInfo = app instanceof AppInfo ? ((AppInfo) app).getAppLabel() : resourceUri;
    ThreatInfo threat = SecurityStore.getInstance().getResourceByUri(resourceUri);
    assessmentInfo = threat != null ? threat.getEffectiveAssessment() : null;
    ignored = threat != null && threat.isIgnored();
    dialogFactory = new ConfirmDialogBuilder(this);

    ((TextView) findViewById(R.id.app_name)).setText(appInfo);
    ((TextView) findViewById(R.id.app_threat)).setText(threat != null ? threat.getDescription() : "");
    findViewById(R.id.app_ignored).setVisibility(ignored ? View.VISIBLE : View.GONE);
    findViewById(R.id.app_uninstall).setOnClickListener(this);
    Button ignore = (Button) findViewById(R.id.app_ignore);
    ignore.setOnClickListener(new IgnoreAppClickListener(this, SecurityStore.getInstance(),
        ScanManager.getInstance(), resourceUri, ignore));
    updateIgnoreButton(ignore, appInfo);
  }

  void updateIgnoreButton(Button button, String name) {
    button.setText(ignored ? R.string.dont_ignore : R.string.ignore);
    button.setContentDescription(name);
  }

  static void access$3900(AppDetailActivity activity, Button button, String name) {
    activity.updateIgnoreButton(button, name);
  }

  /**
   * Uninstall: asks the platform to uninstall the app.
   */
  @Override
  public void onClick(View v) {
    if (app instanceof AppInfo) {
      WarningActions.handleWarning(this, null, new AppWarning((AppInfo) app, null, source), false,
          this, true);
    }
  }

  /**
   * The screen closes once the uninstall was asked for.
   */
  @Override
  public void onResult(boolean requested) {
    if (requested) {
      runOnUiThread(new FinishRunnable(this));
    }
  }
}
