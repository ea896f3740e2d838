// Stand-in for the Firebase Realtime Database client: an unchanging copy of one value. Not the real SDK.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.get(value, FirebaseDatabase.append(Collections.<String>emptyList(), path)));
    }

    /** The value converted to the class asked for (e.g. a stored number as Integer, Double or Float); null when absent. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }

    /** The value converted by Gson to the type the indicator's subclass names; null when absent. */
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        Type type = ((ParameterizedType) typeIndicator.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return value == null ? null : FirebaseDatabase.GSON.<T>fromJson(FirebaseDatabase.GSON.toJsonTree(value), type);
    }
}
