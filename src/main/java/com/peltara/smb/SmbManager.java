package com.peltara.smb;

import android.app.Activity;
import android.app.AlertDialog;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.DeviceLocator;
import com.peltara.gadgetguardian.R;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.network.loadshed.LoadShedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The setup of the device for a business: the association data (the business's setup token and
 * the user's details) and the association request to the server's device_association service,
 * sent once the device is activated. Its outcome is shown on the setup screen: a device that joined
 * (or had already joined) goes back to the launcher; a failure to reach the server closes the
 * screen so the setup can be tried again; any other refusal ends the setup.
 */
public class SmbManager {
    static final String SERVICE = "device_association";

    private static SmbManager instance;

    private DeviceAssociationData associationData;
    private boolean sent;

    public static synchronized SmbManager getInstance() {
        if (instance == null) {
            instance = new SmbManager();
        }
        return instance;
    }

    public synchronized DeviceAssociationData getAssociationData() {
        return associationData;
    }

    /** The business setup waiting on this device, or null when there is none. */
    public synchronized DeviceAssociationData getConfiguration() {
        return associationData;
    }

    public synchronized void setAssociationData(DeviceAssociationData data) {
        associationData = data;
        sent = false;
    }

    public void startSetup(String name, final Activity activity, final DeviceAssociationData data) {
        synchronized (this) {
            if (sent || !AppServices.getCoreService().getState().isActivated()) {
                AppLogger.logInfo("smb: " + name + " shown, association " + (sent ? "already sent" : "waits for activation"));
                return;
            }
            sent = true;
        }
        new Thread("SmbAssociation") {
            @Override
            public void run() {
                final AssociationStatus status = associate(data);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOutcome(activity, data, status);
                    }
                });
            }
        }.start();
    }

    public void cancelSetup(String reason, Activity activity) {
        AppLogger.logInfo("smb: setup cancelled on " + activity.getClass().getSimpleName() + (reason == null ? "" : ": " + reason));
        setAssociationData(null);
    }

    AssociationStatus associate(DeviceAssociationData data) {
        try {
            byte[] body = new JSONObject().put("token", data.getToken()).put("email", data.getEmail())
                    .put("first_name", data.getFirstName()).put("last_name", data.getLastName())
                    .put("business_name", data.getBizName()).toString().getBytes("UTF-8");
            LookoutRestRequest request = new LookoutRestRequestBuilder(null, HttpMethod.POST, ContentType.JSON)
                    .setServiceName(SERVICE).setBody(body).build();
            AppLogger.logInfo("smb: sending " + new DeviceAssociationRequestWrapper(request, data));
            LookoutRestResponse response = DeviceLocator.getInstance().dispatch(request);
            switch (response.getStatusCode()) {
                case 200:
                    return AssociationStatus.DEVICE_ASSOCIATED;
                case 401:
                case 403:
                    return AssociationStatus.AUTHENTICATION_PROBLEM;
                case 402:
                    return AssociationStatus.INSUFFICIENT_LICENSES;
                case 404:
                    return AssociationStatus.BAD_TOKEN;
                case 409:
                    return "already_in_this_org".equals(new JSONObject(new String(response.getBody(), "UTF-8")).optString("error"))
                            ? AssociationStatus.ALREADY_ASSOCIATED_WITH_THIS_ORG : AssociationStatus.ALREADY_ASSOCIATED_WITH_OTHER_ORG;
                default:
                    return AssociationStatus.COULDNT_COMMUNICATE;
            }
        } catch (RestException | LoadShedException | JSONException | java.io.UnsupportedEncodingException e) {
            AppLogger.logError("smb: association failed", e);
            return AssociationStatus.COULDNT_COMMUNICATE;
        }
    }

    private void showOutcome(Activity activity, DeviceAssociationData data, AssociationStatus status) {
        AppLogger.logInfo("smb: association " + status);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setMessage(status.getMessage(activity));
        if (status == AssociationStatus.DEVICE_ASSOCIATED || status.isAlreadyAssociated()) {
            setAssociationData(null);
            if (status == AssociationStatus.DEVICE_ASSOCIATED) {
                dialog.setTitle(activity.getString(R.string.smb_acknowledge_connected, data.getBizName()));
            }
            dialog.setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(new ResultDismissListener(this, new ExitToDispatchListener(activity)));
        } else if (status == AssociationStatus.COULDNT_COMMUNICATE) {
            synchronized (this) {
                sent = false;
            }
            dialog.setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(new ActivityDismissListener(new FinishActivityListener(activity)));
        } else {
            setAssociationData(null);
            ExitToDispatchListener exit = new ExitToDispatchListener(activity);
            dialog.setPositiveButton(R.string.ok, exit).setOnCancelListener(exit);
        }
        dialog.show();
    }
}
