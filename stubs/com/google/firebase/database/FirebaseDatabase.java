// Stand-in for the Firebase Realtime Database client: a small in-memory database. Not the real SDK.
// One process-wide tree of JSON-like values (Map, List, String, Boolean, Long, Double); a write
// replaces the maps along its path with copies, so a snapshot never changes after it is taken.
// The tree starts with the server's data as the stand-in ships it: server.json beside this class.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Object lock = new Object();
    private Object root = load();
    private final List<Object[]> listeners = new ArrayList<>(); // {List<String> path, ValueEventListener}
    private long lastPush;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * The server's data as the stand-in starts with it (results, jackpots and next draw dates,
     * ranks, winners, gold tickets, the players already there), read from server.json.
     */
    private static Object load() {
        try (Reader reader = new InputStreamReader(FirebaseDatabase.class.getResourceAsStream("server.json"), StandardCharsets.UTF_8)) {
            return toTree(JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // The time in milliseconds, or one more than the last key if that is not later, zero-padded.
    synchronized String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis());
        return String.format("-%015d", lastPush);
    }

    static List<String> append(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) result.add(segment);
        }
        return result;
    }

    static Object get(Object node, List<String> path) {
        for (String segment : path) {
            if (node instanceof Map) {
                node = ((Map<?, ?>) node).get(segment);
            } else if (node instanceof List && segment.matches("\\d+")
                    && Integer.parseInt(segment) < ((List<?>) node).size()) {
                node = ((List<?>) node).get(Integer.parseInt(segment));
            } else {
                return null;
            }
        }
        return node;
    }

    void update(List<String> base, Map<String, Object> values) {
        synchronized (lock) {
            Object old = root;
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                root = set(root, append(base, entry.getKey()), 0, toTree(GSON.toJsonTree(entry.getValue())));
            }
            for (Object[] registration : listeners) {
                @SuppressWarnings("unchecked") List<String> path = (List<String>) registration[0];
                if (!Objects.equals(get(old, path), get(root, path))) {
                    post((ValueEventListener) registration[1], path);
                }
            }
        }
    }

    void addListener(List<String> path, ValueEventListener listener, boolean keep) {
        synchronized (lock) {
            if (keep) listeners.add(new Object[]{path, listener});
            post(listener, path);
        }
    }

    // Called with the lock held: the snapshot holds the value as it is now.
    private void post(final ValueEventListener listener, List<String> path) {
        final DataSnapshot snapshot = new DataSnapshot(get(root, path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object set(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> copy = new LinkedHashMap<>();
        if (node instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) node;
            copy.putAll(map);
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) copy.put(String.valueOf(i), list.get(i));
        }
        Object child = set(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) copy.remove(path.get(index));
        else copy.put(path.get(index), child);
        return copy.isEmpty() ? null : copy;
    }

    // JSON to the stored form: whole numbers become Long, others Double; empty maps and nulls vanish.
    private static Object toTree(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) map.put(entry.getKey(), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) list.add(toTree(element));
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        Number number = primitive.getAsNumber();
        if (Arrays.asList(Integer.class, Long.class, Short.class, Byte.class).contains(number.getClass())) {
            return number.longValue();
        }
        double d = number.doubleValue();
        return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
    }
}
