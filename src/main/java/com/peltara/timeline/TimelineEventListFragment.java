package com.peltara.timeline;

import android.app.ListFragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.peltara.events.Event;
import com.peltara.events.EventStore;
import com.peltara.gadgetguardian.R;
import com.peltara.timeline.view.TimelinePremiumViews;
import com.peltara.timeline.view.TimelineViewHolder;

/**
 * The timeline: the events the app stored, newest first, and the extra views that
 * TimelineViewControllers show above them.
 */
public class TimelineEventListFragment extends ListFragment {

    /** Recorded by the JUMP and MOBSEC feature flags when the carrier's premium is activated. */
    static final int CARRIER_JUMP = 800;
    static final int CARRIER_MOBSEC = 801;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.timeline_empty));
    }

    /** The events are loaded again each time the timeline comes back to the front. */
    @Override
    public void onResume() {
        super.onResume();
        Cursor events = EventStore.getInstance().queryEvents(null, null, null, null, "timestamp DESC");
        if (getListAdapter() == null) {
            setListAdapter(new EventAdapter(getActivity(), events));
        } else {
            ((CursorAdapter) getListAdapter()).changeCursor(events);
        }
    }

    @Override
    public void onDestroy() {
        if (getListAdapter() != null) {
            ((CursorAdapter) getListAdapter()).changeCursor(null);
        }
        super.onDestroy();
    }

    public void addTimelineView(View view) {
        getListView().addHeaderView(view);
    }

    public void removeTimelineView(View view) {
        getListView().removeHeaderView(view);
    }

    static int labelOf(int type) {
        switch (type) {
            case 401:
                return R.string.timeline_premium_state;
            case 402:
                return R.string.timeline_backup_pictures;
            case 700:
                return R.string.timeline_debug_setting;
            default:
                return R.string.timeline_event;
        }
    }

    private static class EventAdapter extends CursorAdapter {
        EventAdapter(Context context, Cursor cursor) {
            super(context, cursor, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View row = LayoutInflater.from(context).inflate(R.layout.timeline_event, parent, false);
            row.setTag(TimelineViewHolder.from(row));
            return row;
        }

        @Override
        public void bindView(View row, Context context, Cursor cursor) {
            Event event = new Event(cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
            if (event.getType() == CARRIER_JUMP) {
                TimelinePremiumViews.showJumpPremium(context, row, event);
            } else if (event.getType() == CARRIER_MOBSEC) {
                TimelinePremiumViews.showMobsecPremium(context, row, event);
            } else {
                TimelineViewHolder holder = (TimelineViewHolder) row.getTag();
                holder.text.setText(context.getString(labelOf(event.getType()), event.getType()));
                holder.subtext.setText(DateUtils.formatDateTime(context, event.getTimestamp(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
                holder.subtext.setVisibility(View.VISIBLE);
            }
        }
    }
}
