/*
 * Robolectric tests of the no-connection screen's two ways out. Once online, resuming it opens the
 * download screen and finishes it, while the refresh button opens the Euromillions screen.
 */
package com.quavatia.opium.Activity.Internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class Check_ConnectivityTest {

    @Before
    public void setUp() throws Exception {
        Stage.reset();
    }

    @Test
    public void onlineTheResumeCheckOpensTheDownloadScreen() throws Exception {
        Stage.online();
        // A seeded guest lets the download screen run on to the game choice below.
        Stage.seedServer(Stage.signInGuest());
        Check_Connectivity activity = Robolectric.buildActivity(Check_Connectivity.class).setup().get();
        Stage.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), next.getComponent().getClassName());
        // Exactly one start: the check must not open the download screen twice.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue("back from the download screen does not come here again", activity.isFinishing());
        Download_from_database download = Robolectric.buildActivity(Download_from_database.class, next).setup().get();
        Stage.idle();
        assertEquals(Select_Game_Activity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineTheRefreshOpensTheEuromillionsScreen() throws Exception {
        // Created before Stage.online, so the resume check finds no connection.
        Check_Connectivity activity = Robolectric.buildActivity(Check_Connectivity.class).setup().get();
        Stage.settle();
        assertNull("offline: the player stays here", shadowOf(activity).getNextStartedActivity());

        Stage.online();
        // After going online, only the refresh is pressed; it must lead to the Euromillions
        // screen, not the download screen, and finish this one.
        activity.findViewById(R.id.refresh_button).performClick();
        Stage.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_activity_euromillion.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
