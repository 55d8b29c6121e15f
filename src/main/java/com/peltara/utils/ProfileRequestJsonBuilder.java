package com.peltara.utils;

import com.peltara.AppServices;
import com.peltara.assessment.Resource;
import com.peltara.assessment.file.FileResource;
import com.peltara.scan.engine.AppInfo;
import com.peltara.scan.engine.ScanReport;
import com.peltara.resource.app.file.AppFile;
import com.peltara.io.wrap.WrappedIoException;
import com.peltara.security.ThreatInfo;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utility class used to build JSON objects used in various server calls
 * to request profiling data for various file types.
 */
public class ProfileRequestJsonBuilder
{
    /**
     * Builds a JSON object specifically used to request detailed file profiling information/classification
     * from the server for a given Threat.
     *
     * Supported file identifications include:
     * 1. File resources
     * 2. Application info
     */
    @SneakyThrows
    public static JSONObject buildProfileRequests(ScanReport scanReport) {
        // @SneakyThrows lets JSONException from put escape unchecked. A null report yields an
        // empty object with no profile_requests key.
        JSONObject requestObj = new JSONObject();

        JSONArray requests = new JSONArray();
        if(scanReport != null) {
            int requestId = 0;
            for (ThreatInfo threatInfo: scanReport.getThreatInfos()) {
                JSONObject requestAttributes = new JSONObject();
                // request_id is the zero-based position in getThreatInfos order, so three threats
                // get 0, 1 and 2.
                requestAttributes.put("request_id", requestId);
                requestAttributes.put("sha1", threatInfo.getSha1());

                // describe the app identity of the threatInfo for profiling
                try {
                    Resource appIdentity = threatInfo.getAppIdentity();
                    if (appIdentity instanceof FileResource) {
                        requestAttributes.put("type", ((FileResource) appIdentity).getType());
                        // AppFile fields are added only when the identity is also a FileResource,
                        // after its type.
                        if (appIdentity instanceof AppFile) {
                            AppFile appFile = (AppFile) appIdentity;
                            requestAttributes.put("signatureSet", appFile.getSignatureSet(","));
                            requestAttributes.put("version", appFile.getVersion());
                            requestAttributes.put("packageName", appFile.getPackageName());
                        }
                    }
                    else if(appIdentity instanceof AppInfo){
                        requestAttributes.put("signatureSet", ((AppInfo) appIdentity).getSignatureSet(","));
                        requestAttributes.put("version", ((AppInfo) appIdentity).getVersion());
                        requestAttributes.put("source", ((AppInfo) appIdentity).getSource());
                        requestAttributes.put("size", ((AppInfo) appIdentity).getSize());
                        requestAttributes.put("type", "APK");
                        requestAttributes.put("packageName", ((AppInfo) appIdentity).getPackageName());
                    }
                } catch (WrappedIoException ioe) {

                }

                // Entries are added even when a lookup above threw, keeping whatever fields were
                // set before it, so request_id stays contiguous.
                requests.put(requestAttributes);
                requestId++;
            }
            requestObj.put("profile_requests", requests);
        }

        return requestObj;
    }

    /**
     * Decide if we should refresh the profiling data for a given ThreatInfo based on a number of conditions.
     */
    public static boolean needsRefresh(ThreatInfo ti, String lookoutUuid) {
        boolean needRefresh = false;
        // Refresh if the threat is null or belongs to this app's own package, if AppServices
        // updated after its timestamp, or if a non-null lookoutUuid differs from its sha1.
        if(ti == null || ti.getPackageName().equals(PackageUtils.findPackageName("com.peltara.gadgetguardian")))
            needRefresh = true;
        else if(AppServices.getInstance().getLastUpdateTime() > ti.getTimestamp()) // We have more recent data!
            needRefresh = true;
        else if(lookoutUuid != null && !lookoutUuid.equals(ti.getSha1()))
            needRefresh = true;

        return needRefresh;
    }
}
