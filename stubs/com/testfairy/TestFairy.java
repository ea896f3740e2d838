// Stand-in for the TestFairy SDK: only logs that a session would begin. Not the real SDK.
package com.testfairy;

import android.content.Context;
import android.util.Log;

public class TestFairy {
    private TestFairy() {
    }

    public static void begin(Context context, String appToken) {
        Log.d("TestFairy", "begin");
    }
}
