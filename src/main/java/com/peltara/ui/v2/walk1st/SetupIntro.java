package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * First screen of the setup walkthrough; its text links to the scan settings.
 */
public class SetupIntro extends WalkthroughStepActivity {

    boolean nextLaunched;

    @Override
    protected int getTextId() {
        return R.string.setup_intro_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpannableStringBuilder text = new SpannableStringBuilder(getText(R.string.setup_intro_text)).append("\n");
        appendLink(text, R.string.setup_intro_antivirus_link, new AntivirusSettingsSpan(this));
        text.append("\n");
        appendLink(text, R.string.setup_intro_autoscan_link, new AutoscanSettingsSpan(this));
        TextView view = (TextView) findViewById(R.id.walkthrough_text);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.walkthrough_next).setOnClickListener(new SetupIntroClickListener(this));
    }

    private void appendLink(SpannableStringBuilder text, int linkId, ClickableSpan span) {
        int start = text.length();
        text.append(getText(linkId));
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
