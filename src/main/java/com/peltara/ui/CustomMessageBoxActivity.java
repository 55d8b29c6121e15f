package com.peltara.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.CustomMessageBox;
import com.peltara.gadgetguardian.R;

/**
 * Shows a message box the server sent: its title, message and up to three buttons, each of which
 * follows its link (DeepLinkRunnable) and closes the box. A box with no button gets one OK
 * button that acts as button 1.
 */
public class CustomMessageBoxActivity extends Activity {

    static final String EXTRA_BOX = "message_box";
    private static final int[] BUTTON_IDS = {R.id.message_box_button1, R.id.message_box_button2,
            R.id.message_box_button3};

    /** The box that came while no screen of the app was in front. */
    private static CustomMessageBox pending;

    /**
     * A box is shown at once only while a screen of the app is in front.
     */
    public static boolean shouldShowNow(boolean active, CustomMessageBox box) {
        return active;
    }

    public static void show(Context context, CustomMessageBox box) {
        context.startActivity(new Intent(context, CustomMessageBoxActivity.class)
                .putExtra(EXTRA_BOX, box).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static synchronized void savePending(CustomMessageBox box) {
        pending = box;
    }

    /** Shows the pending box, if any, once. */
    static synchronized void showPending(Context context) {
        if (pending != null) {
            show(context, pending);
            pending = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_message_box);
        final CustomMessageBox box = getIntent().getParcelableExtra(EXTRA_BOX);
        setTitle(box.getTitle());
        ((TextView) findViewById(R.id.message_box_title)).setText(box.getTitle());
        ((TextView) findViewById(R.id.message_box_text)).setText(box.getMessage());
        boolean none = true;
        for (int i = 1; i <= BUTTON_IDS.length; i++) {
            Button button = (Button) findViewById(BUTTON_IDS[i - 1]);
            if (TextUtils.isEmpty(box.getButton(i))) {
                button.setVisibility(View.GONE);
            } else {
                button.setText(box.getButton(i));
                button.setOnClickListener(new LinkClickListener(box, i));
                none = false;
            }
        }
        if (none) {
            Button button = (Button) findViewById(BUTTON_IDS[0]);
            button.setText(android.R.string.ok);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new LinkClickListener(box, 1));
        }
    }

    /** Follows a button's link: its own, or the box's when it has none. */
    private class LinkClickListener implements View.OnClickListener {
        private final CustomMessageBox box;
        private final int index;

        LinkClickListener(CustomMessageBox box, int index) {
            this.box = box;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            String link = TextUtils.isEmpty(box.getActionData(index)) ? box.getUrl() : box.getActionData(index);
            new DeepLinkRunnable(CustomMessageBoxActivity.this, link, box.getAction(index), null).run();
        }
    }
}
