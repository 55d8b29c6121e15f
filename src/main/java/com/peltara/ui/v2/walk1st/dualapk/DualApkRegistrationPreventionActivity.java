package com.peltara.ui.v2.walk1st.dualapk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * Tells the user that the other edition of the app is installed, which keeps this one from
 * registering.
 */
public class DualApkRegistrationPreventionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_step);
        ((TextView) findViewById(R.id.walkthrough_text)).setText(R.string.dual_apk_registration_prevention_text);
        findViewById(R.id.walkthrough_next).setVisibility(View.GONE);
    }
}
