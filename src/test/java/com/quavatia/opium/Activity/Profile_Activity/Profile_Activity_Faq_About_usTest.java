/*
 * Drives the FAQ and About-us screens of the profile area under Robolectric. Each test starts from
 * ProfileScene.reset, so the player, the server data and the Facebook SDK are fresh. The follow
 * helper clicks a view, checks which activity the click started and builds that activity from the
 * same intent, so each step runs with the extras the real screen sent. The tests walk from the
 * profile page through every FAQ answer and back, check the French texts for a player whose saved
 * language is FR, and check the About-us social buttons once a package that can view web links is
 * installed.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quavatia.opium.*;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.euromillion.ProfileFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class Profile_Activity_Faq_About_usTest {
    /**
     * The order matters: the answer screen must receive an int extra "question" equal to index
     * plus one, so really_free is question 1 and proceed_to_transfer is question 8.
     */
    private static final int[] QUESTIONS = {R.id.really_free, R.id.how_draw, R.id.how_many_draw, R.id.what_time,
            R.id.answer_to_surveys, R.id.know_win_or_not, R.id.going_on_win, R.id.proceed_to_transfer};

    @Before
    public void setUp() throws Exception {
        ProfileScene.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees the next start. A
     * click that starts nothing gives null and fails at getComponent.
     */
    private static Activity follow(Activity from, int id, Class<? extends Activity> screen) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void eachQuestionOpensItsAnswer() throws Exception {
        ProfileScene.player(null);
        Activity faq = follow(ProfileScene.profilePage(), R.id.help_text, Profile_Activity_Faq.class);
        Set<String> answers = new HashSet<>();
        for (int i = 0; i < QUESTIONS.length; i++) {
            Activity answer = follow(faq, QUESTIONS[i], Profile_Activity_Faq_Question.class);
            assertEquals(i + 1, answer.getIntent().getIntExtra("question", 0));
            // Both sides are trimmed, so padding spaces in the FAQ label or in the answer title do
            // not matter; only the visible words must match.
            assertEquals(text(faq, QUESTIONS[i]).trim(), text(answer, R.id.question_title).trim());
            answers.add(text(answer, R.id.question));
            // Only the first answer is used to check that its back button returns to the FAQ. The
            // later questions are clicked on the same faq activity, which stays built.
            if (i == 0)
                follow(answer, R.id.back_button, Profile_Activity_Faq.class);
        }
        // Eight distinct answers show that each question has its own text: a repeated answer would
        // shrink the set, and a blank one would add "".
        assertEquals(8, answers.size());
        assertFalse(answers.contains(""));
        // The FAQ's back button leads to the Lotto main screen with position 3, which is the
        // profile page opened by ProfileScene.profilePage.
        Intent back = follow(faq, R.id.back_button, Main_activity_lotto.class).getIntent();
        assertEquals(3, back.getIntExtra("position", -1));
    }

    @Test
    public void frenchPlayerGetsTheFrenchFaqAndAboutUs() throws Exception {
        // The langue change is written before the download screen runs, so the FAQ built
        // afterwards reads FR.
        ProfileScene.player(Collections.<String, Object>singletonMap("langue", "FR"));
        Activity faq = Robolectric.buildActivity(Profile_Activity_Faq.class).setup().get();
        assertEquals("Est-ce vraiment gratuit ?", text(faq, R.id.really_free));
        Activity answer = follow(faq, R.id.proceed_to_transfer, Profile_Activity_Faq_Question.class);
        assertEquals("Comment dois-je procéder pour me transférer l’argent gagné à mon compte?", text(answer, R.id.question_title));
        // Only the first 19 characters are compared, exactly the length of "Indiquez le montant".
        assertEquals("Indiquez le montant", text(answer, R.id.question).substring(0, 19));
        Activity about = Robolectric.buildActivity(Profile_Activity_About_us.class).setup().get();
        assertEquals("A propos de nous", text(about, R.id.about_us_title));
    }

    @Test
    public void aboutUsInEnglishLinksToTheWebPagesWithABrowserOnly() throws Exception {
        ProfileScene.player(null);
        // With checkActivities on, a startActivity that no installed activity resolves throws. The
        // package installed next answers ACTION_VIEW for http and https, so only the social links
        // can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ProfileScene.install("com.example.browser", 1, "http", "https");
        Activity about = follow(ProfileScene.profilePage(), R.id.aboutus_text, Profile_Activity_About_us.class);
        assertEquals("About us", text(about, R.id.about_us_title));
        assertEquals("Our goal", text(about, R.id.goals_title));

        // The Facebook address is taken from ProfileFragment.facebookPageUrl, so this check
        // follows that field; the other two addresses are literal.
        assertEquals(Uri.parse(ProfileFragment.facebookPageUrl), tap(about, R.id.facebook).getData());
        assertEquals(Uri.parse("http://instagram.com/example_account"), tap(about, R.id.instagram).getData());
        assertEquals(Uri.parse("https://twitter.com/example_account"), tap(about, R.id.twitter).getData());
    }

    /**
     * The helper asserts the VIEW action and returns the intent, so the caller can compare its
     * data URI.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }
}
