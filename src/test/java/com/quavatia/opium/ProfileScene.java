package com.quavatia.opium;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;

/** Test scene of the profile screens: a signed-in player whose data the download screen saved. */
public final class ProfileScene {
    private ProfileScene() {
    }

    /** Stage.reset(), online, and the Facebook SDK started as on the phone (its init provider). */
    public static void reset() throws Exception {
        Stage.reset();
        Stage.online();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.quavatia.opium.FacebookInitProvider");
        Profile.setCurrentProfile(null);
        AccessToken.setCurrentAccessToken(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted at install
    }

    /** Signs a guest in, seeds the server with these changes to the player, runs the download screen. */
    public static String player(Map<String, Object> changes) throws Exception {
        String uid = Stage.signInGuest();
        Stage.seedServer(uid);
        if (changes != null)
            FirebaseDatabase.getInstance().getReference("opium_server/user/" + uid).updateChildren(changes);
        Download_from_database download = Robolectric.buildActivity(Download_from_database.class).setup().get();
        Stage.idle();
        while (shadowOf(download).getNextStartedActivity() != null) ;
        return uid;
    }

    /** The Lotto main screen opened on the profile page (position 3). */
    public static Main_activity_lotto profilePage() {
        Main_activity_lotto main = Robolectric.buildActivity(Main_activity_lotto.class, new Intent().putExtra("position", 3)).setup().get();
        Stage.idle();
        if (((ViewPager) main.findViewById(R.id.view_pager_lotto)).getCurrentItem() != 3)
            throw new AssertionError("the profile page is not shown");
        return main;
    }

    /** Installs a package whose activity answers ACTION_VIEW for the given schemes. */
    public static void install(String pkg, int versionCode, String... schemes) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        pm.installPackage(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes)
            filter.addDataScheme(scheme);
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        pm.addActivityIfNotPresent(viewer);
        pm.addIntentFilterForActivity(viewer, filter);
    }

}
