// Stand-in for the Firebase Realtime Database client: a place in the in-memory tree. Not the real SDK.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.append(path, pathString));
    }

    /** A child under a new key, unique and sorting after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** The last segment of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Each key is a path under this place; its value replaces what is there (null removes it). */
    public void updateChildren(Map<String, Object> update) {
        database.update(path, update);
    }

    /** Delivers the value now and again after every change to it, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener, true);
        return listener;
    }

    /** Delivers the value once, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener, false);
    }
}
