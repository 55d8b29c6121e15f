package com.peltara.theft;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.core.comm.commands.EmptyCommand;
import com.peltara.core.comm.commands.Priority;
import com.peltara.core.comm.payload.BytesPayload;
import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;
import com.peltara.lookoutcam.CameraCapture;
import com.peltara.modules.location.LocationInitiator;
import com.peltara.modules.location.LocationInitiatorDetails;
import com.peltara.modules.location.LocationInitiatorType;
import com.peltara.ui.v2.TheftAlertsActivity;
import com.peltara.utils.TheftAlertSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Theft alerts: whether the user may have them and has them on, and sending one to the server.
 */
public class TheftAlertManager {
	private static final String GRANDFATHERED_KEY = "TheftAlertsGrandfathered";
	private static final TheftAlertManager instance = new TheftAlertManager();

	public static TheftAlertManager getInstance() {
		return instance;
	}

	private Context context() {
		return LookoutApplication.getContext();
	}

	/**
	 * Rolled out to this device, and the account entitled (premium, or from before it was a
	 * premium feature).
	 */
	public boolean isFeatureAvailable() {
		FeatureManager features = FeatureManager.getInstance();
		return features.isEnabled(FeatureFlag.THEFT_ALERTS_ROLLOUT)
				&& (isGrandfathered() || features.isEnabled(FeatureFlag.THEFT_ALERTS_PREMIUM));
	}

	public boolean isEnabled() {
		return TheftAlertSettings.getInstance().isEnabled(context());
	}

	public void setAlertsEnabled(boolean enabled) {
		TheftAlertSettings.getInstance().setEnabled(context(), enabled);
	}

	public void setGrandfathered(boolean grandfathered) {
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean(GRANDFATHERED_KEY, grandfathered).commit();
	}

	private boolean isGrandfathered() {
		return PreferenceManager.getDefaultSharedPreferences(context()).getBoolean(GRANDFATHERED_KEY, false);
	}

	public Class getAlertsActivityClass() {
		return TheftAlertsActivity.class;
	}

	/**
	 * Sends the alert through the core service, with the last lock-cam photo when withPhoto, and
	 * asks for the device's location to go with it.
	 */
	public void sendAlert(TheftAlertType type, boolean withPhoto) {
		try {
			JSONObject alert = new JSONObject();
			alert.put("type", type.name());
			alert.put("time", System.currentTimeMillis());
			File photo = CameraCapture.getInstance().getLastPicture();
			if (withPhoto && photo != null) {
				alert.put("photo", Base64.encodeToString(readFile(photo), Base64.NO_WRAP));
			}
			EmptyCommand command = new EmptyCommand("theft_alert", new BytesPayload(alert.toString()));
			command.setPriority(Priority.HIGH);
			AppServices.getCoreService().sendCommand(command);
		} catch (JSONException | IOException | ConfigException e) {
			AppLogger.logError("Couldn't send theft alert " + type, e);
			return;
		}
		new LocationInitiator().startInitiator(new LocationInitiatorDetails(LocationInitiatorType.THEFT_ALERTS, null));
	}

	private static byte[] readFile(File file) throws IOException {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			byte[] bytes = new byte[(int) in.length()];
			in.readFully(bytes);
			return bytes;
		}
	}
}
