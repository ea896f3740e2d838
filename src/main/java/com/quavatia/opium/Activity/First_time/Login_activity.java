/*
 * Presents a login screen with an auto-cycling image slider and three sign-in routes: anonymous
 * Firebase sign-in, Google sign-in exchanged for a Firebase credential, and Facebook login
 * exchanged the same way. Google and Facebook results both come back through onActivityResult; the
 * Google result is decoded here, and the Facebook result is forwarded to the CallbackManager,
 * which calls the registered callback. Each successful route starts Download_from_database with an
 * "anonymous" boolean extra. onStart checks the current Firebase user and skips straight to that
 * screen if one exists. Failed Firebase sign-ins show a toast and a dialog whose OK button
 * restarts this activity.
 */
package com.quavatia.opium.Activity.First_time;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.quavatia.opium.R;
import com.testfairy.TestFairy;

public class Login_activity extends AppCompatActivity {
    //static data
    private final int timeoutMillis = 1000;
    private final String anonymousTag = "AnonymousLogin";
    /**
     * Request code that onActivityResult compares against to route a result to the Google
     * handling; it is passed to startActivityForResult by the Google button.
     */
    private static int requestCodeGoogleSignIn = 100;

    //Authentification-> Google and facebook
    //Firebase authentication service gives 2 onjects :
    //-GoogleSignInClient which allows to sign the user in doing necessary processing
    // like showing the account picker dialog
    //-GoogleSignInAccont that represents the user's information, such as their name and e-mail address
    private GoogleSignInClient googleClient;
    /**
     * Obtained from FirebaseAuth.getInstance in onCreate and again in onStart; every sign-in route
     * and the current-user check go through it.
     */
    private FirebaseAuth auth; // to authenticate to firebase
    /**
     * Started in onCreate and onStart, stopped in onStop, so it only cycles while the screen is
     * visible.
     */
    private SliderLayout slider;
    private PagerIndicator indicator;
    /**
     * Created in onCreate; onActivityResult forwards every result to it, which works because
     * onCreate always runs before any result can arrive.
     */
    CallbackManager callbackManager;


    /**
     * Stops the slider's automatic paging while the screen is hidden; onStart restarts it.
     */
    @Override
    protected void onStop() {
        slider.stopAutoCycle();
        super.onStop();
    }

    //check if user is already signed in with Google or Facebook, if he is, just open the Downlaod activity for loading
    //new data
    @Override
    public void onStart()
    {
        // onStart runs after onCreate and again each time the activity becomes visible. A user for
        // whom auth.getCurrentUser() is non-null therefore skips this screen on every return.
        super.onStart();
        // The slider stopped cycling in onStop.
        slider.startAutoCycle();
        // Check if user is signed in (non-null) and update UI accordingly.

        auth = FirebaseAuth.getInstance();
        // The anonymous test must come first because an anonymous user is also non-null; with the
        // branches swapped, an anonymous user would be sent on with anonymous=false.
        if(auth.getCurrentUser ()!=null && auth.getCurrentUser ().isAnonymous())
            openDownloadActivityAnonymously();
        else if(auth.getCurrentUser ()!=null)
            openDownloadActivity();
    }
    //create activiy layout + test the TestFairy plugin
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView (R.layout.login);

        TestFairy.begin(this, "YOUR_TESTFAIRY_APP_TOKEN");
        //slider
        indicator=new PagerIndicator(this);

        slider= new SliderLayout(this);
        // The slider and indicator used from here on are the ones inflated from the login layout;
        // setCustomIndicator then ties the indicator to the slider's pages.
        slider=((SliderLayout)findViewById(R.id.slider));
        indicator=(PagerIndicator) findViewById(R.id.custom_indicator);
        slider.startAutoCycle();
        // Interval between automatic page changes, in milliseconds.
        slider.setDuration(3000);
        slider.setCustomIndicator(indicator);
        TextSliderView textSliderView = new TextSliderView(this);
        TextSliderView textSliderView1 = new TextSliderView(this);
        TextSliderView textSliderView2 = new TextSliderView(this);
        TextSliderView textSliderView3 = new TextSliderView(this);

        // Four slides, each showing only an image; CenterInside scales an image down to fit inside
        // the view without cropping it.
        textSliderView.image(R.drawable.opium_title);
        textSliderView1.image(R.drawable.anonymous);
        textSliderView2.image(R.drawable.free);
        textSliderView3.image(R.drawable.upto1million);

        textSliderView.setScaleType(BaseSliderView.ScaleType.CenterInside);
        textSliderView1.setScaleType(BaseSliderView.ScaleType.CenterInside);
        textSliderView2.setScaleType(BaseSliderView.ScaleType.CenterInside);
        textSliderView3.setScaleType(BaseSliderView.ScaleType.CenterInside);
        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        // Slides appear in the order they are added.
        slider.addSlider(textSliderView);
        slider.addSlider(textSliderView1);
        slider.addSlider(textSliderView2);
        slider.addSlider(textSliderView3);
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Kept in the field so the click handlers and sign-in callbacks below can use it.
        auth = FirebaseAuth.getInstance();

        //Anonymous option
        TextView anonymousLoggin =findViewById(R.id.button_anonymous_loggin);

        anonymousLoggin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Task is created once and gets separate success and failure listeners;
                // without an executor they run on the main thread, so showing toasts and dialogs
                // from them is allowed.
                Task<AuthResult> signInTask = auth.signInAnonymously();
                signInTask.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        Log.d(anonymousTag, "signInAnonymously:success");
                        // Success goes to the download screen with anonymous=true; this activity
                        // stays on the back stack.
                        openDownloadActivityAnonymously();
                    }
                });
                signInTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure the user sees both a short toast and a modal dialog.
                        Toast.makeText(Login_activity.this, "Authentication failed.",
                                Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder dialogBuilder;
                        // The Material dialog style exists only from API 21 (Lollipop), so older
                        // devices fall back to the default builder theme.
                        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                            dialogBuilder = new AlertDialog.Builder(Login_activity.this, android.R.style.Theme_Material_Dialog_Alert);
                        }
                        else{
                            dialogBuilder = new AlertDialog.Builder(Login_activity.this);
                        }
                        dialogBuilder
                                .setTitle("Authentification failed")
                                .setMessage("You cannot login due to an error. If the issue remains, please contact us.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // OK starts a fresh Login_activity in place of this one,
                                        // carrying anonymous=true.
                                        Intent intent = new Intent(Login_activity.this, Login_activity.class);
                                        intent.putExtra("anonymous", true);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_menu_info_details)
                                .show();
                    }
                });

            }
            //Finish the anonymous activity login

        });

        //Google authentification
        //Sign in client
        SignInButton google = (SignInButton) findViewById(R.id.sign_in_button);
        // Standard size for the Google sign-in button.
        google.setSize(SignInButton.SIZE_STANDARD);
        //Configure google signin to request users basic profil
        //default signIn requests email and profile
        GoogleSignInOptions options= new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID").requestEmail().build();

        googleClient = GoogleSignIn.getClient(this,options);


        google.setOnClickListener(new View.OnClickListener() {
            //create the sign in intent and start the sign in activity
            @Override
            public void onClick(View v) {
                Intent signInIntent = googleClient.getSignInIntent();
                // The account picker's result comes back in onActivityResult under
                // requestCodeGoogleSignIn.
                startActivityForResult(signInIntent,requestCodeGoogleSignIn);
            }
        });


        //Facebook authentication
        // Facebook callback registration
        callbackManager = CallbackManager.Factory.create();

        LoginButton loginButton = (LoginButton) findViewById(R.id.button_facebook_login);
        // Requests read access to the e-mail address and public profile during Facebook login.
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Facebook", "facebook:onSuccess:" + loginResult);
                // The Facebook access token is exchanged for a Firebase credential, so the user
                // also ends up signed in to Firebase.
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged; the user stays on this screen with no message.
                Log.d("Facebook", "facebook:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("Facebook", "facebook:onError", error);
            }
        });
    }
    //get the account back if authentification has performed correctly
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted for Google; the outcome, failure included, is decoded from
        // data.
        super.onActivityResult(requestCode, resultCode, data);

        //Google authentication
        if (requestCode ==requestCodeGoogleSignIn ) {

            // The returned Task reports either the signed-in account or the reason sign-in failed;
            // handleGoogleSignInResult unpacks it.
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

        //Facebook authentication
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    //Method called to handle the result of the Sign-in
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completed) {
        try {
            // getResult(ApiException.class) rethrows an ApiException if the task failed, which
            // lands in the catch below instead of reaching Firebase.
            GoogleSignInAccount account = completed.getResult(ApiException.class);

            firebaseAuthWithGoogle(account);

        } catch (ApiException e) {
            // The status code is logged to tell cancellation from other failures; the user only
            // sees a toast.
            Log.w("GoogleAuth", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(Login_activity.this, "Authentication failed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("Google" , "firebaseAuthWithGoogle:" + acct.getId ());

        // Only the Google ID token is used; the second argument is the access token, passed as
        // null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken (), null);
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops and does not fire against a stopped screen.
        auth.signInWithCredential (credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult> () {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("Google", "signInWithCredential:success");
                            Toast.makeText(Login_activity.this, "Google : Authentication success.",
                                    Toast.LENGTH_SHORT).show();
                            auth.getCurrentUser ();
                            // Google users continue with anonymous=false.
                            openDownloadActivity();

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("Google", "signInWithCredential:failure", task.getException());
                            Toast.makeText(Login_activity.this, "Google : Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                            AlertDialog.Builder dialogBuilder;
                            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                                dialogBuilder = new AlertDialog.Builder(Login_activity.this, android.R.style.Theme_Material_Dialog_Alert);
                            }
                            else{
                                dialogBuilder = new AlertDialog.Builder(Login_activity.this);
                            }
                            dialogBuilder
                                    .setTitle("Authentification failed")
                                    .setMessage("You cannot login with Google due to an error. If you have already sign in with Facebook and with the same e-mail adress, you cannot use the same e-mail for two account")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            // Unlike the anonymous failure path, this restart
                                            // carries no "anonymous" extra.
                                            Intent intent = new Intent(Login_activity.this, Login_activity.class);

                                            startActivity(intent);
                                            // Finishing removes the failed instance so Back does
                                            // not return to it.
                                            finish();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_menu_info_details)
                                    .show();
                        }
                    }
                });

    }


    private void handleFacebookAccessToken(AccessToken token) {
        Log.d("Facebook", "handleFacebookAccessToken:" + token);

        // Firebase builds the credential from the raw token string of the Facebook access token.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult> () {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("Facebook", "signInWithCredential:success");
                            auth.getCurrentUser ();
                            // Unlike the Google path, success here shows no toast before moving
                            // on.
                            openDownloadActivity();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("Facebook", "signInWithCredential:failure", task.getException());
                            Toast.makeText(Login_activity.this, "Facebook : Authentification failed.",
                                    Toast.LENGTH_SHORT).show();
                            AlertDialog.Builder dialogBuilder;
                            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                                dialogBuilder = new AlertDialog.Builder(Login_activity.this, android.R.style.Theme_Material_Dialog_Alert);
                            }
                            else{
                                dialogBuilder = new AlertDialog.Builder(Login_activity.this);
                            }
                            dialogBuilder
                                    .setTitle("Authentification failed")
                                    .setMessage("You cannot login with Facebook due to an error. If you have already sign in with Google and with the same e-mail adress, you cannot use the same e-mail adress for two account")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            // Same restart as the Google failure dialog, again
                                            // with no "anonymous" extra.
                                            Intent intent = new Intent(Login_activity.this, Login_activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_menu_info_details)
                                    .show();


                        }

                    }
                });
    }
    //put the boolean anonymous = false to specify that the user is not anonymous
    private void openDownloadActivity() {
        // This activity is not finished here, so it remains beneath the download screen on the
        // back stack.
        Intent intent = new Intent(this,Download_from_database.class);
        intent.putExtra("anonymous", false);
        startActivity(intent);
    }
    //put the boolean anonymous = true to specify that the user is anonymous
    private void openDownloadActivityAnonymously() {
        Intent intent = new Intent(this,Download_from_database.class);
        // The download screen reads this flag to tell an anonymous session from a Google or
        // Facebook one.
        intent.putExtra("anonymous", true);
        startActivity(intent);

    }

}
