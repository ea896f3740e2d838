/*
 * Runs an anonymous guest's whole first run. The path goes from the launcher activity through
 * anonymous login, the download screen, the terms screen and the download screen again, then to
 * game selection and on to both the Lotto and Euromillions main screens. Stage.follow builds each
 * activity from the intent the previous one started, and Stage.idle runs pending database and auth
 * work after each click. The page helper finds the fragment of a given type in an activity and
 * returns its view, so the asserts can read that page's texts.
 */
package com.quavatia.opium;

import static com.quavatia.opium.Stage.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Activity.First_time.First_time_user;
import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.euromillion.LottoFragment;
import com.quavatia.opium.euromillion.LottoTicketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new guest from the launcher to both games, with the database stand-in as it ships. */
@RunWith(RobolectricTestRunner.class)
public class NewPlayerTest {

    @Test
    public void aNewGuestGoesThroughTheFirstRunToBothGames() throws Exception {
        Stage.reset();
        Stage.online();
        Application app = RuntimeEnvironment.getApplication();
        // The Facebook init provider is registered under the app package's authority, as on the
        // device, before any screen uses the SDK.
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first activity is the one the manifest's launch intent names, so the test starts
        // wherever the launcher would.
        Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        login.findViewById(R.id.button_anonymous_loggin).performClick();
        Stage.idle();

        // Login leads to the download screen, which leads to the first-run screen.
        First_time_user firstRun = follow(follow(login, Download_from_database.class), First_time_user.class);
        ((CheckBox) firstRun.findViewById(R.id.cgu_checked)).setChecked(true);
        // Next is pressed with the terms checkbox ticked.
        firstRun.findViewById(R.id.next).performClick();
        Stage.idle();
        // The download screen runs again before game selection.
        Select_Game_Activity select = follow(follow(firstRun, Download_from_database.class), Select_Game_Activity.class);

        select.findViewById(R.id.container_purple).performClick();
        Main_activity_lotto lotto = follow(select, Main_activity_lotto.class);
        Thread.sleep(200);
        Stage.idle();
        // A new guest shows 50 points, and the countdown reads as days, hours, minutes and
        // seconds.
        assertEquals("50", text(page(lotto, LottoFragment.class), R.id.points_to_show));
        assertTrue(text(page(lotto, LottoFragment.class), R.id.remaining_time).matches("\\d+ D \\| \\d+ H \\| \\d+ M \\| \\d+ S"));
        lotto.findViewById(R.id.action_tickets).performClick();
        Stage.idle();
        ImageView lastBall = page(lotto, LottoTicketFragment.class).findViewById(R.id.blank_7);
        // The last ticket ball, blank_7, must be drawn from R.drawable.r5.
        assertEquals(R.drawable.r5, shadowOf(lastBall.getDrawable()).getCreatedFromResId());

        // The selection activity is still live after Lotto opened, so the gold tile can be clicked
        // on it.
        select.findViewById(R.id.container_gold).performClick();
        Main_activity_euromillion euromillions = follow(select, Main_activity_euromillion.class);
        // The goals text is searched from the window's decor view, so it is found in whichever
        // part of the screen holds it.
        assertEquals("4321/1.000.000", text(euromillions.getWindow().getDecorView(), R.id.goals));
    }

    /**
     * Returns the view of the first fragment of the type, in getFragments order, and throws an
     * AssertionError naming the type when none matches.
     */
    private static View page(FragmentActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
