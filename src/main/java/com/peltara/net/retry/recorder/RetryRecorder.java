package com.peltara.net.retry.recorder;

import com.peltara.aa.retry.RetryingRequestSender;
import com.peltara.appmetadata.MetadataSender;
import com.peltara.appmetadata.net.json.TokenRequestSender;
import com.peltara.appmetadata.retry.sender.DirectRequestSender;
import com.peltara.net.retry.PostableRequest;
import com.peltara.net.retry.RequestTask;
import com.peltara.net.retry.RetryBackoff;
import com.peltara.net.retry.TaskExecutor;
import com.peltara.network.HttpMethod;
import com.peltara.scan.engine.ScanReport;
import com.peltara.security.ThreatInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps scan reports until flushed; a flush posts each one to the app metadata service's "scans"
 * call, retried on its own backoff until the service has it.
 */
public class RetryRecorder {
    private final List<ScanReport> reports = new ArrayList<ScanReport>();
    private final RetryingRequestSender sender = new DirectRequestSender(new TokenRequestSender(), TaskExecutor.getInstance());

    public synchronized void record(ScanReport report) {
        reports.add(report);
    }

    public synchronized void flush() {
        for (ScanReport report : reports) {
            new RequestTask(new ScanReportRequest(report), sender, new RetryBackoff(10000L, 100000000L, 10)).enqueue();
        }
        reports.clear();
    }

    /**
     * {"uri": the report's, "threats": [each threat's JSON]}.
     */
    private static class ScanReportRequest implements PostableRequest {
        private final ScanReport report;

        ScanReportRequest(ScanReport report) {
            this.report = report;
        }

        @Override
        public HttpUriRequest createRequest() {
            try {
                JSONArray threats = new JSONArray();
                for (ThreatInfo threat : report.getThreatInfos()) {
                    threats.put(new JSONObject(threat.toJson()));
                }
                HttpPost post = new HttpPost(new MetadataSender().getUrl("scans"));
                post.setEntity(new StringEntity(new JSONObject().put("uri", report.getUri()).put("threats", threats).toString(), "UTF-8"));
                return post;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void onResult(String result) {
        }

        @Override
        public HttpMethod getMethod() {
            return HttpMethod.POST;
        }
    }
}
