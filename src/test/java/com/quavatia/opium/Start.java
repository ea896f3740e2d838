/*
 * Boots the app as a launcher tap would and dumps what the first screen shows to standard output,
 * asserting nothing. The provider is set up before the activity is built, so the SDK has started
 * before the screen's onCreate runs. The main looper is drained first, so posted work has filled
 * in its text before print walks the decor view depth first.
 */
package com.quavatia.opium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): plays the phone's part only. It resolves the manifest's launcher activity,
 * starts FacebookInitProvider as the phone does at start-up, starts the activity and prints the
 * texts of its visible views. Not a test: surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Looks for the activity in this package that matches MAIN/LAUNCHER. If the manifest
        // declares none, launcher is null and the next line throws.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher.activityInfo.name), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + launcher.activityInfo.name + " ===");
        print(activity.getWindow().getDecorView());
        // Reports a screen that this one started while it was being set up, such as a redirect. It
        // is null when the screen stayed put.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null)
            System.out.println("=== it opened " + next.getComponent().getClassName() + " ===");
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree, so text inside an invisible
        // container is never printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are left out. Buttons and other TextView subclasses print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
