/*
 * Shows the signed-in user's Euromillion tickets and the balls of the last draw in one tab.
 * onCreateView inflates the layout, picks French or English labels from the "langue" preference,
 * and calls loadTickets, which pull-to-refresh calls again. loadTickets reads the user's euro_List
 * node once from Firebase and fills the RecyclerView with a TicketAdapter. It then turns the last
 * draw, saved as JSON under "last_euro", into drawable ids through mapBallsToDrawables and
 * getDrawableForNumber. showBalls reads those ids from the shared ballDrawables map, so it must
 * run after the mapping.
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
import com.quavatia.opium.Activity.Ticket_Activity.Ticket_Activity_Results_Euromillion;
import com.quavatia.opium.R;
import com.quavatia.opium.pager.TicketAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EuromillionTicketFragment extends Fragment
{
    ImageView           ball1Image;
    ImageView           ball2Image;
    ImageView           ball3Image;
    ImageView           ball4Image;
    ImageView           ball5Image;
    ImageView           star1Image;
    ImageView           star2Image;
    /**
     * Drawable resource ids keyed "ball_1" to "ball_5", "star_1" and "star_2", written by
     * mapBallsToDrawables and read by showBalls. Entries persist between loads, so a key missing
     * from a later draw keeps its earlier image id.
     */
    HashMap<String, Integer>    ballDrawables = new HashMap<>();
    SwipeRefreshLayout  refreshLayout;

    public static EuromillionTicketFragment newInstance()
    {
        return new EuromillionTicketFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_ticket_euromillion, container, false);

        ball1Image = rootView.findViewById(R.id.blank_1);
        ball2Image = rootView.findViewById(R.id.blank_2);
        ball3Image = rootView.findViewById(R.id.blank_3);
        ball4Image = rootView.findViewById(R.id.blank_4);
        ball5Image = rootView.findViewById(R.id.blank_5);
        star1Image = rootView.findViewById(R.id.etoile_vide_1);
        star2Image = rootView.findViewById(R.id.etoile_vide_2);

        final TextView lastDraw = rootView.findViewById(R.id.result);
        TextView lastDate = rootView.findViewById(R.id.last_date);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        // Only "FR" selects the French labels; any other stored value, or none, gives English.
        final String language = preferences.getString("langue", "");

        if (language != null)
        {
            if (language.equals("FR"))
            {
                lastDraw.setText("Résultats");
                lastDate.setText("Dernier tirage");
            }
            else
            {
                lastDraw.setText("Results");
                lastDate.setText("Last draw");
            }
        }

        lastDraw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), Ticket_Activity_Results_Euromillion.class);
                startActivity(intent);
            }
        });
        // Loads once at creation; the refresh listener below repeats the same load against the
        // same root view.
        loadTickets(rootView);
        // -------------------------------- Pull to refresh --------------------------------
        refreshLayout = rootView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadTickets(rootView);
                // The spinner is switched off at once, while the Firebase read started by
                // loadTickets is still pending, so it does not track when the list is actually
                // refilled.
                refreshLayout.setRefreshing(false);
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // ------------------------------- END Pull to refresh -------------------------------

        return rootView;
    }

    /**
     * Starts an asynchronous one-shot read of opium_server/user/<uid>/euro_List and returns at
     * once, so every view update happens later in onDataChange. It expects a signed-in Firebase
     * user, since it builds the path from getCurrentUser().getUid().
     */
    private void loadTickets(final View rootView)
    {
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);


        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Reference to the user node itself. Updates below are applied relative to it, so the
        // "/euro_List/" key they use targets the same node that is being read.
        final DatabaseReference myRef = database.getReference("opium_server").child("user").child(user.getUid());

        database.getReference("opium_server").child("user")
                .child(user.getUid()).child("euro_List").addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                // Each child of euro_List is one ticket, which is itself a map of string fields;
                // the result is null when euro_List does not exist.
                HashMap<String, HashMap<String, String>> map = dataSnapshot.getValue(new GenericTypeIndicator<HashMap<String, HashMap<String, String>>>() {});

                // These keep the last values seen and are not reset for each ticket, so a ticket
                // with no "date" field is compared using the previous ticket's date.
                String ticket = new String();
                String date = new String();
                String price = new String();

                // Date of the last saved draw, compared with each ticket's date while ignoring
                // case.
                String savedApiDate = preferences.getString("last_date_euro", "");

                if (map != null)
                {
                    // Tickets are looked up by the keys "1e", "2e" and so on, up to the map's
                    // size: with three tickets, the keys tried are "1e", "2e" and "3e". A ticket
                    // stored under any other key is skipped by this loop, although the adapter
                    // below still receives the whole map.
                    for (Integer i = 1; i <= map.size(); i++)
                    {
                        HashMap<String, String> ticketMap = map.get(i.toString() + "e");
                        if (ticketMap != null)
                        {
                            Set<String> ticketSet = ticketMap.keySet();

                            // Field names match regardless of case, so "Date" and "date" both fill
                            // date; any other field is ignored here.
                            for (String key : ticketSet)
                            {
                                if (key.equalsIgnoreCase("date"))
                                {
                                    date = ticketMap.get(key);
                                } else if (key.equalsIgnoreCase("ticket"))
                                {
                                    ticket = ticketMap.get(key);
                                } else if (key.equalsIgnoreCase("montant"))
                                {
                                    price = ticketMap.get(key);
                                }
                            }

                            // For a ticket from the last saved draw, the ticket is put back under
                            // its own key and the whole map is written to euro_List through
                            // updateChildren. Each matching ticket triggers its own write.
                            if (savedApiDate.equalsIgnoreCase(date))
                            {
                                map.put(i.toString() + "e", ticketMap);
                                Map<String, Object> euroMap = new HashMap<>();
                                euroMap.put("/euro_List/", map);
                                myRef.updateChildren(euroMap);
                            }
                        }
                    }
                }

                // With no euro_List node, or once the tab is gone, the list and the balls are left
                // as they were.
                if (map != null && isAdded())
                {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(layoutManager);

                    // The adapter receives the whole map with its keys, not only the "Ne" keys
                    // visited above.
                    TicketAdapter ticketAdapter = new TicketAdapter(getContext(), map, true);
                    recyclerView.setAdapter(ticketAdapter);

                    // The last draw's numbers, keyed like "ball_1" and "star_1", as
                    // mapBallsToDrawables expects.
                    HashMap<String, Integer> lastBalls = loadSavedBalls("last_euro");
                    // The mapping must run before showBalls, which reads the drawable ids it
                    // stores. With no last draw saved yet, the empty balls stay.
                    if (lastBalls != null) {
                        mapBallsToDrawables(lastBalls, getBallDrawables());
                        showBalls();
                    }
                }
            }

            // A failed or denied read is ignored, and the list and balls keep whatever they showed
            // before.
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
            }
        });
    }

    // --------------------- LAST BALLS TO SHOW --------------------
    public HashMap<String, Integer> getBallDrawables()
    {
        // Returns the live field, not a copy, so a caller that changes it changes what showBalls
        // reads.
        return ballDrawables;
    }

    /**
     * Converts each drawn number to a drawable id and stores it in drawables under the lower-case
     * key; names match ignoring case, so "Ball_1" is stored as "ball_1". Stars are shifted by 50
     * into the star range of getDrawableForNumber: star_1 = 3 becomes 53 and maps to e3, while
     * ball_1 = 17 maps to b17. The map passed in becomes ballDrawables, and loadTickets passes
     * ballDrawables itself.
     */
    public void mapBallsToDrawables(HashMap<String, Integer> balls, HashMap<String, Integer> drawables)
    {
        Set<String> set = balls.keySet();

        for (String s : set)
        {
            if (s.equalsIgnoreCase("ball_1"))
                drawables.put("ball_1", getDrawableForNumber(balls.get(s)));
            if (s.equalsIgnoreCase("ball_2"))
                drawables.put("ball_2", getDrawableForNumber(balls.get(s)));
            if (s.equalsIgnoreCase("ball_3"))
                drawables.put("ball_3", getDrawableForNumber(balls.get(s)));
            if (s.equalsIgnoreCase("ball_4"))
                drawables.put("ball_4", getDrawableForNumber(balls.get(s)));
            if (s.equalsIgnoreCase("ball_5"))
                drawables.put("ball_5", getDrawableForNumber(balls.get(s)));
            if (s.equalsIgnoreCase("star_1"))
                drawables.put("star_1", getDrawableForNumber(balls.get(s) + 50));
            if (s.equalsIgnoreCase("star_2"))
                drawables.put("star_2", getDrawableForNumber(balls.get(s) + 50));
        }
        ballDrawables = drawables;
    }

    public void showBalls()
    {
        // Expects all seven keys in ballDrawables. Each id is resolved through the fragment's
        // resources, so the fragment must be attached, which loadTickets checks with isAdded
        // before calling.
        ball1Image.setImageDrawable(getResources().getDrawable(getBallDrawables().get("ball_1")));
        ball2Image.setImageDrawable(getResources().getDrawable(getBallDrawables().get("ball_2")));
        ball3Image.setImageDrawable(getResources().getDrawable(getBallDrawables().get("ball_3")));
        ball4Image.setImageDrawable(getResources().getDrawable(getBallDrawables().get("ball_4")));
        ball5Image.setImageDrawable(getResources().getDrawable(getBallDrawables().get("ball_5")));
        star1Image.setImageDrawable(getResources().getDrawable(getBallDrawables().get("star_1")));
        star2Image.setImageDrawable(getResources().getDrawable(getBallDrawables().get("star_2")));
    }

    /**
     * Maps 1 to 50 to the ball images b1 to b50 and 51 to 62 to the star images e1 to e12. The
     * argument must not be null, because each comparison unboxes it.
     */
    public Integer getDrawableForNumber(Integer ball)
    {
        if (ball == 1)
            return R.drawable.b1;
        if (ball == 2)
            return R.drawable.b2;
        if (ball == 3)
            return R.drawable.b3;
        if (ball == 4)
            return R.drawable.b4;
        if (ball == 5)
            return R.drawable.b5;
        if (ball == 6)
            return R.drawable.b6;
        if (ball == 7)
            return R.drawable.b7;
        if (ball == 8)
            return R.drawable.b8;
        if (ball == 9)
            return R.drawable.b9;
        if (ball == 10)
            return R.drawable.b10;
        if (ball == 11)
            return R.drawable.b11;
        if (ball == 12)
            return R.drawable.b12;
        if (ball == 13)
            return R.drawable.b13;
        if (ball == 14)
            return R.drawable.b14;
        if (ball == 15)
            return R.drawable.b15;
        if (ball == 16)
            return R.drawable.b16;
        if (ball == 17)
            return R.drawable.b17;
        if (ball == 18)
            return R.drawable.b18;
        if (ball == 19)
            return R.drawable.b19;
        if (ball == 20)
            return R.drawable.b20;
        if (ball == 21)
            return R.drawable.b21;
        if (ball == 22)
            return R.drawable.b22;
        if (ball == 23)
            return R.drawable.b23;
        if (ball == 24)
            return R.drawable.b24;
        if (ball == 25)
            return R.drawable.b25;
        if (ball == 26)
            return R.drawable.b26;
        if (ball == 27)
            return R.drawable.b27;
        if (ball == 28)
            return R.drawable.b28;
        if (ball == 29)
            return R.drawable.b29;
        if (ball == 30)
            return R.drawable.b30;
        if (ball == 31)
            return R.drawable.b31;
        if (ball == 32)
            return R.drawable.b32;
        if (ball == 33)
            return R.drawable.b33;
        if (ball == 34)
            return R.drawable.b34;
        if (ball == 35)
            return R.drawable.b35;
        if (ball == 36)
            return R.drawable.b36;
        if (ball == 37)
            return R.drawable.b37;
        if (ball == 38)
            return R.drawable.b38;
        if (ball == 39)
            return R.drawable.b39;
        if (ball == 40)
            return R.drawable.b40;
        if (ball == 41)
            return R.drawable.b41;
        if (ball == 42)
            return R.drawable.b42;
        if (ball == 43)
            return R.drawable.b43;
        if (ball == 44)
            return R.drawable.b44;
        if (ball == 45)
            return R.drawable.b45;
        if (ball == 46)
            return R.drawable.b46;
        if (ball == 47)
            return R.drawable.b47;
        if (ball == 48)
            return R.drawable.b48;
        if (ball == 49)
            return R.drawable.b49;
        if (ball == 50)
            return R.drawable.b50;
        // Star numbers arrive here already shifted by 50, so 51 is star 1 and 62 is star 12.
        if (ball == 51)
            return R.drawable.e1;
        if (ball == 52)
            return R.drawable.e2;
        if (ball == 53)
            return R.drawable.e3;
        if (ball == 54)
            return R.drawable.e4;
        if (ball == 55)
            return R.drawable.e5;
        if (ball == 56)
            return R.drawable.e6;
        if (ball == 57)
            return R.drawable.e7;
        if (ball == 58)
            return R.drawable.e8;
        if (ball == 59)
            return R.drawable.e9;
        if (ball == 60)
            return R.drawable.e10;
        if (ball == 61)
            return R.drawable.e11;
        if (ball == 62)
            return R.drawable.e12;
        // Any number outside 1 to 62, for example 0 or 63, falls back to the first ball image.
        return R.drawable.b1;
    }

    /**
     * Parses the JSON string saved under key into a map of names to numbers with Gson. The
     * TypeToken keeps the generic HashMap<String, Integer> type, so values come back as Integer
     * rather than the Double that Gson uses for untyped numbers.
     */
    public HashMap<String, Integer> loadSavedBalls(String key)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        Gson gson = new Gson();
        String json = preferences.getString(key, "");
        Type type = new TypeToken<HashMap<String, Integer>>()
        {
        }.getType();

        // When nothing has been saved under key, the result is null, and loadTickets treats that
        // as no last draw.
        HashMap<String, Integer> savedBalls = gson.fromJson(json, type);
        return savedBalls;
    }
// --------------------- END LAST BALLS TO SHOW --------------------
}
