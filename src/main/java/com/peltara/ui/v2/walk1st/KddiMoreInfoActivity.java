package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * More about the carrier's service, opened from its account creation.
 */
public class KddiMoreInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_step);
        ((TextView) findViewById(R.id.walkthrough_text)).setText(R.string.kddi_more_info_text);
        Button close = (Button) findViewById(R.id.walkthrough_next);
        close.setText(R.string.close);
        close.setOnClickListener(new KddiMoreInfoCloseListener(this));
    }
}
