// Stand-in for the Firebase Realtime Database client: the value at one key of the tree, a
// JSONObject for a node with children.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    /**
     * The database's key order: keys that are 32-bit integers first, by value, then the rest by name.
     */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = number(a), y = number(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    private static Integer number(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String child) {
        return new DataSnapshot(child, value instanceof JSONObject ? ((JSONObject) value).opt(child) : null);
    }

    /**
     * Null when there is no value; a number asked for as an Integer is converted.
     */
    public <T> T getValue(Class<T> type) {
        // Other types are only cast, so getValue(Long.class) on an Integer throws here, where
        // Firebase converts it.
        if (value instanceof Number && type == Integer.class) {
            return type.cast(((Number) value).intValue());
        }
        return type.cast(value);
    }

    public boolean hasChild(String child) {
        return child(child).value != null;
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        Collections.sort(keys, KEY_ORDER);
        List<DataSnapshot> children = new ArrayList<>();
        for (String child : keys) {
            children.add(child(child));
        }
        return children;
    }
}
