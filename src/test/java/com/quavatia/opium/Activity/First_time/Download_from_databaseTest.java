package com.quavatia.opium.Activity.First_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quavatia.opium.Activity.Internet.Check_Connectivity;
import com.quavatia.opium.Activity.Internet.Check_ConnectivityTest;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Download_from_databaseTest {

    @Before
    public void setUp() throws Exception {
        Stage.reset();
        Stage.online();
    }

    @Test
    public void aKnownPlayerGetsEveryValueSavedAndTheGameChoiceOpens() throws Exception {
        String uid = Stage.signInGuest();
        Stage.seedServer(uid);

        Intent next = start(false);

        assertEquals(Select_Game_Activity.class.getName(), next.getComponent().getClassName());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("EN", pref.getString("langue", null));
        assertEquals("Ada", pref.getString("first_name", null));
        assertEquals("Lovelace", pref.getString("last_name", null));
        assertEquals("", pref.getString("IBAN", null));
        assertEquals(12.5f, pref.getFloat("money", -1), 0);
        assertEquals(500, pref.getInt("points", -1));
        assertEquals(uid, pref.getString("fb_id", null));
        assertEquals(17000000, pref.getInt("jackpot_euro", -1));
        assertEquals(2000000, pref.getInt("jackpot_lotto", -1));
        assertEquals("311299", pref.getString("date_euro", null));
        assertEquals("311299", pref.getString("date_lotto", null));
        assertEquals("011226", pref.getString("last_date_euro", null));
        assertEquals("011226", pref.getString("last_date_lotto", null));
        assertEquals(47.0, json(pref, "last_euro").get("ball_5"));
        assertEquals(41.0, json(pref, "last_lotto").get("ball_6"));
        assertEquals("5917 $", json(pref, "rank_euro").get("rank_13"));
        assertEquals("5 $", json(pref, "rank_lotto").get("rank_4"));
        assertEquals("010126", json(pref, "survey_info").get("last_survey"));
        assertEquals(0, pref.getInt("gold_tickets", -1));
        assertEquals("[0,0,0,0,0,-1,-1]", pref.getString("euro_in_progress", null));
        assertEquals("[0,0,0,0,0,0]", pref.getString("lotto_in_progress", null));
    }

    @Test
    public void anUnknownPlayerGoesToTheFirstRunScreenCarryingAnonymous() throws Exception {
        Stage.signInGuest();
        Stage.seedServer("someone-else");

        Intent next = start(true);

        assertEquals(First_time_user.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("anonymous", false));
    }

    @Test
    public void nobodySignedInOpensTheSignInScreen() throws Exception {
        Stage.seedServer("someone-else");

        assertEquals(Login_activity.class.getName(), start(false).getComponent().getClassName());
    }

    @Test
    public void offlineOpensTheNoConnectionScreen() throws Exception {
        Stage.offline();
        Download_from_database activity = Robolectric.buildActivity(Download_from_database.class,
                new Intent().putExtra("anonymous", false)).setup().get();
        Check_ConnectivityTest.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Check_Connectivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent start(boolean anonymous) {
        Download_from_database activity = Robolectric.buildActivity(Download_from_database.class,
                new Intent().putExtra("anonymous", anonymous)).setup().get();
        Stage.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(SharedPreferences pref, String key) {
        return new Gson().fromJson(pref.getString(key, null), Map.class);
    }
}
