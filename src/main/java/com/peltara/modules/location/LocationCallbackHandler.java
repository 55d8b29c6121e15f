package com.peltara.modules.location;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a location result in the core service as a "location" event, then sends the core's
 * events to the server's location service.
 */
class LocationCallbackHandler {

    void onLocation(LocationInitiatorDetails details, LocationFix fix) {
        try {
            AppServices.getCoreService().recordEvent("location", System.currentTimeMillis(), toJson(details, fix));
            new ReportLocationThread(this).start();
        } catch (ConfigException | JSONException e) {
            AppLogger.logError("Couldn't record location", e);
        }
    }

    /**
     * A value whose flag is unset is left out.
     */
    static String toJson(LocationInitiatorDetails details, LocationFix fix) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("initiator", details.getType().getId());
        json.putOpt("request_id", details.getRequestId());
        json.put("latitude", fix.getLatitude());
        json.put("longitude", fix.getLongitude());
        if (fix.hasAltitude()) json.put("altitude", fix.getAltitude());
        if (fix.hasSpeed()) json.put("speed", fix.getSpeed());
        if (fix.hasAccuracy()) json.put("accuracy", fix.getAccuracy());
        if (fix.hasAccuracyEstimate()) json.put("accuracy_estimate", fix.getAccuracyEstimate());
        if (fix.hasBearing()) json.put("bearing", fix.getBearing());
        if (fix.hasTime()) json.put("time", fix.getTimeString());
        return json.toString();
    }
}
