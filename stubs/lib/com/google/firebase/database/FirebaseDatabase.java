// Stand-in for com.google.firebase:firebase-database's FirebaseDatabase (not served): a small in-memory Realtime
// Database. Listeners hear, on the main looper, the value at their path once when added and after every write at,
// under or above it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseDatabase {

    // integer keys first, in numeric order, then the others as strings
    static final Comparator<String> KEY_ORDER = Comparator.comparing(FirebaseDatabase::intKey,
            Comparator.nullsLast(Comparator.<Integer>naturalOrder())).thenComparing(Comparator.naturalOrder());

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    /**
     * Needs no FirebaseApp setup; the library throws IllegalStateException when the default app
     * was never initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void write(String path, Object value) {
        root = put(root, split(path), 0, normalize(value));
        for (Map.Entry<String, ValueEventListener> entry : listeners) {
            String at = entry.getKey();
            if (at.isEmpty() || path.isEmpty() || at.equals(path) || at.startsWith(path + "/") || path.startsWith(at + "/")) {
                post(entry);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        Map.Entry<String, ValueEventListener> entry = new AbstractMap.SimpleImmutableEntry<>(path, listener);
        listeners.add(entry);
        post(entry);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getKey().equals(path) && entry.getValue() == listener);
    }

    // the snapshot is taken now (the tree is never changed in place), delivered later unless removed meanwhile
    private void post(Map.Entry<String, ValueEventListener> entry) {
        String[] keys = split(entry.getKey());
        Object node = root;
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], node);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (listeners.stream().noneMatch(e -> e == entry)) {
                    return;
                }
            }
            entry.getValue().onDataChange(snapshot);
        });
    }

    static String[] split(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        SortedMap<String, Object> map = node instanceof SortedMap ? new TreeMap<>((SortedMap<String, Object>) node) : new TreeMap<>(KEY_ORDER);
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    // what is stored: maps of children (lists keyed "0", "1", ...), strings, booleans, Long or Double; objects as Gson writes them
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        Map<?, ?> children;
        if (value instanceof Map) {
            children = (Map<?, ?>) value;
        } else if (value instanceof List) {
            Map<String, Object> indexed = new HashMap<>();
            for (Object item : (List<?>) value) {
                indexed.put(String.valueOf(indexed.size()), item);
            }
            children = indexed;
        } else {
            // Objects go through Gson, which reads their fields, private ones included; the
            // library maps public fields and getters instead, so stored names and values can
            // differ.
            Gson gson = new Gson();
            return normalize(gson.fromJson(gson.toJson(value), Object.class));
        }
        SortedMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : children.entrySet()) {
            Object child = normalize(e.getValue());
            if (child != null) {
                // Keys are stored as given; the library throws on keys holding . # $ [ ] or /.
                node.put(String.valueOf(e.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    // what getValue() gives: HashMap, ArrayList (children keyed 0..n-1), String, Boolean, Long, Double
    static Object toValue(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        boolean isList = true;
        // A list comes back only when the keys are exactly 0 to n-1; the library also returns one
        // for integer keys where over half of 0..max are present, with null in the gaps.
        for (int i = 0; i < map.size() && isList; i++) {
            isList = map.containsKey(String.valueOf(i));
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(toValue(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> value = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            value.put((String) e.getKey(), toValue(e.getValue()));
        }
        return value;
    }

    private static Integer intKey(String key) {
        return key.matches("0|-?[1-9]\\d{0,8}") ? Integer.valueOf(key) : null;
    }
}
