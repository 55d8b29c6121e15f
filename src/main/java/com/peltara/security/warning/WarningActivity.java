package com.peltara.security.warning;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peltara.branding.AppNames;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.security.ThreatInfo;
import com.peltara.utils.FileUtils;

import java.util.List;
import java.util.Timer;

/**
 * The warning screen: shows the queued warnings one after the other (or all blocking ones at
 * once) with their actions, and closes when none is left. Left in the background without a detail
 * screen on top, it closes after a while; its warnings stay queued.
 */
public class WarningActivity extends Activity implements WarningScreen, WarningHandler {

    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000L;

    /**
     * "Skip the other warnings": when ticked, an action also drops the rest of the queue.
     */
    CheckBox checkBox;
    private TextView title;
    private TextView message;
    private Button confirm;
    private Button dismiss;
    private Button detail;
    private WarningQueue queue;
    private WarningDispatcher dispatcher;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning);
        title = (TextView) findViewById(R.id.warning_title);
        message = (TextView) findViewById(R.id.warning_message);
        checkBox = (CheckBox) findViewById(R.id.warning_checkbox);
        confirm = (Button) findViewById(R.id.warning_confirm);
        dismiss = (Button) findViewById(R.id.warning_dismiss);
        detail = (Button) findViewById(R.id.warning_detail);
        queue = WarningQueue.getInstance();
        dispatcher = new WarningDispatcher(this, this, queue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cancelTimeout();
        WarningService.setDetailRequested(false);
        dispatcher.dispatchCurrentEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing() && !WarningService.isDetailRequested()) {
            timer = new Timer();
            timer.schedule(new WarningTimeoutTask(this), TIMEOUT_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        cancelTimeout();
        super.onDestroy();
    }

    private void cancelTimeout() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void onTimeout() {
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }

    void onActionDone(boolean skipOthers) {
        if (skipOthers) {
            for (Warning w = queue.peek(); w != null; w = queue.peek()) {
                queue.remove(w);
            }
            finish();
        }
    }

    private void show(String text, WarningAction action, int confirmText) {
        title.setText(R.string.warning_title);
        message.setText(text);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new ConfirmClickListener(this, action));
        dismiss.setOnClickListener(new DismissClickListener(this, action));
        detail.setOnClickListener(new IgnoreClickListener(this, action));
    }

    /**
     * The name of the threat stored for the resource.
     */
    private String threatName(String uri) {
        ThreatInfo threat = SecurityStore.getInstance().getResourceByUri(uri);
        return threat != null ? threat.getDescription() : getString(R.string.warning_unknown_threat);
    }

    @Override
    public void showAppWarning(AppWarning warning) {
        show(getString(R.string.warning_privacy_body, warning.getAppLabel(), warning.getExtra()),
                new PrivacyReportWarningAction(this, this, warning), R.string.ok_button_text);
    }

    @Override
    public void showBlockingAppWarning(AppWarning warning) {
        show(getString(R.string.warning_app_body, warning.getAppLabel(),
                threatName(warning.getSourcePackage())),
                new AppWarningAction(this, this, warning), R.string.warning_uninstall);
    }

    @Override
    public void showFileWarning(FileWarning warning) {
        AlertDialog.Builder failure = new AlertDialog.Builder(this)
                .setTitle(R.string.failure_file_removal_title)
                .setMessage(new AppNames(this).getFormattedAppName(R.string.failure_file_removal_body))
                .setPositiveButton(R.string.ok_button_text, new WarningDialogClickListener(this, warning));
        show(getString(R.string.warning_file_body, FileUtils.getFileName(warning.getLabel()),
                threatName(warning.getLabel())),
                new FileWarningAction(this, this, warning, new AlertDialogWarning(failure)),
                R.string.warning_remove);
    }

    @Override
    public void showSmsWarning(SmsWarning warning) {
        show(getString(R.string.warning_sms_body), new SmsWarningAction(this, this, warning),
                R.string.ignore);
    }

    @Override
    public void showWarnings(List warnings) {
        show(getString(R.string.warning_list_body, warnings.size()),
                new ListWarningAction(this, this, warnings), R.string.warning_remove_all);
    }

    /**
     * The warning has been dealt with: the next one is shown.
     */
    @Override
    public void showWarning(Warning w) {
        queue.remove(w);
        if (!isFinishing()) {
            dispatcher.dispatchCurrentEvent();
        }
    }

    @Override
    public void showWarningList(List warnings) {
        queue.removeAll(warnings);
        if (!isFinishing()) {
            dispatcher.dispatchCurrentEvent();
        }
    }

    @Override
    public void finishWarnings() {
        finish();
    }
}
