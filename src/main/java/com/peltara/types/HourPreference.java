/*
 * Maps each hour of the day, plus a "no preference" entry, to the label string that a preference
 * stores. Lookups by label or by hour fall back to DEFAULT when nothing matches. getDisplayLabel
 * turns a stored label into a localized string resource, and anything it does not recognize shows
 * as "no preference".
 */
package com.peltara.types;

import android.content.Context;
import android.text.TextUtils;

import com.peltara.gadgetguardian.R;

public enum HourPreference {
	// values that can be stored in a pref should match the time labels of the pref
	// the first value is the default value
	NOPREF(-1,"No Preference"),
	/**
	 * Midnight is hour 0. Hours run 0 to 23, so NOPREF's -1 can never collide with a real hour.
	 */
	MIDNIGHT(0,"12:00 AM"),
	ONE_AM(1,"1:00 AM"),
	TWO_AM(2,"2:00 AM"),
	THREE_AM(3,"3:00 AM"),
	FOUR_AM(4,"4:00 AM"),
	FIVE_AM(5,"5:00 AM"),
	SIX_AM(6,"6:00 AM"),
	SEVEN_AM(7,"7:00 AM"),
	EIGHT_AM(8,"8:00 AM"),
	NINE_AM(9,"9:00 AM"),
	TEN_AM(10,"10:00 AM"),
	ELEVEN_AM(11,"11:00 AM"),
	NOON(12,"12:00 PM"),
	ONE_PM(13,"1:00 PM"),
	TWO_PM(14,"2:00 PM"),
	THREE_PM(15,"3:00 PM"),
	FOUR_PM(16,"4:00 PM"),
	FIVE_PM(17,"5:00 PM"),
	SIX_PM(18,"6:00 PM"),
	SEVEN_PM(19,"7:00 PM"),
	EIGHT_PM(20,"8:00 PM"),
	NINE_PM(21,"9:00 PM"),
	TEN_PM(22,"10:00 PM"),
	ELEVEN_PM(23,"11:00 PM"),
	;
	/**
	 * Returned by both lookups on a miss, so it also stands for any unknown stored value.
	 */
	public static final HourPreference DEFAULT = NOPREF;
	
	private final int hour;
	/**
	 * Case-sensitive text that must match the stored preference value exactly.
	 */
	private final String label;
	
	private HourPreference(final int hour, final String label) {
		this.hour = hour;
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getHour() {
		return hour;
	} 
	
	/**
	 * Scans values in declaration order and compares labels exactly. For example, "1:00 PM" gives
	 * ONE_PM, while "1:00 pm", null or an empty string match nothing and give NOPREF.
	 */
	public static HourPreference findByLabel(String label) {
		for (HourPreference v : values()) {
            if (v.getLabel().equals(label))
                return v;
        }
        return DEFAULT;
	}
	
	/**
	 * For example, 13 gives ONE_PM and -1 gives NOPREF by a direct match. Anything outside -1..23,
	 * such as 24, falls through to DEFAULT, which is also NOPREF.
	 */
	public static HourPreference findByHour(int hour) {
		for (HourPreference v : values()) {
            if (v.getHour() == hour)
                return v;
        }
        return DEFAULT;
	}

	/**
	 * get the display label for the hour preference with the given label
	 * @param context the context
	 * @param label the label to get the display label for
	 * @return the display label
	 */
	public static String getDisplayLabel(Context context, String label) {
		// Starts from the "no preference" text. That text is returned for a null or empty label,
		// for "No Preference" itself and for any unrecognized label.
		String displayLabel = context.getString(R.string.no_preference);

		if (!TextUtils.isEmpty(label)) {
			// Each of the 24 hour labels has a branch, with midnight and noon first and then AM/PM
			// pairs. For example, "12:00 PM" gives the noon string and "3:00 AM" gives three_am.
			if (MIDNIGHT.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.midnight);
			} else if (NOON.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.noon);
			} else if (ONE_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.one_am);
			} else if (ONE_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.one_pm);
			} else if (TWO_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.two_am);
			} else if (TWO_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.two_pm);
			} else if (THREE_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.three_am);
			} else if (THREE_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.three_pm);
			} else if (FOUR_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.four_am);
			} else if (FOUR_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.four_pm);
			} else if (FIVE_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.five_am);
			} else if (FIVE_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.five_pm);
			} else if (SIX_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.six_am);
			} else if (SIX_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.six_pm);
			} else if (SEVEN_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.seven_am);
			} else if (SEVEN_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.seven_pm);
			} else if (EIGHT_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.eight_am);
			} else if (EIGHT_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.eight_pm);
			} else if (NINE_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.nine_am);
			} else if (NINE_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.nine_pm);
			} else if (TEN_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.ten_am);
			} else if (TEN_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.ten_pm);
			} else if (ELEVEN_AM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.eleven_am);
			} else if (ELEVEN_PM.getLabel().equals(label)) {
				displayLabel = context.getString(R.string.eleven_pm);
			}
		}

		return displayLabel;
	}
}
