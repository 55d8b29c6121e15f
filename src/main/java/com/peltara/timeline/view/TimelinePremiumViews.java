/*
 * Fills a timeline row for a premium-activation event. Each show method reads the row's holder
 * from the view tag and sets the headline text, and resetViews then leaves only that text visible.
 */
package com.peltara.timeline.view;

import android.content.Context;
import android.view.View;

import com.peltara.events.Event;
import com.peltara.gadgetguardian.R;

public class TimelinePremiumViews {
	
	public static void showJumpPremium(Context context, View view, Event event){
		// The view must already carry a TimelineViewHolder as its tag, or this cast fails.
		TimelineViewHolder holder = (TimelineViewHolder) view.getTag();
		holder.text.setText(R.string.lookout_tmo_jump_premium_activated);
		
		resetViews(holder, event);
	}
	
	public static void showMobsecPremium(Context context, View view, Event event){
		TimelineViewHolder holder = (TimelineViewHolder) view.getTag();
		holder.text.setText(R.string.lookout_tmo_mobsec_premium_activated);
		
		resetViews(holder, event);
	}

	/**
	 * Hides every holder view except text and cancelButton; cancelButton keeps whatever visibility
	 * it already had.
	 */
	private static void resetViews(TimelineViewHolder holder, Event event){
		holder.text.setVisibility(View.VISIBLE);
		holder.subtext.setVisibility(View.GONE);
		holder.statusIcon.setVisibility(View.GONE);
		holder.tinyStatusIcon.setVisibility(View.GONE);
		holder.resourceName.setVisibility(View.GONE);
		holder.button.setVisibility(View.GONE);
        holder.largeButton.setVisibility(View.GONE);
	}
}
