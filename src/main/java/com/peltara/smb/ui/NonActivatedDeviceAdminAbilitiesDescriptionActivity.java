package com.peltara.smb.ui;

import com.peltara.gadgetguardian.R;

/**
 * Second screen of the business setup on a device not yet activated: what the business's
 * administrators can do on the device.
 */
public class NonActivatedDeviceAdminAbilitiesDescriptionActivity extends SmbSetupActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.smb_setup;
	}

	@Override
	public Class getTargetClass() {
		return SmbTokenActivity.class;
	}

	@Override
	public String getName() {
		return "smb_admin_abilities";
	}
}
