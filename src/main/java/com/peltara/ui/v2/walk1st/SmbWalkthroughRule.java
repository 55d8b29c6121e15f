/*
 * Walkthrough rule that is enabled whenever the manager returns a non-null configuration. Its flow
 * shows an intro screen and an admin-abilities description, followed by the account-creation
 * screen.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.smb.SmbManager;
import com.peltara.smb.ui.NonActivatedDeviceAdminAbilitiesDescriptionActivity;
import com.peltara.smb.ui.NonActivatedDeviceSmbIntroActivity;

import java.util.List;

/**
 * Rule to determine if the SMB walkthrough is activated.
 */
public class SmbWalkthroughRule extends WalkthroughRule
{
	private final SmbManager smbManager = SmbManager.getInstance();

	@Override
	public boolean isEnabled()
	{
		// Only null matters here; any configuration object, whatever it contains, enables the
		// rule.
		return smbManager.getConfiguration() != null;
	}

	@Override
	public WalkthroughFlow createFlow()
	{
		List activities = activitiesOf(NonActivatedDeviceSmbIntroActivity.class,
		                               NonActivatedDeviceAdminAbilitiesDescriptionActivity.class);

		return new WalkthroughFlow("GrowthProductWalkthrough", activities, CreateAccountNewActivity.class);
	}
}
