/*
 * Robolectric tests of the first-run screen. Ticking the terms and pressing next writes a new
 * player record with starting values, logs create_account and opens the download screen, which
 * then goes on to the game choice. Without the tick, nothing is written or started. The terms text
 * opens the terms screen, whose back button returns here with the guest wording kept.
 */
package com.quavatia.opium.Activity.First_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quavatia.opium.Activity.Cgu_Activity;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class First_time_userTest {

    @Before
    public void setUp() throws Exception {
        Stage.reset();
        Stage.online();
    }

    @Test
    public void acceptingTheTermsCreatesThePlayerAndTheDownloadLeadsToTheGameChoice() throws Exception {
        String uid = Stage.signInGuest();
        First_time_user activity = start(true);
        assertTrue(((TextView) activity.findViewById(R.id.text_about_account)).getText().toString().contains("guest account"));

        ((CheckBox) activity.findViewById(R.id.cgu_checked)).setChecked(true);
        activity.findViewById(R.id.next).performClick();
        Stage.idle();

        @SuppressWarnings("unchecked") Map<String, Object> player = (Map<String, Object>) Stage.read("opium_server/user/" + uid);
        // A new player starts with 50 points and 0 money; userId is 2 here, against 1 in the next
        // test, where the whole user node is removed first.
        assertEquals(50, ((Number) player.get("points")).intValue());
        assertEquals(0, ((Number) player.get("money")).intValue());
        assertEquals(2, ((Number) player.get("userId")).intValue());
        assertEquals("EN", player.get("langue"));
        assertEquals("", player.get("first_name"));
        assertEquals("", player.get("IBAN"));
        assertTrue(((Map<?, ?>) player.get("lotto_List")).containsKey("willbedeleted"));
        assertTrue(((Map<?, ?>) player.get("euro_List")).containsKey("willbedeleted"));
        // The account creation must be the first analytics event of the test.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("logEvent create_account"));

        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), download.getComponent().getClassName());
        // Running the download from the intent just started shows that the new record is enough
        // for it to reach the game choice.
        Download_from_database next = Robolectric.buildActivity(Download_from_database.class, download).setup().get();
        Stage.idle();
        assertEquals(Select_Game_Activity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVeryFirstPlayerIsCreatedWhenNoUserNodeExists() throws Exception {
        // Removing the user node covers the case where no player exists yet, so the new one gets
        // userId 1.
        FirebaseDatabase.getInstance().getReference("opium_server").updateChildren(Collections.singletonMap("user", null));
        String uid = Stage.signInGuest();
        Download_from_database download = Robolectric.buildActivity(Download_from_database.class, new Intent().putExtra("anonymous", true)).setup().get();
        Stage.idle();
        // The download must first send this unknown guest to the first-run screen.
        First_time_user activity = Stage.follow(download, First_time_user.class);

        ((CheckBox) activity.findViewById(R.id.cgu_checked)).setChecked(true);
        activity.findViewById(R.id.next).performClick();
        Stage.idle();

        assertEquals(1, ((Number) Stage.read("opium_server/user/" + uid + "/userId")).intValue());
        // After the creation, the first-run screen must still go on to the download.
        Stage.follow(activity, Download_from_database.class);
    }

    @Test
    public void theTermsMustBeTicked() throws Exception {
        String uid = Stage.signInGuest();
        First_time_user activity = start(false);

        activity.findViewById(R.id.next).performClick();
        Stage.idle();

        // The checkbox error is the only outcome: no record under the uid and no activity started.
        assertEquals("You need to accept the Terms of Service", ((CheckBox) activity.findViewById(R.id.cgu_checked)).getError());
        assertNull(Stage.read("opium_server/user/" + uid));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theTermsTextOpensTheTermsWhoseBackComesHere() throws Exception {
        Stage.signInGuest();
        First_time_user activity = start(true);

        activity.findViewById(R.id.cgu_checked_text).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Cgu_Activity.class.getName(), terms.getComponent().getClassName());
        Cgu_Activity cgu = Robolectric.buildActivity(Cgu_Activity.class, terms).setup().get();

        // The terms screen's back button must come here, not to the Lotto screen as in
        // Cgu_ActivityTest.
        cgu.findViewById(R.id.back_button).performClick();
        Intent back = shadowOf(cgu).getNextStartedActivity();
        assertEquals(First_time_user.class.getName(), back.getComponent().getClassName());
        First_time_user again = Robolectric.buildActivity(First_time_user.class, back).setup().get();
        // The guest wording must survive the round trip through the terms screen.
        assertTrue(((TextView) again.findViewById(R.id.text_about_account)).getText().toString().contains("guest account"));
    }

    private static First_time_user start(boolean anonymous) {
        // The anonymous extra is what Download_from_database passes on when it opens this screen.
        return Robolectric.buildActivity(First_time_user.class, new Intent().putExtra("anonymous", anonymous)).setup().get();
    }
}
