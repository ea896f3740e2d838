package com.quavatia.opium.Activity.First_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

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
        SliderLayout slider = activity.findViewById(R.id.slider);
        slider.setCurrentPosition(3);
        assertEquals(3, slider.getCurrentPosition());
        slider.moveNextPosition(false);
        assertEquals("four slides", 0, slider.getCurrentPosition());

        guest.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("anonymous", false));
    }

    @Test
    public void aSignedInPlayerGoesStraightToTheDownloadScreen() {
        Stage.signInGuest();
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("anonymous", true));
    }

    @Test
    public void aFailedGuestSignInShowsTheDialogWhoseOkOpensLoginAgain() throws Exception {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        // a Firebase Auth whose guest sign-in fails (the stand-in's never does)
        Field auth = Login_activity.class.getDeclaredField("auth");
        auth.setAccessible(true);
        auth.set(activity, new FirebaseAuth() {
            @Override
            public Task<AuthResult> signInAnonymously() {
                return Tasks.forException(new IllegalStateException("no network"));
            }
        });

        activity.findViewById(R.id.button_anonymous_loggin).performClick();
        Stage.idle();

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent again = pressOk(activity, "You cannot login due to an error");
        assertEquals(Login_activity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("anonymous", false));
    }

    @Test
    public void googleSignInAsksForTheRealSignInScreenAndItsAccountOpensTheDownloadScreen() throws Exception {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        ShadowActivity.IntentForResult asked = googleSignInScreen(activity);

        // the account the sign-in screen hands back (read by the jar's own JSON reader)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"tokenId\":\"google-id-token\","
                + "\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g-1\"}");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Stage.idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Google : Authentication success.", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("anonymous", true));
        assertNull("the download screen opens once", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGoogleResultWithoutAnAccountEndsWithAToastOnly() {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        ShadowActivity.IntentForResult asked = googleSignInScreen(activity);

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, new Intent());
        Stage.idle();

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGoogleAccountFirebaseRefusesShowsTheDialogWhoseOkOpensLoginAgain() {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        ShadowActivity.IntentForResult asked = googleSignInScreen(activity);

        // the jar's default account has no id token: Firebase refuses the credential
        Intent result = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        Stage.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Google : Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent again = pressOk(activity, "You cannot login with Google");
        assertEquals(Login_activity.class.getName(), again.getComponent().getClassName());
        assertFalse(again.hasExtra("anonymous"));
    }

    @Test
    public void facebookSignInAsksForTheFacebookScreenAndItsTokenOpensTheDownloadScreen() {
        Login_activity activity = Robolectric.buildActivity(Login_activity.class).setup().get();
        activity.findViewById(R.id.button_facebook_login).performClick();
        Stage.idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", asked.intent.getComponent().getClassName());
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), asked.requestCode);
        shadowOf(activity).getNextStartedActivity();
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");

        // the result FacebookActivity returns: a success with the player's token, in its parcel form
        AccessToken token = new AccessToken("facebook-token", FacebookSdk.getApplicationId(), "fb-1",
                Arrays.asList("email", "public_profile"), Collections.<String>emptyList(), null, null, null, null);
        Parcel parcel = Parcel.obtain();
        parcel.writeString("com.facebook.login.LoginClient$Result");
        parcel.writeString("SUCCESS");
        parcel.writeParcelable(token, 0);
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeParcelable(request, 0);
        parcel.writeInt(-1);
        parcel.writeInt(-1);
        parcel.setDataPosition(0);
        Bundle extras = new Bundle();
        extras.putParcelable("com.facebook.LoginFragment:Result", parcel.readParcelable(getClass().getClassLoader()));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        Stage.idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("anonymous", true));
    }

    private static ShadowActivity.IntentForResult googleSignInScreen(Login_activity activity) {
        // the button a player taps is the one SignInButton puts inside itself
        ((ViewGroup) activity.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", asked.intent.getComponent().getClassName());
        assertEquals(100, asked.requestCode);
        shadowOf(activity).getNextStartedActivity();
        return asked;
    }

    private static Intent pressOk(Login_activity activity, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith(message));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stage.idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
