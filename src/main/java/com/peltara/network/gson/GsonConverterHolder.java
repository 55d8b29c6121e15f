package com.peltara.network.gson;

import com.google.a.r;
import com.peltara.network.LookoutRestRequest;

import java.lang.reflect.Type;

public class GsonConverterHolder {
	
	/**
	 * Built once at class load and shared by every holder, with LookoutRestRequestAdapter
	 * registered for LookoutRestRequest.
	 */
	private static final GsonConverter CONVERTER = 
			new GsonConverter(new r().
					a((Type) LookoutRestRequest.class, new LookoutRestRequestAdapter()).
					a(), LookoutRestRequest.class);
	
	public GsonConverter getConverter() {
		return CONVERTER;
	}

}
