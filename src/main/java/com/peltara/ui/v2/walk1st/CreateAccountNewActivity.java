package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.view.View;

/**
 * The account creation of the product walkthroughs. What the submit button does is kept in
 * submitClickListener, which the carriers' screens replace with their own.
 */
public class CreateAccountNewActivity extends CreateAccount {

    View.OnClickListener submitClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        };
        submitButton.setOnClickListener(new CreateAccountClickForwarder(this));
    }
}
