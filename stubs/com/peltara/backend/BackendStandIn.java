// Stands in for the app's backend, which is not part of the project: the discovery service
// (discovery.service.example), the registration server (dm.service.example), the keymaster and the
// services discovery names (push tokens, device association, the scream/lock/wipe status queues,
// the contact, picture and call backups, the signature policy, the app metadata service "spengler"
// with its chunk upload "bismarck", the core's poll "core" with the configuration and premium state
// it holds for the device),
// and the cloud-messaging registration server that the Play services stand-in asks
// (messaging.service.example). It is a small HTTPS server on loopback that answers from what it is
// sent and what a test gives it (businesses, load shedding, the policy). start() points this JVM at it: the
// server is the JVM's HTTPS proxy (so every https URL reaches it, whatever its host name) and its
// certificate is the one trusted. The key store is the test one (src/test/resources/backend); its
// certificate is the app's res/raw/server_certificate.pem, so discovery answers signed with its key
// pass the app's check.
package com.peltara.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

public class BackendStandIn {
    /** The services discovery lists; the wipe status and the signature policy need no token. */
    private static final String[] SERVICES = {"push_tokens", "scream", "lock", "wipe", "device_association",
            "contact_backup", "picture_backup", "call_backup", "call_backup_service", "policy", "spengler", "bismarck", "location", "micropush", "core"};
    private static final Set<String> OPEN_SERVICES = new java.util.HashSet<>(java.util.Arrays.asList("wipe", "policy"));
    private static final String SERVICE_URL = "https://api.service.example/api/v1/services/";

    private final ServerSocket server;
    private final SSLContext tls;
    private final PrivateKey signingKey;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String[]> accounts = new HashMap<>();         // email -> user id, password
    private final Map<String, String> accessTokens = new HashMap<>();      // access token -> user id
    private final Map<String, String> serviceTokens = new HashMap<>();     // token -> user id + " " + service
    private final Map<String, Long> shedUntil = new HashMap<>();           // service -> end of shedding
    private final Map<String, List<String>> received = new HashMap<>();    // service -> bodies
    private final Map<String, Integer> requests = new HashMap<>();         // service -> requests
    private final Map<String, String[]> businesses = new HashMap<>();      // token -> name, licences left
    private final Map<String, String> memberships = new HashMap<>();       // user id -> business token
    private final Map<String, String> messagingIds = new HashMap<>();      // app + sender -> registration id
    private final Map<String, Map<String, JSONObject>> deviceApps = new HashMap<>(); // user id -> file sha1 -> app
    private final Map<String, ByteArrayOutputStream> uploads = new HashMap<>();      // file sha1 -> bytes uploaded

    private BackendStandIn(InputStream keyStore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(keyStore, password);
        signingKey = (PrivateKey) keys.getKey(keys.aliases().nextElement(), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /** Starts a stand-in with the given key store, on a free loopback port. */
    public static BackendStandIn start(InputStream keyStore, char[] password) throws Exception {
        final BackendStandIn standIn = new BackendStandIn(keyStore, password);
        daemon(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        final Socket socket = standIn.server.accept();
                        daemon(new Runnable() {
                            public void run() {
                                standIn.serve(socket);
                            }
                        });
                    }
                } catch (IOException closed) {
                    // stop() closed the server.
                }
            }
        });
        return standIn;
    }

    public void stop() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.close();
    }

    /** The service's next requests are answered 503 with Retry-After for the given seconds. */
    public synchronized void shedLoad(String service, int seconds) {
        shedUntil.put(service, System.currentTimeMillis() + seconds * 1000L);
    }

    private String policy;

    private JSONArray commands = new JSONArray();

    /** A remote command ({"command": "lock", "request_id": ...}) the micropush service hands out once. */
    public synchronized void pushCommand(JSONObject command) {
        commands.put(command);
    }

    private final Map<String, String> deviceConfig = new TreeMap<>();
    private final Map<String, String> commandPayloads = new HashMap<>();  // command id -> last payload
    private String planType = "free";
    private long premiumExpiry;

    /** A configuration value the core's poll hands the device (features, keys). */
    public synchronized void setConfig(String name, String value) {
        deviceConfig.put(name, value);
    }

    /** The device's plan, as the core's poll answers its account commands; free until this is called. */
    public synchronized void setPremium(String planType, long expiry) {
        this.planType = planType;
        premiumExpiry = expiry;
    }

    /** The payload of the last command the core sent with that id, or null. */
    public synchronized String commandPayload(String id) {
        return commandPayloads.get(id);
    }

    /** The signature policy that the policy service hands out (XML), or null for none. */
    public synchronized void setPolicy(String xml) {
        policy = xml;
    }

    /** A business whose setup token lets that many devices join it. */
    public synchronized void addBusiness(String name, String token, int licences) {
        businesses.put(token, new String[] {name, String.valueOf(licences)});
    }

    /** The bodies the service was sent and took, in order. */
    public synchronized List<String> received(String service) {
        return new ArrayList<>(received.containsKey(service) ? received.get(service) : Collections.<String>emptyList());
    }

    /** How many requests reached the service, whatever it answered. */
    public synchronized int requests(String service) {
        return requests.containsKey(service) ? requests.get(service) : 0;
    }

    /** The app files the app metadata service holds for the devices, as the app described them. */
    public synchronized List<JSONObject> deviceApps() {
        List<JSONObject> apps = new ArrayList<>();
        for (Map<String, JSONObject> device : deviceApps.values()) {
            apps.addAll(device.values());
        }
        return apps;
    }

    /** The bytes of the quarantined file uploaded so far, or null. */
    public synchronized byte[] uploaded(String fileSha1) {
        return uploads.containsKey(fileSha1) ? uploads.get(fileSha1).toByteArray() : null;
    }

    /** The user id of the account registered with this email, or null. */
    public synchronized String accountId(String email) {
        return accounts.containsKey(email) ? accounts.get(email)[0] : null;
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "BackendStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    // HTTP

    private static final class Answer {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = readHeaders(in);
            if (requestLine.startsWith("CONNECT ")) {
                plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain,
                        plain.getInetAddress().getHostAddress(), plain.getPort(), false)) {
                    secure.setUseClientMode(false);
                    in = secure.getInputStream();
                    exchange(readLine(in), readHeaders(in), in, secure.getOutputStream());
                }
            } else {
                exchange(requestLine, headers, in, plain.getOutputStream());
            }
        } catch (Exception e) {
            // The client went away; nothing to answer.
        }
    }

    private void exchange(String requestLine, Map<String, String> headers, InputStream in, OutputStream out)
            throws Exception {
        String[] parts = requestLine.split(" ");
        byte[] body = new byte[headers.containsKey("Content-Length") ? Integer.parseInt(headers.get("Content-Length")) : 0];
        for (int read = 0; read < body.length; ) {
            int n = in.read(body, read, body.length - read);
            if (n < 0) {
                throw new IOException("Body cut short");
            }
            read += n;
        }
        if ("gzip".equals(headers.get("Content-Encoding"))) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        String path = parts[1].replaceFirst("^https?://[^/]*", "").replaceFirst("\\?.*", "");
        Answer answer = answer(parts[0], path, headers, body);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + answer.status + " Status\r\n");
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Content-Length: ").append(answer.body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(answer.body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("Connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String line; !(line = readLine(in)).isEmpty(); ) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // The backend

    private synchronized Answer answer(String method, String path, Map<String, String> headers, byte[] bytes)
            throws Exception {
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (path.startsWith("/api/v1/binding/")) {
            return discovery();
        } else if (path.equals("/api/v2/register")) {
            return register(body);
        } else if (path.startsWith("/api/v1/tokens/")) {
            return keymaster(path.substring("/api/v1/tokens/".length()), headers.get("Auth-Token"));
        } else if (path.equals("/register")) {
            return messagingRegistration(body);
        } else if (path.startsWith("/api/v1/services/")) {
            String[] call = path.substring("/api/v1/services/".length()).split("/", 2);
            String token = headers.containsKey("Auth-Token") ? headers.get("Auth-Token") : headers.get("Keymaster-Token");
            return service(call[0], token, body, method, call.length > 1 ? call[1] : "", bytes);
        }
        return new Answer(404, "");
    }

    private Answer discovery() throws Exception {
        JSONArray services = new JSONArray().put(new JSONObject().put("name", "keymaster")
                .put("link", new JSONObject().put("href", "https://keymaster.service.example/api/v1/tokens")));
        for (String name : SERVICES) {
            JSONObject service = new JSONObject().put("name", name).put("link", new JSONObject().put("href", SERVICE_URL + name));
            services.put(OPEN_SERVICES.contains(name) ? service : service.put("keymaster_service_name", name));
        }
        Answer answer = new Answer(200, services.toString());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signingKey);
        signature.update(answer.body);
        answer.headers.put("Content-Type", "application/json");
        answer.headers.put("Content-Signature", Base64.getEncoder().encodeToString(signature.sign()));
        return answer;
    }

    private Answer register(String xml) throws Exception {
        Element validation = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagName("Validation").item(0);
        String email = text(validation, "Email");
        String password = text(validation, "Password");
        String userId;
        if (email == null) {
            userId = newId();
        } else if (validation.getElementsByTagName("NewAccount").getLength() > 0) {
            if (accounts.containsKey(email)) {
                return registrationError(409, "account_exists", "An account with this email already exists.");
            }
            userId = text(validation, "StubUserId") != null ? text(validation, "StubUserId") : newId();
            accounts.put(email, new String[] {userId, password});
        } else if (accounts.containsKey(email) && accounts.get(email)[1].equals(password)) {
            userId = accounts.get(email)[0];
        } else {
            return registrationError(401, "bad_credentials", "The email or password is wrong.");
        }
        String accessToken = newId();
        accessTokens.put(accessToken, userId);
        Answer answer = new Answer(200, "<RegistrationResponse><UserId>" + userId + "</UserId><AccessToken>"
                + accessToken + "</AccessToken><RefreshToken>" + newId() + "</RefreshToken><ServerUrl>"
                + SERVICE_URL + "</ServerUrl>" + (email == null ? "" : "<Email>" + email + "</Email>")
                + "</RegistrationResponse>");
        answer.headers.put("Content-Type", "application/xml");
        return answer;
    }

    private static Answer registrationError(int status, String code, String message) {
        Answer answer = new Answer(status, "<Error code=\"" + code + "\">" + message + "</Error>");
        answer.headers.put("Content-Type", "application/xml");
        return answer;
    }

    private static String text(Element parent, String name) {
        return parent.getElementsByTagName(name).getLength() == 0 ? null
                : parent.getElementsByTagName(name).item(0).getTextContent();
    }

    /** A service token for a registered device, valid (and cacheable) for five minutes. */
    private Answer keymaster(String tokenName, String accessToken) throws JSONException {
        String userId = accessTokens.get(accessToken);
        if (userId == null) {
            return new Answer(401, "{\"error\":\"unknown_device\"}");
        }
        String token = newId();
        serviceTokens.put(token, userId + " " + tokenName);
        Answer answer = new Answer(200, new JSONObject().put("token", token).toString());
        answer.headers.put("Content-Type", "application/json");
        answer.headers.put("Cache-Control", "max-age=300");
        return answer;
    }

    private Answer messagingRegistration(String form) {
        String app = form.replaceAll(".*app=([^&]*).*", "$1") + " " + form.replaceAll(".*sender=([^&]*).*", "$1");
        if (!messagingIds.containsKey(app)) {
            messagingIds.put(app, newId());
        }
        return new Answer(200, messagingIds.get(app));
    }

    private Answer service(String service, String token, String body, String method, String call, byte[] bytes)
            throws JSONException {
        requests.put(service, requests(service) + 1);
        Long until = shedUntil.get(service);
        if (until != null && until > System.currentTimeMillis()) {
            Answer answer = new Answer(503, "Service shedding load");
            answer.headers.put("Retry-After", String.valueOf((until - System.currentTimeMillis() + 999) / 1000));
            return answer;
        }
        String owner = serviceTokens.get(token);
        if (!OPEN_SERVICES.contains(service) && (owner == null || !owner.endsWith(" " + service))) {
            return new Answer(401, "{\"error\":\"bad_token\"}");
        }
        if (service.equals("policy")) {
            Answer answer = new Answer(policy == null ? 404 : 200, policy == null ? "" : policy);
            answer.headers.put("Content-Type", "application/xml");
            return answer;
        }
        if (service.equals("core")) {
            return poll(body);
        }
        if (service.equals("micropush") && method.equals("GET")) {
            Answer answer = new Answer(200, new JSONObject().put("commands", commands).toString());
            commands = new JSONArray();
            return answer;
        }
        if (service.equals("spengler") || service.equals("bismarck")) {
            Answer answer = appMetadata(owner.split(" ")[0], method, call, body, bytes);
            if (answer != null) {
                return answer;
            }
        }
        if (service.equals("device_association")) {
            Answer answer = associate(owner.split(" ")[0], new JSONObject(body).getString("token"));
            if (answer.status != 200) {
                return answer;
            }
        }
        record(service, body);
        return new Answer(200, new JSONObject().put("received", received.get(service).size()).toString());
    }

    /**
     * The app metadata service: what the device reports changes the app files held for it; a GET of
     * chunk_requests asks for the next chunk of each quarantined file not wholly uploaded, which the
     * app posts to the chunk's own URL. Returns null for a report taken (recorded by the caller).
     */
    private Answer appMetadata(String userId, String method, String call, String body, byte[] bytes)
            throws JSONException {
        if (!deviceApps.containsKey(userId)) {
            deviceApps.put(userId, new HashMap<String, JSONObject>());
        }
        Map<String, JSONObject> apps = deviceApps.get(userId);
        if (call.startsWith("chunks/") && method.equals("POST")) {
            String[] chunk = call.split("/");
            if (!uploads.containsKey(chunk[1])) {
                uploads.put(chunk[1], new ByteArrayOutputStream());
            }
            if (uploads.get(chunk[1]).size() != Long.parseLong(chunk[2])) {
                return new Answer(409, "{\"error\":\"wrong_offset\"}");
            }
            uploads.get(chunk[1]).write(bytes, 0, bytes.length);
            return null;
        }
        if (call.equals("chunk_requests") && method.equals("GET")) {
            JSONArray requests = new JSONArray();
            for (JSONObject app : apps.values()) {
                String sha1 = app.getString("file_sha1");
                long offset = uploads.containsKey(sha1) ? uploads.get(sha1).size() : 0;
                if (app.optBoolean("quarantined") && offset < app.getLong("size")) {
                    requests.put(new JSONObject().put("package_name", app.getString("package_name"))
                            .put("file_sha1", sha1).put("version_code", app.getInt("version_code"))
                            .put("chunk_size", 65536).put("offset", offset)
                            .put("server", SERVICE_URL + "bismarck/chunks/" + sha1 + "/" + offset));
                }
            }
            return new Answer(200, new JSONObject().put("chunk_requests", requests).toString());
        }
        JSONObject report = new JSONObject(body);
        if (call.equals("device") && method.equals("PUT")) {
            apps.clear();
            JSONArray list = report.getJSONArray("device_apps");
            for (int i = 0; i < list.length(); i++) {
                putApp(apps, list.getJSONObject(i));
            }
        } else if (call.equals("app_events") && method.equals("POST")) {
            JSONArray events = report.getJSONArray("app_events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject app = events.getJSONObject(i).getJSONObject("device_app");
                if (events.getJSONObject(i).getString("type").equals("remove")) {
                    apps.remove(app.getString("file_sha1"));
                } else {
                    putApp(apps, app);
                }
            }
        } else if (call.startsWith("device_apps/") && report.optBoolean("removed")) {
            putApp(apps, new JSONObject().put("package_name", call.substring("device_apps/".length())));
        } else if (call.startsWith("device_apps/")) {
            putApp(apps, report.getJSONObject("device_app"));
        } else if (!(call.equals("scans") && method.equals("POST"))) {
            return new Answer(404, "");
        }
        return null;
    }

    /** Holds the app file in place of the package's others (an app without file_sha1 only removes them). */
    private static void putApp(Map<String, JSONObject> apps, JSONObject app) throws JSONException {
        String packageName = app.getString("package_name");
        for (java.util.Iterator<JSONObject> held = apps.values().iterator(); held.hasNext(); ) {
            if (packageName.equals(held.next().optString("package_name"))) {
                held.remove();
            }
        }
        if (app.has("file_sha1")) {
            apps.put(app.getString("file_sha1"), app);
        }
    }

    /**
     * The core's poll: each command sent is acknowledged, those of the account ("./flexilis/account/")
     * with the premium state held; the answer carries the configuration held for the device.
     */
    private Answer poll(String body) throws JSONException {
        record("core", body);
        JSONArray commands = new JSONObject(body).getJSONArray("commands");
        JSONArray results = new JSONArray();
        for (int i = 0; i < commands.length(); i++) {
            JSONObject command = commands.getJSONObject(i);
            String id = command.optString("id", command.optString("label"));
            JSONObject result = new JSONObject().put("seq", command.getInt("seq")).put("enabled", true);
            if (id.startsWith("./flexilis/account/")) {
                result.put("premium", new JSONObject().put("plan_type", planType).put("verification_status", "verified")
                        .put("expiry", planType.equals("free") ? System.currentTimeMillis() : premiumExpiry));
            }
            commandPayloads.put(id, command.has("payload")
                    ? new String(Base64.getDecoder().decode(command.getString("payload")), StandardCharsets.UTF_8) : "");
            results.put(result);
        }
        return new Answer(200, new JSONObject().put("results", results).put("config", new JSONObject(deviceConfig)).toString());
    }

    private void record(String service, String body) {
        if (!received.containsKey(service)) {
            received.put(service, new ArrayList<String>());
        }
        received.get(service).add(body);
    }

    private Answer associate(String userId, String businessToken) throws JSONException {
        String[] business = businesses.get(businessToken);
        if (business == null) {
            return new Answer(404, "{\"error\":\"bad_token\"}");
        }
        if (memberships.containsKey(userId)) {
            return new Answer(409, new JSONObject().put("error", memberships.get(userId).equals(businessToken)
                    ? "already_in_this_org" : "already_in_other_org").toString());
        }
        if (Integer.parseInt(business[1]) == 0) {
            return new Answer(402, "{\"error\":\"no_licences\"}");
        }
        business[1] = String.valueOf(Integer.parseInt(business[1]) - 1);
        memberships.put(userId, businessToken);
        return new Answer(200, "");
    }

    private String newId() {
        return new java.math.BigInteger(64, random).toString(16);
    }
}
