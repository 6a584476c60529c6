/*
 * Keeps a map of id to item in memory, read once from a private preferences file in the
 * constructor and written back whole after every change. add and remove save at once and return
 * whether the write succeeded; all and size read only the in-memory map. Every non-private method
 * locks the instance, and save runs only under that lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Things a signed-out user collected, kept on the device (one preferences file per kind, each
 * thing stored as JSON under its id, newest last).
 */
class LocalCollection<T> {
    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;
    private final Class<T> type;
    /**
     * Insertion order is the stored order; because add removes before putting, re-adding an id
     * moves it to the end.
     */
    private final Map<String, T> items = new LinkedHashMap<String, T>();

    LocalCollection(Context context, String name, Class<T> type) {
        this.prefs = context.getApplicationContext().getSharedPreferences("collect_" + name, Context.MODE_PRIVATE);
        this.type = type;
        String json = prefs.getString("items", null);
        if (json != null) {
            try {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                    items.put(e.getKey(), GSON.fromJson(e.getValue(), type));
                }
            } catch (RuntimeException ignored) {
                // Unreadable stored JSON leaves the collection empty rather than half-filled; the
                // stored text stays until the next save replaces it.
                items.clear();
            }
        }
    }

    synchronized boolean contains(String id) {
        return id != null && items.containsKey(id);
    }

    synchronized boolean add(String id, T item) {
        if (id == null || item == null) {
            return false;
        }
        items.remove(id);
        items.put(id, item);
        return save();
    }

    synchronized boolean remove(String id) {
        if (id == null) {
            return false;
        }
        items.remove(id);
        // Saves even when the id was not present.
        return save();
    }

    synchronized List<T> all() {
        return new ArrayList<T>(items.values());
    }

    synchronized int size() {
        return items.size();
    }

    private boolean save() {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, T> e : items.entrySet()) {
            object.add(e.getKey(), GSON.toJsonTree(e.getValue(), type));
        }
        // commit writes synchronously and returns false on a failed write; the in-memory map keeps
        // the change either way.
        return prefs.edit().putString("items", object.toString()).commit();
    }
}
