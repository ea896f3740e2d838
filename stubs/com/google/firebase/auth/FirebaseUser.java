// Stand-in for Firebase Authentication: a signed-in user. Not the real SDK.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** A guest: no Google or Facebook credential signs this user in. */
    public boolean isAnonymous() {
        return !FirebaseAuth.getInstance().usersByCredential.containsValue(this);
    }

    /** No provider here gives an address, so it is always null. */
    public String getEmail() {
        return null;
    }

    /** Ties the credential to this user; fails for a credential without a token or one tied to another user. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (!credential.isValid()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no token."));
        }
        FirebaseUser owner = FirebaseAuth.getInstance().usersByCredential.get(credential.key());
        if (owner != null && owner != this) {
            return Tasks.forException(new IllegalStateException("The credential is already linked to another user."));
        }
        FirebaseAuth.getInstance().usersByCredential.put(credential.key(), this);
        return Tasks.forResult(new AuthResult(this));
    }
}
