/*
 * Walkthrough rule that is enabled when the device utilities report the product walkthrough on for
 * the given context. Its flow runs welcome, backup and locate screens, followed by the
 * account-creation screen.
 */
package com.peltara.ui.v2.walk1st;

import android.content.Context;

import com.peltara.utils.DeviceUtils;

import java.util.List;

/**
 * Determines if the product walkthrough is required for the current device.
 */
public class ProductWalkthroughRule extends WalkthroughRule
{
	private final Context context;
	/**
	 * The device utilities singleton is taken when the rule is built.
	 */
	private final DeviceUtils utils = DeviceUtils.getInstance();


	public ProductWalkthroughRule(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean isEnabled()
	{
		// The context from the constructor is passed on each check, so the result can change
		// between calls to refresh.
		return utils.isProductWalkthroughEnabled(context);
	}

	@Override
	public WalkthroughFlow createFlow()
	{
		List activities = activitiesOf(ProductWalkthroughWelcomeActivity.class,
		                                                      ProductWalkthroughBackupActivity.class,
		                                                      ProductWalkthroughLocateActivity.class);
		return new WalkthroughFlow("GrowthProductWalkthrough", activities, CreateAccountNewActivity.class);
	}
}
