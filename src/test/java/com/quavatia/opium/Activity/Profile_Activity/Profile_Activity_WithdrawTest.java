package com.quavatia.opium.Activity.Profile_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

import com.quavatia.opium.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;


import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class Profile_Activity_WithdrawTest {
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
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static float money() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getFloat("money", -1);
    }

    @Test
    public void aRequestIsAddedAndTheBalanceLowered() throws Exception {
        String uid = ProfileScene.player(Collections.<String, Object>singletonMap("IBAN", IBAN));
        Activity profile = ProfileScene.profilePage();
        profile.findViewById(R.id.withdraw_text).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        Profile_Activity_Withdraw withdraw = Robolectric.buildActivity(Profile_Activity_Withdraw.class, next).setup().get();
        Stage.idle();
        NumberPicker picker = withdraw.findViewById(R.id.withdraw);
        assertEquals(12, picker.getMaxValue());

        assertEquals("Request sended", request(withdraw, 10));
        Map<String, Object> first = new HashMap<>();
        first.put("IBAN", IBAN);
        first.put("amount", 10.0); // read back as JSON numbers
        first.put("userID", uid);
        assertEquals(Collections.singletonMap("1r", first), Stage.read("opium_server/request"));
        assertEquals(2.5, Stage.read("opium_server/user/" + uid + "/money"));
        assertEquals(2.5f, money(), 0);
        assertEquals(2, picker.getMaxValue());

        assertEquals("Request sended", request(withdraw, 2));
        assertEquals(2.0, Stage.read("opium_server/request/2r/amount"));
        assertEquals(0.5, Stage.read("opium_server/user/" + uid + "/money"));
    }

    @Test
    public void withoutAnIbanNothingIsWritten() throws Exception {
        String uid = ProfileScene.player(null);
        assertEquals("No IBAN", request(open(), 10));
        assertNull(Stage.read("opium_server/request"));
        assertEquals(12.5, Stage.read("opium_server/user/" + uid + "/money"));
        assertEquals(12.5f, money(), 0);
    }

    @Test
    public void zeroChosenIsRefusedInFrench() throws Exception {
        Map<String, Object> player = new HashMap<>();
        player.put("IBAN", IBAN);
        player.put("langue", "FR");
        String uid = ProfileScene.player(player);
        assertEquals("Vous devez retirez au moins 50 $", request(open(), 0));
        assertNull(Stage.read("opium_server/request"));
        assertEquals(12.5, Stage.read("opium_server/user/" + uid + "/money"));
    }
}
