// Stand-in for the app's remote backends: one HTTP request/answer as seen by a route handler.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Exchange {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpExchange ex;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private String body;
    private boolean answered;

    Exchange(HttpExchange ex, String path) {
        this.ex = ex;
        this.path = path;
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.merge(k, v, (a, b) -> k.endsWith("[]") ? a + "," + b : a);
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String method() { return ex.getRequestMethod(); }

    /** Path relative to the route prefix, without a leading '/'. */
    public String path() { return path; }

    public String query(String name) { return query.get(name); }

    public Map<String, String> queryAll() { return query; }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    public String body() {
        if (body == null) {
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                body = "";
            }
        }
        return body;
    }

    public JsonObject bodyJson() {
        String b = body();
        try {
            JsonElement e = JsonParser.parseString(b);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        return new JsonObject();
    }

    /** Form fields of an application/x-www-form-urlencoded body. */
    public Map<String, String> form() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    public boolean answered() { return answered; }

    public void json(int status, Object body) {
        String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        send(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void text(int status, String body) {
        send(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public void html(int status, String body) {
        send(status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** 303 See Other to the given address (a browser follows it with GET). */
    public void redirect(String location) {
        ex.getResponseHeaders().set("Location", location);
        html(303, "<a href=\"" + location + "\">Continue</a>");
    }

    public void bytes(int status, String contentType, byte[] data) {
        send(status, contentType, data);
    }

    private void send(int status, String contentType, byte[] data) {
        if (answered) return;
        answered = true;
        try {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(data);
                }
            }
        } catch (IOException ignored) {
        } finally {
            ex.close();
        }
    }
}
