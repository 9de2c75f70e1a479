// Stands in for the shop's server (which cannot be had): a loopback HTTP server the app reaches through the
// JVM's http.proxyHost/http.proxyPort, dispatching by request path to the endpoints each area registers.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopServer {
    /** The path of every API call: ApiUrl's apiRoot. */
    public static final String API = "/Easybuycn/";

    private final ShopState state = new ShopState();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Endpoint> prefixes = new LinkedHashMap<>();
    private HttpServer http;

    public ShopServer() {
        Endpoint page = request -> Reply.html(request.path, "<p>" + request.path + "</p>");
        on("/", page);
        onPrefix("/About/", page);
        onPrefix("/Cart/", page);
        onPrefix("/Service/", page);
        onPrefix("/Uploads/", state::upload);
        AccountEndpoints.register(this);
        ListEndpoints.register(this);
        AddressEndpoints.register(this);
        MineEndpoints.register(this);
        MoneyEndpoints.register(this);
        CartEndpoints.register(this);
        ProductEndpoints.register(this);
        InfoEndpoints.register(this);
    }

    public ShopState state() {
        return state;
    }

    /** Serves one exact path (API + "login.shtml"), whatever the method. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves every path under a prefix ("/About/") not served by an exact path. */
    public void onPrefix(String prefix, Endpoint endpoint) {
        prefixes.put(prefix, endpoint);
    }

    public ShopServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            for (Map.Entry<String, Endpoint> e : prefixes.entrySet()) {
                if (endpoint == null && request.path.startsWith(e.getKey())) endpoint = e.getValue();
            }
            if (endpoint == null) {
                System.err.println("[shop] no endpoint for " + request.method + " " + request.path);
                reply = Reply.plain(404, "no such page: " + request.path);
            } else {
                synchronized (state) {
                    reply = endpoint.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.plain(500, "server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Connection", "close"); // no keep-alive across fresh servers
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
