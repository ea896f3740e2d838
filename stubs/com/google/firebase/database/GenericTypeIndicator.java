// Stand-in for the Firebase Realtime Database client: an anonymous subclass names a generic type
// for DataSnapshot.getValue. Not the real SDK.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
