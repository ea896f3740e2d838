/*
 * Robolectric tests of the download screen's routing. With a known player it saves the server
 * values in the preferences and opens the game choice. With an unknown one it opens the first-run
 * screen, with nobody signed in the sign-in screen, and offline the no-connection screen.
 */
package com.quavatia.opium.Activity.First_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.quavatia.opium.Activity.Internet.Check_Connectivity;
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
        // Gives the signed-in guest a full record on the server, whose values the test expects
        // back in the preferences.
        Stage.seedServer(uid);

        Intent next = start(false);

        assertEquals(Select_Game_Activity.class.getName(), next.getComponent().getClassName());
        Map<String, ?> saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll();
        // These are checked as substrings of the map's text because JSON values such as last_euro
        // have no fixed key order, so an opening brace and one field are looked for separately;
        // "IBAN=" checks an empty value.
        String[] expected = {"langue=EN", "first_name=Ada", "last_name=Lovelace", "IBAN=", "money=12.5", "points=500",
                "fb_id=" + uid, "jackpot_euro=17000000", "jackpot_lotto=2000000", "date_euro=311299", "date_lotto=311299",
                "last_date_euro=011226", "last_date_lotto=011226", "last_euro={", "\"star_2\":11", "last_lotto={", "\"ball_6\":41",
                "rank_euro={", "\"rank_13\":\"5917 $\"", "rank_lotto={", "\"rank_4\":\"5 $\"", "survey_info={\"last_survey\":\"010126\"}",
                "gold_tickets=4321", "euro_in_progress=[0,0,0,0,0,-1,-1]", "lotto_in_progress=[0,0,0,0,0,0]"};
        for (String value : expected)
            assertTrue(value, saved.toString().contains(value));
    }

    @Test
    public void anUnknownPlayerGoesToTheFirstRunScreenCarryingAnonymous() throws Exception {
        Stage.signInGuest();

        // true marks the player as a guest, and the flag must be passed on to First_time_user.
        Intent next = start(true);

        assertEquals(First_time_user.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("anonymous", false));
    }

    @Test
    public void nobodySignedInOpensTheSignInScreen() throws Exception {
        // No one is signed in, since nothing calls signInGuest after the reset.
        assertEquals(Login_activity.class.getName(), start(false).getComponent().getClassName());
    }

    @Test
    public void offlineOpensTheNoConnectionScreen() throws Exception {
        Stage.offline();
        Download_from_database activity = Robolectric.buildActivity(Download_from_database.class,
                new Intent().putExtra("anonymous", false)).setup().get();
        Stage.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Check_Connectivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent start(boolean anonymous) {
        Download_from_database activity = Robolectric.buildActivity(Download_from_database.class,
                new Intent().putExtra("anonymous", anonymous)).setup().get();
        // Only after Stage.idle has the screen started its next activity.
        Stage.idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
