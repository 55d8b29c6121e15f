/*
 * Background thread that compares two feature-name sets and sends, through the manager's listener
 * registry, one FeatureChange per added or removed name and then one FeatureChangesComplete; for
 * old {a,b} and new {b,c} it sends c, then a, then the completion.
 */
package com.peltara;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class FeatureChangeNotifier extends Thread {
    final FeatureManager manager;
    final HashSet newFeatures;
    final Set oldFeatures;

    FeatureChangeNotifier(FeatureManager featureManager, String name, HashSet featureSet, Set oldFeatures) {
        super(name);
        manager = featureManager;
        newFeatures = featureSet;
        this.oldFeatures = oldFeatures;
    }

    @Override
    public void run() {
        // Copies first, because removeAll on newFeatures would alter the set FeatureManager now
        // exposes as enabled.
        HashSet differences = new HashSet(newFeatures);
        differences.removeAll(oldFeatures);
        for (Iterator it = differences.iterator() ; it.hasNext() ; ) {
            String feature = (String)it.next();
            manager.registry.sendUri(new FeatureChange(feature));
        }

        // Also send messages about features that were removed if the set is reduced.
        differences = new HashSet(oldFeatures);
        differences.removeAll(newFeatures);
        for (Iterator it = differences.iterator() ; it.hasNext() ; ) {
            String feature = (String)it.next();
            manager.registry.sendUri(new FeatureChange(feature));
        }

        manager.registry.sendUri(new FeatureChangesComplete());
    }
}
