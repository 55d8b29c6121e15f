package com.peltara.timeline.view;

import com.peltara.events.Event;
import com.peltara.events.EventStore;
import com.peltara.ui.v2.BackupPicturesFeature;

/**
 * Writes the timeline's entries.
 */
public class Timeline {

	/** Records that the user chose the feature. */
	public static void record(BackupPicturesFeature feature) {
		EventStore.getInstance().saveEvent(new Event(feature.getEventType()));
	}
}
