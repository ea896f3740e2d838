/*
 * Routes a user after sign-in and fills local preferences from the database. On every start and
 * resume it checks connectivity and opens Check_Connectivity when offline. onCreate reads the
 * whole "opium_server" tree once. With no signed-in user it opens Login_activity, and with no node
 * for the user it opens First_time_user. Otherwise it copies the profile, jackpot results,
 * rankings, gold tickets and points into default SharedPreferences, writes blank in-progress
 * games, and opens Select_Game_Activity. Maps and lists are stored as Gson JSON strings through
 * saveAsJson.
 */
package com.quavatia.opium.Activity.First_time;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.quavatia.opium.Activity.Internet.Check_Connectivity;
import com.quavatia.opium.Activity.Internet.ConnectivityCheckTask;
import com.quavatia.opium.Activity.Select_Game_Activity;
import com.quavatia.opium.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Download_from_database extends AppCompatActivity {
    /**
     * Set in onStart and read again inside the database callback.
     */
    private FirebaseUser user;

    @Override
    protected void onStart() {
        super.onStart();
        user = FirebaseAuth.getInstance().getCurrentUser();


        // Executes a task as soon as possible, depending on the device's
        // scheduling and prioritization policies.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Builds the check on a pool thread. Its listener opens Check_Connectivity only
                // when the result is false; a connected result does nothing.
                new ConnectivityCheckTask(new ConnectivityCheckTask.ConnectivityListener() {
                    @Override
                    public void onResult(Boolean isConnected) {
                        if (!isConnected){
                            Intent intent = new Intent(getApplicationContext(), Check_Connectivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The same check runs again on every resume, so returning to this screen rechecks
                // the connection.
                new ConnectivityCheckTask(new ConnectivityCheckTask.ConnectivityListener() {
                    @Override
                    public void onResult(Boolean isConnected) {
                        if (!isConnected){
                            Intent intent = new Intent(getApplicationContext(), Check_Connectivity.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_from_database);
        // One read of the whole root gives the user, result and global sections in a single
        // snapshot.
        DatabaseReference postref = FirebaseDatabase.getInstance().getReference("opium_server");
        postref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot postSnapshot) {

                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                Map<String, Object> users = new HashMap<>();
                // A GenericTypeIndicator subclass is needed because a generic map type can't be
                // passed as a plain class.
                GenericTypeIndicator<Map<String, Object>> usersType = new GenericTypeIndicator<Map<String, Object>>() {};
                users = postSnapshot.child("user").getValue(usersType);
                // No user node yet: the very first player.
                if (users == null) users = new HashMap<>();
                user = FirebaseAuth.getInstance().getCurrentUser();

                if(user !=null) {

                    // The user is new when the "user" map has no key equal to the uid. The
                    // launching intent must carry an "anonymous" extra, which is passed on
                    // unchanged.
                    if (!users.containsKey(user.getUid())) {

                        Intent intent = new Intent(getApplicationContext(), First_time_user.class);
                        intent.putExtra("anonymous",(Boolean)getIntent().getExtras().get("anonymous"));
                        startActivity(intent);

                    } else {


                        // The dialog is shown and dismissed within this same callback on the main
                        // thread.
                        final ProgressDialog progress = new ProgressDialog(Download_from_database.this);
                        progress.setMessage("Loading..");
                        progress.setTitle("Get Data");
                        progress.setIndeterminate(false);
                        progress.setCancelable(true);
                        progress.show();

                        String langue = postSnapshot.child("user").child(user.getUid()).child("langue").getValue(String.class);
                        String first_name = postSnapshot.child("user").child(user.getUid()).child("first_name").getValue(String.class);
                        String last_name = postSnapshot.child("user").child(user.getUid()).child("last_name").getValue(String.class);
                        String iban = postSnapshot.child("user").child(user.getUid()).child("IBAN").getValue(String.class);
                        // Money and the Integer values below are unboxed when stored, so these
                        // nodes must exist under the user and result sections.
                        Double money = postSnapshot.child("user").child(user.getUid()).child("money").getValue(Double.class);
                        Integer points = postSnapshot.child("user").child(user.getUid()).child("points").getValue(Integer.class);

                        SharedPreferences.Editor preferencesEditor = pref.edit();
                        preferencesEditor.putString("langue", langue);
                        preferencesEditor.putString("first_name", first_name);
                        preferencesEditor.putString("last_name", last_name);
                        preferencesEditor.putString("IBAN", iban);
                        preferencesEditor.putFloat("money", money.floatValue());
                        // Keeps the Firebase uid locally as "fb_id".
                        preferencesEditor.putString("fb_id",user.getUid());
                        preferencesEditor.apply();


                        // now get the survey info
                        GenericTypeIndicator<HashMap<String,String>> stringMapType = new GenericTypeIndicator<HashMap<String,String>>(){};
                        // Type for the last-winners maps, whose values are integers.
                        GenericTypeIndicator<HashMap<String,Integer>> intMapType = new GenericTypeIndicator<HashMap<String,Integer>>(){};
                        HashMap<String,String> survey_info = postSnapshot.child("user").child(user.getUid()).child("survey_Info").getValue(stringMapType);


                        // Jackpot amounts, draw dates, last winners and rankings all come from the
                        // "result" section of the same snapshot.
                        Integer Jackp_Euro = postSnapshot.child("result").child("jackpot_Euro").child("Amount").getValue(Integer.class);
                        Integer Jackp_Lotto = postSnapshot.child("result").child("jackpot_Lotto").child("Amount").getValue(Integer.class);
                        String date_Euro = postSnapshot.child("result").child("jackpot_Euro").child("Date").getValue(String.class);
                        String date_Lotto = postSnapshot.child("result").child("jackpot_Lotto").child("Date").getValue(String.class);
                        String last_Date_Euro = postSnapshot.child("result").child("last_Date_Euro").getValue(String.class);
                        String last_Date_Lotto = postSnapshot.child("result").child("last_Date_Lotto").getValue(String.class);
                        HashMap<String,Integer> last_Winners_Euro = postSnapshot.child("result").child("last_Euro").getValue(intMapType);
                        HashMap<String,Integer> last_Winners_Lotto = postSnapshot.child("result").child("last_Lotto").getValue(intMapType);
                        HashMap<String,String> rank_Euro = postSnapshot.child("result").child("rank_Euro").getValue(stringMapType);
                        HashMap<String,String> rank_Lotto = postSnapshot.child("result").child("rank_Lotto").getValue(stringMapType);

                        Integer goldTickets = postSnapshot.child("global").child("gold_tickets").getValue(Integer.class);



                        preferencesEditor.putInt("jackpot_euro", Jackp_Euro);
                        preferencesEditor.putInt("jackpot_lotto", Jackp_Lotto);
                        preferencesEditor.putString("date_euro", date_Euro);
                        preferencesEditor.putString("date_lotto", date_Lotto);
                        preferencesEditor.putString("last_date_lotto",last_Date_Lotto);
                        preferencesEditor.putString("last_date_euro",last_Date_Euro);

                        // saveAsJson uses its own editor and apply call, separate from
                        // preferencesEditor.
                        saveAsJson("last_lotto",last_Winners_Lotto);
                        saveAsJson("last_euro",last_Winners_Euro);

                        preferencesEditor.putInt("gold_tickets",goldTickets);
                        // The "points" value that Add_Points_Activity falls back to before its own
                        // database read returns.
                        preferencesEditor.putInt("points",points);
                        preferencesEditor.apply();
                        saveAsJson("rank_euro",rank_Euro);
                        saveAsJson("rank_lotto",rank_Lotto);
                        saveAsJson("survey_info",survey_info);

                        // Initialize the numbers of the euro game
                        ArrayList<Integer> numbersEuro_list = new ArrayList<>();
                        // The euro list has seven entries: five 0s followed by two -1s.
                        numbersEuro_list.add(0);
                        numbersEuro_list.add(0);
                        numbersEuro_list.add(0);
                        numbersEuro_list.add(0);
                        numbersEuro_list.add(0);
                        numbersEuro_list.add(-1);
                        numbersEuro_list.add(-1);


                        // Initialize the numbers of the lotto game
                        ArrayList<Integer> numbersLotto_list = new ArrayList<>();
                        // The lotto list has six 0s.
                        numbersLotto_list.add(0);
                        numbersLotto_list.add(0);
                        numbersLotto_list.add(0);
                        numbersLotto_list.add(0);
                        numbersLotto_list.add(0);
                        numbersLotto_list.add(0);

                        // Saved as JSON arrays; the euro one becomes "[0,0,0,0,0,-1,-1]".
                        saveAsJson("euro_in_progress",numbersEuro_list);
                        saveAsJson("lotto_in_progress",numbersLotto_list);

                        progress.dismiss();


                        Intent intent = new Intent(getApplicationContext(),Select_Game_Activity.class);
                        startActivity(intent);
                    }

                }else{
                    // No signed-in user: send them to log in.
                    Intent intent = new Intent(getApplicationContext(),Login_activity.class);
                    startActivity(intent);
                }
            }

            // A cancelled read leaves the user on this screen with no navigation.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });




    }

    /**
     * Serializes any object with Gson and stores the string under the key. A map such as {"a":1}
     * is stored as that JSON text, and a null object is stored as the string "null".
     */
    public void saveAsJson(String key, Object object) {
        SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        Gson gson = new Gson();
        String jsonElement = gson.toJson(object);
        preferencesEditor.putString(key, jsonElement);
        preferencesEditor.apply();
    }
}
