package com.prirovio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's server, on 127.0.0.1 (JDK built-in HTTP server). Routes by path, POST or GET alike,
 * to the handlers that the area classes register; every answer comes from the {@link Store}.
 * Beside it runs the live rooms' {@link ChatRelay}, on the next port (a free one when the server's is).
 */
public final class StubServer {
    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;
    private ChatRelay chat;
    private final AtomicInteger active = new AtomicInteger();
    private volatile long lastActive;

    public StubServer(Store store) {
        this.store = store;
        // Areas: one line each; the class adds its paths with route(...).
        StartApi.register(this);
        AccountApi.register(this);
        MeApi.register(this);
        ExpertApi.register(this);
        SpeechAudioApi.register(this);
        SpeechApi.register(this);
        ClientApi.register(this);
    }

    public void route(String path, Api.Handler handler) {
        routes.put(normalize(path), handler);
    }

    public Store store() {
        return store;
    }

    /** Starts on the given port; 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        chat = new ChatRelay(store).start(port == 0 ? 0 : port + 1);
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What Config.HTTP_DOMAIN should hold: http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** What Config.CHAT_ADDRESS should hold: 127.0.0.1:port */
    public String chatAddress() {
        return chat.address();
    }

    public void stop() {
        http.stop(0);
        chat.stop();
    }

    /** Whether no request has been open for the given time (tests let the app's requests finish first). */
    public boolean quiet(long millis) {
        return active.get() == 0 && System.currentTimeMillis() - lastActive >= millis;
    }

    /**
     * For tests: a freshly seeded server on a free port, with the app pointed at it
     * (Config.HTTP_DOMAIN, CHAT_ADDRESS and UPLOAD_URL, and the system properties expert.http.domain,
     * expert.chat.address and expert.upload.url).
     */
    public static StubServer startForApp() throws IOException {
        StubServer server = new StubServer(Store.seeded()).start(0);
        pointAt("HTTP_DOMAIN", "expert.http.domain", server.url());
        pointAt("CHAT_ADDRESS", "expert.chat.address", server.chatAddress());
        pointAt("UPLOAD_URL", "expert.upload.url", server.url() + "py/resume_upload/media");
        return server;
    }

    private static void pointAt(String field, String property, String url) {
        System.setProperty(property, url);
        try {
            // By name: compiles whether or not Config has the field yet; runs in the test's class loader.
            Class.forName("com.prirovio.android.capvisionframework.constant.Config")
                    .getField(field).set(null, url);
        } catch (NoSuchFieldException e) {
            // no such field: the app reads the system property
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Config." + field + " cannot be set", e);
        }
    }

    /** Start driver: java com.prirovio.stubserver.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Store.seeded()).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + server.url() + ", chat relay on " + server.chatAddress());
    }

    private static String normalize(String path) {
        return path.replaceAll("/{2,}", "/").replaceFirst("^/", "");
    }

    private void serve(HttpExchange exchange) throws IOException {
        active.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastActive = System.currentTimeMillis();
            active.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            // The raw target: the app's "/api/..." paths arrive as "//api/...", which URI would read as a host.
            String[] target = exchange.getRequestURI().toString().split("\\?", 2);
            String path = normalize(target[0]);
            Api.Handler handler = routes.get(path);
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (handler == null) {
                status = 404;
                body = Api.fail(Api.SERVER_ERROR, "no such path: " + path);
            } else {
                try {
                    body = handler.handle(new Req(path, target.length > 1 ? target[1] : null,
                            exchange.getRequestHeaders(), raw, store));
                } catch (Api.SessionInvalid e) {
                    body = Api.fail(Api.SESSION_INVALID, "session失效");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Api.fail(Api.SERVER_ERROR, String.valueOf(e));
        }
        byte[] out = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
