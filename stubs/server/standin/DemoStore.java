// Stand-in for the app's remote backends: the demo store's data (class path resource /standin/demo-store.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class DemoStore {
    private final JsonObject root;

    DemoStore(JsonObject root) {
        this.root = root;
    }

    static DemoStore load() {
        try (InputStream in = DemoStore.class.getResourceAsStream("/standin/demo-store.json")) {
            if (in == null) return new DemoStore(new JsonObject());
            return new DemoStore(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /standin/demo-store.json", e);
        }
    }

    /** Puts the server's address in place of every "{host}" in the data's texts. */
    void resolveHost(String host) {
        resolve(root, host);
    }

    private static JsonElement resolve(JsonElement e, String host) {
        if (e.isJsonObject()) {
            for (java.util.Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(resolve(x.getValue(), host));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i), host));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{host}")) {
            return new JsonPrimitive(e.getAsString().replace("{host}", host));
        }
        return e;
    }

    /** The whole data file (live: changes stay for the server's lifetime). */
    public JsonObject root() { return root; }

    /** root().getAsJsonObject(name), created if absent. */
    public synchronized JsonObject section(String name) {
        JsonObject o = root.getAsJsonObject(name);
        if (o == null) {
            o = new JsonObject();
            root.add(name, o);
        }
        return o;
    }
}
