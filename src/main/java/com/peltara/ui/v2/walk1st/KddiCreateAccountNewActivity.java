package com.peltara.ui.v2.walk1st;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * The carrier's account creation: the account can be created once its terms are accepted.
 */
public class KddiCreateAccountNewActivity extends CreateAccountNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kddi_create_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitClickListener = new KddiSubmitListener(this);
        emailField.setOnTouchListener(new KddiFieldTouchListener(this));
        passwordField.setOnTouchListener(new KddiTouchListener(this));

        CompoundButton terms = (CompoundButton) findViewById(R.id.kddi_terms);
        terms.setOnCheckedChangeListener(new KddiCheckedListener(this));
        handleCheckedChange(terms.isChecked());

        SpannableString link = new SpannableString(getString(R.string.kddi_more_info_link));
        link.setSpan(new KddiLinkSpan(this), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView moreInfo = (TextView) findViewById(R.id.kddi_more_info);
        moreInfo.setText(link);
        moreInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void handleCheckedChange(boolean checked) {
        submitButton.setEnabled(checked);
    }

    /**
     * Editing a field again clears the error shown on the e-mail.
     */
    void onFieldTouched() {
        emailField.setError(null);
    }

    void onLinkClicked() {
        startActivity(new Intent(this, KddiMoreInfoActivity.class));
    }
}
