/*
 * Plays the gold Euromillion game end to end: a seeded player is signed in, Download_from_database
 * saves their preferences, and each later screen is reached by following the intent the previous
 * one started. The ticket being built lives in the preference euro_in_progress as a JSON list of
 * seven integers: five balls, where 0 is an empty slot, then two stars stored as 50 plus the star
 * number, where -1 is empty. Validating costs 100 points, writes the ticket under the player's
 * euro_List and raises the global gold_tickets counter by one. Taps are checked against the
 * preferences, the database and the drawable each image was built from.
 */
package com.quavatia.opium.euromillion;

import static com.quavatia.opium.Stage.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Activity.Internet.Check_Connectivity;
import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.Activity.Ticket_Activity.Ticket_Activity_Results_Euromillion;
import com.quavatia.opium.Euromillion_activity;
import com.quavatia.opium.Euromillion_activity_stars;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;
import com.quavatia.opium.view.Barre_Opium_View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EuromillionGameTest {
    /**
     * This is the uid of the guest that Stage.signedInPlayer() signed in and copied into
     * opium_server/user. Every per-player database path below is built from it.
     */
    private String uid;

    @Before
    public void signedInPlayer() throws Exception {
        // This also switches the connectivity probe online. A test that needs offline calls
        // Stage.offline() afterwards.
        uid = Stage.signedInPlayer();
    }

    /** Download_from_database saves the player's preferences, then the gold button opens the game. */
    private Main_activity_euromillion openGoldGame() {
        // Stage.idle() runs what the screen posted, so the preferences are saved and the next
        // intent is recorded before follow() reads it.
        Download_from_database download = Robolectric.buildActivity(Download_from_database.class).setup().get();
        Stage.idle();
        Select_Game_Activity select = follow(download, Select_Game_Activity.class);
        // container_gold is the game choice that leads to Main_activity_euromillion.
        select.findViewById(R.id.container_gold).performClick();
        return follow(select, Main_activity_euromillion.class);
    }

    @Test
    public void mainScreenOpensAtTheGameAndBothBarsMoveThePager() {
        Main_activity_euromillion main = openGoldGame();
        ViewPager pager = main.findViewById(R.id.view_pager_euromillion);
        BottomNavigationViewEx bar = main.findViewById(R.id.bnve);
        Barre_Opium_View opium = main.findViewById(R.id.barre_opium);
        // Page 2 is the game page. The pager and the bottom bar must agree after every move.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, bar.getCurrentItem());

        main.findViewById(R.id.action_profile).performClick();
        Stage.idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, bar.getCurrentItem());

        // The first child of the opium bar maps to page 0. It must mark itself selected as well as
        // move both the pager and the bottom bar.
        opium.getChildAt(0).performClick();
        Stage.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, bar.getCurrentItem());
        assertTrue(opium.getChildAt(0).isSelected());
    }

    @Test
    public void advideoExtraShowsTheRewardDialog() {
        openGoldGame();
        // position 1 together with advideo true imitates the return from a rewarded video. The
        // openGoldGame() call above only makes sure the player's preferences are saved.
        Intent reward = new Intent(RuntimeEnvironment.getApplication(), Main_activity_euromillion.class)
                .putExtra("position", 1).putExtra("advideo", true);
        Main_activity_euromillion main = Robolectric.buildActivity(Main_activity_euromillion.class, reward).setup().get();
        Stage.idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager_euromillion)).getCurrentItem());
        assertEquals("Congratulation you just see an ad video", dialogTitle());
    }

    @Test
    public void quickPickAndValidateSaveTheTicketTakePointsAndEachTicketAddsAGoldTicket() {
        Main_activity_euromillion main = openGoldGame();
        View game = game(main);
        // The shipped 4321 gold tickets show both as text against the 1.000.000 goal and as
        // progress.
        assertEquals("4321/1.000.000", ((TextView) game.findViewById(R.id.goals)).getText().toString());
        assertEquals(4321, ((ProgressBar) game.findViewById(R.id.progress_bar)).getProgress());

        game.findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        List<Integer> pick = selection();
        // Quick pick gives five distinct balls in 1..50 and two distinct stars stored as 51..62,
        // that is stars 1 to 12.
        assertEquals(5, new HashSet<>(pick.subList(0, 5)).size());
        for (int number : pick.subList(0, 5))
            assertTrue(number >= 1 && number <= 50);
        assertTrue(pick.get(5) >= 51 && pick.get(5) <= 62 && pick.get(6) >= 51 && pick.get(6) <= 62);
        assertNotEquals(pick.get(5), pick.get(6));
        assertEquals(View.VISIBLE, game.findViewById(R.id.valider_button_mauve).getVisibility());

        game.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        Map<?, ?> tickets = (Map<?, ?>) Stage.read("opium_server/user/" + uid + "/euro_List");
        assertEquals(Collections.singleton("1e"), tickets.keySet());
        Map<?, ?> ticket = (Map<?, ?>) tickets.get("1e");
        // The ticket string is seven two-digit fields with the stars converted back. For example,
        // balls 3,12,25,33,47 with stars 52 and 60 give 03122533470210.
        assertEquals(String.format("%02d%02d%02d%02d%02d%02d%02d", pick.get(0), pick.get(1), pick.get(2), pick.get(3), pick.get(4),
                pick.get(5) - 50, pick.get(6) - 50), ticket.get("ticket"));
        assertEquals("311299", ticket.get("date"));
        // The 500 seeded points minus 100 for the ticket must agree in the database, the
        // preferences and on screen.
        assertEquals(400, number("opium_server/user/" + uid + "/points"));
        assertEquals(400, prefs().getInt("points", 0));
        assertEquals("400", ((TextView) game.findViewById(R.id.points_to_show)).getText().toString());
        assertEquals(4322, number("opium_server/global/gold_tickets"));
        // After a successful validate, the pick is cleared back to the empty pattern.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, -1, -1), selection());
        assertEquals("Ticket Approved", dialogTitle());

        // A second ticket is bought without idling between the taps. Points go from 400 to 300 and
        // the counter from 4322 to 4323, so each validate charges exactly once.
        game.findViewById(R.id.quick_pick).performClick();
        game.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        assertEquals(300, number("opium_server/user/" + uid + "/points"));
        assertEquals(4323, number("opium_server/global/gold_tickets"));
    }

    @Test
    public void validateWithLessThan100PointsChangesNothing() {
        // 60 points is under the 100 a ticket costs. It is written before the game opens, so the
        // saved preferences carry it.
        update("/opium_server/user/" + uid + "/points/", 60);
        View game = game(openGoldGame());
        game.findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        // With too few points the grey button shows. The mauve one is still tapped below to prove
        // that nothing is charged or saved.
        assertEquals(View.VISIBLE, game.findViewById(R.id.valider_button_gris).getVisibility());

        game.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        assertEquals(60, number("opium_server/user/" + uid + "/points"));
        // willbedeleted is the only key in the shipped euro_List, so no ticket was added.
        assertEquals(Collections.singleton("willbedeleted"), ((Map<?, ?>) Stage.read("opium_server/user/" + uid + "/euro_List")).keySet());
        assertEquals(4321, number("opium_server/global/gold_tickets"));
    }

    @Test
    public void clearEmptiesThePickedTicket() {
        View game = game(openGoldGame());
        game.findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        // croix_rouge empties the whole ticket: the selection returns to the empty pattern and the
        // slots to their empty images.
        game.findViewById(R.id.croix_rouge).performClick();
        Stage.idle();
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, -1, -1), selection());
        assertEquals(R.drawable.boule_vide, image(game, R.id.boule_vide_1));
        assertEquals(R.drawable.etoile_vide, image(game, R.id.etoile_vide_2));
        assertEquals(View.VISIBLE, game.findViewById(R.id.valider_button_gris).getVisibility());
    }

    @Test
    public void numbersScreenTogglesAndTheFifthNumberReturnsToTheGame() {
        Main_activity_euromillion main = openGoldGame();
        // Any empty ball slot opens the numbers screen. Picks fill the list from index 0 whatever
        // slot was tapped, so ball 7 lands first even though slot 3 was tapped.
        game(main).findViewById(R.id.boule_vide_3).performClick();
        Euromillion_activity numbers = follow(main, Euromillion_activity.class);
        numbers.findViewById(R.id.ball_7).performClick();
        assertEquals(Arrays.asList(7, 0, 0, 0, 0, -1, -1), selection());
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.cliqued_ball_7).getVisibility());
        // Tapping a picked ball again frees its slot and shows the unpicked ball.
        numbers.findViewById(R.id.cliqued_ball_7).performClick();
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, -1, -1), selection());
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.ball_7).getVisibility());

        // The fifth distinct ball completes the balls and returns to page 2 on its own. The images
        // follow the order picked, so ball 8 comes first and ball 1 last.
        Main_activity_euromillion back = pick(numbers, R.id.ball_8, R.id.ball_15, R.id.ball_22, R.id.ball_50, R.id.ball_1);
        assertEquals(Arrays.asList(8, 15, 22, 50, 1, -1, -1), selection());
        assertEquals(2, ((ViewPager) back.findViewById(R.id.view_pager_euromillion)).getCurrentItem());
        assertEquals(R.drawable.b8, image(game(back), R.id.boule_vide_1));
        assertEquals(R.drawable.b1, image(game(back), R.id.boule_vide_5));
    }

    @Test
    public void numbersScreenOfflineOpensTheNoConnectionScreen() throws Exception {
        Main_activity_euromillion main = openGoldGame();
        // The probe goes offline only after the game has opened, so only the numbers screen's
        // check sees it. settle() waits for that check's AsyncTask rounds before the redirect is
        // read.
        Stage.offline();
        game(main).findViewById(R.id.boule_vide_1).performClick();
        Euromillion_activity numbers = follow(main, Euromillion_activity.class);
        Stage.settle();
        assertEquals(Check_Connectivity.class.getName(), shadowOf(numbers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validateWithoutStarsChangesNothing() {
        Main_activity_euromillion main = openGoldGame();
        game(main).findViewById(R.id.boule_vide_1).performClick();
        Main_activity_euromillion back = pick(follow(main, Euromillion_activity.class), R.id.ball_8, R.id.ball_15, R.id.ball_22, R.id.ball_50, R.id.ball_1);
        // With five balls and no stars, validate must keep the 500 points, add no ticket and leave
        // the selection as it was.
        game(back).findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        assertEquals(500, number("opium_server/user/" + uid + "/points"));
        assertEquals(Collections.singleton("willbedeleted"), ((Map<?, ?>) Stage.read("opium_server/user/" + uid + "/euro_List")).keySet());
        assertEquals(Arrays.asList(8, 15, 22, 50, 1, -1, -1), selection());
    }

    @Test
    public void starsScreenTogglesFreesTheSlotOfAnUnpickedStarAndTheSecondStarReturnsToTheGame() {
        Main_activity_euromillion main = openGoldGame();
        // Star 3 goes to index 5 as 53, even though star slot 2 was the one tapped.
        game(main).findViewById(R.id.etoile_vide_2).performClick();
        Euromillion_activity_stars stars = follow(main, Euromillion_activity_stars.class);
        stars.findViewById(R.id.star_3).performClick();
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 53, -1), selection());
        stars.findViewById(R.id.cliqued_star_3).performClick();
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, -1, -1), selection());
        assertEquals(View.VISIBLE, stars.findViewById(R.id.star_3).getVisibility());
        // back_button returns to page 2 without changing the selection.
        stars.findViewById(R.id.back_button).performClick();
        assertEquals(2, ((ViewPager) follow(stars, Main_activity_euromillion.class).findViewById(R.id.view_pager_euromillion)).getCurrentItem());
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, -1, -1), selection());

        // Stars fill in tap order, so 12 then 3 give 62 then 53. The second star returns to the
        // game.
        Main_activity_euromillion back = pick(stars, R.id.star_12, R.id.star_3);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 62, 53), selection());
        assertEquals(R.drawable.e12, image(game(back), R.id.etoile_vide_1));
        assertEquals(R.drawable.e3, image(game(back), R.id.etoile_vide_2));
    }

    @Test
    public void ticketsTabListsTicketsNewestFirstShowsTheLastDrawAndRefreshes() throws Exception {
        // This is written before the game opens, so the tickets tab reads it on its first load.
        // The ball and star images checked next are not this ticket's numbers; they are the tab's
        // last draw.
        update("/opium_server/user/" + uid + "/euro_List/", Collections.singletonMap("1e", ticket("01020304050611", "011226", "25")));
        Main_activity_euromillion main = openGoldGame();
        main.findViewById(R.id.action_tickets).performClick();
        Stage.idle();
        View tab = ticketsTab(main);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(R.drawable.b3, image(tab, R.id.blank_1));
        assertEquals(R.drawable.b43, image(tab, R.id.blank_5));
        assertEquals(R.drawable.e2, image(tab, R.id.etoile_vide_1));
        assertEquals(R.drawable.e11, image(tab, R.id.etoile_vide_2));

        // The second ticket is written after the tab loaded, so it appears only after a refresh.
        // SwipeRefreshLayout keeps its listener in a private field, so reflection calls onRefresh
        // as a swipe would.
        update("/opium_server/user/" + uid + "/euro_List/2e/", ticket("10203040501207", "311299", " "));
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(tab.findViewById(R.id.swipe_container))).onRefresh();
        Stage.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 holds the later ticket 2e, whose date 311299 shows as 31/12/99 and whose
        // numbers start with ball 10 and star 12.
        View newest = row(list, 0);
        assertEquals("31/12/99", ((TextView) newest.findViewById(R.id.date_to_show)).getText().toString());
        assertEquals(R.drawable.b10, image(newest, R.id.boule_vide_1));
        assertEquals(R.drawable.e12, image(newest, R.id.etoile_vide_1));
        // Row 1 is ticket 1e, whose montant 25 shows as $ 25.
        assertEquals("$ 25", ((TextView) row(list, 1).findViewById(R.id.montant_to_show)).getText().toString());
    }

    @Test
    public void frenchPlayerGetsFrenchApprovalAndTicketsTab() {
        // Setting langue to FR before the download switches the approval dialog and the tab labels
        // to French.
        update("/opium_server/user/" + uid + "/langue/", "FR");
        Main_activity_euromillion main = openGoldGame();
        View game = game(main);
        game.findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        game.findViewById(R.id.valider_button_mauve).performClick();
        Stage.idle();
        assertEquals("Ticket approuvé", dialogTitle());

        main.findViewById(R.id.action_tickets).performClick();
        Stage.idle();
        assertEquals("Résultats", ((TextView) main.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void theTicketsTabsResultsOpenThe13RanksWithTheirWinnersAndBackOpensTheTicketsTab() {
        Main_activity_euromillion main = openGoldGame();
        main.findViewById(R.id.action_tickets).performClick();
        Stage.idle();
        main.findViewById(R.id.result).performClick();
        Ticket_Activity_Results_Euromillion results = follow(main, Ticket_Activity_Results_Euromillion.class);
        // The row id suffixes run in rank order 1..13. Rank i expects the rank_i amount from
        // result/rank_Euro and 3*i winners from the shipped data; for example, rank 13, 2_balls,
        // expects 39.
        String[] rows = {"5_balls_2_stars", "5_balls_1_stars", "5_balls", "4_balls_2_stars", "4_balls_1_stars", "3_balls_2_stars",
                "4_balls", "2_balls_2_stars", "3_balls_1_stars", "3_balls", "1_balls_2_stars", "2_balls_1_stars", "2_balls"};
        Map<?, ?> amounts = (Map<?, ?>) Stage.read("opium_server/result/rank_Euro");
        for (int i = 0; i < 13; i++) {
            assertEquals(amounts.get("rank_" + (i + 1)), text(results, "amounts_" + rows[i]));
            assertEquals(String.valueOf(3 * (i + 1)), text(results, "winners_" + rows[i]));
        }
        // The results screen keeps listening, so a database change shows after the looper runs,
        // without reopening the screen.
        update("/opium_server/result/winners_Jackpot/rank_1/", 4);
        Stage.idle();
        assertEquals("4", text(results, "winners_5_balls_2_stars"));

        results.findViewById(R.id.back_button).performClick();
        // Back from the results opens the game screen at page 0, the tickets tab.
        assertEquals(0, ((ViewPager) follow(results, Main_activity_euromillion.class).findViewById(R.id.view_pager_euromillion)).getCurrentItem());
    }

    @Test
    public void aNumberOrStarPastAFullTicketIsNotShownPicked() {
        Main_activity_euromillion main = openGoldGame();
        // A full ticket is put straight into the preferences. Further taps on either screen must
        // neither show a pick nor change the list.
        prefs().edit().putString("euro_in_progress", "[8,15,22,50,1,62,53]").apply();
        game(main).findViewById(R.id.boule_vide_1).performClick();
        Euromillion_activity numbers = follow(main, Euromillion_activity.class);
        numbers.findViewById(R.id.ball_30).performClick();
        assertEquals(View.INVISIBLE, numbers.findViewById(R.id.cliqued_ball_30).getVisibility());
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.ball_30).getVisibility());

        // follow() on main works again here because the tap on ball 30 started nothing. Main's
        // next started intent is therefore the stars screen.
        game(main).findViewById(R.id.etoile_vide_1).performClick();
        Euromillion_activity_stars stars = follow(main, Euromillion_activity_stars.class);
        stars.findViewById(R.id.star_5).performClick();
        assertEquals(View.INVISIBLE, stars.findViewById(R.id.cliqued_star_5).getVisibility());
        assertEquals(View.VISIBLE, stars.findViewById(R.id.star_5).getVisibility());
        assertEquals(Arrays.asList(8, 15, 22, 50, 1, 62, 53), selection());
    }

    @Test
    public void withNothingSavedYetQuickPickFillsTheTicketAndTheTicketsTabAndResultsOpen() {
        // The screen is opened directly, without Download_from_database, so no selection is saved
        // yet. Seven distinct values are expected, since balls (1..50) and stars (51..62) never
        // overlap.
        Main_activity_euromillion main = Robolectric.buildActivity(Main_activity_euromillion.class, new Intent().putExtra("position", 2)).setup().get();
        Stage.idle();
        game(main).findViewById(R.id.quick_pick).performClick();
        Stage.idle();
        assertEquals(7, new HashSet<>(selection()).size());

        main.findViewById(R.id.action_tickets).performClick();
        Stage.idle();
        assertEquals(R.drawable.etoile_vide, image(ticketsTab(main), R.id.etoile_vide_2));
        main.findViewById(R.id.result).performClick();
        Ticket_Activity_Results_Euromillion results = follow(main, Ticket_Activity_Results_Euromillion.class);
        // With nothing downloaded, the amount text stays empty while the winner count still comes
        // from the database.
        assertEquals("", text(results, "amounts_5_balls_2_stars"));
        assertEquals("3", text(results, "winners_5_balls_2_stars"));
    }

    // ---------------------------------------------------------------- helpers
    /** Taps the views in order; the last one returns to the game screen. */
    static Main_activity_euromillion pick(Activity screen, int... views) {
        for (int view : views) {
            // No screen may have been started before each tap, so only the last view may leave the
            // screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
            screen.findViewById(view).performClick();
        }
        return follow(screen, Main_activity_euromillion.class);
    }

    /**
     * Builds one euro_List entry under the keys ticket, date and montant, which are the keys the
     * tabs read.
     */
    static Map<String, String> ticket(String numbers, String date, String amount) {
        Map<String, String> ticket = new HashMap<>();
        ticket.put("ticket", numbers);
        ticket.put("date", date);
        ticket.put("montant", amount);
        return ticket;
    }

    static View row(RecyclerView list, int position) {
        // Gives the list an exact 480 by 2000 size and lays it out, so its rows get bound. Before
        // layout, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int image(View root, int id) {
        // Returns the drawable resource id that Robolectric's drawable shadow recorded when the
        // image was created.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity screen, String id) {
        // Resolves the id by name, so ids such as amounts_ or winners_ plus a row suffix can be
        // built from strings.
        return ((TextView) screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()))).getText().toString();
    }


    private void update(String path, Object value) {
        // A root updateChildren with a single key writes only that path and leaves its siblings as
        // they are.
        FirebaseDatabase.getInstance().getReference().updateChildren(Collections.singletonMap(path, value));
    }

    static View game(Main_activity_euromillion main) {
        // Searches the attached fragments. The pager must already have created the game page,
        // otherwise this throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof EuromillionFragment)
                return fragment.getView();
        throw new AssertionError("no EuromillionFragment");
    }

    static View ticketsTab(Main_activity_euromillion main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof EuromillionTicketFragment)
                return fragment.getView();
        throw new AssertionError("no EuromillionTicketFragment");
    }

    static int number(String path) {
        // The tree may hold any Number type, so intValue() normalises it for comparison.
        return ((Number) Stage.read(path)).intValue();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static List<Integer> selection() {
        // Parses euro_in_progress. When the key is absent, the empty default parses to null.
        return new Gson().fromJson(prefs().getString("euro_in_progress", ""), new TypeToken<List<Integer>>() {}.getType());
    }

    static String dialogTitle() {
        // Reads the title view of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }
}
