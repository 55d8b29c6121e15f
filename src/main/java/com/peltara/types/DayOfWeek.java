/*
 * Days of the week for a scheduler. Each constant pairs the scheduler's value (0 to 6, or -1 for
 * no preference) with an English label. Lookups go from a label or value to a constant, falling
 * back to NOPREF and logging an error, and from a constant to a java.util.Calendar day.
 * getLocalizedName maps a stored English label to a translated string resource.
 */
package com.peltara.types;

import android.content.Context;
import android.text.TextUtils;

import com.peltara.gadgetguardian.R;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum DayOfWeek {

	NOPREF(-1, "No Preference"),
	SUNDAY(0, "Sunday"),
	MONDAY(1, "Monday"),
	TUESDAY(2, "Tuesday"),
	WEDNESDAY(3, "Wednesday"),
	THURSDAY(4, "Thursday"),
	FRIDAY(5, "Friday"),
	SATURDAY(6, "Saturday");
	
	private final static Logger log = LoggerFactory.getLogger(DayOfWeek.class);
	
	private final String label;
	private final int value;
	
	public static final DayOfWeek DEFAULT = DayOfWeek.NOPREF;
	
	private DayOfWeek(int value, String label) {
		this.label=label;
		this.value=value;
	}
	
	/**
	 * @return the value of this day of week as used by the scheduler
	 */
	public int getValue(){
		return value;
	}
	
	/**
	 * @return the calendar day number for this day of week
	 */
	public int getCalendarDay(){
		int day;
		
		// Scheduler values start at 0 for Sunday while Calendar constants start at 1 for Sunday,
		// so the switch translates between them. For example, WEDNESDAY, with value 3, gives
		// Calendar.WEDNESDAY.
		switch (value){
		case 0:
			day = Calendar.SUNDAY;
			break;
		case 1:
			day = Calendar.MONDAY;
			break;
		case 2:
			day = Calendar.TUESDAY;
			break;
		case 3:
			day = Calendar.WEDNESDAY;
			break;
		case 4:
			day = Calendar.THURSDAY;
			break;
		case 5:
			day = Calendar.FRIDAY;
			break;
		case 6:
			day = Calendar.SATURDAY;
			break;
		// Among the constants only NOPREF reaches this branch; it logs an error and is treated as
		// Sunday.
		default:
			log.error("Invalid day of week in scheduler [" + value + "]");
			day = Calendar.SUNDAY;
		}
		
		return day;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * @param label
	 * @return DayOfWeek from String label, or the default if none matches
	 */
	public static DayOfWeek fromLabel(String label) {
		for(DayOfWeek dow: DayOfWeek.values()){
			// The comparison is case-sensitive against the English label, so "monday" does not
			// match and yields NOPREF. A null label also yields NOPREF, because equals(null) is
			// false.
			if (dow.getLabel().equals(label)){
				return dow;
			}
		}
		
		log.error("Invalid day: " + label);
		return DayOfWeek.DEFAULT;
	}
	
	/**
	 * @param daynum
	 * @return DayOfWeek from int value, or the default if none matches
	 */
	public static DayOfWeek fromValue(int daynum) {
		// Value -1 matches NOPREF directly, without logging; values outside -1 to 6 are logged and
		// also yield NOPREF.
		for(DayOfWeek dow: DayOfWeek.values()){
			if (dow.getValue() == daynum){
				return dow;
			}
		}
		
		log.error("Invalid day: " + daynum);
		return DayOfWeek.DEFAULT;
	}
	
	public static String getLocalizedName(Context context, String label) {
		// The no-preference string is returned for empty, null or unrecognised labels, including
		// NOPREF's own label.
		String dowName = context.getString(R.string.no_preference);
		
		if (TextUtils.isEmpty(label)) {
			return dowName;
		}
		if (DayOfWeek.SUNDAY.getLabel().equals(label)) {
			dowName = context.getString(R.string.sunday);
		} else if (DayOfWeek.MONDAY.getLabel().equals(label)) {
			dowName = context.getString(R.string.monday);
		} else if (DayOfWeek.TUESDAY.getLabel().equals(label)) {
			dowName = context.getString(R.string.tuesday);
		} else if (DayOfWeek.WEDNESDAY.getLabel().equals(label)) {
			dowName = context.getString(R.string.wednesday);
		} else if (DayOfWeek.THURSDAY.getLabel().equals(label)) {
			dowName = context.getString(R.string.thursday);
		} else if (DayOfWeek.FRIDAY.getLabel().equals(label)) {
			dowName = context.getString(R.string.friday);
		} else if (DayOfWeek.SATURDAY.getLabel().equals(label)) {
			dowName = context.getString(R.string.saturday);
		} 
		
		return dowName;
	}

}
