/*
 * Lets the signed-in user switch the app language between English and French, and keeps the choice
 * in two places: the user's "langue" node under opium_server in Firebase, and the "langue" key of
 * the default SharedPreferences, which other screens read. onCreate attaches a live listener to
 * the Firebase node. Each time that listener delivers a value, the two buttons and the title are
 * painted to match and new click listeners are installed. A click repaints at once, stores the
 * code locally and writes it back to Firebase, which fires the same listener again.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;

import java.util.HashMap;
import java.util.Map;

public class Profile_Activity_Settings extends AppCompatActivity {

    /**
     * Current language code, "EN" or "FR". It is set by each Firebase delivery and by each button
     * click, and the click handlers read it back when they build the Firebase update.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_settings);
        final TextView frButton = (TextView) findViewById(R.id.fr_Button);
        final TextView enButton = (TextView) findViewById(R.id.en_Button);
        final TextView title = (TextView) findViewById(R.id.settings_title);
        ImageView back_main = (ImageView)findViewById(R.id.back_button);

        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Main_activity_lotto.class);
                // Extra "position" 3 is passed to Main_activity_lotto; the withdraw screen's back
                // arrow sends the same value.
                intent.putExtra("position", 3);
                startActivity(intent);
            }
        });

        FirebaseDatabase database = FirebaseDatabase.getInstance();

        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        // Node opium_server/user/<uid>/langue holds this user's language code, and the click
        // handlers write to the same path through rootRef.
        final DatabaseReference languageRef = database.getReference("opium_server").child("user").child(user.getUid()).child("langue");

        final DatabaseReference rootRef = database.getReference();
        // A value listener, unlike a single read, is called on the first load and again after
        // every change, including this screen's own writes, so the UI keeps following the stored
        // value.
        languageRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String lang = dataSnapshot.getValue(String.class);
                setLanguage(lang);
                // Only the exact string "EN" selects English; every other string paints French as
                // the active choice. The active button gets the white drawable with purple text,
                // and the other gets the purple drawable with white text.
                if(getLanguage().equals("EN")){
                    enButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_en_white));
                    enButton.setTextColor(Color.parseColor("#783CBD"));
                    frButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_fr_purple));
                    frButton.setTextColor(Color.WHITE);
                    title.setText("Settings");
                }else {
                    frButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_fr_white));
                    frButton.setTextColor(Color.parseColor("#783CBD"));
                    enButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_en_purple));
                    enButton.setTextColor(Color.WHITE);
                    title.setText("Réglage");
                }
                // The click listeners are set inside the callback, so they exist only after the
                // first value arrives, and each later delivery replaces them with new ones.
                frButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved under "langue" in the default SharedPreferences, the key the
                        // withdraw screen reads to pick its texts.
                        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        preferences.putString("langue", "FR");
                        preferences.apply();
                        setLanguage("FR");
                        frButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_fr_white));
                        frButton.setTextColor(Color.parseColor("#783CBD"));
                        enButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_en_purple));
                        enButton.setTextColor(Color.WHITE);
                        title.setText("Réglage");
                        Map<String, Object> update = new HashMap<>();
                        // Keyed by a full path from the database root, so updateChildren
                        // overwrites just this one node.
                        update.put("opium_server/user/"+user.getUid()+"/langue/", getLanguage());
                        rootRef.updateChildren(update);
                    }
                });
                enButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLanguage must already return "EN" when the map is built below, so
                        // this assignment has to come before the put.
                        setLanguage("EN");
                        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        preferences.putString("langue", "EN");
                        preferences.apply();
                        enButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_en_white));
                        enButton.setTextColor(Color.parseColor("#783CBD"));
                        frButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_select_button_fr_purple));
                        frButton.setTextColor(Color.WHITE);
                        title.setText("Settings");
                        Map<String, Object> update = new HashMap<>();
                        update.put("opium_server/user/"+user.getUid()+"/langue/", getLanguage());
                        rootRef.updateChildren(update);
                    }
                });

            }

            // A cancelled read leaves the buttons in their layout state with no click listeners
            // attached.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
