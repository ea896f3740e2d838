package com.quavatia.opium.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cgu_ActivityTest {

    @Before
    public void setUp() throws Exception {
        Stage.reset();
    }

    /** The way from First_time_user is in First_time_userTest; any other way back goes to the Lotto screen. */
    @Test
    public void theTermsLoadTheirPdfAndBackGoesToTheLottoGamePage() {
        // loading the document reads CGU_opium.pdf from the assets (a missing one throws)
        Cgu_Activity activity = Robolectric.buildActivity(Cgu_Activity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.pdfView));

        activity.findViewById(R.id.back_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main_activity_lotto.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
    }
}
