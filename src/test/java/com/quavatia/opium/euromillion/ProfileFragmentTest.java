/*
 * Checks the profile page: the player's name, balance and labels in English or French, and the
 * screen or page each link starts. It also checks the round Facebook photo, and the sign-in screen
 * shown when nobody is signed in. ProfileScene resets and seeds the player and opens the page, and
 * the tests then click views and read the intents Robolectric records as started.
 */
package com.quavatia.opium.euromillion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.*;

import com.facebook.Profile;
import com.quavatia.opium.*;
import com.quavatia.opium.Activity.Cgu_Activity;
import com.quavatia.opium.Activity.First_time.Login_activity;
import com.quavatia.opium.Activity.Profile_Activity.*;
import com.squareup.picasso.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from ProfileScene's reset state, before seeding its own player.
        ProfileScene.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the intent it started, or null when none; each call consumes one
     * recorded intent.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void profilePageShowsThePlayerAndEveryLinkOpensItsScreenOrPage() throws Exception {
        // player(null) seeds the default player, whose balance shows with two decimals as "$
        // 12.50".
        ProfileScene.player(null);
        Activity main = ProfileScene.profilePage();
        assertEquals("Ada Lovelace", text(main, R.id.name));
        assertEquals("$ 12.50", text(main, R.id.solde_to_show));
        assertEquals("Balance", text(main, R.id.solde_text));
        assertEquals("My account", text(main, R.id.my_account_text));

        // Each link's id and the screen it must start, paired by index.
        int[] links = {R.id.my_account_text, R.id.withdraw_text, R.id.settings_text, R.id.help_text, R.id.cgu_text, R.id.aboutus_text};
        Class<?>[] screens = {Profile_Activity_My_account_Show.class, Profile_Activity_Withdraw.class, Profile_Activity_Settings.class,
                Profile_Activity_Faq.class, Cgu_Activity.class, Profile_Activity_About_us.class};
        for (int i = 0; i < links.length; i++)
            assertEquals(screens[i].getName(), tap(main, links[i]).getComponent().getClassName());
        // The default here is true, so the check passes only when the terms screen receives
        // first_time as false.
        assertFalse(tap(main, R.id.cgu_text).getBooleanExtra("first_time", true));

        // No Facebook or Twitter app here: their web pages; the store and Instagram are asked for as apps.
        assertEquals(Uri.parse("market://details?id=com.quavatia.opium"), tap(main, R.id.rate_opium_text).getData());
        assertEquals(Uri.parse(ProfileFragment.facebookPageUrl), tap(main, R.id.facebook).getData());
        Intent instagram = tap(main, R.id.instagram);
        // The Instagram intent names the Instagram app package and carries the /_u/ profile link.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(Uri.parse("http://instagram.com/_u/example_app"), instagram.getData());
        assertEquals(Uri.parse("https://twitter.com/example_app"), tap(main, R.id.twitter).getData());
    }

    @Test
    public void withABrowserOnlyTheStoreLinkOpensTheWebStore() throws Exception {
        ProfileScene.player(null);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ProfileScene.install("com.example.browser", 1, "http", "https");
        Intent store = tap(ProfileScene.profilePage(), R.id.rate_opium_text);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.quavatia.opium"), store.getData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing, so the circle can be seen
    public void frenchPlayerWithAFacebookProfileGetsFrenchLabelsAndARoundPhoto() throws Exception {
        ProfileScene.player(Collections.<String, Object>singletonMap("langue", "FR"));
        Profile.setCurrentProfile(new Profile("4242", "Ada", null, "Lovelace", "Ada Lovelace", null));
        final List<Uri> asked = new ArrayList<>();
        // A Picasso whose handler serves any graph.facebook.com request with a 40 by 20 red bitmap
        // and records the URI, so no network is used.
        Picasso picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                return "graph.facebook.com".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                asked.add(request.uri);
                Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.RED);
                return new Result(photo, Picasso.LoadedFrom.NETWORK);
            }
        }).build();
        // Picasso's shared instance is a private static field; setting it by reflection makes the
        // page load its photo through the handler above.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);

        Activity main = ProfileScene.profilePage();
        assertEquals("Solde", text(main, R.id.solde_text));
        assertEquals("Mon compte", text(main, R.id.my_account_text));
        assertEquals("A propos de nous", text(main, R.id.aboutus_text));

        ImageView photo = main.findViewById(R.id.photo_profil);
        Bitmap shown = null;
        // Polls up to 100 times, sleeping 20 ms and advancing the looper 50 ms each round, until
        // the ImageView holds a bitmap.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(20); // Picasso loads on its own threads and batches results for 200 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (photo.getDrawable() instanceof BitmapDrawable)
                shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        }
        // There is one request, for the large picture of profile 4242. The 40 by 20 photo comes
        // out 20 by 20, red at the centre and transparent in the corner, so it was cut to the
        // shorter side and rounded.
        assertEquals(Collections.singletonList(Uri.parse("https://graph.facebook.com/4242/picture?type=large")), asked);
        assertEquals(20, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
    }

    @Test
    public void withNobodySignedInTheProfileOpensTheSignInScreen() throws Exception {
        // On a main screen the Lotto page next to the profile fails first without a user, so the
        // profile page is hosted alone.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and runs its lifecycle before returning, so the sign-in
        // intent is already recorded for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ProfileFragment.newInstance()).commitNow();
        assertEquals(Login_activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
