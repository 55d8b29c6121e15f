package com.peltara.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltara.AppServices;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.walk1st.WalkthroughFlow;
import com.peltara.ui.v2.walk1st.WalkthroughManager;

/**
 * The launcher: opens the app's first screen.
 */
public class LoadDispatchActivity extends Activity {

    /**
     * The main screen. It is named, not referenced, so that the many classes that refer to this
     * launcher do not depend on the code of every screen.
     */
    static final String DASHBOARD = "com.peltara.ui.v2.Dashboard";

    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activated device goes to the Dashboard.
        if (AppServices.getInstance().getActivationStatus().isActivated()) {
            startActivity(new Intent().setClassName(this, DASHBOARD));
            finish();
            return;
        }
        // Any other one goes into the walkthrough the device gets now; without one, it sees this
        // screen.
        WalkthroughManager.getInstance().refresh();
        WalkthroughFlow flow = WalkthroughManager.getInstance().getFlow();
        if (flow != null) {
            startActivity(new Intent(this, flow.getFirstActivity()));
            finish();
            return;
        }
        setContentView(R.layout.load_dispatch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }
}
