/*
 * Tests the account screens. Show lists the player's names, IBAN and uid. Edit saves names and
 * IBAN to the default shared preferences and to the user's node under opium_server/user. The
 * Google and Facebook buttons link a sign-in provider to the current Firebase user. Each test
 * first runs ProfileScene.player so the screens read the seeded data, and calls Stage.idle after
 * each action so pending database and auth work finishes before the asserts. A link is proven by
 * signing in again with the same credential and getting back the guest's uid.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import static com.quavatia.opium.Stage.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.facebook.FacebookActivity;
import com.facebook.internal.WebDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.*;
import com.quavatia.opium.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Profile_Activity_My_accountTest {

    @Before
    public void setUp() throws Exception {
        ProfileScene.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showListsTheAccountAndEditSavesNamesAndIban() throws Exception {
        // The seeded player has the names Ada Lovelace and no IBAN; fb_id shows the Firebase uid
        // returned here.
        String uid = ProfileScene.player(null);
        Activity profile = ProfileScene.profilePage();
        profile.findViewById(R.id.my_account_text).performClick();
        Profile_Activity_My_account_Show show = follow(profile, Profile_Activity_My_account_Show.class);
        assertEquals("Ada", text(show, R.id.firstname));
        assertEquals("Lovelace", text(show, R.id.name));
        assertEquals("", text(show, R.id.iban));
        assertEquals(uid, text(show, R.id.fb_id));

        show.findViewById(R.id.edit_text).performClick();
        Profile_Activity_My_account_Edit edit = follow(show, Profile_Activity_My_account_Edit.class);
        ((EditText) edit.findViewById(R.id.firstname)).setText("Grace");
        ((EditText) edit.findViewById(R.id.name)).setText("Hopper");
        ((EditText) edit.findViewById(R.id.iban)).setText("DE89 3704 0044 0532 0130 00");
        // Finish writes the fields, and Stage.idle lets the database write complete before the
        // reads below.
        edit.findViewById(R.id.finish_text).performClick();
        Stage.idle();

        assertEquals("Grace", preferences().getString("first_name", null));
        // Spaces are stripped before saving: "DE89 3704 0044 0532 0130 00" is stored as
        // DE89370400440532013000, both locally and on the server.
        assertEquals("DE89370400440532013000", preferences().getString("IBAN", null));
        assertEquals("Hopper", Stage.read("opium_server/user/" + uid + "/last_name"));
        assertEquals("DE89370400440532013000", Stage.read("opium_server/user/" + uid + "/IBAN"));
        // Finish also starts Show again, and the new Show must display the saved values.
        show = follow(edit, Profile_Activity_My_account_Show.class);
        assertEquals("Grace", text(show, R.id.firstname));
        assertEquals("DE89370400440532013000", text(show, R.id.iban));
    }

    @Test
    public void anInvalidIbanIsMarkedAndSavedEmpty() throws Exception {
        // The valid IBAN is seeded first, so the test can check that Edit prefills the field from
        // it.
        String uid = ProfileScene.player(Collections.<String, Object>singletonMap("IBAN", "DE89370400440532013000"));
        Profile_Activity_My_account_Edit edit = Robolectric.buildActivity(Profile_Activity_My_account_Edit.class).setup().get();
        EditText iban = edit.findViewById(R.id.iban);
        assertEquals("DE89370400440532013000", iban.getText().toString());

        // Changing the last digit from 00 to 01 fails the IBAN check. The error appears as the
        // text changes, before Finish is pressed.
        iban.setText("DE89 3704 0044 0532 0130 01");
        assertEquals("IBAN invalid", iban.getError().toString());
        edit.findViewById(R.id.finish_text).performClick();
        Stage.idle();

        // An invalid IBAN is saved as an empty string in both places and does not keep the earlier
        // value. The screen still moves on to Show.
        assertEquals("", preferences().getString("IBAN", null));
        assertEquals("", Stage.read("opium_server/user/" + uid + "/IBAN"));
        assertEquals(Profile_Activity_My_account_Show.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleLinksTheAccountToThePlayer() throws Exception {
        String uid = ProfileScene.player(null);
        Profile_Activity_My_account_Show show = Robolectric.buildActivity(Profile_Activity_My_account_Show.class).setup().get();
        // The button starts Google's sign-in hub for a result with request code 100. receiveResult
        // must pass back that same intent so the answer is matched to the request.
        show.findViewById(R.id.button_link_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(100, signIn.requestCode);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.getComponent().getClassName());

        // The Google screen cannot run here; its answer is given as the client reads it back
        // (the account built by the client's own JSON reader).
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g1\",\"tokenId\":\"google-token\",\"expirationTime\":9999999999,\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}");
        // The two extras carry the account and a success status, so the screen sees a completed
        // sign-in holding the token "google-token".
        Intent answer = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(show).receiveResult(signIn.intent, Activity.RESULT_OK, answer);
        Stage.idle();

        assertEquals("Your account is now linked with GOOGLE!", ShadowToast.getTextOfLatestToast());
        // Signing in with a credential for that token must return the guest's uid, which is only
        // true if the Google provider was linked to this user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-token", null));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void aCancelledGoogleSignInShowsAuthenticationFailed() throws Exception {
        ProfileScene.player(null);
        Profile_Activity_My_account_Show show = Robolectric.buildActivity(Profile_Activity_My_account_Show.class).setup().get();
        show.findViewById(R.id.button_link_google).performClick();
        // A cancelled result with no data must end in the "Authentication failed." toast.
        shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Stage.idle();
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the Facebook button and runs the real Facebook login screen (its web dialog); the
     * facebook.com page cannot load here, so its redirect with a token is given to the dialog.
     */
    private static void facebookLogin(Profile_Activity_My_account_Show show, String token) {
        show.findViewById(R.id.button_link_facebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        ActivityController<FacebookActivity> controller = Robolectric.buildActivity(FacebookActivity.class, login.intent);
        // The caller is set before setup, so the Facebook activity, built outside a real start,
        // returns its result to show.
        shadowOf(controller.get()).setCallingActivity(show.getComponentName());
        FacebookActivity facebook = controller.setup().get();
        Stage.idle();
        // Stage.idle has already let the login dialog be shown; it is found by the fragment tag
        // "FacebookDialogFragment".
        WebDialog dialog = (WebDialog) ((DialogFragment) facebook.getSupportFragmentManager().findFragmentByTag("FacebookDialogFragment")).getDialog();
        WebView web = webView(dialog.getWindow().getDecorView());
        // The signed_request part after the dot is URL-safe Base64 JSON carrying user_id fb1,
        // encoded without line wraps so it fits in the URL fragment.
        String user = Base64.encodeToString("{\"user_id\":\"fb1\"}".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        // Giving the redirect to the web view client acts as if the page had loaded it, so the
        // dialog completes with the token.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbconnect://success#access_token=" + token + "&expires_in=3600&signed_request=sig." + user);
        Stage.idle();
        // The Facebook activity's result code and intent are handed back to show, which runs the
        // linking.
        shadowOf(show).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        Stage.idle();
    }

    /**
     * A depth-first search over children before the view itself. It returns null when no WebView
     * exists, and for a view that is not a ViewGroup the loop never runs.
     */
    private static WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    @Test
    public void facebookLinksTheAccountToThePlayer() throws Exception {
        String uid = ProfileScene.player(null);
        Profile_Activity_My_account_Show show = Robolectric.buildActivity(Profile_Activity_My_account_Show.class).setup().get();
        facebookLogin(show, "fb-token");
        assertEquals("Your account is now linked with FACEBOOK!", ShadowToast.getTextOfLatestToast());
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token"));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void aFacebookAccountOfAnotherPlayerIsNotLinked() throws Exception {
        // This sign-in first creates a separate Firebase user that owns the Facebook credential.
        // player then signs in a new guest, so linking the same token must fail with the "already
        // linked" toast.
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token"));
        ProfileScene.player(null);
        Profile_Activity_My_account_Show show = Robolectric.buildActivity(Profile_Activity_My_account_Show.class).setup().get();
        facebookLogin(show, "fb-token");
        assertEquals("linkWithFacebook:failure. Another account is already linked to this account", ShadowToast.getTextOfLatestToast());
    }
}
