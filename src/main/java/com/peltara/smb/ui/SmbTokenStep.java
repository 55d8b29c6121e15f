package com.peltara.smb.ui;

import android.widget.Button;

import com.peltara.AppLogger;
import com.peltara.smb.DeviceAssociationData;
import com.peltara.smb.SmbManager;
import com.peltara.ui.components.ActivityStep;

/**
 * Smb token step. Finishes the activity when there is no association data,
 * otherwise wires up the next button and starts the SmbManager setup.
 */
public class SmbTokenStep extends ActivityStep {

	/**
	 * Step for SmbTokenActivity. The parent must be a SmbTokenActivity, because prepare() casts
	 * getActivity() to that type.
	 */
	public SmbTokenStep(SmbTokenActivity parent) {
		super(parent);
	}
	
	@Override
	public void prepare() {
		SmbTokenActivity activity = (SmbTokenActivity) getActivity();
		DeviceAssociationData data = SmbManager.getInstance().getAssociationData();
		// Without association data there is nothing to set up, so the activity closes.
		// super.prepare(), the button wiring and startSetup run only when data exists.
		if(data == null){
			AppLogger.logError("smb: Shouldn't have started " + activity.getClass().getSimpleName() + " without a token");
			activity.finish();
		}else{
			super.prepare();
			
			Button next = (Button) activity.findViewById(activity.getNextButtonId());
			next.setOnClickListener(activity);
			SmbManager.getInstance().startSetup(activity.getName(), activity, data);
		}
	}

}
