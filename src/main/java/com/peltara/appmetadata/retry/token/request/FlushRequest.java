package com.peltara.appmetadata.retry.token.request;

import android.util.Pair;

import com.peltara.appmetadata.MetadataDispatcher;
import com.peltara.appmetadata.MtnManager;
import com.peltara.appmetadata.net.json.ChunkResponseParser;
import com.peltara.network.HttpMethod;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the service what it wants sent ({"chunk_requests": [...]}), and hands each chunk it asks
 * for that the device holds to the dispatcher, for the server the request names.
 */
public class FlushRequest extends MetadataRequest {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FlushRequest.class);

    private final MetadataDispatcher dispatcher;

    public FlushRequest(MetadataDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(dispatcher.getSender().getUrl("chunk_requests"));
    }

    @Override
    public void onResult(String result) {
        try {
            JSONArray requests = new JSONObject(result).optJSONArray("chunk_requests");
            for (int i = 0; requests != null && i < requests.length(); i++) {
                Pair chunk = ChunkResponseParser.parseChunk(MtnManager.getInstance(), requests.getJSONObject(i));
                if (chunk != null && chunk.first != null) {
                    dispatcher.enqueue((byte[]) chunk.first, (String) chunk.second);
                }
            }
        } catch (JSONException e) {
            LOG.warn("Bad chunk requests: " + e.getMessage());
        }
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }
}
