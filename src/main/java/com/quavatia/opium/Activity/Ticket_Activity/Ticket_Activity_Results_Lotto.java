/*
 * Shows the Lotto prize table, with four rows for six, five, four and three matched balls. Amounts
 * are read once from a JSON map stored in the default shared preferences under "rank_lotto".
 * Winner counts are read live from the Firebase node opium_server/result/winners_Jackpot, using
 * its keys rank_1 to rank_4. The "langue" preference picks French or English headers, and the back
 * button opens the Lotto main screen.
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
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;

import java.util.HashMap;

public class Ticket_Activity_Results_Lotto extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById lookups below, or they find no
        // views.
        setContentView(R.layout.ticket_results_lotto);
        final ImageView back_button = findViewById(R.id.back_button);
        TextView result_text = findViewById(R.id.result_text);
        TextView ranks_text = findViewById(R.id.ranks_text);
        TextView winners_text = findViewById(R.id.winners_text);
        TextView amounts_text = findViewById(R.id.amounts_text);
        TextView winners_six_balls = findViewById(R.id.winners_6_balls);
        TextView winners_five_balls = findViewById(R.id.winners_5_balls);
        TextView winners_four_balls = findViewById(R.id.winners_4_balls);
        TextView winners_three_balls = findViewById(R.id.winners_3_balls);
        TextView amounts_six_balls = findViewById(R.id.amounts_6_balls);
        TextView amounts_five_balls = findViewById(R.id.amounts_5_balls);
        TextView amounts_four_balls = findViewById(R.id.amounts_4_balls);
        TextView amounts_three_balls = findViewById(R.id.amounts_3_balls);
        // The same font goes on all eight number cells, while the headers keep the layout font.
        Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.arlrdbd);
        winners_six_balls.setTypeface(font);
        winners_five_balls.setTypeface(font);
        winners_four_balls.setTypeface(font);
        winners_three_balls.setTypeface(font);
        amounts_six_balls.setTypeface(font);
        amounts_five_balls.setTypeface(font);
        amounts_four_balls.setTypeface(font);
        amounts_three_balls.setTypeface(font);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts a new Lotto main activity with the extra "position" set to 0,
                // leaving this one on the back stack.
                Intent i = new Intent(getApplicationContext(), Main_activity_lotto.class);
                i.putExtra("position", 0);
                startActivity(i);
            }
        });
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An unset preference gives "", which falls to English. Only the exact value "FR" gives
        // French.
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
        // If "rank_lotto" was never stored, every cell below receives null and shows empty text.
        HashMap<String, String> ranks = loadRanks("rank_lotto");
        // rank_1 to rank_4 fill the rows from the most matched balls (six) down to the fewest
        // (three).
        amounts_six_balls.setText(ranks.get("rank_1"));
        amounts_five_balls.setText(ranks.get("rank_2"));
        amounts_four_balls.setText(ranks.get("rank_3"));
        amounts_three_balls.setText(ranks.get("rank_4"));

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The listener fires once with the current data and again on every later change while it
        // stays registered.
        database.getReference("opium_server").child("result").child("winners_Jackpot").addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot ds) {
                // The node must map string keys to integers, for example {"rank_1": 1, "rank_4":
                // 250}. Only the first four keys are read here.
                HashMap<String, Integer> winners_ranks = ds.getValue(new GenericTypeIndicator<HashMap<String, Integer>>(){});
                // toString is needed because setText with an int would look up a string resource
                // instead of showing the number.
                winners_six_balls.setText((winners_ranks.get("rank_1")).toString());
                winners_five_balls.setText((winners_ranks.get("rank_2")).toString());
                winners_four_balls.setText((winners_ranks.get("rank_3")).toString());
                winners_three_balls.setText((winners_ranks.get("rank_4")).toString());
            }
            // On a cancelled read nothing happens, so the winners cells keep their current text.
            @Override
            public void onCancelled(DatabaseError bd) {
            }
        });
    }

    // Reads a JSON map stored in the default shared preferences under the given key.
    public HashMap<String, String> loadRanks(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        // An unwritten key yields "", which Gson turns into null: that gives an empty map.
        String json = sharedPreferences.getString(key, "");
        // The TypeToken keeps the generic map type so that Gson returns String values.
        HashMap<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        // Falling back to an empty map means callers only ever see null for single missing keys,
        // never for the map itself.
        return map != null ? map : new HashMap<String, String>();
    }
}
