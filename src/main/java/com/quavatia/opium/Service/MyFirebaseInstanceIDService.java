/*
 * Handles Firebase instance ID token refreshes by fetching the new token and logging only whether
 * one was received, never the token value itself.
 */
package com.quavatia.opium.Service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static String tag = "FirebaseInstanceIDService";

    @Override
    public void onTokenRefresh() {
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(tag, "Refreshed token: " + (refreshToken != null ? "received" : "null"));
    }
}
