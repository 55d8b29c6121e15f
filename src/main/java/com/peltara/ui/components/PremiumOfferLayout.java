package com.peltara.ui.components;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * The premium offer screen: a text, a button for the offer and a second button.
 */
public final class PremiumOfferLayout {

    private PremiumOfferLayout() {
    }

    /**
     * Shows the screen in the activity with the texts and the buttons' listeners.
     */
    public static void show(Activity activity, int textId, int primaryTextId, View.OnClickListener primary,
            int secondaryTextId, View.OnClickListener secondary) {
        activity.setContentView(R.layout.premium_offer);
        ((TextView) activity.findViewById(R.id.offer_text)).setText(textId);
        Button primaryButton = (Button) activity.findViewById(R.id.offer_primary);
        primaryButton.setText(primaryTextId);
        primaryButton.setOnClickListener(primary);
        Button secondaryButton = (Button) activity.findViewById(R.id.offer_secondary);
        secondaryButton.setText(secondaryTextId);
        secondaryButton.setOnClickListener(secondary);
    }
}
