/*
 * Drives the Lotto game end to end under Robolectric. Most tests reach the Lotto main screen
 * through the download and game-choice screens, then click views and check the screen, the default
 * shared preferences and the database as read back through Stage. The ticket being built lives in
 * the "lotto_in_progress" preference as a bracketed list of six numbers, with zeros for empty
 * slots, and inProgress parses it. The app's work runs on posted callbacks and on a countdown
 * thread. So clicks are followed by Stage.idle, and the countdown text is read only after a short
 * sleep.
 */
package com.quavatia.opium.euromillion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.Activity.Ticket_Activity.Ticket_Activity_Results_Lotto;
import com.quavatia.opium.Lotto_activity;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;
import com.quavatia.opium.pager.TicketAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The Lotto game, from the game choice's purple button, with the player's data downloaded. */
@RunWith(RobolectricTestRunner.class)
public class LottoGameTest {
    /**
     * Binary name of the countdown's nested class, with '$' as the JVM writes nested names. It is
     * passed to Stage.threadsRunning to collect the running countdown threads.
     */
    private static final String COUNTDOWN = LottoFragment.class.getName() + "$CountdownTask";
    /**
     * Id of the player signed in before each test; every database path under opium_server/user is
     * built from it.
     */
    private String uid;

    @Before
    public void signedInPlayer() throws Exception {
        uid = Stage.signedInPlayer();
    }

    /**
     * The pager starts on page 2 with the balls item selected. The bottom bar and the opium bar
     * each move the pager, and the other bar follows. A "position" extra with "advideo" opens the
     * given page and a reward dialog.
     */
    @Test
    public void mainScreenPagesFollowTheBottomBarTheOpiumBarAndTheExtras() {
        Main_activity_lotto main = openLotto();
        ViewPager pager = main.findViewById(R.id.view_pager_lotto);
        BottomNavigationView bar = main.findViewById(R.id.bnve);
        ViewGroup opiumBar = main.findViewById(R.id.barre_opium);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.action_balls, bar.getSelectedItemId());

        ((BottomNavigationMenuView) bar.getChildAt(0)).getChildAt(0).performClick();
        // The bottom bar's first item is reached through its menu view, child 0. The click's
        // effect is posted, so the looper is idled before checking.
        Stage.idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(opiumBar.getChildAt(0).isSelected());

        // Tapping the fourth opium-bar item must also move the bottom bar to the profile item, so
        // the two bars stay in step both ways.
        opiumBar.getChildAt(3).performClick();
        Stage.idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.id.action_profile, bar.getSelectedItemId());

        // Reopens the screen with the extras a watched rewarded video brings back: the page comes
        // from "position" and the dialog from "advideo".
        Intent afterVideo = new Intent(main, Main_activity_lotto.class).putExtra("position", 1).putExtra("advideo", true);
        Main_activity_lotto rewarded = Robolectric.buildActivity(Main_activity_lotto.class, afterVideo).setup().get();
        Stage.idle();
        assertEquals(1, ((ViewPager) rewarded.findViewById(R.id.view_pager_lotto)).getCurrentItem());
        assertEquals("Congratulation you just see an ad video", dialogTitle());
    }

    /**
     * The player starts from 500 points, the balance the repeated-number test finds untouched. A
     * ticket costs 50, leaving 450 in the database, the preference and the points label alike.
     */
    @Test
    public void quickPickThenValidateSavesTheTicketForTheNextDrawAndTakesFiftyPoints() {
        View ticket = lottoPage(openLotto());
        // An empty ball on the ticket opens the number picker.
        ticket.findViewById(R.id.blank_3).performClick();
        assertEquals(Lotto_activity.class.getName(), next(main(ticket)).getComponent().getClassName());

        ticket.findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        List<Integer> picks = inProgress();
        // A HashSet of size 6 proves the quick pick has no repeats, and each number must lie from
        // 1 to 45.
        assertEquals(6, new HashSet<>(picks).size());
        for (int n : picks) assertTrue(n >= 1 && n <= 45);
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.valider_button_mauve).getVisibility());

        ticket.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        // The first saved ticket sits under key "1l" of lotto_List.
        Map<?, ?> saved = (Map<?, ?>) ((Map<?, ?>) Stage.read("opium_server/user/" + uid + "/lotto_List")).get("1l");
        assertEquals("311299", saved.get("date"));
        // The ticket string is the six picks as two-digit numbers in pick order. For example,
        // picks 3, 12, 19, 25, 33, 44 give "031219253344".
        assertEquals(String.format("%02d%02d%02d%02d%02d%02d", picks.toArray()), saved.get("ticket"));
        assertEquals(450, ((Number) Stage.read("opium_server/user/" + uid + "/points")).intValue());
        assertEquals(450, prefs().getInt("points", 0));
        assertEquals("450", text(ticket, R.id.points_to_show));
        assertEquals("Ticket Approved", dialogTitle());
        // After a save, the ticket in progress is reset to six zeros, and the countdown shows
        // days, hours, minutes and seconds.
        assertEquals(Collections.nCopies(6, 0), inProgress());
        assertTrue(countdown(ticket).matches("\\d+ D \\| \\d+ H \\| \\d+ M \\| \\d+ S"));

        // The red cross clears a quick pick that has not been saved. With nothing picked, the grey
        // validate button shows instead of the purple one.
        ticket.findViewById(R.id.quick_pick).performClick();
        ticket.findViewById(R.id.croix_rouge).performClick();
        Stage.idle();
        assertEquals(Collections.nCopies(6, 0), inProgress());
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.valider_button_gris).getVisibility());
    }

    /**
     * With langue set to FR in the player's record before the screen opens, the approval title and
     * the countdown's day letter come out in French.
     */
    @Test
    public void frenchPlayerGetsTheApprovalAndCountdownInFrench() {
        update("opium_server/user/" + uid + "/langue", "FR");
        View ticket = lottoPage(openLotto());
        ticket.findViewById(R.id.quick_pick).performClick();
        ticket.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        assertEquals("Ticket approuvé", dialogTitle());
        assertTrue(countdown(ticket).matches("\\d+ J \\| \\d+ H \\| \\d+ M \\| \\d+ S"));
    }

    /**
     * Neither a ticket with a repeated number nor a balance under the 50-point price may save a
     * ticket, charge points or show an approval dialog.
     */
    @Test
    public void aRepeatedNumberOrTooFewPointsLeavesEverythingAsItWas() {
        View ticket = lottoPage(openLotto());
        // Writing the preference directly plants a ticket that the quick pick and the picker would
        // not make, with 7 appearing twice.
        prefs().edit().putString("lotto_in_progress", "[7,7,12,19,25,33]").apply();
        ticket.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        // Still 500 points, no saved ticket and the same picks: nothing moved.
        assertUnchanged(ticket, 500, "[7,7,12,19,25,33]");

        // The balance is lowered in both stores because assertUnchanged checks both, and 40 is
        // under the 50-point price.
        update("opium_server/user/" + uid + "/points", 40);
        prefs().edit().putInt("points", 40).apply();
        ticket.findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        // Too few points keeps the purple button hidden even with six picks.
        assertEquals(View.INVISIBLE, ticket.findViewById(R.id.valider_button_mauve).getVisibility());
        String picks = prefs().getString("lotto_in_progress", "");
        // performClick still calls the listener of an invisible view, so the points check itself
        // must refuse the save.
        ticket.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        assertUnchanged(ticket, 40, picks);
    }

    @Test
    public void countdownShowsTheTimeToEightPmOnTheDrawDateThenTimesUpOncePast() throws Exception {
        // The countdown's target is 20:00 on the draw date, three days from now.
        Calendar draw = Calendar.getInstance();
        draw.add(Calendar.DAY_OF_MONTH, 3);
        draw.set(Calendar.HOUR_OF_DAY, 20);
        draw.set(Calendar.MINUTE, 0);
        draw.set(Calendar.SECOND, 0);
        // The draw date is stored as ddMMyy text, the same form as the saved ticket dates.
        update("opium_server/result/jackpot_Lotto/Date", new SimpleDateFormat("ddMMyy").format(draw.getTime()));
        View ticket = lottoPage(openLotto());
        // Only days and hours are compared, since minutes and seconds may tick over before the
        // text is read. For example, at 21:30 the draw is 2 days 22.5 hours away, so left /
        // 86400000 gives 2 and the remainder / 3600000 gives 22, which yields "2 D | 22 H | ".
        long left = draw.getTimeInMillis() - System.currentTimeMillis();
        String expected = left / 86400000 + " D | " + left % 86400000 / 3600000 + " H | ";
        assertTrue(countdown(ticket).startsWith(expected));

        // A date_lotto already past is written while the countdown runs. The countdown is expected
        // to read it on a later tick, and the one-second sleep leaves time for that tick.
        prefs().edit().putString("date_lotto", "010120").apply();
        Thread.sleep(1000);
        assertEquals("Time's up !" + System.lineSeparator() + "Your ticket will be for the next draw", countdown(ticket));
    }

    @Test
    public void firstTimeTutorialShowsItsStepsOneAfterTheOther() {
        Main_activity_lotto main = openLotto();
        // The tutorial's steps appear after a delay, so the main looper is advanced 500 ms before
        // looking for each step's text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown(main, "Make your first ticket! Click on each ball and star to select your numbers!"));
        button(main.getWindow().getDecorView(), "Another way?").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown(main, "You can also tap this button to generate random numbers!"));
    }

    @Test
    public void tappingBallsPicksAndUnpicksThemAndTheSixthReturnsToTheLottoScreen() {
        Main_activity_lotto main = openLotto();
        lottoPage(main).findViewById(R.id.blank_1).performClick();
        Lotto_activity numbers = Robolectric.buildActivity(Lotto_activity.class, next(main)).setup().get();
        // ball_N is the unpicked ball and cliqued_ball_N the picked one. A pick fills the first
        // empty slot, and tapping the picked ball empties that slot again.
        ball(numbers, "ball_", 5).performClick();
        assertEquals(List.of(5, 0, 0, 0, 0, 0), inProgress());
        ball(numbers, "cliqued_ball_", 5).performClick();
        assertEquals(Collections.nCopies(6, 0), inProgress());

        // Five picks leave one slot empty, so no screen is started yet.
        for (int n : new int[]{3, 12, 19, 25, 33})
            ball(numbers, "ball_", n).performClick();
        assertNull(next(numbers));
        // A fresh picker with no extras must restore the picks from the preference: 19 shows as
        // picked and 20 does not.
        Lotto_activity again = Robolectric.buildActivity(Lotto_activity.class).setup().get();
        assertEquals(View.VISIBLE, ball(again, "cliqued_ball_", 19).getVisibility());
        assertEquals(View.INVISIBLE, ball(again, "ball_", 19).getVisibility());
        assertEquals(View.INVISIBLE, ball(again, "cliqued_ball_", 20).getVisibility());

        // The sixth pick completes the ticket and returns to the main screen on page 2. That
        // screen's ticket then shows each number's ball image, r3 first and r44 last.
        ball(again, "ball_", 44).performClick();
        assertEquals(List.of(3, 12, 19, 25, 33, 44), inProgress());
        Intent back = next(again);
        assertEquals(Main_activity_lotto.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("position", -1));
        View ticket = lottoPage(Robolectric.buildActivity(Main_activity_lotto.class, back).setup().get());
        Stage.idle();
        assertEquals(R.drawable.r3, drawable(ticket, R.id.blank_1));
        assertEquals(R.drawable.r44, drawable(ticket, R.id.blank_6));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.valider_button_mauve).getVisibility());
    }

    @Test
    public void ticketsTabListsNewestFirstMarksWinsShowsTheLastDrawRefreshesAndOpensTheResults() throws Exception {
        // Two saved tickets: 1l with an amount of 1000 and 2l with a blank one. The numbers of 1l,
        // 01 09 17 26 33 41, are the first six of the last draw checked below.
        update("opium_server/user/" + uid + "/lotto_List", Map.of(
                "1l", Map.of("date", "011226", "ticket", "010917263341", "montant", "1000"),
                "2l", Map.of("date", "311299", "ticket", "020304050607", "montant", " ")));
        Main_activity_lotto main = openLotto();
        BottomNavigationView bar = main.findViewById(R.id.bnve);
        ((BottomNavigationMenuView) bar.getChildAt(0)).getChildAt(0).performClick();
        Stage.idle();
        View tickets = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LottoTicketFragment) tickets = f.getView();
        RecyclerView list = tickets.findViewById(R.id.recycler_view);
        // Row 0 holds 2l and row 1 holds 1l, so rows follow the keys, highest first, not the
        // dates. The date 311299 is shown as 31/12/99.
        assertEquals("31/12/99", text(list.getChildAt(0), R.id.date_to_show));
        assertEquals("$ 1000", text(list.getChildAt(1), R.id.montant_to_show));
        // An amount of 1000 gives the win background, and a blank amount gives no background.
        assertEquals(R.drawable.rounded_corner_ticket_win, shadowOf(list.getChildAt(1).getBackground()).getCreatedFromResId());
        assertNull(list.getChildAt(0).getBackground());
        // Ball images are named r plus the number, so the first number of 2l, 02, gives r2.
        assertEquals(R.drawable.r2, drawable(list.getChildAt(0), R.id.boule_vide_1));
        // Images expected in blank_1 to blank_7 of the tickets tab for the last draw.
        int[] lastDraw = {R.drawable.r1, R.drawable.r9, R.drawable.r17, R.drawable.r26, R.drawable.r33, R.drawable.r41, R.drawable.r5};
        for (int i = 0; i < 7; i++)
            assertEquals(lastDraw[i], drawable(tickets, main.getResources().getIdentifier("blank_" + (i + 1), "id", main.getPackageName())));

        // A ticket added after the tab has loaded only shows after a refresh, and it then takes
        // row 0 as the highest key.
        update("opium_server/user/" + uid + "/lotto_List/3l", Map.of("date", "070127", "ticket", "111213141516", "montant", " "));
        SwipeRefreshLayout swipe = tickets.findViewById(R.id.swipe_container);
        // The swipe listener is private, so reflection fetches it, and onRefresh is called as a
        // pull gesture would; the spinner must stop afterwards.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Stage.idle();
        assertEquals("07/01/27", text(list.getChildAt(0), R.id.date_to_show));
        assertFalse(swipe.isRefreshing());

        // The results button starts the results screen, where the amounts and winner counts for 6
        // and 3 balls are checked.
        tickets.findViewById(R.id.result).performClick();
        Activity results = Robolectric.buildActivity(Ticket_Activity_Results_Lotto.class, next(main)).setup().get();
        Stage.idle();
        assertEquals("2000000 $", text(results.getWindow().getDecorView(), R.id.amounts_6_balls));
        assertEquals("5 $", text(results.getWindow().getDecorView(), R.id.amounts_3_balls));
        assertEquals("3", text(results.getWindow().getDecorView(), R.id.winners_6_balls));
        assertEquals("12", text(results.getWindow().getDecorView(), R.id.winners_3_balls));
    }

    @Test
    public void withNothingSavedYetTheGameCountsDownQuickPicksAndTheTicketsTabAndResultsOpen() {
        prefs().edit().clear().apply(); // a fresh install: nothing downloaded
        // The screen is opened directly, without the download screen, so nothing stored is there
        // to read.
        Main_activity_lotto main = Robolectric.buildActivity(Main_activity_lotto.class, new Intent().putExtra("position", 2)).setup().get();
        View ticket = lottoPage(main);
        // The countdown text is ignored: the call only lets the countdown run a tick, and the test
        // fails if that throws.
        countdown(ticket);

        ticket.findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        assertEquals(6, new HashSet<>(inProgress()).size());

        ((BottomNavigationMenuView) ((BottomNavigationView) main.findViewById(R.id.bnve)).getChildAt(0)).getChildAt(0).performClick();
        Stage.idle();
        // With no draw downloaded, the tickets tab keeps the empty ball image.
        assertEquals(R.drawable.boule_vide, drawable(main.getWindow().getDecorView(), R.id.blank_7));
        main.findViewById(R.id.result).performClick();
        Activity results = Robolectric.buildActivity(Ticket_Activity_Results_Lotto.class, next(main)).setup().get();
        Stage.idle();
        // The results screen still opens: the 6-ball amount is empty while its winner count shows
        // 3.
        assertEquals("", text(results.getWindow().getDecorView(), R.id.amounts_6_balls));
        assertEquals("3", text(results.getWindow().getDecorView(), R.id.winners_6_balls));
    }

    @Test
    public void leavingTheScreenEndsItsCountdownAndATicketsLoadStillOnItsWayShowsNothing() throws Exception {
        openLotto();
        // openLotto leaves its own countdown running, so the threads alive now are recorded and
        // only those the second screen adds are followed.
        Set<Thread> before = Stage.threadsRunning(COUNTDOWN);
        ActivityController<Main_activity_lotto> screen = Robolectric.buildActivity(Main_activity_lotto.class, new Intent().putExtra("position", 2)).setup();
        Stage.idle();
        // The countdown thread starts on its own, and 300 ms lets it appear before the count of
        // new threads must be exactly one.
        Thread.sleep(300);
        Set<Thread> started = Stage.threadsRunning(COUNTDOWN);
        started.removeAll(before);
        assertEquals(1, started.size());
        ((BottomNavigationMenuView) ((BottomNavigationView) screen.get().findViewById(R.id.bnve)).getChildAt(0)).getChildAt(0).performClick();
        Stage.idle();
        // A refresh starts a ticket load just before the screen is destroyed. Idling afterwards
        // delivers anything still pending to the destroyed screen, which must not fail.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.get().findViewById(R.id.swipe_container))).onRefresh();

        screen.pause().stop().destroy();
        Stage.idle();
        // Each new countdown thread must end within five seconds of the screen being destroyed.
        for (Thread countdown : started) {
            countdown.join(5000);
            assertFalse(countdown.isAlive());
        }
    }

    /**
     * Binds TicketAdapter rows directly, without a screen. Amounts "0" and "" are not wins, while
     * "1000" is. Since one holder is rebound, binding a non-win after a win must clear the win
     * background.
     */
    @Test
    public void ticketRowsMarkOnlyRealWinsEvenWhenReusedAndShowAShortDateAsItIs() {
        HashMap<String, HashMap<String, String>> tickets = new HashMap<>();
        tickets.put("1l", new HashMap<>(Map.of("date", "", "ticket", "010917263341", "montant", "0")));
        tickets.put("2l", new HashMap<>(Map.of("date", "311299", "ticket", "020304050607", "montant", "1000")));
        tickets.put("3l", new HashMap<>(Map.of("date", "12", "ticket", "020304050607", "montant", "")));
        TicketAdapter adapter = new TicketAdapter(RuntimeEnvironment.getApplication(), tickets, false);
        // A bare FrameLayout serves only as the parent for inflating the row, with view type 0.
        TicketAdapter.TicketViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        // Position 2 is 1l, position 1 is 2l and position 0 is 3l: the highest key comes first, as
        // on the tickets tab.
        adapter.onBindViewHolder(row, 2); // 1l: an amount of 0, no date
        assertNull(row.itemView.getBackground());
        assertEquals("", text(row.itemView, R.id.date_to_show));
        adapter.onBindViewHolder(row, 1); // 2l: a win
        assertEquals(R.drawable.rounded_corner_ticket_win, shadowOf(row.itemView.getBackground()).getCreatedFromResId());
        adapter.onBindViewHolder(row, 0); // 3l, in the row the win had: an empty amount
        assertNull(row.itemView.getBackground());
        // A date of two digits is shown as stored, not reformatted.
        assertEquals("12", text(row.itemView, R.id.date_to_show));
    }

    /**
     * Resource id the ImageView's drawable was created from, as Robolectric records it, so images
     * compare as R.drawable ids.
     */
    private static int drawable(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Follows the real entry path. The download screen runs as an anonymous user, the game choice
     * is built from the intent it starts, the purple tile is tapped, and the Lotto screen is built
     * from the intent that tile starts. Each step needs the previous screen's started intent, so
     * the order is fixed.
     */
    private Main_activity_lotto openLotto() {
        Activity download = Robolectric.buildActivity(Download_from_database.class, new Intent().putExtra("anonymous", true)).setup().get();
        Stage.idle();
        Activity select = Robolectric.buildActivity(Select_Game_Activity.class, next(download)).setup().get();
        select.findViewById(R.id.container_purple).performClick();
        Main_activity_lotto main = Robolectric.buildActivity(Main_activity_lotto.class, next(select)).setup().get();
        Stage.idle();
        return main;
    }

    /**
     * View of the LottoFragment page; the test fails when the fragment manager holds none.
     */
    private static View lottoPage(Main_activity_lotto main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LottoFragment) return f.getView();
        throw new AssertionError("no Lotto page");
    }

    /**
     * The owning activity, taken from the view's context, which holds only when the view was
     * inflated with the activity.
     */
    private static Activity main(View view) {
        return (Activity) view.getContext();
    }

    /**
     * Checks that a refused ticket changed nothing. The points in the database and the preference
     * must still match, lotto_List must hold only its "willbedeleted" entry, the picks must be
     * unchanged, and the latest dialog must not be an AlertDialog.
     */
    private void assertUnchanged(View ticket, int points, String picks) {
        assertEquals(points, ((Number) Stage.read("opium_server/user/" + uid + "/points")).intValue());
        assertEquals(points, prefs().getInt("points", 0));
        assertEquals(Collections.singleton("willbedeleted"), ((Map<?, ?>) Stage.read("opium_server/user/" + uid + "/lotto_List")).keySet());
        assertEquals(picks, prefs().getString("lotto_in_progress", ""));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    private static void update(String path, Object value) {
        // A slash path in updateChildren sets only that child and leaves its siblings as they are,
        // following Firebase's multi-path updates.
        FirebaseDatabase.getInstance().getReference().updateChildren(Collections.singletonMap(path, value));
    }

    /**
     * Parses "[3,12,0,0,0,0]" by dropping the brackets and splitting on commas. An absent
     * preference gives "", and Integer.valueOf then throws, so a ticket must be in progress.
     */
    private static List<Integer> inProgress() {
        List<Integer> picks = new ArrayList<>();
        for (String n : prefs().getString("lotto_in_progress", "").replaceAll("[\\[\\]]", "").split(","))
            picks.add(Integer.valueOf(n));
        return picks;
    }

    /**
     * Waits 200 ms for the countdown thread to post a tick, then idles so the posted text is set
     * before it is read; an interrupt fails the test.
     */
    private static String countdown(View ticket) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Stage.idle();
        return text(ticket, R.id.remaining_time);
    }

    /**
     * Looks a ball up by id name, as prefix plus number: "ball_" and 5 give R.id.ball_5. An
     * unknown name gives id 0 and a null view.
     */
    private static View ball(Activity numbers, String prefix, int n) {
        return numbers.findViewById(numbers.getResources().getIdentifier(prefix + n, "id", numbers.getPackageName()));
    }

    /**
     * The latest dialog must be showing, and its title is read from the support AlertDialog's
     * alertTitle view.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static boolean shown(Activity activity, String text) {
        return button(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one. Buttons are
     * TextViews, so it finds them too; it returns null if nothing matches.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Next intent the activity started, as Robolectric records it. Each call consumes one, and
     * null means nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Default preferences of the test application, where lotto_in_progress, points and date_lotto
     * are written and read.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
