/*
 * Tests the settings screen's language switch. The FR and EN buttons relabel the screen and save
 * "langue" both in the default shared preferences and in the user's server node. The back button
 * returns to the Lotto main screen on the profile page. The second test shows that the language
 * the screen displays comes from the database, not from the preferences.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quavatia.opium.*;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class Profile_Activity_SettingsTest {

    @Before
    public void setUp() throws Exception {
        ProfileScene.reset();
    }

    private static String title(Activity settings) {
        return ((TextView) settings.findViewById(R.id.settings_title)).getText().toString();
    }

    private static String savedLanguage() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("langue", null);
    }

    @Test
    public void frenchAndEnglishAreSavedAndSwitchTheTexts() throws Exception {
        String uid = ProfileScene.player(null);
        Activity profile = ProfileScene.profilePage();
        profile.findViewById(R.id.settings_text).performClick();
        // The screen is built from the intent the profile page actually started.
        Activity settings = Robolectric.buildActivity(Profile_Activity_Settings.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        Stage.idle();
        assertEquals("Settings", title(settings));

        settings.findViewById(R.id.fr_Button).performClick();
        Stage.idle();
        assertEquals("Réglage", title(settings));
        assertEquals("FR", savedLanguage());
        // Stage.idle ran the database write, so the server node already holds FR.
        assertEquals("FR", Stage.read("opium_server/user/" + uid + "/langue"));

        settings.findViewById(R.id.back_button).performClick();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(Main_activity_lotto.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("position", -1));
        // A profile page built after the switch shows "Mon compte", so the choice also reaches
        // screens created later.
        Activity main = ProfileScene.profilePage();
        assertEquals("Mon compte", ((TextView) main.findViewById(R.id.my_account_text)).getText().toString());

        // Going back only recorded an intent; the settings activity is still live, and EN must
        // switch everything back.
        settings.findViewById(R.id.en_Button).performClick();
        Stage.idle();
        assertEquals("Settings", title(settings));
        assertEquals("EN", savedLanguage());
        assertEquals("EN", Stage.read("opium_server/user/" + uid + "/langue"));
    }

    @Test
    public void theLanguageShownIsTheDatabaseOne() throws Exception {
        String uid = ProfileScene.player(null);
        // FR is written only on the server, after the download screen saved the preferences. The
        // preferences keep EN while the title turns French, so loading the screen reads the
        // database and does not write the preference.
        FirebaseDatabase.getInstance().getReference("opium_server/user/" + uid).updateChildren(Collections.<String, Object>singletonMap("langue", "FR"));
        Activity settings = Robolectric.buildActivity(Profile_Activity_Settings.class).setup().get();
        Stage.idle();
        assertEquals("EN", savedLanguage());
        assertEquals("Réglage", title(settings));
    }
}
