package com.peltara.ui.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.peltara.gadgetguardian.R;
import com.peltara.theft.TheftAlertManager;
import com.peltara.theft.TheftAlertType;
import com.peltara.utils.DeviceAdminUtils;
import com.peltara.utils.TheftAlertSettings;

import java.util.EnumMap;
import java.util.Map;

/**
 * Theft alerts on and off, and each alert on and off. The failed-unlock alert needs device admin:
 * its toggle asks for it first.
 */
public class TheftAlertsActivity extends Activity {
  final TheftAlertSettings alertSettings = TheftAlertSettings.getInstance();
  private CheckBox alertsToggle;
  private final Map<TheftAlertType, CheckBox> toggles = new EnumMap<TheftAlertType, CheckBox>(TheftAlertType.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    alertsToggle = addToggle(layout, R.string.theft_alerts_enabled);
    for (TheftAlertType type : TheftAlertType.values()) {
      toggles.put(type, addToggle(layout, labelOf(type)));
    }
    setContentView(layout);
  }

  @Override
  protected void onResume() {
    super.onResume();
    bind();
  }

  private CheckBox addToggle(LinearLayout layout, int label) {
    CheckBox toggle = new CheckBox(this);
    toggle.setText(label);
    layout.addView(toggle);
    return toggle;
  }

  private static int labelOf(TheftAlertType type) {
    switch (type) {
      case INVALID_PASSWORD: return R.string.theft_alert_INVALID_PASSWORD;
      case SIM_CHANGE: return R.string.theft_alert_SIM_CHANGE;
      case AIRPLANE_MODE: return R.string.theft_alert_AIRPLANE_MODE;
      default: return R.string.theft_alert_SHUTDOWN;
    }
  }

  /**
   * Shows the settings; each toggle's listener is set after its state, so showing changes nothing.
   */
  void bind() {
    boolean enabled = TheftAlertManager.getInstance().isEnabled();
    boolean admin = DeviceAdminUtils.getInstance().isAdminActive(this);
    alertsToggle.setOnCheckedChangeListener(null);
    alertsToggle.setChecked(enabled);
    alertsToggle.setOnCheckedChangeListener(new ToggleResetListener(this));
    for (Map.Entry<TheftAlertType, CheckBox> entry : toggles.entrySet()) {
      TheftAlertType type = entry.getKey();
      boolean needsAdmin = type == TheftAlertType.INVALID_PASSWORD && !admin;
      CompoundButton toggle = entry.getValue();
      toggle.setOnCheckedChangeListener(null);
      toggle.setEnabled(enabled);
      toggle.setChecked(enabled && !needsAdmin && alertSettings.isAlertEnabled(type));
      toggle.setOnCheckedChangeListener(needsAdmin ? new AdminToggleListener(this, type) : new AlertToggleListener(this, type));
    }
  }

  /**
   * The main toggle was switched: theft alerts go the other way, but come on only where the
   * feature is available to the account; elsewhere a dialog says they come with Premium.
   */
  void handleAlertToggle() {
    TheftAlertManager manager = TheftAlertManager.getInstance();
    if (manager.isEnabled() || manager.isFeatureAvailable()) {
      manager.setAlertsEnabled(!manager.isEnabled());
      bind();
    } else {
      new AlertDialog.Builder(this).setMessage(R.string.theft_alerts_premium)
          .setPositiveButton(R.string.ok, new ConfirmClickListener(this))
          .setOnDismissListener(new DismissListener(this)).show();
    }
  }

  Activity getHostActivity() {
    return this;
  }

  /**
   * Device admin was granted for the alert that needs it: the alert is on.
   */
  static void access$3900(TheftAlertsActivity activity, TheftAlertType type) {
    activity.alertSettings.setAlertEnabled(type, true);
    activity.bind();
  }

  /**
   * A dialog on the screen closed (with the subscription as it stands now): the toggles show the
   * current state again.
   */
  static void access$3800(TheftAlertsActivity activity, com.peltara.preload.SubscriptionInfo info) {
    activity.bind();
  }

  /**
   * One alert was switched; the toggles show the new state. The failed-unlock alert switched off
   * no longer needs device admin: a dialog offers to remove it.
   */
  static void access$4000(TheftAlertsActivity activity, TheftAlertType type, boolean enabled) {
    activity.bind();
    if (type == TheftAlertType.INVALID_PASSWORD && !enabled) {
      new AlertDialog.Builder(activity).setMessage(R.string.device_admin_disable_warning_theft_alerts)
          .setPositiveButton(R.string.device_admin_disable, new DisableClickListener(activity))
          .setNegativeButton(R.string.cancel, null).show();
    }
  }
}
