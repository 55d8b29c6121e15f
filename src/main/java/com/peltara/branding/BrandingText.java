/*
 * Supplies branded website, display and locate URLs and formats strings around them. A static map
 * from branding type to a BrandingUrls triple of string resources is built at class load.
 * currentTexts picks the active type's entry via StrategyRegistry and falls back to DEFAULT.
 * Format strings are loaded through LookoutApplication's context, while the URL strings come from
 * the context passed in.
 */
package com.peltara.branding;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.peltara.LookoutApplication;
import com.peltara.gadgetguardian.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BrandingText {
    private final static Map textsByStrategy = new ConcurrentHashMap();

    private final Context context;
    private final StrategyRegistry strategies;

    static {
        // The DEFAULT entry reuses R.string.website_url as its locate URL resource.
        textsByStrategy.put(BrandingType.DEFAULT,
                new BrandingUrls(R.string.website_url, R.string.display_url, R.string.website_url));
        textsByStrategy.put(BrandingType.BBSS,
                new BrandingUrls(R.string.website_url_bbss, R.string.display_url_bbss, R.string.locate_url_bbss));
    }

    public BrandingText(Context context) {
        this(context, new StrategyRegistry());
    }

    /**
     * Re-evaluated on every getter call, so a change in eligibility shows up on the next lookup.
     */
    private BrandingUrls currentTexts() {
        BrandingType type = strategies.getActiveBrandingType();
        if (!textsByStrategy.containsKey(type)) {
            type = BrandingType.DEFAULT;
        }
        return (BrandingUrls)textsByStrategy.get(type);
    }

    public BrandingText(Context context, StrategyRegistry strategies) {
        this.strategies = strategies;
        this.context = context;
    }

    public Spanned getHtmlText(int stringRes) {
        // The format resource gets the website URL as argument 1 and the display URL as argument
        // 2, and the result is parsed from HTML into styled text.
        return Html.fromHtml(LookoutApplication.getContext().getString(stringRes, getWebsiteUrl(), getDisplayUrl()));
    }

    public String getFormattedText(int stringRes) {
        // Only the display URL is passed, as argument 1.
        return LookoutApplication.getContext().getString(stringRes, getDisplayUrl());
    }

    public String getWebsiteUrl() {
        BrandingUrls texts = currentTexts();
        return context.getString(texts.getWebsiteUrlRes());
    }

    public String getDisplayUrl() {
        BrandingUrls texts = currentTexts();
        return context.getString(texts.getDisplayUrlRes());
    }

    public String getLocateUrl() {
        BrandingUrls texts = currentTexts();
        return context.getString(texts.getLocateUrlRes());
    }
}
