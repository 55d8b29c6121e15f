/*
 * Supplies one shared converter for LookoutRestRequest values, built on a Gson that has
 * LookoutRestRequestAdapter registered for that type.
 */
package com.peltara.network.gson;

import com.google.gson.GsonBuilder;
import com.peltara.network.LookoutRestRequest;


public class GsonConverterHolder {
	
	private static final GsonConverter CONVERTER = 
			new GsonConverter(new GsonBuilder().
					registerTypeAdapter(LookoutRestRequest.class, new LookoutRestRequestAdapter()).
					create(), LookoutRestRequest.class);
	
	public GsonConverter getConverter() {
		return CONVERTER;
	}

}
