/*
 * On every change to this preference, records a new Event constructed with 700 in the event store.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.events.Event;
import com.peltara.events.EventStore;

class DebugPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final DebugSettingsActivity activity;

    DebugPrefChangeListener(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Event event = new Event(700);
        EventStore.getInstance().saveEvent(event);
        // Returning false means the preference itself keeps its old value.
        return false;
    }
}
