/*
 * Shows the terms-of-service screen to a user who has no database node yet. The explanatory text
 * depends on the "anonymous" extra, and the terms link forwards that extra on. Continue is blocked
 * until the checkbox is ticked. It then reads the "user" node once and, only if the current uid is
 * absent, writes a default profile with 50 points and placeholder game lists. In both cases it
 * returns to Download_from_database.
 */
package com.quavatia.opium.Activity.First_time;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.quavatia.opium.Activity.Cgu_Activity;
import com.quavatia.opium.R;

import java.util.HashMap;
import java.util.Map;

public class First_time_user extends AppCompatActivity {

    private String uid;
    /**
     * Set to "EN" in onCreate and written into the new user's "langue" field.
     */
    private String language;
    private FirebaseAnalytics mFirebaseAnalytics;





    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_time_user_as);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



        final CheckBox cgu = (CheckBox) findViewById(R.id.cgu_checked);
        final TextView cgu_text = (TextView) findViewById(R.id.cgu_checked_text);
        final TextView text_about_account = (TextView) findViewById(R.id.text_about_account);
        final TextView next = (TextView) findViewById(R.id.next);

        // the language is fixed to English
        String langue = "EN";
        setLanguage(langue);


        next.setText("Continue");
        cgu_text.setText("I've read and I accept the Terms of Service");
        cgu_text.setPaintFlags(cgu_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The launching intent must carry the "anonymous" extra, which is unboxed here.
        if((Boolean)getIntent().getExtras().get("anonymous")){
            text_about_account.setText("Please read this. Your account will be a guest account. This means that if you uninstall or clear cache/data op Opium app, you will lose your account and we will not be able to retrieve it. So for more security you should link your account with Facebook or Google. After having linked your account, you will be able to log in to Opium with Facebook or Google.");
        }else{
            text_about_account.setText("As you will have an account linked to Google or Facebook you will be able to log in to Opium even if you clear cache or data of it.");
        }
        // The terms screen receives "first_time" and the same "anonymous" flag.
        cgu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Cgu_Activity.class);
                intent.putExtra("first_time", true);
                intent.putExtra("anonymous", (Boolean)getIntent().getExtras().get("anonymous"));
                startActivity(intent);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatabaseReference userdata = FirebaseDatabase.getInstance().getReference("opium_server").child("user");

                // An unticked box shows an error and stops before any database access.
                if(!cgu.isChecked()) {
                    cgu.setError("You need to accept the Terms of Service");
                    return;
                }
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                setUid(user.getUid());

                // Reads every user once to check whether the uid exists and to count the users.
                userdata.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        Map<String, Object> users = new HashMap<>();
                        GenericTypeIndicator<Map<String, Object>> usersType = new GenericTypeIndicator<Map<String, Object>>() {};
                        users = dataSnapshot.getValue(usersType);
                        // No user node yet: the very first player.
                        if (users == null) users = new HashMap<>();
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        // An existing user skips creation and goes straight on.
                        if (!users.containsKey(user.getUid())) {

                            Map<String, Object> postValues = new HashMap<>();
                            // Keys are paths relative to the "user" node, so a single
                            // updateChildren writes every field of the new node.
                            postValues.put("/" + user.getUid() + "/first_name/", "");
                            postValues.put("/" + user.getUid() + "/last_name/", "");
                            postValues.put("/" + user.getUid() + "/money/", 0);
                            // New users start with 50 points.
                            postValues.put("/" + user.getUid() + "/points/", 50);
                            // The number is one more than the current user count: with 41 users
                            // the new one gets 42.
                            postValues.put("/" + user.getUid() + "/userId/", users.size() + 1);
                            postValues.put("/" + user.getUid() + "/langue/", getLanguage());

                            // Firebase Realtime Database stores no empty maps, so each game list
                            // gets a "willbedeleted" entry to make its node exist.
                            Map<String, String> placeholderEntry;
                            placeholderEntry = new HashMap<>();
                            placeholderEntry.put("willbedeleted", "0");

                            Map<String, Map<String, String>> euroList = new HashMap<>();
                            euroList.put("willbedeleted", placeholderEntry);
                            postValues.put("/" + user.getUid() + "/euro_List/", euroList);

                            Map<String, Map<String, String>> lottoList = new HashMap<>();
                            lottoList.put("willbedeleted", placeholderEntry);
                            postValues.put("/" + user.getUid() + "/lotto_List/", lottoList);



                            postValues.put("/" + user.getUid() + "/IBAN/", "");

                            // The write isn't awaited; Download_from_database is started right
                            // after it is issued.
                            userdata.updateChildren(postValues);
                            mFirebaseAnalytics.logEvent("create_account",null);
                        }

                        // Both new and existing users go on to Download_from_database.
                        Intent intent = new Intent(getApplicationContext(), Download_from_database.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

        });

    }

    /**
     * Returns the value that setLanguage stored, "EN" once onCreate has run.
     */
    public String getLanguage(){
        return language;
    }

    public void setLanguage(String l){
        language= l;
    }

    /**
     * Stores the signed-in uid when Continue is pressed.
     */
    public void setUid(String uid1) {
        uid = uid1;
    }

    }
