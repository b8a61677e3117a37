/*
 * Part of the STAND-IN for the app's own server: the data file it ships (stubs/server/data.json),
 * read once at start. It holds the start-up settings, lists and texts that the real server would
 * keep in its database.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class StubData {

    private final JsonObject original;
    private JsonObject root;

    private StubData(JsonObject root) {
        this.original = root;
        this.root = root.deepCopy();
    }

    static StubData load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new StubData(JsonParser.parseString(text).getAsJsonObject());
    }

    /**
     * FOR TESTS ONLY: replaces the value at a dotted path (object keys, array indexes), e.g.
     * "initialize.discover.integralShop" or "initialize_ad.cjlp_faxian.0.ad_type".
     */
    synchronized void set(String path, JsonElement value) {
        String[] keys = path.split("\\.");
        JsonElement at = root;
        for (int i = 0; i < keys.length - 1; i++) {
            at = at.isJsonArray() ? at.getAsJsonArray().get(Integer.parseInt(keys[i])) : at.getAsJsonObject().get(keys[i]);
            if (at == null) {
                throw new IllegalArgumentException("data file has no \"" + path + "\"");
            }
        }
        String last = keys[keys.length - 1];
        if (at.isJsonArray()) {
            at.getAsJsonArray().set(Integer.parseInt(last), value);
        } else {
            at.getAsJsonObject().add(last, value);
        }
    }

    /** FOR TESTS ONLY: back to the data file as read. */
    synchronized void reset() {
        root = original.deepCopy();
    }

    /** A fresh copy of a top-level entry, so answers can be changed without touching the data. */
    synchronized JsonElement get(String key) {
        JsonElement element = root.get(key);
        if (element == null) {
            throw new IllegalStateException("data file has no \"" + key + "\"");
        }
        return element.deepCopy();
    }

    JsonObject object(String key) {
        return get(key).getAsJsonObject();
    }

    String string(String key) {
        return get(key).getAsString();
    }
}
