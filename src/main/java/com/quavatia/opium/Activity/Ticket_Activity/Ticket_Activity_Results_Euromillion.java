/*
 * Shows the Euromillions prize table, with thirteen rows that each have an amount cell and a
 * winners cell. Amounts come from a JSON map cached in the default shared preferences under
 * "rank_euro". They are read once at creation through loadRanks. Winner counts come from the
 * Firebase Realtime Database node opium_server/result/winners_Jackpot and are rewritten by a
 * listener whenever that node changes. The "langue" preference picks French or English header
 * labels, and the back button opens the Euromillions main screen.
 */
package com.quavatia.opium.Activity.Ticket_Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;
import com.quavatia.opium.R;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The activity keeps no fields: every view is a local of onCreate, and the Firebase listener
 * captures the winners views directly.
 */
public class Ticket_Activity_Results_Euromillion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, otherwise the lookups below find no
        // views.
        setContentView(R.layout.ticket_results_euromillions);
        final ImageView back_button = findViewById(R.id.back_button);
        TextView result_text = findViewById(R.id.result_text);
        TextView ranks_text = findViewById(R.id.ranks_text);
        TextView winners_text = findViewById(R.id.winners_text);
        TextView amounts_text = findViewById(R.id.amounts_text);
        // The winners_ and amounts_ views pair up row by row, in the same order as the rank_1 to
        // rank_13 keys used further down.
        TextView winners_five_balls_two_stars = findViewById(R.id.winners_5_balls_2_stars);
        TextView winners_five_balls_one_stars = findViewById(R.id.winners_5_balls_1_stars);
        TextView winners_five_balls = findViewById(R.id.winners_5_balls);
        TextView winners_four_balls_two_stars = findViewById(R.id.winners_4_balls_2_stars);
        TextView winners_four_balls_one_stars = findViewById(R.id.winners_4_balls_1_stars);
        TextView winners_three_balls_two_stars = findViewById(R.id.winners_3_balls_2_stars);
        TextView winners_four_balls = findViewById(R.id.winners_4_balls);
        TextView winners_two_balls_two_stars = findViewById(R.id.winners_2_balls_2_stars);
        TextView winners_three_balls_one_stars = findViewById(R.id.winners_3_balls_1_stars);
        TextView winners_three_balls = findViewById(R.id.winners_3_balls);
        TextView winners_one_balls_two_stars = findViewById(R.id.winners_1_balls_2_stars);
        TextView winners_two_balls_one_stars = findViewById(R.id.winners_2_balls_1_stars);
        TextView winners_two_balls = findViewById(R.id.winners_2_balls);
        TextView amounts_five_balls_two_stars = findViewById(R.id.amounts_5_balls_2_stars);
        TextView amounts_five_balls_one_stars = findViewById(R.id.amounts_5_balls_1_stars);
        TextView amounts_five_balls = findViewById(R.id.amounts_5_balls);
        TextView amounts_four_balls_two_stars = findViewById(R.id.amounts_4_balls_2_stars);
        TextView amounts_four_balls_one_stars = findViewById(R.id.amounts_4_balls_1_stars);
        TextView amounts_three_balls_two_stars = findViewById(R.id.amounts_3_balls_2_stars);
        TextView amounts_four_balls = findViewById(R.id.amounts_4_balls);
        TextView amounts_two_balls_two_stars = findViewById(R.id.amounts_2_balls_2_stars);
        TextView amounts_three_balls_one_stars = findViewById(R.id.amounts_3_balls_1_stars);
        TextView amounts_three_balls = findViewById(R.id.amounts_3_balls);
        TextView amounts_one_balls_two_stars = findViewById(R.id.amounts_1_balls_2_stars);
        TextView amounts_two_balls_one_stars = findViewById(R.id.amounts_2_balls_1_stars);
        TextView amounts_two_balls = findViewById(R.id.amounts_2_balls);
        // One typeface is loaded once and applied to all twenty-six number cells. The four header
        // labels keep the font from the layout.
        Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.arlrdbd);
        winners_five_balls_two_stars.setTypeface(font);
        winners_five_balls_one_stars.setTypeface(font);
        winners_five_balls.setTypeface(font);
        winners_four_balls_two_stars.setTypeface(font);
        winners_four_balls_one_stars.setTypeface(font);
        winners_three_balls_two_stars.setTypeface(font);
        winners_four_balls.setTypeface(font);
        winners_two_balls_two_stars.setTypeface(font);
        winners_three_balls_one_stars.setTypeface(font);
        winners_three_balls.setTypeface(font);
        winners_one_balls_two_stars.setTypeface(font);
        winners_two_balls_one_stars.setTypeface(font);
        winners_two_balls.setTypeface(font);
        amounts_five_balls_two_stars.setTypeface(font);
        amounts_five_balls_one_stars.setTypeface(font);
        amounts_five_balls.setTypeface(font);
        amounts_four_balls_two_stars.setTypeface(font);
        amounts_four_balls_one_stars.setTypeface(font);
        amounts_three_balls_two_stars.setTypeface(font);
        amounts_four_balls.setTypeface(font);
        amounts_two_balls_two_stars.setTypeface(font);
        amounts_three_balls_one_stars.setTypeface(font);
        amounts_three_balls.setTypeface(font);
        amounts_one_balls_two_stars.setTypeface(font);
        amounts_two_balls_one_stars.setTypeface(font);
        amounts_two_balls.setTypeface(font);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts a new instance of the Euromillions main activity rather than
                // finishing this one, with the extra "position" set to 0.
                Intent i = new Intent(getApplicationContext(), Main_activity_euromillion.class);
                i.putExtra("position", 0);
                startActivity(i);
            }
        });
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A preference that was never written yields "", so a first run takes the English branch.
        // Only the exact, case-sensitive value "FR" selects French.
        String language = sharedPref.getString("langue", "");
        if (language != null) {
            if (language.equals("FR")) {
                result_text.setText("Résultats");
                ranks_text.setText("Rangs");
                winners_text.setText("Gagnants");
                amounts_text.setText("Montants");
            } else {
                result_text.setText("Results");
                ranks_text.setText("Ranks");
                winners_text.setText("Winners");
                amounts_text.setText("Amounts");
            }
        }
        // Amounts come from the local cache, so they show without a network connection. When the
        // key is missing the map is empty, each get returns null, and TextView shows null text as
        // empty cells.
        HashMap<String, String> ranks = loadRanks("rank_euro");
        // Keys map to rows in prize order: rank_1 is five balls and two stars, rank_7 is four
        // balls without stars, and rank_13 is two balls.
        amounts_five_balls_two_stars.setText(ranks.get("rank_1"));
        amounts_five_balls_one_stars.setText(ranks.get("rank_2"));
        amounts_five_balls.setText(ranks.get("rank_3"));
        amounts_four_balls_two_stars.setText(ranks.get("rank_4"));
        amounts_four_balls_one_stars.setText(ranks.get("rank_5"));
        amounts_three_balls_two_stars.setText(ranks.get("rank_6"));
        amounts_four_balls.setText(ranks.get("rank_7"));
        amounts_two_balls_two_stars.setText(ranks.get("rank_8"));
        amounts_three_balls_one_stars.setText(ranks.get("rank_9"));
        amounts_three_balls.setText(ranks.get("rank_10"));
        amounts_one_balls_two_stars.setText(ranks.get("rank_11"));
        amounts_two_balls_one_stars.setText(ranks.get("rank_12"));
        amounts_two_balls.setText(ranks.get("rank_13"));

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // addValueEventListener delivers the current value first and then every later change while
        // it stays attached, so the winner counts update live.
        database.getReference("opium_server").child("result").child("winners_Jackpot").addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot ds) {
                // GenericTypeIndicator keeps the generic map type that erasure would lose. The
                // node must hold string keys with integer values, for example {"rank_1": 0,
                // "rank_2": 3}.
                HashMap<String, Integer> winners_ranks = ds.getValue(new GenericTypeIndicator<HashMap<String, Integer>>(){});
                // toString turns the Integer into text, for example 3 becomes "3". Passing an int
                // to setText would be treated as a string resource id instead.
                winners_five_balls_two_stars.setText((winners_ranks.get("rank_1")).toString());
                winners_five_balls_one_stars.setText((winners_ranks.get("rank_2")).toString());
                winners_five_balls.setText((winners_ranks.get("rank_3")).toString());
                winners_four_balls_two_stars.setText((winners_ranks.get("rank_4")).toString());
                winners_four_balls_one_stars.setText((winners_ranks.get("rank_5")).toString());
                winners_three_balls_two_stars.setText((winners_ranks.get("rank_6")).toString());
                winners_four_balls.setText((winners_ranks.get("rank_7")).toString());
                winners_two_balls_two_stars.setText((winners_ranks.get("rank_8")).toString());
                winners_three_balls_one_stars.setText((winners_ranks.get("rank_9")).toString());
                winners_three_balls.setText((winners_ranks.get("rank_10")).toString());
                winners_one_balls_two_stars.setText((winners_ranks.get("rank_11")).toString());
                winners_two_balls_one_stars.setText((winners_ranks.get("rank_12")).toString());
                winners_two_balls.setText((winners_ranks.get("rank_13")).toString());
            }
            @Override
            public void onCancelled(DatabaseError bd) {
            }
        });
    }

    // Reads a JSON map stored in the default shared preferences under the given key.
    public HashMap<String, String> loadRanks(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        // A key that was never written gives "", and Gson parses an empty string to null. In that
        // case the caller receives an empty map.
        String json = sharedPreferences.getString(key, "");
        // An anonymous TypeToken subclass captures the full generic type, so Gson builds a
        // HashMap<String, String> rather than a raw map.
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        HashMap<String, String> map = gson.fromJson(json, type);
        // Returning an empty map instead of null lets onCreate call get directly. Any missing rank
        // key then just gives null.
        return map != null ? map : new HashMap<String, String>();
    }
}
