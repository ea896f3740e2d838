/*
 * Displays the stored profile from default SharedPreferences and lets the user link a Google or
 * Facebook login to the current Firebase user. onCreate sets labels by the "langue" preference,
 * chooses which link buttons and "linked" texts to show, and registers both sign-in flows. Results
 * come back through onActivityResult: Google results, matched by request code, go through
 * handleSignInResult to firebaseAuthWithGoogle, and every result is also handed to the Facebook
 * CallbackManager, whose callback calls handleFacebookAccessToken. Both link paths call
 * linkWithCredential on the current user and report the outcome with a Toast.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

public class Profile_Activity_My_account_Show extends AppCompatActivity {
    /**
     * Only the first-name view is held in a field; the other views are local to onCreate.
     */
    TextView firstNameText;

    private FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;
    /**
     * The Google button's startActivityForResult and the check in onActivityResult both use this
     * code (100), so the two must match.
     */
    private static int googleSignInRequestCode = 100;

    /**
     * Created in onCreate and used unconditionally in onActivityResult, so it must exist before
     * any activity result arrives.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_my_account_show);

        final TextView textViewFirstNameTitle = (TextView) findViewById(R.id.firstname_title);
        final TextView textViewNameTitle = (TextView) findViewById(R.id.name_title);
        final TextView textViewIBANTitle = (TextView) findViewById(R.id.iban_title);
        final ImageView buttonBack = (ImageView) findViewById(R.id.back_button);
        final TextView buttonEdit = (TextView) findViewById(R.id.edit_text);
        final TextView idTitle = (TextView) findViewById(R.id.fb_id_title);

        GoogleSignInButton googleSignInButton = (GoogleSignInButton) findViewById(R.id.button_link_google);
        LoginButton facebookLoginButton = (LoginButton) findViewById(R.id.button_link_facebook);
        TextView facebookLinkText = (TextView) findViewById(R.id.text_link_facebook);
        TextView googleLinkText = (TextView) findViewById(R.id.text_link_google);

        // Both "linked" texts start hidden, and the sign-in checks below reveal at most one of
        // them.
        facebookLinkText.setVisibility(View.INVISIBLE);
        googleLinkText.setVisibility(View.INVISIBLE);

        firstNameText = (TextView) findViewById(R.id.firstname);
        final TextView lastNameText = (TextView) findViewById(R.id.name);
        final TextView ibanText = (TextView) findViewById(R.id.iban);
        final TextView fbIdText = (TextView) findViewById(R.id.fb_id);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent;
                myIntent = new Intent(Profile_Activity_My_account_Show.this.getApplicationContext(), Main_activity_lotto.class);
                myIntent.putExtra("position", 3);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Profile_Activity_My_account_Show.this.startActivity(myIntent);
            }
        });


        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String userLang = prefs.getString("langue", "");

        if (userLang.equals("FR")) {
            textViewFirstNameTitle.setText("Prénom");
            textViewNameTitle.setText("Nom");
            textViewIBANTitle.setText("IBAN");
            buttonEdit.setText("Modifier");
            idTitle.setText("ID de l'utilisateur");
        } else {
            textViewFirstNameTitle.setText("First Name");
            textViewNameTitle.setText("Name");
            textViewIBANTitle.setText("IBAN");
            buttonEdit.setText("Edit");
            idTitle.setText("User ID");
        }

        /** Get information */
        String lastname_user = prefs.getString("last_name", "");
        String iban_user = prefs.getString("IBAN", "");
        String fb_id_user = prefs.getString("fb_id", "");

        // Unlike the other fields, a missing first_name shows the fallback text "reload app if no
        // values" instead of an empty string.
        firstNameText.setText(prefs.getString("first_name", "reload app if no values"));
        lastNameText.setText(lastname_user);
        ibanText.setText(iban_user);
        fbIdText.setText(fb_id_user);

        buttonEdit.setOnClickListener(new View.OnClickListener() {
            /* Redirect to correct profile page */
            public void onClick(View v) {
                Intent myIntent;
                myIntent = new Intent(Profile_Activity_My_account_Show.this.getApplicationContext(), Profile_Activity_My_account_Edit.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Profile_Activity_My_account_Show.this.startActivity(myIntent);
            }
        });


        // Google is checked first. If the user has both a Google account and a Facebook profile,
        // both buttons are hidden and only the Google text appears.
        if (GoogleSignIn.getLastSignedInAccount(getApplicationContext()) != null /* check if user is login with google */) {
            facebookLoginButton.setVisibility(View.INVISIBLE);
            googleSignInButton.setVisibility(View.INVISIBLE);
            googleLinkText.setVisibility(View.VISIBLE);
        } else if (Profile.getCurrentProfile() != null /* check if user is login with facebook */) {
            facebookLoginButton.setVisibility(View.INVISIBLE);
            googleSignInButton.setVisibility(View.INVISIBLE);
            facebookLinkText.setVisibility(View.VISIBLE);
        } else if (GoogleSignIn.getLastSignedInAccount(getApplicationContext()) != null || Profile.getCurrentProfile() != null) {
            facebookLoginButton.setVisibility(View.INVISIBLE);
            googleSignInButton.setVisibility(View.INVISIBLE);
        }

        // Shared by firebaseAuthWithGoogle and handleFacebookAccessToken, which both link to its
        // current user.
        firebaseAuth = FirebaseAuth.getInstance();
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        // The client requests an ID token because firebaseAuthWithGoogle builds its credential
        // from account.getIdToken().
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen account comes back through onActivityResult under
                // googleSignInRequestCode.
                Intent signInIntent = Profile_Activity_My_account_Show.this.googleSignInClient.getSignInIntent();
                Profile_Activity_My_account_Show.this.startActivityForResult(signInIntent, Profile_Activity_My_account_Show.googleSignInRequestCode);
            }
        });

        // Configure Facebook Sign In
        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        facebookLoginButton.setReadPermissions("email", "public_profile");
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Facebook", "facebook:onSuccess:" + loginResult);
                // Only a successful login leads to account linking; cancel and error are just
                // logged.
                Profile_Activity_My_account_Show.this.handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d("Facebook", "facebook:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("Facebook", "facebook:onError", error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            // getSignedInAccountFromIntent returns an already-completed Task, so
            // handleSignInResult can read it without waiting.
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }

        // Runs for every result, Google's included. This is the only route by which the Facebook
        // login button's result reaches its registered callback.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult(ApiException.class) rethrows a failed sign-in as ApiException, whose
            // status code is logged before the failure toast; a successful sign-in passes the
            // account on to be linked.
            firebaseAuthWithGoogle(completedTask.getResult(ApiException.class));
        } catch (ApiException e) {
            Log.w("GoogleAuth", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(this, "Authentication failed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        Log.d("Google", "firebaseAuthWithGoogle:" + account.getId());
        // Only the ID token is used; the access-token argument is null.
        AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Requires a signed-in Firebase user. Linking adds the Google provider to that existing
        // user instead of signing in as someone else.
        firebaseAuth.getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("LOGIN", "linkWithCredential:success");
                            task.getResult().getUser();
                            Toast.makeText(Profile_Activity_My_account_Show.this, "Your account is now linked with GOOGLE!", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.w("LOGIN", "linkWithCredential:failure", task.getException());
                            Toast.makeText(Profile_Activity_My_account_Show.this, "linkWithGoogle:failure. Another account is already linked to this account.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private void handleFacebookAccessToken(AccessToken token) {
        Log.d("Facebook", "handleFacebookAccessToken:" + token);

        // The Facebook credential is built from the access token string alone.
        AuthCredential credential = com.google.firebase.auth.FacebookAuthProvider.getCredential(token.getToken());
        // Follows the same linking and activity-scoped listener pattern as firebaseAuthWithGoogle.
        firebaseAuth.getCurrentUser().linkWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("LOGIN", "linkWithCredential:success");
                            task.getResult().getUser();
                            Toast.makeText(Profile_Activity_My_account_Show.this, "Your account is now linked with FACEBOOK!", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.w("LOGIN", "linkWithCredential:failure", task.getException());
                            Toast.makeText(Profile_Activity_My_account_Show.this, "linkWithFacebook:failure. Another account is already linked to this account", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
