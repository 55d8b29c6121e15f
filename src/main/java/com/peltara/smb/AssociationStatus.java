/*
 * Outcomes of associating a device with an organisation, each tied to a string resource that
 * getMessage() resolves through the given context.
 */
package com.peltara.smb;

import android.content.Context;

import com.peltara.gadgetguardian.R;

public enum AssociationStatus {
    DEVICE_ASSOCIATED(R.string.empty),
    ALREADY_ASSOCIATED_WITH_THIS_ORG(R.string.smb_acknowledge_connecting_already_in_this_org_error),
    ALREADY_ASSOCIATED_WITH_OTHER_ORG(R.string.smb_acknowledge_connecting_already_in_other_org_error),
    INSUFFICIENT_LICENSES(R.string.smb_acknowledge_connecting_more_licenses),
    BAD_TOKEN(R.string.smb_acknowledge_connecting_token_error),
    COULDNT_COMMUNICATE(R.string.smb_acknowledge_connecting_error),
    AUTHENTICATION_PROBLEM(R.string.smb_acknowledge_connecting_authentication_error);

    private final int messageResId;

    private AssociationStatus(int message) {
        this.messageResId = message;
    }

    /**
     * Needs a context because each constant stores only the resource id.
     */
    public String getMessage(Context context) {
        return context.getString(getMessageResId());
    }

    private int getMessageResId() {
        return messageResId;
    }

    /**
     * True for both already-associated cases, whichever organisation holds the device; every other
     * status, including DEVICE_ASSOCIATED, gives false.
     */
    public boolean isAlreadyAssociated() {
        return this == ALREADY_ASSOCIATED_WITH_THIS_ORG ||
        		this == ALREADY_ASSOCIATED_WITH_OTHER_ORG;
    }
}
