// Stand-in for the Firebase Realtime Database, which no open registry serves: one JSON tree kept in
// this process instead of a server. Gson converts objects to and from its nodes.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private JsonElement root = JsonNull.INSTANCE;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts any path, unlike the SDK, which throws a DatabaseException for keys containing '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized JsonElement read(String[] keys) {
        JsonElement node = root;
        for (String key : keys) {
            if (!node.isJsonObject()) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return JsonNull.INSTANCE;
            }
        }
        return node.deepCopy();
    }

    synchronized void write(String[] keys, JsonElement value) {
        if (keys.length == 0) {
            root = value;
            return;
        }
        if (!root.isJsonObject()) {
            root = new JsonObject();
        }
        JsonObject parent = root.getAsJsonObject();
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement child = parent.get(keys[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                parent.add(keys[i], child);
            }
            parent = child.getAsJsonObject();
        }
        parent.add(keys[keys.length - 1], value);
    }
}
