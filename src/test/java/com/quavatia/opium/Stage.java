package com.quavatia.opium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.appodeal.ads.Appodeal;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pollfish.main.PollFish;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: sets the scene the app meets on a phone. The stand-ins keep their state in
 * statics, which survive from one test to the next in Robolectric's sandbox, so reset() clears
 * them; the database goes back to the tree a new one starts with.
 */
public final class Stage {
    private static ServerSocket listening;

    private Stage() {
    }

    /**
     * The database as shipped, nobody signed in, no ad or survey, the Facebook SDK on this test's
     * application, the connectivity probe offline.
     */
    public static void reset() throws Exception {
        set(FirebaseDatabase.getInstance(), "root", get(new FirebaseDatabase(), "root"));
        ((List<?>) get(FirebaseDatabase.getInstance(), "listeners")).clear();
        set(FirebaseAuth.getInstance(), "currentUser", null);
        ((Map<?, ?>) get(FirebaseAuth.getInstance(), "usersByCredential")).clear();
        set(null, Appodeal.class, "loaded", false);
        set(null, Appodeal.class, "callbacks", null);
        set(null, PollFish.class, "offeredPrice", null);
        set(null, PollFish.class, "params", null);
        set(null, PollFish.class, "shown", false);
        // The Facebook SDK keeps the first test's application (and so its preferences) in a
        // static, where the screens read their preferences: this test's application goes there.
        set(null, FacebookSdk.class, "applicationContext", RuntimeEnvironment.getApplication());
        offline();
    }

    /**
     * reset(), online, the Facebook SDK started as the phone starts it (FacebookInitProvider), and
     * a guest signed in whose player is in opium_server (seedServer); returns the uid.
     */
    public static String signedInPlayer() throws Exception {
        reset();
        online();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.quavatia.opium.FacebookInitProvider");
        String uid = signInGuest();
        seedServer(uid);
        return uid;
    }

    /** Signs a guest in through the auth stand-in and returns the uid. */
    public static String signInGuest() {
        FirebaseAuth.getInstance().signInAnonymously();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Stores a copy of the player already on the shipped server under the given uid. */
    public static void seedServer(String uid) {
        Object player = ((Map<?, ?>) read("opium_server/user")).values().iterator().next();
        FirebaseDatabase.getInstance().getReference("opium_server/user").updateChildren(Collections.singletonMap(uid, player));
    }

    /** The value at a database path, as the tree holds it (maps, lists, strings, numbers). */
    public static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** Points the connectivity probe at a port of this machine that listens: online. */
    public static void online() throws IOException {
        if (listening == null)
            listening = new ServerSocket(0);
        System.setProperty("opium.connectivity.host", "127.0.0.1");
        System.setProperty("opium.connectivity.port", String.valueOf(listening.getLocalPort()));
    }

    /** Points the connectivity probe at a closed port of this machine: offline. */
    public static void offline() {
        System.setProperty("opium.connectivity.host", "127.0.0.1");
        System.setProperty("opium.connectivity.port", "9");
    }

    /** Checks that the screen started the given one, and starts it as the phone would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return started;
    }

    /** The threads now running the given class (named as in a stack trace), such as a screen's loop. */
    public static Set<Thread> threadsRunning(String className) {
        Set<Thread> found = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : thread.getValue())
                if (frame.getClassName().equals(className)) found.add(thread.getKey());
        return found;
    }

    /** Runs what is posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the connectivity checks started through AsyncTask.execute: each runs on the serial
     * executor and queues its ConnectivityCheckTask there, so two rounds drain both; then the main
     * thread gets the result.
     */
    public static void settle() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
        }
        idle();
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        set(target, target.getClass(), name, value);
    }

    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
