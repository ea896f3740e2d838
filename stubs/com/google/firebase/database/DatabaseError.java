// Stand-in for the Firebase Realtime Database client: the error type of onCancelled. The in-memory
// database never cancels a listener. Not the real SDK.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
