package com.peltara.ui.v2.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.Carousel;

import java.util.Arrays;
import java.util.List;

/**
 * The premium sell pages, turning by themselves, with the upgrade below them.
 */
public class PremiumUpgradeActivity extends UpgradeActivity implements View.OnClickListener {

    List<Integer> pageLayouts;
    boolean targetPageReached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_upgrade);
        pageLayouts = Arrays.asList(R.layout.premium_upgrade_security, R.layout.premium_upgrade_backup);
        Carousel carousel = (Carousel) findViewById(R.id.premium_upgrade_carousel);
        carousel.setAdapter(new UpgradePagerAdapter(pageLayouts, new BackupCarouselCallback(this)));
        carousel.setOnPageChangeListener(new CarouselPageListener(this, pageLayouts.size() - 1, carousel));
        handlePageSelected(this, 0);
        findViewById(R.id.offer_primary).setOnClickListener(this);
        findViewById(R.id.offer_secondary).setOnClickListener(new UpgradeHookClickListener(this, getUpgradePath()));
    }

    @Override
    public void onClick(View v) {
        upgrade();
    }

    static void handlePageSelected(PremiumUpgradeActivity activity, int selected) {
        ((TextView) activity.findViewById(R.id.premium_upgrade_page)).setText(
                activity.getString(R.string.premium_upgrade_page, selected + 1, activity.pageLayouts.size()));
    }
}
