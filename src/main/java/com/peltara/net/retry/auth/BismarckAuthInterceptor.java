package com.peltara.net.retry.auth;

import com.peltara.net.retry.HttpRequestSender;
import com.peltara.net.retry.token.TokenService;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * An {@link HttpRequestSender} that adds the "keymaster" token to the request headers,
 * changes the content type to binary, and uses a {@link TokenService#BISMARCK}-scoped token.
 */
public class BismarckAuthInterceptor extends HttpRequestSender{
    /**
     * setHeader replaces any existing header of the same name, so a Content-Type already on the
     * request is overwritten with application/octet-stream.
     */
    @Override protected HttpUriRequest addHeaders(HttpUriRequest request) {
        request.setHeader("Keymaster-Token", getToken(TokenService.BISMARCK));
        request.setHeader("Content-Type", "application/octet-stream");
        return request;
    }
}
