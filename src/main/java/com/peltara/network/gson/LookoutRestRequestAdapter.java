package com.peltara.network.gson;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.peltara.network.ContentType;
import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.RequestPriority;
import com.peltara.network.RetryPolicy;
import com.peltara.network.compression.GzipCompressor;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Writes a queued {@link LookoutRestRequest} as JSON and reads it back. The body is Base64; the
 * compression is kept by its encoding name (gzip is the one there is).
 */
public class LookoutRestRequestAdapter implements JsonSerializer<LookoutRestRequest>, JsonDeserializer<LookoutRestRequest> {

	private static final Type STRING_MAP = new com.google.gson.reflect.TypeToken<Map<String, String>>() { }.getType();

	@Override
	public JsonElement serialize(LookoutRestRequest request, Type type, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		json.addProperty("path", request.getPath());
		json.addProperty("method", request.getHttpMethod().name());
		if (request.getContentType() != null) {
			json.addProperty("contentType", request.getContentType().getContentType());
			json.addProperty("binary", request.getContentType().isBinary());
		}
		json.add("headers", context.serialize(request.getHeaders(), STRING_MAP));
		json.add("params", context.serialize(request.getParams(), STRING_MAP));
		if (request.getBody() != null) {
			json.addProperty("body", Base64.encodeToString(request.getBody(), Base64.NO_WRAP));
		}
		json.addProperty("serviceName", request.getServiceName());
		json.addProperty("baseUrl", request.getBaseUrl());
		RetryPolicy retry = request.getRetryPolicy();
		json.addProperty("timeoutMs", retry.getInitialTimeoutMs());
		json.addProperty("retries", retry.getMaxNumRetries());
		json.addProperty("backoff", retry.getBackoffMultiplier());
		if (request.getCompressionAlgorithm() != null) {
			json.addProperty("encoding", request.getCompressionAlgorithm().getEncoding());
		}
		if (request.getRequestPriority() != null) {
			json.addProperty("priority", request.getRequestPriority().name());
		}
		return json;
	}

	@Override
	public LookoutRestRequest deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		JsonObject json = element.getAsJsonObject();
		ContentType contentType = json.has("contentType")
				? new ContentType(json.get("contentType").getAsString(), json.get("binary").getAsBoolean()) : null;
		LookoutRestRequestBuilder builder = new LookoutRestRequestBuilder(string(json, "path"),
				HttpMethod.valueOf(json.get("method").getAsString()), contentType);
		builder.setHeaders((Map) context.deserialize(json.get("headers"), STRING_MAP))
				.setParams((Map) context.deserialize(json.get("params"), STRING_MAP))
				.setServiceName(string(json, "serviceName"))
				.setBaseUrl(string(json, "baseUrl"))
				.setRetryPolicy(new RetryPolicy(json.get("timeoutMs").getAsInt(), json.get("retries").getAsInt(),
						json.get("backoff").getAsFloat()));
		if (json.has("body")) {
			builder.setBody(Base64.decode(json.get("body").getAsString(), Base64.NO_WRAP));
		}
		if (json.has("encoding") && "gzip".equals(json.get("encoding").getAsString())) {
			builder.setCachePolicy(new GzipCompressor());
		}
		if (json.has("priority")) {
			builder.setPriority(RequestPriority.valueOf(json.get("priority").getAsString()));
		}
		return builder.build();
	}

	private static String string(JsonObject json, String name) {
		return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
	}
}
