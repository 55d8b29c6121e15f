package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

import java.util.Timer;

/**
 * The retail partner's splash screen: it shows for a moment, then the walkthrough goes on.
 */
public class BbssSplashScreenActivity extends Activity {

    private static final long SPLASH_MILLIS = 2000;

    private final Timer timer = new Timer("BbssSplash");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_step);
        ((TextView) findViewById(R.id.walkthrough_text)).setText(R.string.app_name);
        findViewById(R.id.walkthrough_next).setVisibility(View.GONE);
        timer.schedule(new BbssSplashTimerTask(this), SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
