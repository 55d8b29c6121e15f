package com.peltara.ui.v2.walk1st;

import android.os.Bundle;

public class TmoCreateAccountNewActivity extends CreateAccountNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPasswordToggle(new TmoPasswordToggleListener(this));
    }
}
