package com.peltara.ui.v2.walk1st;

import android.os.Bundle;

public class DTCreateAccountNewActivity extends CreateAccountNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitClickListener = new DtCreateAccountSubmitListener(this);
        showPasswordToggle(new DtPasswordToggleListener(this));
    }
}
