/*
 * Caches a timeline row's child views so that binding code can reach them through fields. from
 * performs the findViewById calls once per row view.
 */
package com.peltara.timeline.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.CustomFontTextView;
import com.peltara.ui.components.SmallButton;

public class TimelineViewHolder {

	public ImageView statusIcon;
	public TextView  subtext;
	public TextView  text;
	public ImageView tinyStatusIcon;
	public CustomFontTextView resourceName;
	public SmallButton button;
    public SmallButton cancelButton;
    public Button largeButton;

	/**
	 * Each field is looked up by its own id inside v. A missing id leaves that field null, and a
	 * view of the wrong type throws ClassCastException here. TimelinePremiumViews reads the holder
	 * back from the view's tag, so it must be stored there.
	 */
	public static TimelineViewHolder from(View v){
		TimelineViewHolder result = new TimelineViewHolder();
		
		result.statusIcon = (ImageView) v.findViewById(R.id.module_event_status_icon);
		result.subtext = (TextView) v.findViewById(R.id.module_event_subtext);
		result.text  = (TextView) v.findViewById(R.id.module_event_text);
		result.tinyStatusIcon = (ImageView) v.findViewById(R.id.module_event_tiny_status_icon);
		result.resourceName = (CustomFontTextView) v.findViewById(R.id.resource_name);
		result.button = (SmallButton) v.findViewById(R.id.timeline_event_button);
        result.cancelButton = (SmallButton) v.findViewById(R.id.timeline_event_cancel_button);

        result.largeButton = (Button) v.findViewById(R.id.timeline_event_large_button);
		
		return result;
	}
}
