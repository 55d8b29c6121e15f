package com.peltara.ui.v2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peltara.gadgetguardian.R;
import com.peltara.preload.PremiumPrefs;

/**
 * Tells a carrier customer about the opt-out of the Premium plan; it is shown once.
 */
public class SprintOptOutIntroActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sprint_optout_intro);
        setTitle(R.string.optout_intro_title);
        PremiumPrefs.getInstance().setSprintOptOutFromDashboardShown();
        findViewById(R.id.optout_intro_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
