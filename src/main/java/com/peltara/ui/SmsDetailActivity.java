package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.app.sms.IncomingSms;
import com.peltara.gadgetguardian.R;
import com.peltara.security.sms.ThreatStatusManager;
import com.peltara.utils.FileUtils;

/**
 * A message found to be a threat: its sender and text, and a button to ignore it (or no longer
 * ignore it). Extra: the id under which the message is kept.
 */
public class SmsDetailActivity extends Activity {

    /**
     * The message's URI, by which its threat is ignored.
     */
    String warning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IncomingSms sms = ThreatStatusManager.getInstance().getMessage(
                getIntent().getLongExtra("com.peltara.gadgetguardian.SmsId", -1));
        if (sms == null) {
            finish();
            return;
        }
        setContentView(R.layout.sms_detail);
        warning = FileUtils.buildId(sms.getSender(), sms.getTimestamp());
        ((TextView) findViewById(R.id.sms_sender)).setText(sms.getSender());
        ((TextView) findViewById(R.id.sms_message)).setText(sms.getMessage());
        Button ignore = (Button) findViewById(R.id.sms_ignore);
        if (ThreatStatusManager.getInstance().isIgnored(warning)) {
            ignore.setText(R.string.dont_ignore);
            ignore.setOnClickListener(new RevokeWarningListener(this));
        } else {
            ignore.setText(R.string.ignore);
            ignore.setOnClickListener(new DismissWarningListener(this));
        }
    }
}
