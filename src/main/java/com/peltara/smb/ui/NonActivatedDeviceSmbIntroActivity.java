package com.peltara.smb.ui;

import com.peltara.gadgetguardian.R;

/**
 * First screen of the business setup on a device not yet activated: what joining the business
 * means.
 */
public class NonActivatedDeviceSmbIntroActivity extends SmbSetupActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.smb_setup;
	}

	@Override
	public Class getTargetClass() {
		return NonActivatedDeviceAdminAbilitiesDescriptionActivity.class;
	}

	@Override
	public String getName() {
		return "smb_intro";
	}
}
