/*
 * Each constant pairs an error code with a user-recoverable flag and a message resource.
 * Device-state constants use the one-argument constructor and get error code -1 with recoverable
 * false, while the Play services codes use the two-argument one and are always recoverable.
 * fromErrorCode maps a code to a constant, getResolution builds a PendingIntent for the matching
 * settings screen or the Play services resolution, and getMessage picks a generic message by
 * recoverability.
 */
package com.peltara.types;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.peltara.gadgetguardian.R;

/**
 * Reasons a device location or map may be unavailable, with their Google Play services error codes.
 */
public enum PlayServicesStatus {

    AIRPLANE_MODE_ON(R.string.v2_missing_device_airplane),
    LOCATION_SERVICES_DISABLED(R.string.v2_missing_device_location_enable),
    NO_NETWORK_CONNECTIVITY(R.string.v2_missing_device_no_network),
    SUCCESS(0, R.string.empty),
    SERVICE_MISSING(1, R.string.v2_google_service_disabled),
    SERVICE_VERSION_UPDATE_REQUIRED(2, R.string.v2_google_service_update_needed),
    SERVICE_DISABLED(3, R.string.v2_google_service_disabled),
    SERVICE_INVALID(9, R.string.empty),
    DATE_INVALID(12, R.string.empty);

    private final int errorCode;
    private final boolean userRecoverable;
    private final int messageRes;

    public static PlayServicesStatus fromErrorCode(int errorCode) {
        for(PlayServicesStatus status : values()) {
            if(status.getErrorCode() == errorCode) {
                return status;
            }
        }

        // Code -1 matches AIRPLANE_MODE_ON, the first constant with that code. Any code with no
        // constant, such as 7, is reported as SUCCESS.
        return SUCCESS;
    }

    private PlayServicesStatus(int messageRes) {
        this(-1, false, messageRes);
    }

    private PlayServicesStatus(int errorCode, int messageRes) {
        this(errorCode, true, messageRes);
    }

    private PlayServicesStatus(int errorCode, boolean userRecoverable, int messageRes) {
        this.errorCode = errorCode;
        this.userRecoverable = userRecoverable;
        this.messageRes = messageRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public PendingIntent getResolution(Context context) {
        PendingIntent result;
        switch (this) {
            case AIRPLANE_MODE_ON:
                result = getPendingActivity(context, new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
                break;
            case LOCATION_SERVICES_DISABLED:
                result = getPendingActivity(context, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            case SERVICE_MISSING:
            case SERVICE_VERSION_UPDATE_REQUIRED:
            case SERVICE_DISABLED:
            case SERVICE_INVALID:
            case DATE_INVALID:
                // The constant's error code and request code 9000 are passed to
                // GooglePlayServicesUtil, which supplies the resolution intent.
                result = GooglePlayServicesUtil.getErrorPendingIntent(errorCode, context, 9000);
                break;
            // SUCCESS and NO_NETWORK_CONNECTIVITY have no resolution and return null.
            default:
                result = null;
                break;
        }

        return result;
    }

    public int getMessage() {
        if (equals(SUCCESS)) {
            return R.string.empty;
        } else {
            // Ignores messageRes: recoverable constants give v2_google_map_unavailable, and the
            // device-state constants give v2_missing_device_unable_to_locate.
            return isUserRecoverable() ? R.string.v2_google_map_unavailable : R.string.v2_missing_device_unable_to_locate;
        }
    }

    public boolean isUserRecoverable() {
        return userRecoverable;
    }

    private PendingIntent getPendingActivity(Context context, Intent intent) {
        // FLAG_CANCEL_CURRENT cancels any existing pending intent that matches this request code
        // and intent before a new one is created, so the result carries this intent.
        return PendingIntent.getActivity(context, 9000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
