/*
 * Shows the signed-in user's lotto tickets and the balls of the last lotto draw, with labels in
 * French or English. onCreateView binds the views, sets the labels, and starts loadLottoTickets; a
 * swipe-to-refresh gesture calls loadLottoTickets again. loadLottoTickets reads the user's
 * lotto_List from Firebase into a RecyclerView and then rebuilds the ball images from a locally
 * saved map. fillBallNumbers turns that map's draw numbers into drawable ids through
 * getBallDrawable and stores them in ballNumbers, which updateBallImages then reads. A one-time
 * showcase tutorial is shown until the "tutorial" preference is set.
 */
package com.quavatia.opium.euromillion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavatia.opium.Activity.Ticket_Activity.Ticket_Activity_Results_Lotto;
import com.quavatia.opium.R;
import com.quavatia.opium.pager.TicketAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class LottoTicketFragment extends Fragment {
    /**
     * Once filled, this maps the keys "ball_1" to "ball_7" to drawable resource ids, not to the
     * drawn numbers. It is shared between fillBallNumbers and updateBallImages and persists across
     * refreshes.
     */
    HashMap<String,Integer> ballNumbers = new HashMap<String,Integer>();
    /**
     * The seven ball views are bound in onCreateView and redrawn only by updateBallImages, which
     * must run after they are bound.
     */
    ImageView ball1Image;
    ImageView ball2Image;
    ImageView ball3Image;
    ImageView ball4Image;
    ImageView ball5Image;
    ImageView ball6Image;
    ImageView ball7Image;
    SwipeRefreshLayout swipeRefresh;
    /**
     * This is read once per onCreateView from the "tutorial" preference and decides whether the
     * showcase sequence runs.
     */
    private boolean tutorialShown;
    private SharedPreferences prefs;
    public LottoTicketFragment() {
        // Required empty public constructor
    }

    /**
     * The fragment is created with no arguments bundle; everything it shows comes from preferences
     * and Firebase at view creation.
     */
    public static LottoTicketFragment newInstance() {
        LottoTicketFragment fragment = new LottoTicketFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_ticket_lotto, container, false);
        // The default shared preferences of the application hold every local key used here:
        // "tutorial", "langue", "last_date_lotto" and "last_lotto".
        prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        tutorialShown = prefs.getBoolean("tutorial", false);


        // The blank_1 to blank_7 layout ids pair with ball_1 to ball_7 in ballNumbers, in that
        // order.
        ball1Image = (ImageView) view.findViewById(R.id.blank_1);
        ball2Image = (ImageView) view.findViewById(R.id.blank_2);
        ball3Image = (ImageView) view.findViewById(R.id.blank_3);
        ball4Image = (ImageView) view.findViewById(R.id.blank_4);
        ball5Image = (ImageView) view.findViewById(R.id.blank_5);
        ball6Image = (ImageView) view.findViewById(R.id.blank_6);
        ball7Image = (ImageView) view.findViewById(R.id.blank_7);

        final TextView resultText = (TextView) view.findViewById(R.id.result);
        TextView lastDateText = (TextView) view.findViewById(R.id.last_date);
        resultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the result label opens the lotto results screen.
                Intent intent = new Intent(getActivity(),Ticket_Activity_Results_Lotto.class);
                startActivity(intent);
            }
        });
        SharedPreferences shared1 = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        final String language = shared1.getString("langue","");
        if (language !=null){
            // Only the exact value "FR" selects French labels. Any other stored value, including
            // the empty default, selects English.
            if (language.equals("FR")){
                resultText.setText("Résultats");
                lastDateText.setText("Dernier tirage");
            }else {
                resultText.setText("Results");
                lastDateText.setText("Last draw");
            }
        }else {
            // The listener is attached to the database root, so the snapshot holds the whole tree,
            // and the user's "langue" is picked from opium_server/user/<uid>. It fires once and
            // sets only the result label.
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
            final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // This needs a signed-in user, because getUid is called on the current user
                    // inside the callback.
                    String langue = dataSnapshot.child("opium_server").child("user").child(firebaseUser.getUid()).child("langue").getValue(String.class);
                    SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                    pref1.edit().putString("langue",langue);
                    if (langue.equals("FR")){
                        resultText.setText("Résultats");
                    }else {
                        resultText.setText("Results");
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });


        }
        // The anonymous refresh listener captures this final copy, so each refresh compares ticket
        // dates against the same preferences.
        final SharedPreferences finalShared1 = shared1;
        loadLottoTickets(view, finalShared1);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load is asynchronous, so setRefreshing(false) on the next line hides the
                // spinner right away, before the Firebase callback delivers data.
                loadLottoTickets(view, finalShared1);
                swipeRefresh.setRefreshing(false);

            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);


        if (!tutorialShown) {
                ShowcaseConfig ticketsTip = new ShowcaseConfig();
                ticketsTip.setDelay(500);
                // The shape sizes are read from the views at the moment the tutorial is built in
                // onCreateView.
                ticketsTip.setShape(new RectangleShape(swipeRefresh.getWidth(),swipeRefresh.getHeight()));

                ShowcaseConfig resultsTip = new ShowcaseConfig();
                resultsTip.setDelay(500);
                resultsTip.setShape(new RectangleShape(resultText.getWidth(),resultText.getHeight()));

                ShowcaseConfig yourNumbersTip = new ShowcaseConfig();
                yourNumbersTip.setDelay(500);

                // The sequence shows the ticket list first and then the result label, each using
                // the config set just before its addSequenceItem call.
                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
                sequence.setConfig(ticketsTip);
                sequence.addSequenceItem(swipeRefresh,"These are your tickets","OK");
                sequence.setConfig(resultsTip);
                sequence.addSequenceItem(resultText,"Tap here for more details about the last draw","OK");
                sequence.start();

                // The flag is saved right after the sequence starts, so later views skip the
                // tutorial whether or not the user finished it.
                SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("tutorial",true);
            editor.apply();
        }


        return view;
    }

    /**
     * A single-value listener on opium_server/user/<uid> fires once, so later changes appear only
     * after another call, for example a swipe refresh. The current user must be non-null, since
     * getUid is called here before any listener runs.
     */
    private void loadLottoTickets(final View view,final SharedPreferences shared) {
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        final DatabaseReference ref = database.getReference("opium_server").child("user").child(user.getUid());
        database.getReference("opium_server").child("user").child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The GenericTypeIndicator subclass keeps the nested generic type, so Firebase can
                // build a map from ticket key to that ticket's field map.
                GenericTypeIndicator<HashMap<String, HashMap<String,String>>> tl = new GenericTypeIndicator<HashMap<String, HashMap<String,String>>>() {};
                HashMap<String, HashMap<String,String>> data = dataSnapshot.child("lotto_List").getValue(tl);
                String lastDate = shared.getString("last_date_lotto","");
                String ticketDate = new String();
                String ticketNumbers = new String();
                String gain = new String();
                // Only the keys "1l" up to "<size>l" are visited. For example, a list holding
                // "1l", "2l" and "3l" is read for i = 1, 2 and 3. A missing lotto_List gives null
                // data, which skips the loop.
                for (Integer i=1;data != null && i<=data.size();i++){
                    HashMap<String,String> ticketMap = data.get(i.toString()+"l");
                    if (ticketMap != null){
                        Set<String> set = ticketMap.keySet();
                        // The field names "date", "ticket" and "montant" are matched without
                        // regard to case. The variables are declared outside the loop, so a ticket
                        // without one of these fields keeps the value read from an earlier ticket.
                        for (String key:set){
                            if (key.equalsIgnoreCase("date")){
                                ticketDate = ticketMap.get(key);
                            }else if (key.equalsIgnoreCase("ticket")){
                                ticketNumbers = ticketMap.get(key);
                            }else if (key.equalsIgnoreCase("montant")){
                                gain = ticketMap.get(key);
                            }

                        }
                        // When a ticket's date equals the locally saved "last_date_lotto"
                        // (ignoring case), the whole list map is written back under lotto_List of
                        // the user node through updateChildren. This can happen once for each
                        // matching ticket.
                        if (lastDate.equalsIgnoreCase(ticketDate)){
                            data.put(i.toString()+"l",ticketMap);
                            Map<String, Object> mp = new HashMap<String, Object>();
                            mp.put("/lotto_List/",data);
                            ref.updateChildren(mp);

                        }
                    }

                }

                // The ball images come from the locally saved "last_lotto" map, not from the
                // database snapshot. Once the tab is gone, nothing is shown.
                if (data!=null && isAdded()) {
                    // getContext is used only after the isAdded check above, which keeps the
                    // adapter and layout manager from being built on a detached fragment.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(layoutManager);
                    TicketAdapter adapter = new TicketAdapter(getContext(), data,false);
                    recyclerView.setAdapter(adapter);
                    HashMap<String,Integer> lastBalls = loadBallNumbers("last_lotto");
                    // With no last draw saved yet, the empty balls stay.
                    if (lastBalls != null) {
                        // The numbers are converted into ballNumbers in place, because
                        // getBallNumbers returns the same map, and only then are the images
                        // redrawn from it.
                        fillBallNumbers(lastBalls,getBallNumbers());
                        updateBallImages();
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * This returns the live field, so callers that change the result change what updateBallImages
     * draws.
     */
    public HashMap<String, Integer> getBallNumbers() {
        return ballNumbers;
    }

    /**
     * Each key of the source map is matched against ball_1 to ball_7 ignoring case and stored
     * under the lowercase key. For example, {"BALL_3": 12} becomes "ball_3" mapped to
     * R.drawable.r12. Other keys are ignored. Each matched value must be non-null, because
     * getBallDrawable unboxes it. Keys missing from the source keep their earlier entries in
     * myHash.
     */
    public void fillBallNumbers(HashMap<String,Integer> hashMap,HashMap<String,Integer> myHash){
        Set<String> set = hashMap.keySet();
        for (String key:set){
            if (key.equalsIgnoreCase("ball_1")) {
                myHash.put("ball_1", getBallDrawable(hashMap.get(key)));
            }
            if (key.equalsIgnoreCase("ball_2")) {
                myHash.put("ball_2", getBallDrawable(hashMap.get(key)));
            }if (key.equalsIgnoreCase("ball_3")) {
                myHash.put("ball_3", getBallDrawable(hashMap.get(key)));
            }if (key.equalsIgnoreCase("ball_4")) {
                myHash.put("ball_4", getBallDrawable(hashMap.get(key)));
            }if (key.equalsIgnoreCase("ball_5")) {
                myHash.put("ball_5", getBallDrawable(hashMap.get(key)));
            }if (key.equalsIgnoreCase("ball_6")) {
                myHash.put("ball_6", getBallDrawable(hashMap.get(key)));
            }if (key.equalsIgnoreCase("ball_7")) {
                myHash.put("ball_7", getBallDrawable(hashMap.get(key)));
            }
        }
        ballNumbers = myHash;
    }

    /**
     * Each lookup is unboxed to an int for getDrawable, so all seven keys must already be present
     * in ballNumbers. The fragment must be attached, because getResources is called.
     */
    public void updateBallImages(){
        ball1Image.setImageDrawable(getResources().getDrawable(getBallNumbers().get("ball_1")));
        ball2Image.setImageDrawable(getResources().getDrawable(getBallNumbers().get("ball_2")));
        ball3Image.setImageDrawable(getResources().getDrawable(getBallNumbers().get("ball_3")));
        ball4Image.setImageDrawable(getResources().getDrawable(getBallNumbers().get("ball_4")));
        ball5Image.setImageDrawable(getResources().getDrawable(getBallNumbers().get("ball_5")));
        ball6Image.setImageDrawable(getResources().getDrawable(getBallNumbers().get("ball_6")));
        ball7Image.setImageDrawable(getResources().getDrawable(getBallNumbers().get("ball_7")));
    }

    /**
     * Numbers 1 to 45 map to the drawables r1 to r45. For example, 7 gives R.drawable.r7. Any
     * other value, such as 0 or 50, falls back to R.drawable.r1. Each comparison unboxes the
     * argument, so null throws a NullPointerException.
     */
    public Integer getBallDrawable(Integer integer){
        if (integer == 1){
            return R.drawable.r1;
        }else if (integer == 2){
            return R.drawable.r2;
        }else if (integer == 3){
            return R.drawable.r3;
        }else if (integer == 4){
            return R.drawable.r4;
        }
        else if (integer == 5){
            return R.drawable.r5;
        }
        else if (integer == 6){
            return R.drawable.r6;
        }
        else if (integer == 7){
            return R.drawable.r7;
        }
        else if (integer == 8){
            return R.drawable.r8;
        }else if (integer == 9){
            return R.drawable.r9;
        }else if (integer == 10){
            return R.drawable.r10;
        }else if (integer == 11){
            return R.drawable.r11;
        }else if (integer == 12){
            return R.drawable.r12;
        }
        else if (integer == 13){
            return R.drawable.r13;
        }
        else if (integer == 14){
            return R.drawable.r14;
        }
        else if (integer == 15){
            return R.drawable.r15;
        }
        else if (integer == 16){
            return R.drawable.r16;
        }else if (integer == 17){
            return R.drawable.r17;
        }else if (integer == 18){
            return R.drawable.r18;
        }else if (integer == 19){
            return R.drawable.r19;
        }else if (integer == 20){
            return R.drawable.r20;
        }
        else if (integer == 21){
            return R.drawable.r21;
        }
        else if (integer == 22){
            return R.drawable.r22;
        }
        else if (integer == 23){
            return R.drawable.r23;
        }
        else if (integer == 24){
            return R.drawable.r24;
        }else if (integer == 25){
            return R.drawable.r25;
        }else if (integer == 26){
            return R.drawable.r26;
        }else if (integer == 27){
            return R.drawable.r27;
        }else if (integer == 28){
            return R.drawable.r28;
        }
        else if (integer == 29){
            return R.drawable.r29;
        }
        else if (integer == 30){
            return R.drawable.r30;
        }
        else if (integer == 31){
            return R.drawable.r31;
        }
        else if (integer == 32){
            return R.drawable.r32;
        }else if (integer == 33){
            return R.drawable.r33;
        }else if (integer == 34){
            return R.drawable.r34;
        }else if (integer == 35){
            return R.drawable.r35;
        }else if (integer == 36){
            return R.drawable.r36;
        }
        else if (integer == 37){
            return R.drawable.r37;
        }
        else if (integer == 38){
            return R.drawable.r38;
        }
        else if (integer == 39){
            return R.drawable.r39;
        }
        else if (integer == 40){
            return R.drawable.r40;
        }else if (integer == 41){
            return R.drawable.r41;
        }else if (integer == 42){
            return R.drawable.r42;
        }else if (integer == 43){
            return R.drawable.r43;
        }else if (integer == 44){
            return R.drawable.r44;
        }
        else if (integer == 45){
            return R.drawable.r45;
        }
        else {
            return R.drawable.r1;
        }
    }

    /**
     * The JSON string saved under the given key is parsed with Gson. The TypeToken keeps the
     * generic map type, so the values come back as Integer. An absent key reads as the empty
     * string, for which Gson returns null. Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public HashMap<String, Integer> loadBallNumbers(String key) {
        SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        Gson gson = new Gson();
        String json = pref1.getString(key, "");
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        HashMap<String, Integer> map = gson.fromJson(json, type);
        return map;
    }
}
