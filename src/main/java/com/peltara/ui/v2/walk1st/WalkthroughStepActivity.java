package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.ActivityClickListener;

/**
 * A walkthrough screen with a text and a button to the next screen of the user's flow.
 */
public abstract class WalkthroughStepActivity extends Activity {

    protected abstract int getTextId();

    protected int getLayoutId() {
        return R.layout.walkthrough_step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ((TextView) findViewById(R.id.walkthrough_text)).setText(getTextId());
        findViewById(R.id.walkthrough_next).setOnClickListener(new ActivityClickListener(this, this));
    }
}
