/*
 * Robolectric tests of Add_Points_Activity, reached from the Lotto screen's surveys page. Each
 * test starts with a signed-in player whose data the download screen has already saved. It then
 * earns points by a video ad or a PollFish survey and checks the new total in the preferences and
 * in the database, the analytics event, the reward dialog and the return to the Lotto screen at
 * page 1. One test instead checks that the ad-button watcher thread starts once and ends with the
 * screen.
 */
package com.quavatia.opium.Activity.Add_Points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pollfish.main.PollFish;
import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Add_Points_ActivityTest {
    /**
     * Binary name of the activity's nested AdButtonWatcher class, passed to Stage.threadsRunning
     * to pick out the watcher threads.
     */
    private static final String WATCHER = Add_Points_Activity.class.getName() + "$AdButtonWatcher";
    private String uid;

    @Before
    public void signedInPlayerWithDownloadedData() throws Exception {
        // The download must reach the game choice here, so every test begins with the downloaded
        // values, 500 points among them, in the preferences.
        uid = Stage.signedInPlayer();
        Intent download = new Intent(RuntimeEnvironment.getApplication(), Download_from_database.class).putExtra("anonymous", true);
        Download_from_database screen = Robolectric.buildActivity(Download_from_database.class, download).setup().get();
        Stage.idle();
        assertEquals(Select_Game_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Lotto screen at the surveys page; its button opens Add_Points_Activity. */
    private Add_Points_Activity openFromSurveysPage() {
        Main_activity_lotto main = Robolectric.buildActivity(Main_activity_lotto.class).setup().get();
        main.findViewById(R.id.action_surveys).performClick();
        Stage.idle();
        // The surveys action must have turned the pager to page 1 before the add-points button is
        // used.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager_lotto)).getCurrentItem());
        main.findViewById(R.id.add_point_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Add_Points_Activity.class.getName(), next.getComponent().getClassName());
        Add_Points_Activity points = Robolectric.buildActivity(Add_Points_Activity.class, next).setup().get();
        Stage.idle();
        return points;
    }

    private Main_activity_lotto back(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(Main_activity_lotto.class.getName(), next.getComponent().getClassName());
        // The screen sends position 1 so the Lotto screen reopens on the surveys page; -1 as the
        // default makes a missing extra fail.
        assertEquals(1, next.getIntExtra("position", -1));
        return Robolectric.buildActivity(Main_activity_lotto.class, next).setup().get();
    }

    private int points() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("points", -1);
    }

    private boolean logged(String event) {
        // The trailing space keeps an event from matching a longer event name that begins with it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            if (item.msg.startsWith("logEvent " + event + " ")) return true;
        return false;
    }

    @Test
    public void withoutSurveyAWatchedVideoAdds10PointsAndReturnsWithTheRewardDialog() throws Exception {
        Add_Points_Activity activity = openFromSurveysPage();
        TextView adButton = activity.findViewById(R.id.ad_button);
        // No survey was offered in this test, so the screen falls back to looking for a video.
        assertEquals("No survey available, Looking for an ad video.", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        // The button becomes visible through work off the main looper, so the loop sleeps real
        // time between idles, waiting up to 50 × 100 ms = 5 s.
        for (int i = 0; i < 50 && adButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            Stage.idle();
        }
        assertEquals(View.VISIBLE, adButton.getVisibility());

        adButton.performClick();
        Stage.idle();

        // 500 downloaded points plus 10 for the video give 510, both in the preferences and under
        // the player's node.
        assertEquals(510, points());
        assertEquals(510, ((Number) Stage.read("opium_server/user/" + uid + "/points")).intValue());
        assertTrue(logged("video_seen"));
        Main_activity_lotto main = back(activity);
        // The reward dialog must still be showing once the Lotto screen has been rebuilt from the
        // return intent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You earned 10 points", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager_lotto)).getCurrentItem());
    }

    @Test
    public void theAdButtonWatcherRunsOnceAtATimeAndEndsWithTheScreen() throws Exception {
        // Threads already running are removed from the count later, so only watchers started by
        // this screen are counted.
        Set<Thread> before = Stage.threadsRunning(WATCHER);
        ActivityController<Add_Points_Activity> screen = Robolectric.buildActivity(Add_Points_Activity.class).setup();
        Stage.idle();
        screen.pause().resume();
        Stage.idle();
        // Half a second of real time lets any extra watcher start before the count is taken.
        Thread.sleep(500);
        Set<Thread> started = Stage.threadsRunning(WATCHER);
        started.removeAll(before);
        assertEquals("no survey, resumed twice: one watcher", 1, started.size());

        // Ending the screen must stop each watcher; join waits up to 5 s for each one.
        screen.pause().stop().destroy();
        for (Thread watcher : started) {
            watcher.join(5000);
            assertFalse(watcher.isAlive());
        }
    }

    @Test
    public void aSurveyCompletedWithNoPointsInTheDatabaseAddsToTheDownloadedOnes() {
        // Clears the points under the player's node, so the 40 must be added to the 500 kept in
        // the preferences, giving 540 in both places.
        FirebaseDatabase.getInstance().getReference("opium_server/user/" + uid).updateChildren(Collections.singletonMap("points", null));
        // The survey is offered before the screen opens, so the screen sees it from the start.
        PollFish.offerSurvey(40);
        openFromSurveysPage();
        PollFish.completeSurvey();
        Stage.idle();

        assertEquals(540, points());
        assertEquals(540, ((Number) Stage.read("opium_server/user/" + uid + "/points")).intValue());
    }

    @Test
    public void aSurveyPayingNothingAdds30PointsAndReturnsWithoutDialog() {
        // A survey paying 0 falls back to 30 points, 500 + 30 = 530, and no dialog is shown on the
        // way back.
        PollFish.offerSurvey(0);
        Add_Points_Activity activity = openFromSurveysPage();
        PollFish.completeSurvey();
        Stage.idle();

        assertEquals(530, points());
        assertEquals(530, ((Number) Stage.read("opium_server/user/" + uid + "/points")).intValue());
        assertTrue(logged("survey_completed"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        back(activity);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPaidSurveyAddsItsAmountAndItsDialogClosesTheScreen() {
        PollFish.offerSurvey(40);
        Add_Points_Activity activity = openFromSurveysPage();
        PollFish.completeSurvey();
        Stage.idle();

        assertEquals(540, points());
        assertEquals(540, ((Number) Stage.read("opium_server/user/" + uid + "/points")).intValue());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You earned 40 points", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // For a paid survey the event is logged only once the dialog's OK is pressed.
        assertFalse(logged("survey_completed"));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Stage.idle();
        assertTrue(logged("survey_completed"));
        // The OK both finishes this screen and starts the Lotto screen at page 1.
        assertTrue(activity.isFinishing());
        back(activity);
    }
}
