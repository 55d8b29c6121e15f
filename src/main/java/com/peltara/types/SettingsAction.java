package com.peltara.types;

/**
 * Action to apply to a setting
 * 
 */
public enum SettingsAction {
	// the first value is the default value
	
	SETTINGS_NOCHANGE(0), 
	SETTINGS_ENABLE(1), 
	SETTINGS_DISABLE(2),
	;
	
	final int value;
	
	/**
	 * constructor
	 * @param v value
	 */
	private SettingsAction(final int v) {
		value = v;
	}
	/**
	 * get the value
	 * @return the value
	 */
	public int getValue() {
		return value;
	}
	/**
	 * get a SettingsAction by value
	 * @param v value to find SettingsAction for
	 * @return SettingsAction whose value equals the given value, default SETTINGS_NOCHANGE if not found
	 */
	public static SettingsAction findByValue(int v) {
		for (SettingsAction s : values()) {
            // Matches value v. So findByValue(1) gives SETTINGS_ENABLE, findByValue(2) gives
            // SETTINGS_DISABLE, and every other input gives SETTINGS_NOCHANGE.
            if (s.getValue() == v)
                return s;
        }
        return SETTINGS_NOCHANGE;
	}
	/**
	 * get the appropriate flag depending on the given boolean
	 * @param m whether enable or disable should be chosen
	 * @return the appropriate flag
	 */
	public static SettingsAction fromFlag(boolean m) {
		// Never returns SETTINGS_NOCHANGE.
		return (m == true) ? SETTINGS_ENABLE : SETTINGS_DISABLE;
	}
}
