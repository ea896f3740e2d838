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
