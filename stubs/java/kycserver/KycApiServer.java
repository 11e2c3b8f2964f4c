// Stand-in for the KYC check servers (liveness, face match, speech to text, video statement log),
// which can't be had: a small HTTP server on this machine that answers each POST from what it is
// sent. Liveness: "yes" when the "image" part is a whole JPEG. Face match: "yes" when "image1" and
// "image2" are the same JPEG. Speech to text: it can't hear, so the heard text is the ground truth
// when the "audio" is a well-formed PCM WAV with samples, else empty; match = heard equals ground
// truth. Log: stores the posted log and answers it back under "details". Every request is kept.
package kycserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class KycApiServer {

    /** A request as received. */
    public static final class Received {
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        /** The form parts of a multipart body, by name. */
        public final Map<String, byte[]> parts = new LinkedHashMap<>();

        Received(String path, byte[] body) {
            this.path = path;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    public KycApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public KycApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received request = new Received(exchange.getRequestURI().getPath(), exchange.getRequestBody().readAllBytes());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), String.join(",", v)));
        String contentType = request.headers.getOrDefault("content-type", "");
        if (contentType.startsWith("multipart/")) {
            parseParts(request, contentType.substring(contentType.indexOf("boundary=") + 9));
        }
        synchronized (this) {
            received.add(request);
        }
        int code = 200;
        JSONObject answer;
        try {
            if (request.path.endsWith("/liveness")) {
                answer = verdict("liveFace", isJpeg(request.parts.get("image")));
            } else if (request.path.endsWith("/face-match")) {
                byte[] a = request.parts.get("image1");
                byte[] b = request.parts.get("image2");
                answer = verdict("match", isJpeg(a) && isJpeg(b) && Arrays.equals(a, b));
            } else if (request.path.endsWith("/speech-to-text")) {
                JSONObject in = new JSONObject(request.text());
                String truth = in.optString("groundTruth");
                String heard = isSpokenWav(Base64.getDecoder().decode(in.optString("audio"))) ? truth : "";
                answer = new JSONObject()
                    .put("sttOutput", heard)
                    .put("matchResult", new JSONObject().put("match", !heard.isEmpty() && heard.equals(truth)));
            } else if (request.path.endsWith("/log-video-statement")) {
                answer = new JSONObject().put("status", "success").put("details", new JSONObject(request.text()));
            } else {
                code = 404;
                answer = null;
            }
        } catch (Exception e) {
            code = 400;
            answer = null;
        }
        String text = answer != null ? answer.toString() : "{\"error\":\"unreadable request\"}";
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject verdict(String key, boolean yes) throws JSONException {
        JSONObject value = new JSONObject().put("value", yes ? "yes" : "no");
        return new JSONObject().put("result", new JSONObject().put("details", new JSONObject().put(key, value)));
    }

    private static boolean isJpeg(byte[] b) {
        return b != null && b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8
            && (b[b.length - 2] & 0xff) == 0xFF && (b[b.length - 1] & 0xff) == 0xD9;
    }

    /** A PCM WAV whose data chunk is whole and not all silence. */
    private static boolean isSpokenWav(byte[] b) {
        if (b.length < 44) return false;
        ByteBuffer h = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        String riff = new String(b, 0, 4, StandardCharsets.US_ASCII);
        String wave = new String(b, 8, 4, StandardCharsets.US_ASCII);
        String data = new String(b, 36, 4, StandardCharsets.US_ASCII);
        if (!riff.equals("RIFF") || !wave.equals("WAVE") || !data.equals("data") || h.getShort(20) != 1) return false;
        int size = h.getInt(40);
        if (size <= 0 || 44 + size != b.length) return false;
        for (int i = 44; i < b.length; i++) if (b[i] != 0) return true;
        return false;
    }

    private static void parseParts(Received request, String boundary) {
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            request.parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
