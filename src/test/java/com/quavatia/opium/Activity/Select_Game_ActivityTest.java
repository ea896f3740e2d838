/*
 * Tests the game selection screen. The purple tile opens Lotto and the gold tile opens
 * Euromillions, both with position 2. Back sends the user to the home screen without finishing the
 * activity. A launch with a dynamic link and a plain launch are told apart by the logs under the
 * tag "Receive_invitation". Stage.reset runs before each test.
 */
package com.quavatia.opium.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Download_from_databaseTest follows the download screen here. */
@RunWith(RobolectricTestRunner.class)
public class Select_Game_ActivityTest {

    @Before
    public void setUp() throws Exception {
        Stage.reset();
    }

    @Test
    public void purpleOpensLottoAndGoldOpensEuromillionsOnTheGamePage() {
        Select_Game_Activity activity = Robolectric.buildActivity(Select_Game_Activity.class).setup().get();

        activity.findViewById(R.id.container_purple).performClick();
        Intent lotto = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_activity_lotto.class.getName(), lotto.getComponent().getClassName());
        // Both games open their main screen with position 2, the game page.
        assertEquals(2, lotto.getIntExtra("position", -1));

        activity.findViewById(R.id.container_gold).performClick();
        Intent euro = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_activity_euromillion.class.getName(), euro.getComponent().getClassName());
        assertEquals(2, euro.getIntExtra("position", -1));
    }

    @Test
    public void backGoesHomeAndTheScreenStays() {
        Select_Game_Activity activity = Robolectric.buildActivity(Select_Game_Activity.class).setup().get();

        activity.onBackPressed();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The flags must equal NEW_TASK exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        // Back is replaced by going home, so the activity must not be finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDynamicLinkIsReadAndAPlainLaunchHasNone() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://opium.page.link/invite?invitation_id=inv-1"));
        Robolectric.buildActivity(Select_Game_Activity.class, link).setup();
        // Stage.idle lets the pending dynamic-link lookup finish before the logs are read.
        Stage.idle();
        // With a link present nothing is logged under that tag; the plain launch below must log a
        // first entry containing "no data".
        assertTrue(ShadowLog.getLogsForTag("Receive_invitation").isEmpty());

        Robolectric.buildActivity(Select_Game_Activity.class).setup();
        Stage.idle();
        assertTrue(ShadowLog.getLogsForTag("Receive_invitation").get(0).msg.contains("no data"));
    }
}
