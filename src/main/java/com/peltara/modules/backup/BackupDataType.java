/*
 * Lists the kinds of backup data, each tied to a data name, a plural progress resource and a label
 * resource. The data name is also the suffix of the feature key checked by hasData, and
 * BackupOperation returns it as the backup name.
 */
package com.peltara.modules.backup;

import android.content.Context;

import com.peltara.FeatureManager;
import com.peltara.gadgetguardian.R;

public enum BackupDataType {
	CONTACTS("contacts", R.plurals.contacts_progress_name, R.string.new_contacts),
	PICTURES("pictures", R.plurals.pictures_progress_name, R.string.new_pictures),
	CALL_HISTORY("calls", R.plurals.calls_progress_name, R.string.new_calls);

	private final String dataName;
	private final int progressNameRes;
	private final int labelRes;

	private BackupDataType(String dataName, int progressNamePluralRes, int labelRes) {
		this.dataName = dataName;
		this.progressNameRes = progressNamePluralRes;
		this.labelRes = labelRes;
	}

	public String getProgressText(Context context, int quantity) {
		// The quantity picks the plural form, so 1 and 5 pictures can read differently.
		return context.getResources().getQuantityString(progressNameRes, quantity);
	}

	public String getLabel(Context context) {
		return context.getString(labelRes);
	}

	public boolean hasData() {
		// Builds keys such as data/contacts, so whether a type has data is decided by the feature
		// manager alone.
		return FeatureManager.getInstance().isFeatureEnabled("data/" + dataName);
	}

	protected String getDataName() {
		return dataName;
	}
}
