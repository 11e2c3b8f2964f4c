// Stand-in for the SDK's data API (the push/analytics SDK's servers, which can't be had): a small
// HTTP server on this machine. It keeps every request it is sent and answers from what it keeps:
// config sync returns the configuration last stored for the app, device add and report sync store
// the device and the batches, in-app campaign payloads published at admin/campaigns/<app> are
// answered to the in-app API (one campaign, a list of live campaigns, a test campaign, the meta of
// all: their delivery and targeting parts), in-app stats and test in-app events are kept, log upload stores the logs, user deletion removes what was stored for
// the user, authenticate issues a token that verify then checks, authority returns the stored list.
// Requests sent with the MOE-PAYLOAD-ENC-* headers are decrypted with the key registered for the app
// (AES-256-GCM, Base64 of IV + cipher text) and answered encrypted; gzip bodies are inflated.
// The app reaches it through the setting in executor.RequestExecutor (system property
// "sdk.data.server", e.g. http://127.0.0.1:PORT).
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkDataServer {

    /** One request as the server received it, body decrypted and inflated. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String path, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public JSONObject json() {
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, String> configs = new LinkedHashMap<>();
    private final Map<String, String[]> keys = new LinkedHashMap<>();
    // app id -> unique id (or device id) -> stored device add payload
    private final Map<String, Map<String, JSONObject>> devices = new LinkedHashMap<>();
    // app id -> stored report batches
    private final Map<String, List<JSONObject>> reports = new LinkedHashMap<>();
    private final List<JSONObject> logs = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, JSONArray> authorities = new LinkedHashMap<>();
    // app id -> campaign id -> in-app campaign payload published for it
    private final Map<String, Map<String, JSONObject>> campaigns = new LinkedHashMap<>();

    public SdkDataServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public SdkDataServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the "sdk.data.server" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<Received> received(String pathPrefix) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if (r.path.startsWith(pathPrefix)) out.add(r);
        return out;
    }

    public synchronized Map<String, JSONObject> devices(String appId) {
        Map<String, JSONObject> d = devices.get(appId);
        return d == null ? new LinkedHashMap<>() : new LinkedHashMap<>(d);
    }

    public synchronized List<JSONObject> reports(String appId) {
        List<JSONObject> r = reports.get(appId);
        return r == null ? new ArrayList<>() : new ArrayList<>(r);
    }

    public synchronized List<JSONObject> logs() {
        return new ArrayList<>(logs);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            byte[] raw = readAll(ex.getRequestBody());
            if ("gzip".equalsIgnoreCase(headers.get("content-encoding")) && raw.length > 0) {
                raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            String appId = headers.get("moe-appkey");
            boolean encrypted = headers.containsKey("moe-payload-enc-algo");
            String[] key = null;
            synchronized (this) {
                if (appId != null) key = keys.get(appId);
            }
            if (encrypted) {
                if (key == null || !key[1].equals(headers.get("moe-payload-enc-key-version"))) {
                    reply(ex, headers, 400, "{\"error\":\"unknown encryption key\"}", null);
                    return;
                }
                if (!body.isEmpty()) body = decrypt(key[0], new JSONObject(body).getString("data"));
            }
            Received r = new Received(method, path, headers, body);
            int[] code = {200};
            String answer;
            synchronized (this) {
                received.add(r);
                answer = answer(r, appId, code);
            }
            reply(ex, headers, code[0], answer, encrypted ? key[0] : null);
        } catch (Exception e) {
            reply(ex, new LinkedHashMap<>(), 500, "{\"error\":\"" + e + "\"}", null);
        } finally {
            ex.close();
        }
    }

    private String answer(Received r, String headerAppId, int[] code) throws Exception {
        String p = r.path;
        JSONObject body = r.json();
        if (p.startsWith("admin/keys/")) {
            // What the dashboard would hand out: the network data encryption key of an app.
            keys.put(p.substring("admin/keys/".length()), new String[] {body.getString("key"), body.getString("version")});
            return "{}";
        }
        if (p.startsWith("admin/authority/")) {
            authorities.put(p.substring("admin/authority/".length()), body.getJSONArray("urls"));
            return "{}";
        }
        if (p.startsWith("admin/campaigns/")) {
            // What the dashboard would publish: an in-app campaign's payload, by its campaign_id.
            campaigns.computeIfAbsent(p.substring("admin/campaigns/".length()), k -> new LinkedHashMap<>())
                    .put(body.getString("campaign_id"), body);
            return "{}";
        }
        if (p.startsWith("v3/campaigns/inapp/meta")) {
            // The in-app meta: each published campaign's delivery and targeting part.
            JSONArray out = new JSONArray();
            for (JSONObject c : campaigns.getOrDefault(headerAppId, new LinkedHashMap<>()).values()) {
                JSONObject meta = new JSONObject();
                for (String k : new String[] {"campaign_id", "inapp_type", "template_type", "status", "priority", "expiry_time",
                        "campaign_context", "delivery", "display", "orientations", "trigger", "position"}) {
                    if (c.has(k)) meta.put(k, c.get(k));
                }
                out.put(meta);
            }
            return new JSONObject().put("campaigns", out).toString();
        }
        if (p.startsWith("v3/sdk-stats") || p.startsWith("v3/sdk-test-inapp/events")) {
            return new JSONObject().put("message", "stats stored").toString();
        }
        if (p.startsWith("v3/campaigns/inapp/live")) {
            Map<String, JSONObject> stored = campaigns.getOrDefault(headerAppId, new LinkedHashMap<>());
            JSONArray ids = body == null ? new JSONArray() : body.optJSONArray("campaign_ids");
            JSONArray out = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject c = stored.get(ids.getString(i));
                out.put(c != null ? c : new JSONObject().put("campaign_id", ids.getString(i)));
            }
            return new JSONObject().put("campaigns", out).toString();
        }
        if (p.startsWith("v3/campaigns/")) {
            // v3/campaigns/<id>/inapp and v3/campaigns/<id>/test
            String id = p.substring("v3/campaigns/".length()).split("/")[0];
            JSONObject c = campaigns.getOrDefault(headerAppId, new LinkedHashMap<>()).get(id);
            if (c == null) {
                code[0] = 404;
                return new JSONObject().put("message", "no campaign " + id).toString();
            }
            return c.toString();
        }
        if (p.startsWith("v3/sdkconfig/android/")) {
            String app = p.substring("v3/sdkconfig/android/".length());
            if ("PUT".equals(r.method)) {
                configs.put(app, r.body);
                return "{}";
            }
            String config = configs.get(app);
            if (config == null) {
                code[0] = 404;
                return "{\"error\":\"no configuration stored for " + app + "\"}";
            }
            return config;
        }
        if (p.startsWith("v2/sdk/device")) {
            String app = p.length() > "v2/sdk/device/".length() ? p.substring("v2/sdk/device/".length()) : headerAppId;
            JSONObject query = body == null ? null : body.optJSONObject("query_params");
            String id = query == null ? null : query.optString("unique_id", null);
            if (id == null && query != null) id = query.optString("moe_device_id", null);
            if (id == null) id = r.headers.getOrDefault("moe-request-id", UUID.randomUUID().toString());
            devices.computeIfAbsent(app, k -> new LinkedHashMap<>()).put(id, body);
            return new JSONObject().put("message", "device stored").put("devices", devices.get(app).size()).toString();
        }
        if (p.startsWith("v2/sdk/report") || p.startsWith("integration/send_report_add_call")) {
            String app = p.startsWith("v2/sdk/report/") ? p.substring("v2/sdk/report/".length()) : headerAppId;
            List<JSONObject> list = reports.computeIfAbsent(app, k -> new ArrayList<>());
            list.add(body);
            return new JSONObject().put("message", "batch stored").put("batches", list.size()).toString();
        }
        if (p.startsWith("v1/sdk_logging/android")) {
            logs.add(body);
            JSONArray l = body == null ? null : body.optJSONArray("logs");
            return new JSONObject().put("message", "logs stored").put("count", l == null ? 0 : l.length()).toString();
        }
        if (p.startsWith("v1/sdk/customer/delete")) {
            String app = headerAppId;
            String uid = body == null ? null : body.optString("identity_value", null);
            int removed = 0;
            Map<String, JSONObject> d = devices.get(app);
            if (d != null && uid != null && d.remove(uid) != null) removed++;
            List<JSONObject> rep = reports.get(app);
            if (rep != null && uid != null) {
                for (Iterator<JSONObject> it = rep.iterator(); it.hasNext(); ) {
                    if (it.next().toString().contains("\"" + uid + "\"")) {
                        it.remove();
                        removed++;
                    }
                }
            }
            if (removed == 0) {
                code[0] = 404;
                return new JSONObject().put("message", "no data for " + uid).toString();
            }
            return new JSONObject().put("message", "deleted " + removed + " records of " + uid).toString();
        }
        if (p.startsWith("gatekeepersdk/v1/authenticate")) {
            byte[] t = new byte[24];
            new SecureRandom().nextBytes(t);
            String token = Base64.getUrlEncoder().withoutPadding().encodeToString(t);
            tokens.add(token);
            return token;
        }
        if (p.startsWith("gatekeepersdk/v1/verify")) {
            String auth = r.headers.get("authorization");
            if (auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7))) return "{\"valid\":true}";
            code[0] = 401;
            return "{\"valid\":false}";
        }
        if (p.startsWith("v1/authority")) {
            JSONObject out = new JSONObject();
            String dc = body == null ? null : body.opt("data_center") == null ? null : String.valueOf(body.opt("data_center"));
            for (Map.Entry<String, JSONArray> e : authorities.entrySet()) {
                if (dc == null || dc.equals(e.getKey())) out.put(e.getKey(), e.getValue());
            }
            return out.toString();
        }
        code[0] = 404;
        return "{\"error\":\"unknown endpoint " + p + "\"}";
    }

    private static void reply(HttpExchange ex, Map<String, String> headers, int code, String answer, String key)
            throws IOException {
        try {
            if (key != null) answer = new JSONObject().put("data", encrypt(key, answer)).toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        if ("gzip".equalsIgnoreCase(headers.get("accept-encoding"))) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write(out);
            }
            out = bos.toByteArray();
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static String encrypt(String base64Key, String text) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getMimeDecoder().decode(base64Key), "AES"), new GCMParameterSpec(128, iv));
        byte[] ct = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + ct.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(ct, 0, all, iv.length, ct.length);
        return Base64.getEncoder().encodeToString(all);
    }

    static String decrypt(String base64Key, String data) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(data);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getMimeDecoder().decode(base64Key), "AES"), new GCMParameterSpec(128, all, 0, 12));
        return new String(c.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
    }
}
