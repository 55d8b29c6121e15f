/*
 * Keeps named privacy buckets as three maps keyed by bucket name, holding filter, category and
 * optional matcher, and turns a list of names into a ScanBucketListener. It also builds a
 * processing chain for AppInfo resources, the profile store followed by the default assessment
 * source, and exposes permission profiles from that store.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.assessment.ProcessorChain;
import com.peltara.assessment.ProcessorLookup;
import com.peltara.assessment.Selector;
import com.peltara.assessment.TypeProcessorMap;
import com.peltara.scan.engine.AppInfo;
import com.peltara.scan.engine.profile.DefaultProfile;
import com.peltara.scan.engine.source.DefaultAssessmentSource;
import com.peltara.scan.engine.source.ProfileStore;

import java.util.HashMap;

public class PrivacyRegistry {
    protected Context context;

    protected ProfileStore store;
    protected HashMap filters;
    protected HashMap categories;
    protected HashMap matchers;
    protected ProcessorLookup scanner;

    public PrivacyRegistry(Context context) {
        this.context = context;
        this.store = new ProfileStore(context);
        ProcessorChain app = new ProcessorChain().add(store).add(new DefaultAssessmentSource());
        this.scanner = new TypeProcessorMap().register(AppInfo.class, app);
        this.filters = new HashMap();
        this.categories = new HashMap();
        this.matchers = new HashMap();
    }

    /**
     * A repeated name replaces the earlier filter and category, but any matcher registered earlier
     * under that name stays in place.
     */
    public void register(String name, PrivacyCategory category, Selector filter) {
        filters.put(name, filter);
        categories.put(name, category);
    }

    public void registerWithMatcher(String name, PrivacyCategory category, Selector filter, BucketMatcher matcher) {
        register(name, category, filter);
        matchers.put(name, matcher);
    }

    /**
     * Builds index-aligned filter and bucket arrays. A bucket already held by ScanBucketCache is
     * reused; otherwise a new one is made, with the matcher if one was registered. A name that was
     * never registered gives a null filter and a bucket with a null category.
     */
    public ScanBucketListener createListener(String[] names) {
        AppBucket buckets[] = new AppBucket[names.length];
        Selector filters[] = new Selector[names.length];

        for (int i = 0; i < names.length; i++) {
            String name = names[i];

            filters[i] = (Selector) this.filters.get(name);

            buckets[i] = ScanBucketCache.getBucket(name);
            if (buckets[i] == null) {
                if (this.matchers.containsKey(names[i])) {
                    buckets[i] = new AppBucket((PrivacyCategory) this.categories.get(name), (BucketMatcher) this.matchers.get(name), name);
                } else {
                    buckets[i] = new AppBucket((PrivacyCategory) this.categories.get(name), name);
                }
            }
        }

        return new ScanBucketListener(filters, buckets);
    }

    public Profile getProfile(String source) {
        Profile profile = (Profile) this.store.profiles.get(source);
        return (profile != null) ? profile : new DefaultProfile(source);
    }
}
