// Stand-in for Firebase Authentication: a sign-in kept in this process only. Not the real SDK.
// A credential always signs in the same user: the one it was linked to, else one whose uid comes
// from the provider and token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    final Map<String, FirebaseUser> usersByCredential = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(uid(UUID.randomUUID().toString()));
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!credential.isValid()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no token."));
        }
        FirebaseUser user = usersByCredential.get(credential.key());
        if (user == null) {
            user = new FirebaseUser(uid(credential.key()));
            usersByCredential.put(credential.key(), user);
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    private static String uid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").substring(0, 28);
    }
}
