package com.peltara.smb.ui;

import android.content.Intent;
import android.os.Bundle;

import com.peltara.gadgetguardian.R;
import com.peltara.smb.DeviceAssociationData;
import com.peltara.smb.SmbManager;
import com.peltara.ui.LoadDispatchActivity;
import com.peltara.ui.components.ComponentBase;

/**
 * The business setup screen for a setup token. Opened with the token (and the user's email and the
 * business name) in its extras, it takes them as the device's association data; its step sends
 * the association.
 */
public class SmbTokenActivity extends SmbSetupActivity {
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_BUSINESS_NAME = "business_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.hasExtra(EXTRA_TOKEN)) {
			SmbManager.getInstance().setAssociationData(new DeviceAssociationData(intent.getStringExtra(EXTRA_TOKEN),
					intent.getStringExtra(EXTRA_EMAIL), intent.getStringExtra(EXTRA_BUSINESS_NAME), false));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.smb_setup;
	}

	@Override
	protected ComponentBase createStep() {
		return new SmbTokenStep(this);
	}

	@Override
	public Class getTargetClass() {
		return LoadDispatchActivity.class;
	}

	@Override
	public String getName() {
		return "smb_token";
	}
}
