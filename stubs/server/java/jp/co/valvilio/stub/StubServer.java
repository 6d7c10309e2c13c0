package jp.co.valvilio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server for every host the app, the SDK and the API library call (issue 3).
 *
 * <p>The build points the hosts of stubs/hosts.txt at 127.0.0.1; this process answers them over
 * https on port 443 (with the build's key store) and over http on port 80. The data come from
 * stubs/server/data.json; what users change (orders, addresses, favourites, tokens) and what the
 * SDK hosts receive is kept in memory for the life of the process.
 *
 * <p>Arguments: data file, key store, key store password, status file, start token, log file.
 * Once both ports are bound, the status file holds {@code ready <token>}; a failure to start
 * writes {@code failed <token> <reason>} and exits with 1 (build/stub-server.sh waits on it).
 */
public final class StubServer {

    private final Store store;
    private final AppApi appApi;
    private final MemberApi memberApi;
    private final SdkHosts sdkHosts;
    private final PrintStream log;

    /** What each host received, in order, by host name. */
    private final Map<String, List<JsonElement>> received = new ConcurrentHashMap<>();

    private StubServer(Store store, PrintStream log) {
        this.store = store;
        this.log = log;
        this.appApi = new AppApi(store);
        this.memberApi = new MemberApi(store);
        this.sdkHosts = new SdkHosts(store, this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 6) {
            System.err.println("usage: StubServer <data.json> <keystore.p12> <storepass> <status file> <token> <log file>");
            System.exit(2);
        }
        File status = new File(args[3]);
        String token = args[4];
        try {
            PrintStream log = new PrintStream(new FileOutputStream(args[5], true), true, "UTF-8");
            StubServer server = new StubServer(Store.load(new File(args[0])), log);
            server.start(new File(args[1]), args[2].toCharArray());
            writeStatus(status, "ready " + token);
            log.println("stand-in server ready on 127.0.0.1:443 and :80");
        } catch (Exception e) {
            String reason = e instanceof java.net.BindException
                    ? "port 443 or 80 is already in use (another stand-in server running?): " + e.getMessage()
                    : e.toString();
            System.err.println("stand-in server failed to start: " + reason);
            writeStatus(status, "failed " + token + " " + reason);
            System.exit(1);
        }
    }

    private static void writeStatus(File status, String text) throws IOException {
        File tmp = new File(status.getPath() + ".tmp");
        Files.write(tmp.toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8));
        if (!tmp.renameTo(status)) {
            Files.write(status.toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void start(File keyStoreFile, char[] password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
        }
        https.start();
        http.start();
    }

    /** Keeps what a host received, for {@code GET /_received} on that host. */
    void keep(String host, JsonElement what) {
        received.computeIfAbsent(host, h -> Collections.synchronizedList(new ArrayList<JsonElement>())).add(what);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Req req = null;
        Resp resp;
        try {
            req = new Req(exchange);
            resp = route(req);
        } catch (Exception e) {
            e.printStackTrace(log);
            JsonObject error = new JsonObject();
            error.addProperty("Message", e.toString());
            resp = Resp.json(500, error);
        }
        if (resp == null) {
            JsonObject error = new JsonObject();
            error.addProperty("Message", "No HTTP resource was found that matches the request URI.");
            resp = Resp.json(404, error);
        }
        if (req != null) {
            log.println(req.method + " " + req.host + exchange.getRequestURI() + " -> " + resp.status);
        }
        for (Map.Entry<String, String> header : resp.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", resp.contentType);
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || resp.status == 204 || resp.status == 304;
        exchange.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(resp.body);
            }
        }
        exchange.close();
    }

    private Resp route(Req req) throws Exception {
        String host = req.host;
        if ("/_received".equals(req.path) && "GET".equals(req.method)) {
            JsonArray list = new JsonArray();
            List<JsonElement> kept = received.get(host);
            if (kept != null) {
                synchronized (kept) {
                    for (JsonElement e : kept) {
                        list.add(e);
                    }
                }
            }
            return Resp.json(200, list);
        }
        if ("/_clock".equals(req.path) && "POST".equals(req.method)) {
            store.clockOffset = Store.parseInt(req.query.get("minutes"), 0) * Store.MINUTE;
            return Resp.json(200, new JsonObject());
        }
        if (req.path.startsWith("/engine/")) {
            return memberApi.handle(req);
        }
        if (host.endsWith("api.app.example") || host.endsWith("api.shop.example")) {
            if (req.path.toLowerCase(Locale.ROOT).startsWith("/api/v2/")) {
                return appApi.handle(req, req.path.substring("/api/V2/".length()));
            }
            return null;
        }
        return sdkHosts.handle(req);
    }
}
