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

    private final JsonObject root;

    private StubData(JsonObject root) {
        this.root = root;
    }

    static StubData load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new StubData(JsonParser.parseString(text).getAsJsonObject());
    }

    /** A fresh copy of a top-level entry, so answers can be changed without touching the data. */
    synchronized JsonElement get(String key) {
        JsonElement element = root.get(key);
        if (element == null) {
            throw new IllegalStateException("data file has no \"" + key + "\"");
        }
        return element.deepCopy();
    }

    /** FOR TESTS ONLY (through StubServer): replaces a top-level entry for the rest of the run. */
    synchronized void put(String key, JsonElement value) {
        root.add(key, value.deepCopy());
    }

    JsonObject object(String key) {
        return get(key).getAsJsonObject();
    }

    String string(String key) {
        return get(key).getAsString();
    }
}
