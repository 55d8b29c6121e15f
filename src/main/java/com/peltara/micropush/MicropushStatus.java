package com.peltara.micropush;

import com.peltara.AppLogger;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.queue.RequestQueue;
import com.peltara.network.queue.RequestQueues;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends the status of a remote command back to its service through the service's request queue,
 * as JSON posted to the service.
 */
public class MicropushStatus {

   public static void send(String serviceName, String requestId, JSONObject status) {
      RequestQueue queue = RequestQueues.getQueue(serviceName);
      if (queue == null) {
         AppLogger.logError("No request queue for " + serviceName);
         return;
      }
      try {
         status.put("request_id", requestId);
      } catch (JSONException e) {
         throw new IllegalArgumentException(e);
      }
      queue.add(new LookoutRestRequestBuilder(null, HttpMethod.POST, ContentType.JSON)
            .setServiceName(serviceName)
            .setBody(status.toString().getBytes(StandardCharsets.UTF_8))
            .build());
   }
}
