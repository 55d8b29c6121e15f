/*
 * Four HTTP request methods, each mapped to the uppercase verb that getValue returns.
 */
package com.peltara.utils;

public enum HttpMethod2 {
	HTTP_GET("GET"),
	HTTP_DELETE("DELETE"),
	HTTP_PUT("PUT"),
	HTTP_POST("POST");
	
	private final String value;
	
	private HttpMethod2(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return this.value;
    }
}
