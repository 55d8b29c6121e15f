/*
 * Builds a User-Agent header value from the product name, this app's versionName and the Android
 * release.
 */
package com.peltara.network.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class UserAgentBuilder {
	private final String productName;
	private final Context context;
	
	public UserAgentBuilder(Context context, String productName) {
		this.context = context;
		this.productName = productName;
	}
	
	public String buildUserAgent() {
		String agent = "%1$s/%2$s %3$s/%4$s";
		 
		String appPackage = context.getPackageName();

		String appVersion;
		try {
		    appVersion = context.getPackageManager().getPackageInfo(appPackage, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		    // Rethrown unchecked, so callers get no checked exception to handle.
		    throw new RuntimeException(e);
		}
         
		String platform = "Android";
		String platformVersion = Build.VERSION.RELEASE;

		// Example: product Agent, version 2.1, release 13 yields Agent/2.1 Android/13.
		return String.format(agent, productName, appVersion, platform, platformVersion);
	}
}
