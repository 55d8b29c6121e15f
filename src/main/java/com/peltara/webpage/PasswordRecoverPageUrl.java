package com.peltara.webpage;

import android.content.Context;

import com.peltara.branding.BrandingText;
import com.peltara.gadgetguardian.R;

public class PasswordRecoverPageUrl {
    private final Context context;
    private final BrandingText urlBuilder;

    public PasswordRecoverPageUrl(Context context) {
        this(context, new BrandingText(context));
    }

    PasswordRecoverPageUrl(Context context, BrandingText urlBuilder) {
        this.context = context;
        this.urlBuilder = urlBuilder;
    }

    public String getUrl() {
        // Locate URL, then an optional locale segment, then the page path. With "fr" this is base
        // + "/fr" + page, and an unlisted locale adds nothing.
        return urlBuilder.getLocateUrl() + LocaleSuffix.localePath(context.getString(R.string.locale_language)) + context.getString(R.string.password_recover_page);
    }

}
