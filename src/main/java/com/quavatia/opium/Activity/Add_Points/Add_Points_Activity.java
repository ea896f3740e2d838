/*
 * Lets a signed-in user earn points, first with a Pollfish survey and, when no survey is
 * available, with an Appodeal rewarded video. onCreate reads the user's points once from the
 * database, builds the Pollfish parameters and sets up Appodeal. onResume starts Pollfish with
 * those parameters, and onStart caches a video. A finished survey or video adds points to the
 * stored total, writes it to the user's database node and to the "points" preference, and closing
 * either one relaunches the main activity. When no survey is available, a background watcher polls
 * every two seconds for a loaded video and then reveals the ad button.
 */
package com.quavatia.opium.Activity.Add_Points;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;

import java.util.HashMap;
import java.util.Map;

public class Add_Points_Activity  extends Activity {
    /**
     * Default preferences; their "points" entry is the fallback that getPoints uses and is
     * rewritten after every reward.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Stays null until the database read returns. The survey and video callbacks overwrite it with
     * the new total.
     */
    private  Integer points;
    private ProgressBar progressLoader;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView adButton;
    private AlertDialog.Builder builder;
    private String language;
    /**
     * Set only when a rewarded video finishes, and passed to the main activity as the "advideo"
     * extra.
     */
    private boolean mVideoWatched = false;
    /**
     * Built in onCreate and used by onResume. Android always runs onCreate before onResume, so the
     * parameters exist by the time Pollfish is started.
     */
    private com.pollfish.main.PollFish.ParamsBuilder pollfishParams;
    private ImageView backButton;
    private TextView statusText;
    /**
     * The one running AdButtonWatcher, if any. It is replaced and the old one interrupted whenever
     * no survey is reported, and it is interrupted in onDestroy.
     */
    private Thread adButtonThread;

    @Override
    public void onResume() {
        super.onResume();
        // Pollfish is started again on every resume, so its survey callbacks below can fire more
        // than once while the activity lives.
        Log.d("Pollfish", "onResume() ");

            // configure pollfish plugin
            com.pollfish.main.PollFish.initWith(this, pollfishParams);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Asks Appodeal to load a rewarded video on each start, so one may be ready by the time
        // the watcher or the not-eligible callback checks isLoaded.
        Appodeal.cache(Add_Points_Activity.this, Appodeal.REWARDED_VIDEO);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_layout_for_surveys_test_1);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        progressLoader = findViewById(R.id.progress_loader);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A single editor is kept and reused by every reward callback to mirror the new total into
        // preferences.
        preferencesEditor = preferences.edit();
        // Uses the Material alert dialog theme on API 21 and up, and the default theme on older
        // devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
             builder = new AlertDialog.Builder(Add_Points_Activity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(Add_Points_Activity.this);
        }

        backButton = (ImageView) findViewById(R.id.back_button);
        adButton = (TextView) findViewById(R.id.ad_button);
        statusText = (TextView) findViewById(R.id.text);

        // Hidden until showAdButtonDelayed finds a loaded video.
        adButton.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when no rewarded video is loaded yet.
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    Appodeal.show(Add_Points_Activity.this, Appodeal.REWARDED_VIDEO);
                    }
            }
        });
        statusText.setText("Looking for a survey ...");
        // Requires a signed-in Firebase user, because getUid is called on the result without a
        // check.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("opium_server").child("user").child(user.getUid()).child("points");
        // Reads the points once. A missing node yields null, and getPoints then falls back to the
        // stored preference; a cancelled read leaves points null as well.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                setPoints(dataSnapshot.getValue(Integer.class));
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // build the survey parameters with the Pollfish API key
        pollfishParams = new com.pollfish.main.PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY").indicatorPadding(5).releaseMode(true).customMode(true)

                // set Pollfish event listener
                .pollfishSurveyReceivedListener(new com.pollfish.interfaces.PollfishSurveyReceivedListener() {

                    // callback for onPollfishSurveyReceived
                    @Override
                    public void onPollfishSurveyReceived(boolean playful, int surveyPrice) {

                        // log survey received callback with survey price
                        Log.d("Pollfish", "onPollfishSurveyReceived(" + playful + " , " + surveyPrice + ")");

                            // show Pollfish dialog
                            com.pollfish.main.PollFish.show();
                            Log.d("Pollfish", "Show (onPollfishSurveyReceived");
                    }
                })

                // set Pollfish event listener
                .pollfishSurveyCompletedListener(new PollfishSurveyCompletedListener() {

                    // callback for a completed survey: rewards the user with points
                    @Override
                    public void onPollfishSurveyCompleted(boolean completed, int amount) {
                        // Starts from the database value if it has arrived, otherwise from
                        // preferences. For example, a stored 120 becomes 150 when amount is 0, or
                        // 165 when amount is 45.
                        points = getPoints();
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("opium_server").child("user").child(user.getUid());

                        // An amount of 0 earns a flat 30 points with no dialog, and the activity
                        // stays open.
                        if (amount == 0) {
                            points = points + 30;
                            final Map postValues = new HashMap();

                            // updateChildren on the user node replaces only its points child and
                            // leaves every other field alone.
                            postValues.put("points/", points);
                            userRef.updateChildren(postValues);

                            // Keeps the preference in step with the database, so a later getPoints
                            // fallback sees the new total.
                            preferencesEditor.putInt("points",points);
                            preferencesEditor.apply();
                            mFirebaseAnalytics.logEvent("survey_completed",null);
                        } else {
                            points = points + amount;
                            final Map postValues = new HashMap();

                            postValues.put("points/", points);
                            userRef.updateChildren(postValues);

                            preferencesEditor.putInt("points",points);
                            preferencesEditor.apply();

                            // In this branch the analytics event is logged only when the user taps
                            // OK, and that tap also finishes the activity.
                            builder.setTitle("Congratulation you just complete a survey")
                                    .setMessage(String.format("You earned %d points",amount))
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            mFirebaseAnalytics.logEvent("survey_completed",null);
                                            finish();
                                        }
                                    }).setIcon(R.drawable.ic_done).show();
                        }

                    }
                })

                .pollfishClosedListener(new com.pollfish.interfaces.PollfishClosedListener() {

                    // callback for onPollfishClosed
                    @Override
                    public void onPollfishClosed() {
                        Log.d("Pollfish", "onPollfishClosed");
                        // Closing the survey panel always leads back to the main activity.
                        launchMainActivity();
                    }
                })
                // set Pollfish event listener
                .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {

                    // callback for onPollfishSurveyNotAvailable
                    @Override
                    public void onPollfishSurveyNotAvailable() {
                        Log.d("Pollfish", "NotAvailable: go to appodeal");

                        statusText.setText("No survey available, Looking for an ad video.");


                        // Told again on each resume: one watcher at a time.
                        if (adButtonThread != null) adButtonThread.interrupt();
                        // Polls on its own thread, because each check sleeps for two seconds.
                        adButtonThread = new Thread(new AdButtonWatcher());
                        adButtonThread.start();


                    }
                })

                // set Pollfish event listener
                .pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {

                    // callback for onPollfishUserNotEligible
                    @Override
                    public void onUserNotEligible() {
                        Log.d("Pollfish", "NotEligible: go to appodeal");
                        // When the user is not eligible, a loaded video is shown right away; if
                        // none is loaded, nothing happens.
                        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                            Appodeal.show(Add_Points_Activity.this, Appodeal.REWARDED_VIDEO);
                        }

                    }
                })

                // build the survey
                .build();

        // hide Pollfish widget
        com.pollfish.main.PollFish.hide();

        Log.d("Pollfish", "hide(onResume)");
        // Read from "langue", which Download_from_database writes; an empty string is used when
        // the key is missing.
        String langue = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("langue","");
        setLanguage(langue);


        String appKey = "YOUR_APPODEAL_APP_KEY";
        // Initializes Appodeal for rewarded video only, and the callbacks below receive every
        // rewarded-video event.
        Appodeal.initialize(this, appKey, Appodeal.REWARDED_VIDEO);
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded() {
                Log.d("Appodeal","onRewardedVideoLoaded");
            }

            @Override
            public void onRewardedVideoFailedToLoad() {
                Log.d("Appodeal","onRewardedVideoFailedToLoad");
                Toast t =Toast.makeText(Add_Points_Activity.this,"Rewarded Video failed to load",Toast.LENGTH_LONG);
                t.show();
            }

            @Override
            public void onRewardedVideoShown() {
                Log.d("Appodeal","onRewardedVideoShown");
            }

            @Override
            public void onRewardedVideoFinished(int amount, String name) {
                Log.d("Appodeal","onRewardedVideoFinished");
                // The video reward is a flat 10 points whatever amount Appodeal reports: 150
                // becomes 160.
                points = getPoints();
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("opium_server").child("user").child(user.getUid());

                points = points + 10;
                final Map postValues = new HashMap();

                postValues.put("points/", points);
                userRef.updateChildren(postValues);

                preferencesEditor.putInt("points",points);
                preferencesEditor.apply();
                // Recorded so launchMainActivity can tell the main activity a video was watched.
                mVideoWatched = true;
                mFirebaseAnalytics.logEvent("video_seen",null);

            }

            @Override
            public void onRewardedVideoClosed(boolean b) {
                Log.d("Appodeal","onRewardedVideoClosed");
                // Closing the video always leads back to the main activity, whether or not it
                // finished.
                launchMainActivity();
            }


        });


    }

    @Override
    protected void onDestroy() {
        // Stops the watcher so it no longer posts UI work after the activity is gone.
        if (adButtonThread != null) adButtonThread.interrupt();
        super.onDestroy();
    }

    // launch main front facing activity
    private void launchMainActivity() {
        // Finishes this activity and those below it in the same task, then starts the main
        // activity with position 1 and the video flag.
        ActivityCompat.finishAffinity(Add_Points_Activity.this);
        Intent intent = new Intent(getApplicationContext(),Main_activity_lotto.class);
        intent.putExtra("advideo", mVideoWatched);
        intent.putExtra("position",1);
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }







    // Until the database read returns, or when it holds no points, the points saved at download.
    public Integer getPoints(){
        // A database value of 0 is kept as it is; only null falls back to the preference, and 0 is
        // used when the preference is absent too.
        return points != null ? points : preferences.getInt("points", 0);
    }


    public void setPoints(Integer p){
        // Accepts null, which makes getPoints use the preference.
        points = p;
    }

    public void setLanguage(String l){
        language = l;
    }

    private void showAdButtonDelayed() throws InterruptedException {

        // Runs on the watcher thread, and an interrupt during the sleep reaches AdButtonWatcher as
        // an InterruptedException.
        Thread.sleep(2000);
        // View changes must happen on the UI thread, so the visibility change is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once shown, the button is never hidden again by this code.
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    adButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // keeps checking every two seconds whether a rewarded video is ready, until interrupted
    private class AdButtonWatcher implements Runnable {
        @Override
        public void run() {
            // Catching InterruptedException clears the interrupt flag, so the catch block sets it
            // again; without that, the loop condition would stay false and the thread would poll
            // forever.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    showAdButtonDelayed();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }


}
