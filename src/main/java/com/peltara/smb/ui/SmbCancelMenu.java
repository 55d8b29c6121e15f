/*
 * Adds a cancel-setup item to an activity's menu on top of the base ActivityMenu items and handles
 * its selection. Selecting it cancels the SmbManager setup, sets the activity result from
 * finishedOk, and closes both the activity and any child it started with request code 0.
 */
package com.peltara.smb.ui;

import android.app.Activity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.peltara.gadgetguardian.R;
import com.peltara.smb.SmbManager;
import com.peltara.ui.components.ActivityMenu;
import com.peltara.ui.components.MenuOwner;

public class SmbCancelMenu extends ActivityMenu {

	private final boolean finishedOk;
	
	public SmbCancelMenu(Activity activity, MenuOwner owner, boolean finishedOk) {
		super(activity, owner);
		this.finishedOk = finishedOk;
	}
	
	@Override
	public void addMenu(Menu menu) {
		super.addMenu(menu);
		menu.add(0, R.string.smb_cancel_setup, 0, R.string.smb_cancel_setup);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// The base menu gets first chance at each item; only items it leaves unclaimed reach the
		// switch.
		if(super.onMenuItemSelected(item)){
			return true;
		}
		
		switch(item.getItemId()){
			case R.string.smb_cancel_setup:
				SmbManager.getInstance().cancelSetup(null, activity);
				// When finishedOk is false the result is the custom code 2.
				activity.setResult(finishedOk ? Activity.RESULT_OK : 2);
				activity.finishActivity(0);
				activity.finish();
				return true;
		}
		return false;
		
	}

}
