package com.quavatia.opium.Activity.First_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Login_activityTest {

    @Before
    public void startLikeThePhone() throws Exception {
        Stage.reset();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.quavatia.opium.FacebookInitProvider");
    }

    @Test
    public void guestSignInOpensTheDownloadScreenAsAnonymous() {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        TextView guest = activity.findViewById(R.id.button_anonymous_loggin);
        assertNotNull(activity.findViewById(R.id.sign_in_button));
        assertNotNull(activity.findViewById(R.id.button_facebook_login));

        guest.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("anonymous", false));
    }
}
