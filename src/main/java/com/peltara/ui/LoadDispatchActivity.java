package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;

import com.peltara.gadgetguardian.R;

/**
 * The launcher: opens the app's first screen.
 */
public class LoadDispatchActivity extends Activity {

    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
