package com.peltara.ui.v2.walk1st;

import android.os.Bundle;

public class SprintCreateAccountNewActivity extends CreateAccountNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPasswordToggle(new SprintPasswordToggleListener(this));
    }
}
