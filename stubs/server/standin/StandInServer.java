// Stand-in for every remote backend the app calls: one local HTTP server with a route per base URL prefix.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final DemoStore store;
    private final Map<String, Handler> routes = new TreeMap<>();

    private StandInServer(HttpServer http, ExecutorService pool, DemoStore store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            });
            StandInServer server = new StandInServer(http, pool, DemoStore.load());
            server.store.resolveHost(server.host());
            http.createContext("/", server::dispatch);
            http.setExecutor(pool);
            BuilderRoutes.register(server);
            StorefrontRoutes.register(server);
            PluginRoutes.register(server);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String host() { return "127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public DemoStore store() { return store; }

    /** Registers a handler for a path prefix like "/hmba/"; the longest matching prefix wins. */
    public void route(String prefix, Handler h) {
        synchronized (routes) {
            routes.put(prefix, h);
        }
    }

    private void dispatch(HttpExchange he) {
        String full = he.getRequestURI().getPath();
        String best = null;
        Handler handler = null;
        synchronized (routes) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String p = e.getKey();
                boolean match = full.startsWith(p) || (p.endsWith("/") && full.equals(p.substring(0, p.length() - 1)));
                if (match && (best == null || p.length() > best.length())) {
                    best = p;
                    handler = e.getValue();
                }
            }
        }
        String rel = best == null ? full : (full.length() >= best.length() ? full.substring(best.length()) : "");
        while (rel.startsWith("/")) rel = rel.substring(1);
        Exchange ex = new Exchange(he, rel);
        try {
            if (handler == null) {
                ex.json(404, Map.of("error", "no stand-in route for " + full));
            } else {
                handler.handle(ex);
                if (!ex.answered()) ex.json(404, Map.of("error", "not found: " + full));
            }
        } catch (Throwable t) {
            if (!ex.answered()) ex.json(500, Map.of("error", String.valueOf(t)));
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        StandInServer server = start(port);
        System.out.println(server.host());
    }
}
