package com.peltara.ui.v2;

import android.view.View;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.ActivityMenu;
import com.peltara.ui.components.ComponentActivity;
import com.peltara.ui.components.ComponentBase;
import com.peltara.ui.components.MenuProvider;

/**
 * Welcomes a carrier retail customer to Premium, with a subtext for the carrier plan found.
 */
public class TmoRetailPremiumActivity extends ComponentActivity {

    private ComponentBase controller;

    @Override
    protected int getLayoutId() {
        return R.layout.tmo_retail_premium;
    }

    @Override
    public int getTitleResId() {
        return R.string.tmo_premium_welcome_title;
    }

    @Override
    protected ComponentBase createStep() {
        controller = new PremiumStepController(this);
        return controller;
    }

    @Override
    public MenuProvider createMenu() {
        return new ActivityMenu(this, this);
    }

    public ComponentBase getController() {
        return controller;
    }

    void initViews() {
        findViewById(R.id.tmo_premium_continue).setOnClickListener(new PremiumButtonListener(this));
    }

    void setSubtext(int resId) {
        ((TextView) findViewById(R.id.tmo_premium_subtext)).setText(resId);
    }

    void showSubtext() {
        findViewById(R.id.tmo_premium_subtext).setVisibility(View.VISIBLE);
    }
}
