// Stand-in for the Appodeal SDK: a rewarded video that always loads and is always watched to the
// end. Every callback is posted to the main thread. Not the real SDK.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public class Appodeal {
    public static final int REWARDED_VIDEO = 128;
    private static final int REWARD_AMOUNT = 10;
    private static final String REWARD_NAME = "points";

    private static volatile RewardedVideoCallbacks callbacks;
    private static volatile boolean loaded;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        Log.d("Appodeal", "initialize");
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks rewardedVideoCallbacks) {
        callbacks = rewardedVideoCallbacks;
    }

    /** Loads a video, then tells onRewardedVideoLoaded. */
    public static void cache(Activity activity, int adTypes) {
        loaded = true;
        post(c -> c.onRewardedVideoLoaded());
    }

    public static boolean isLoaded(int adTypes) {
        return loaded;
    }

    /** Plays the loaded video to the end: shown, finished with its reward, closed. */
    public static boolean show(Activity activity, int adTypes) {
        if (!loaded) return false;
        loaded = false;
        post(c -> c.onRewardedVideoShown());
        post(c -> c.onRewardedVideoFinished(REWARD_AMOUNT, REWARD_NAME));
        post(c -> c.onRewardedVideoClosed(true));
        return true;
    }

    private static void post(Consumer<RewardedVideoCallbacks> callback) {
        final RewardedVideoCallbacks target = callbacks;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> callback.accept(target));
    }
}
