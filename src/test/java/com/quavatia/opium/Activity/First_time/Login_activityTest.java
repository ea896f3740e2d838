/*
 * Robolectric tests of the sign-in screen. Each sign-in path (guest, Google and Facebook) is
 * driven to the point where the screen opens the download screen, whose anonymous extra must say
 * whether the account is a guest. Google results come back through receiveResult on the request
 * the button started, and Facebook's through a parcelled login result. Failures end with a toast,
 * and where a dialog shows, its OK reopens this screen. A player already signed in skips the
 * buttons altogether.
 */
package com.quavatia.opium.Activity.First_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.quavatia.opium.R;
import com.quavatia.opium.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Login_activityTest {
    /**
     * Set by start(); each helper reads the screen started last.
     */
    private Login_activity activity;

    @Before
    public void startLikeThePhone() throws Exception {
        Stage.reset();
        // Registers the Facebook SDK's init provider under the app's authority so the SDK starts
        // up as it would on a device.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.quavatia.opium.FacebookInitProvider");
    }

    /** The Facebook SDK keeps the signed-in token in statics that outlive a test. */
    @After
    public void signOutOfFacebook() {
        LoginManager.getInstance().logOut();
    }

    @Test
    public void guestSignInOpensTheDownloadScreenAsAnonymous() {
        start();
        SliderLayout slider = activity.findViewById(R.id.slider);
        // From the last of four slides, moving on must wrap to the first: 3 → 0.
        slider.setCurrentPosition(3);
        slider.moveNextPosition(false);
        assertEquals("four slides", 0, slider.getCurrentPosition());

        activity.findViewById(R.id.button_anonymous_loggin).performClick();
        Stage.idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(nextDownload().getBooleanExtra("anonymous", false));
    }

    @Test
    public void aSignedInPlayerGoesStraightToTheDownloadScreenAsTheKindOfAccountItIs() {
        Stage.signInGuest();
        start();
        assertTrue(nextDownload().getBooleanExtra("anonymous", false));

        // Switching the current user to a Google credential must flip the extra to false; true as
        // the default makes a missing extra fail.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-token", null));
        start();
        assertFalse(nextDownload().getBooleanExtra("anonymous", true));
    }

    @Test
    public void aFailedGuestSignInShowsTheDialogWhoseOkOpensLoginAgain() throws Exception {
        start();
        Field auth = Login_activity.class.getDeclaredField("auth"); // a guest sign-in that fails (the stand-in's never does)
        auth.setAccessible(true);
        // Swapped in after setup, so only the button press uses the failing object.
        auth.set(activity, new FirebaseAuth() {
            @Override
            public Task<AuthResult> signInAnonymously() {
                return Tasks.forException(new IllegalStateException("no network"));
            }
        });

        activity.findViewById(R.id.button_anonymous_loggin).performClick();
        Stage.idle();

        // The failure shows both a toast and a dialog; the reopened sign-in screen keeps anonymous
        // true.
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertTrue(pressOk("You cannot login due to an error").getBooleanExtra("anonymous", false));
    }

    @Test
    public void theGoogleSignInScreensAccountSignsInAndOpensTheDownloadScreenOnce() throws Exception {
        IntentForResult asked = googleSignInScreen();
        // the account that screen hands back, read by the jar's own JSON reader (obfuscated name)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"tokenId\":\"google-id-token\","
                + "\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g-1\"}");
        // The account travels under the googleSignInAccount extra, the key the sign-in result is
        // read from.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Stage.idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Google : Authentication success.", ShadowToast.getTextOfLatestToast());
        assertFalse(nextDownload().getBooleanExtra("anonymous", true));
        // A second start here would mean the download screen was opened twice.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGoogleResultWithoutAnAccountEndsWithAToastOnly() {
        IntentForResult asked = googleSignInScreen();
        // A cancelled result with no account must neither sign in nor open any screen.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, new Intent());
        Stage.idle();

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGoogleAccountFirebaseRefusesShowsTheDialogWhoseOkOpensLoginAgain() {
        IntentForResult asked = googleSignInScreen();
        // the jar's default account has no id token: Firebase refuses the credential
        Intent result = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        Stage.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Google : Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Unlike the guest failure, the screen reopened after a Google failure carries no
        // anonymous extra.
        assertFalse(pressOk("You cannot login with Google").hasExtra("anonymous"));
    }

    @Test
    public void theFacebookScreensTokenSignsInAndOpensTheDownloadScreen() {
        start();
        activity.findViewById(R.id.button_facebook_login).performClick();
        // The button starts FacebookActivity for a result; the same start also sits in the plain
        // list and is taken off there, so nextDownload later finds the download screen.
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", asked.intent.getComponent().getClassName());
        // Facebook's callback manager routes the result by this code.
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), asked.requestCode);

        // what FacebookActivity returns on success (LoginClient.Result, package-private: built from its parcel form)
        AccessToken token = new AccessToken("facebook-token", FacebookSdk.getApplicationId(), "fb-1",
                Arrays.asList("email", "public_profile"), Collections.<String>emptyList(), null, null, null, null);
        // The fields follow the order in which LoginClient.Result reads them from a parcel: class
        // name, code, token, two null strings, the original request, then two -1 ints.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("com.facebook.login.LoginClient$Result");
        parcel.writeString("SUCCESS");
        parcel.writeParcelable(token, 0);
        parcel.writeString(null);
        parcel.writeString(null);
        // The result carries the very request FacebookActivity was started with, taken from the
        // started intent.
        parcel.writeParcelable(asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request"), 0);
        parcel.writeInt(-1);
        parcel.writeInt(-1);
        // Rewinds so readParcelable starts from the first field.
        parcel.setDataPosition(0);
        Bundle extras = new Bundle();
        // The test's class loader resolves the Result class named in the parcel.
        extras.putParcelable("com.facebook.LoginFragment:Result", parcel.readParcelable(getClass().getClassLoader()));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        Stage.idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // The Facebook SDK must now hold the token, besides Firebase having a user.
        assertEquals("facebook-token", AccessToken.getCurrentAccessToken().getToken());
        assertFalse(nextDownload().getBooleanExtra("anonymous", true));
    }

    private void start() {
        activity = Robolectric.buildActivity(Login_activity.class).setup().get();
    }

    private Intent nextDownload() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Download_from_database.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private IntentForResult googleSignInScreen() {
        start();
        // a player taps the button SignInButton holds inside itself
        ((ViewGroup) activity.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Clears the same start from the plain list, as for Facebook.
        shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", asked.intent.getComponent().getClassName());
        assertEquals(100, asked.requestCode);
        return asked;
    }

    private Intent pressOk(String message) {
        // Checks only the start of the message, then presses OK and expects this screen to be
        // started again; the returned intent lets callers check its extras.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith(message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stage.idle();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login_activity.class.getName(), again.getComponent().getClassName());
        return again;
    }
}
