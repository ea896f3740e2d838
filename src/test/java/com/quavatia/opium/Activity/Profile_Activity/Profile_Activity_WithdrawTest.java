/*
 * Tests withdrawal requests. The picker's maximum follows the player's balance, and a request
 * needs an IBAN and at least 50. An accepted request adds an entry under opium_server/request and
 * lowers the balance both on the server and in the "money" preference. The request helper sets the
 * picker, clicks, runs pending work and returns the title of the latest AlertDialog, which carries
 * the outcome message.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

import com.google.firebase.database.FirebaseDatabase;
import com.quavatia.opium.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;


import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class Profile_Activity_WithdrawTest {
    /**
     * A valid IBAN, used both by richPlayer and by the expected request entries.
     */
    private static final String IBAN = "DE89370400440532013000";

    @Before
    public void setUp() throws Exception {
        ProfileScene.reset();
    }

    private static Profile_Activity_Withdraw open() {
        Profile_Activity_Withdraw withdraw = Robolectric.buildActivity(Profile_Activity_Withdraw.class).setup().get();
        Stage.idle();
        return withdraw;
    }

    private static String request(Profile_Activity_Withdraw withdraw, int amount) {
        ((NumberPicker) withdraw.findViewById(R.id.withdraw)).setValue(amount);
        withdraw.findViewById(R.id.request_button).performClick();
        Stage.idle();
        // The dialog's title is read through appcompat's alertTitle view, which shows the text
        // passed as the title.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static float money() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getFloat("money", -1);
    }

    @Test
    public void aRequestIsAddedAndTheBalanceLowered() throws Exception {
        String uid = ProfileScene.player(richPlayer(null));
        Activity profile = ProfileScene.profilePage();
        profile.findViewById(R.id.withdraw_text).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        Profile_Activity_Withdraw withdraw = Robolectric.buildActivity(Profile_Activity_Withdraw.class, next).setup().get();
        Stage.idle();
        NumberPicker picker = withdraw.findViewById(R.id.withdraw);
        // A balance of 120.5 gives a maximum of 120, its whole-dollar part.
        assertEquals(120, picker.getMaxValue());

        // After withdrawing 60 the balance is 120.5 - 60 = 60.5, and the maximum drops to 60.
        assertEquals("Request sended", request(withdraw, 60));
        Map<String, Object> first = new HashMap<>();
        first.put("IBAN", IBAN);
        first.put("amount", 60.0); // read back as JSON numbers
        first.put("userID", uid);
        Map<?, ?> requests = (Map<?, ?>) Stage.read("opium_server/request");
        // Only the values are compared; the push key of the single request is not checked.
        assertEquals(Collections.singletonList(first), new ArrayList<>(requests.values()));
        assertEquals(60.5, Stage.read("opium_server/user/" + uid + "/money"));
        assertEquals(60.5f, money(), 0);
        assertEquals(60, picker.getMaxValue());

        // another player's request, sent between this screen's read and its write, stays
        picker.setValue(50);
        // Between this click and Stage.idle, another entry is added directly. The screen's write
        // must add to the request node rather than replace it: three entries are expected (first,
        // other, and this 50), and the balance becomes 60.5 - 50 = 10.5.
        withdraw.findViewById(R.id.request_button).performClick();
        Map<String, Object> other = new HashMap<>(first);
        other.put("userID", "another-player");
        FirebaseDatabase.getInstance().getReference("opium_server/request").updateChildren(Collections.singletonMap("-other", other));
        Stage.idle();
        requests = (Map<?, ?>) Stage.read("opium_server/request");
        assertEquals(3, requests.size());
        assertTrue(requests.containsValue(first) && requests.containsValue(other));
        assertEquals(10.5, Stage.read("opium_server/user/" + uid + "/money"));
    }

    /** The player with 120.50 $ and these other changes. */
    private static Map<String, Object> richPlayer(String langue) {
        // Gives the seeded player an IBAN, a balance of 120.5 and an optional langue; these are
        // passed as the changes to ProfileScene.player.
        Map<String, Object> player = new HashMap<>();
        player.put("IBAN", IBAN);
        player.put("money", 120.5);
        if (langue != null) player.put("langue", langue);
        return player;
    }

    @Test
    public void withoutAnIbanNothingIsWritten() throws Exception {
        // Without changes the seeded player has no IBAN and a balance of 12.5.
        String uid = ProfileScene.player(null);
        // The refusal comes before any write: no request node exists, and the balance is unchanged
        // on the server and locally.
        assertEquals("No IBAN", request(open(), 10));
        assertNull(Stage.read("opium_server/request"));
        assertEquals(12.5, Stage.read("opium_server/user/" + uid + "/money"));
        assertEquals(12.5f, money(), 0);
    }

    @Test
    public void zeroOrLessThan50ChosenIsRefusedInFrench() throws Exception {
        String uid = ProfileScene.player(richPlayer("FR"));
        Profile_Activity_Withdraw withdraw = open();
        // 0 and 49 are both below 50 and give the same French message, so the amount is refused
        // before anything is written and the balance stays at 120.5.
        assertEquals("Vous devez retirez au moins 50 $", request(withdraw, 0));
        assertEquals("Vous devez retirez au moins 50 $", request(withdraw, 49));
        assertNull(Stage.read("opium_server/request"));
        assertEquals(120.5, Stage.read("opium_server/user/" + uid + "/money"));
    }
}
