/*
 * Holds three independent mutable strings. Each starts as null and changes only through its own
 * setter, with no copying or validation.
 */
package com.peltara.utils;

/**
 * Data structure to handle three different values.
 */
public class ValueHolder {
	private String first;
	private String second;
	private String third;

	public void setFirst(String value) {
		this.first = value;
	}

	public String getFirst() {
		return first;
	}

	public void setSecond(String value) {
		this.second = value;
	}

	public String getSecond() {
		return second;
	}
	
	public void setThird(String value) {
		this.third = value;
	}

	public String getThird() {
		return third;
	}

}
