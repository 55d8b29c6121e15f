package com.peltara.types;

/** Enumeration of supported schedule frequencies.
 */
public enum ScheduleFrequency {

	/**
	 * No frequency uses value 3, so fromValue(3) returns WEEKLY.
	 */
	OFF(0, "Off"),
	DAILY(1, "Daily"),
	WEEKLY(2, "Weekly"),
	BIHOURLY(4, "BiHourly");
	
	/**
	 * Bad labels and values fall back to WEEKLY, not OFF.
	 */
	public static final ScheduleFrequency DEFAULT = WEEKLY;
	
	private final int value;
	private final String label;
	
	private ScheduleFrequency(int value, String label){
		this.value=value;
		this.label=label;
	}
	
	/** Get ScheduleFrequency from String label
	 * 
	 * @param label
	 * @return result or default if bad label
	 */
	public static ScheduleFrequency fromLabel(String label){
		// Exact, case-sensitive match. A null or unknown label gives WEEKLY.
		ScheduleFrequency result = ScheduleFrequency.DEFAULT;
		for(ScheduleFrequency scf: ScheduleFrequency.values()){
			if (scf.getLabel().equals(label)){
				result = scf;
				break;
			}
		}		
		return result;
	}
	
	public String getLabel(){
		return label;
	}

	/** Get ScheduleFrequency from an int value
	 * 
	 * @param value
	 * @return result or default if bad value
	 */
	public static ScheduleFrequency fromValue(int value){
		// An unknown value gives WEEKLY.
		ScheduleFrequency result = ScheduleFrequency.DEFAULT;
		for(ScheduleFrequency scf: ScheduleFrequency.values()){
			if (scf.getValue() == value){
				result = scf;
				break;
			}
		}		
		return result;
	}
	
	/** Get int for this ScheduleFrequency enum
	 * 
	 * @return the int value
	 */
	public int getValue(){
		return value;
	}
}
