// Stand-in for the KYC config server (remote configs and workflow configs, which can't be had): a
// small HTTP server on this machine. It keeps what it is sent (PUT or POST of a body to a path)
// and answers a GET of that path with the body last stored there, 404 if nothing was stored. It
// records every request. The SDK reaches it through the system property "hyperkyc.config.server"
// (NetworkRepo.CONFIG_SERVER_PROPERTY), e.g. http://127.0.0.1:PORT.
// Paths the SDK uses: GET remote-config/{appId}, remote-config/default,
// workflow-config/{appId}/{workflowId}, text-config/{appId}/{workflowId}/{language},
// ui-config/{appId}/{workflowId}, transaction-state/{appId}/{transactionId};
// POST start-transaction/{appId}/{transactionId}.
package kycserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KycConfigServer {

    private final HttpServer server;
    private final Map<String, String> stored = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();

    public KycConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public KycConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Requests received, as "METHOD /path". */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code;
        String answer;
        synchronized (this) {
            received.add(method + " " + path);
            if (method.equals("PUT") || method.equals("POST")) {
                stored.put(path, body);
                code = 200;
                answer = "{}";
            } else if (stored.containsKey(path)) {
                code = 200;
                answer = stored.get(path);
            } else {
                code = 404;
                answer = "{\"error\":\"nothing stored at " + path + "\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
