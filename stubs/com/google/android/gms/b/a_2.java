// Stand-in for Google Play services' GoogleCloudMessaging. Play services aren't here, so it
// registers with a stand-in messaging server instead, https://messaging.service.example/register
// (a placeholder host; the backend stand-in, com.peltara.backend.BackendStandIn, answers it in
// tests): it posts the app's package and the sender ids and gets the registration id back. Without
// that server the registration fails with an IOException, as the real client does without its
// service.
package com.google.android.gms.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** Registers with the given sender ids and returns the registration id. */
    public String a(String... senderIds) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://messaging.service.example/register").openConnection();
        try {
            byte[] form = ("app=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
                    + "&sender=" + URLEncoder.encode(String.join(",", senderIds), "UTF-8")).getBytes("UTF-8");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            ByteArrayOutputStream id = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[256];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    id.write(buffer, 0, n);
                }
            }
            return id.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
