package com.peltara.net.retry.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.LookoutApplication;

import java.util.Date;

/**
 * The purpose of this class is provide a convenience api for tracking attempts over
 * some period of time. It allows you to determine how many attempts made, provides
 * an expiration window, and offers an atomic increment. It can be used for things
 * like rate limiting.
 * <p/>
 * Note that this class will eventually "reactivate" any attempts that have expired.
 * This is done lazily - expired attempts will not be marked as active until the next
 * time that attempt is recorded.
 */
public class AttemptTracker {

	private static AttemptTracker instance;
	private final Context context;

	protected AttemptTracker(Context context) {
		this.context = context;

	}

	/**
	 * Created lazily from the application context.
	 */
	public static AttemptTracker getInstance() {
		if (instance == null) {
			instance = new AttemptTracker(LookoutApplication.getContext());
		}
		return instance;
	}

	/**
	 * Determines how many milliseconds have elapsed since the first attempt.
	 * The since date for an attempt is always updated when an attempt is added,
	 * and the previous since date has expired.
	 *
	 * @param attemptId The name of the attempt to check
	 * @return The milliseconds elapsed since last expired attempt was detected
	 */
	public long getElapsedSince(String attemptId) {
		// Zero means no start date is stored. For example, a date stored 5000 ms ago gives 5000.
		long t = 0L;
		long defDate = 0L;
		long startTime = getPreferences().getLong(attemptId + "_date", defDate);
		if (startTime != defDate) {
			t = new Date().getTime() - startTime;
		}
		return t;
	}

	/**
	 * Returns the number of attempts recorded for the given attempt
	 *
	 * @return The number of recorded attempts
	 */
	public int getCount(String attemptId) {
		int defaultCount = 0;
		return getPreferences().getInt(attemptId + "_num", defaultCount);
	}

	/**
	 * Adds an attempt to the list of attempts to limit.  Resets the time window's
	 * start date if an attempt has not been made yet, or if the window was already reset.
	 *
	 * @return true if the attempt was added successfully, false otherwise.
	 */
	public boolean recordAttempt(String attemptId, long window) {
		// The count keeps growing across windows; only the start date moves once the window has
		// expired. The window and the elapsed time are both in milliseconds.
		int count = getCount(attemptId);
		SharedPreferences.Editor e = getEditor();
		e.putInt(attemptId + "_num", count + 1);
		// Example with window 60000: the first attempt stores the date. An attempt 70000 ms later
		// stores a new date, but the count still goes from 1 to 2.
		if (getElapsedSince(attemptId) == 0 || getElapsedSince(attemptId) > window) {
			e.putLong(attemptId + "_date", new Date().getTime());
		}
		// commit writes synchronously and returns false if the write fails.
		return e.commit();
	}

	public void resetIfExpired(String attemptId, long window) {
		// Clearing removes both the count and the date, so the next recordAttempt starts a fresh
		// window at count 1.
		if (getElapsedSince(attemptId) > window) {
			clear(attemptId);
		}

	}

	/**
	 * Clears all attempt data for the given attemptId
	 *
	 * @param attemptId The name of the attempt to clear.
	 * @return true if the attempts were cleared successfully
	 */
	public boolean clear(String attemptId) {
		return getEditor().remove(attemptId + "_num").remove(attemptId + "_date").commit();
	}

	protected SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	protected SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}
}
