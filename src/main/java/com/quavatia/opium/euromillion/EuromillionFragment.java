/*
 * Shows a lottery ticket of five balls and two stars and lets the player fill it in three ways:
 * through picker activities, with a random quick pick, or by clearing it. The player then buys it
 * for points. The ticket in progress lives in default SharedPreferences under "euro_in_progress"
 * as a JSON list of seven ints: 0 is an empty ball, -1 an empty star, 1 to 50 are balls and 51 to
 * 62 are stars. Every change is saved there first, then translated into drawable IDs in
 * selectedNumbers, then drawn by updateBallImages. refreshValidateButton reads the user's points
 * from Firebase and shows either the purple or the grey validate button. purchaseTicket checks the
 * ticket for duplicates, deducts points locally and on the server, raises the global gold-ticket
 * counter and appends the encoded ticket to the user's euro_List with the next draw date.
 */
package com.quavatia.opium.euromillion;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import com.quavatia.opium.Euromillion_activity;
import com.quavatia.opium.Euromillion_activity_stars;
import com.quavatia.opium.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is the click listener for every ball, star and button, so onClick dispatches on the
 * view id; the fields hold the views bound in onCreateView.
 */
public class EuromillionFragment extends Fragment implements View.OnClickListener {
    ImageView ball1;
    ImageView ball2;
    ImageView ball3;
    ImageView ball4;
    ImageView ball5;
    ImageView star1;
    ImageView star2;
    ImageView validateButtonPurple;
    ImageView validateButtonGrey;
    ImageView quickPickButton;
    ImageView clearButton;
    TextView pointsView;
    /**
     * Seven drawable resource IDs, one per slot in the order five balls then two stars. These are
     * not the chosen numbers; the numbers stay in preferences, and this list is rebuilt from them
     * by mapNumbersToDrawables and read by index 0 to 6 in updateBallImages.
     */
    private ArrayList<Integer> selectedNumbers;
    /**
     * Points charged per ticket. The same value gates the purple button, the click check and the
     * deduction; for example, 250 points become 150 after one purchase.
     */
    private static Integer ticketCost = 100;
    private FirebaseAnalytics analytics;



    /**
     * Starts empty; onCreateView has ensureSelectionSize add seven placeholder drawables before
     * any code indexes this list.
     */
    public EuromillionFragment(){
        //Table etant remplie lorsque l'on appuie sur l'image
        selectedNumbers = new ArrayList<>();
    }

    public static EuromillionFragment newInstance() {
        return new EuromillionFragment();
    }

    /**
     * Binds the views, shows the stored ticket, the local points and the gold-ticket progress. The
     * points and gold count come from the cached preferences here, while the button state comes
     * from the server through refreshValidateButton.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_euromillion, container, false);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        ball1 = view.findViewById(R.id.boule_vide_1);
        ball2 = view.findViewById(R.id.boule_vide_2);
        ball3 = view.findViewById(R.id.boule_vide_3);
        ball4 = view.findViewById(R.id.boule_vide_4);
        ball5 = view.findViewById(R.id.boule_vide_5);
        star1 = view.findViewById(R.id.etoile_vide_1);
        star2 = view.findViewById(R.id.etoile_vide_2);
        validateButtonPurple = view.findViewById(R.id.valider_button_mauve);
        validateButtonGrey = view.findViewById(R.id.valider_button_gris);
        quickPickButton = view.findViewById(R.id.quick_pick);
        clearButton = view.findViewById(R.id.croix_rouge);
        pointsView =view.findViewById(R.id.points_to_show);
        ProgressBar gold_tickets_bar = view.findViewById(R.id.progress_bar);
        TextView goals = view.findViewById(R.id.goals);

        ball1.setOnClickListener(this);
        ball2.setOnClickListener(this);
        ball3.setOnClickListener(this);
        ball4.setOnClickListener(this);
        ball5.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        validateButtonPurple.setOnClickListener(this);
        validateButtonGrey.setOnClickListener(this);
        quickPickButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        Typeface ourFont = ResourcesCompat.getFont(getActivity(),R.font.arlrdbd);
                pointsView.setTypeface(ourFont);
        goals.setTypeface(ourFont);


        // The preferences come from the application context returned by FacebookSdk, the same
        // store that saveToPreferences and loadFromPreferences use, so every key read here is
        // shared with those helpers.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());


        /********************** INITIALISATION DE L'AFFICHAGE DE L'ECRAN DE JEU *******************************/
        ensureSelectionSize();
        // ensureSelectionSize must run first so that selectedNumbers has seven slots for
        // mapNumbersToDrawables to overwrite. When no ticket is stored yet, the load gives null,
        // the branch is skipped, and the empty placeholders stay on screen.
        ArrayList<Integer> the_selection = null;//permet de recup
        the_selection = loadFromPreferences("euro_in_progress");
        if (the_selection != null) {
            mapNumbersToDrawables(the_selection,getSelectedNumbers());
            updateBallImages();
            // Runs asynchronously; until the server answers, the buttons keep whatever visibility
            // the layout gives them.
            refreshValidateButton();
        }


        /*********************** AFFICHAGE DE LA CAGNOTTE *************************************************/

        //points
        Integer points = sharedPref.getInt("points", 0);
        // Shows the locally cached points, which purchaseTicket keeps in step with the server
        // after each purchase.
        pointsView.setText(points.toString());
        Integer gold_tickets = 0;
        // When no count is stored, 100000 is shown; the text then reads "100000/1.000.000", and
        // the bar gets the same raw value as its progress.
        gold_tickets=sharedPref.getInt("gold_tickets", 100000);
        gold_tickets_bar.setProgress(gold_tickets);
        //gold tickets
        goals.setText (String.format("%d/1.000.000", gold_tickets));

        /*********************** AFFICHAGE DE LA CAGNOTTE (fin) *************************************************/


        return view;

    }

    /**
     * Fills the list only when it does not already have seven slots. When the view is recreated on
     * the same fragment instance, the list still holds seven entries and is kept.
     */
    private void ensureSelectionSize() {
        if (getSelectedNumbers().size() != 7) {
            fillEmptySelection(selectedNumbers);

        }
    }

    /**
     * Needs selectedNumbers to hold seven drawable IDs, not ticket numbers; slots 0 to 4 go to the
     * balls and slots 5 and 6 to the stars.
     */
    public void updateBallImages() {
        ball1.setImageDrawable(getResources().getDrawable(getSelectedNumbers().get(0)));
        ball2.setImageDrawable(getResources().getDrawable(getSelectedNumbers().get(1)));
        ball3.setImageDrawable(getResources().getDrawable(getSelectedNumbers().get(2)));
        ball4.setImageDrawable(getResources().getDrawable(getSelectedNumbers().get(3)));
        ball5.setImageDrawable(getResources().getDrawable(getSelectedNumbers().get(4)));
        star1.setImageDrawable(getResources().getDrawable(getSelectedNumbers().get(5)));
        star2.setImageDrawable(getResources().getDrawable(getSelectedNumbers().get(6)));
    }

    /**
     * Ball taps and star taps open separate picker activities; the grey validate button has no
     * case of its own, so tapping it does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boule_vide_1:
            case R.id.boule_vide_2:
            case R.id.boule_vide_3:
            case R.id.boule_vide_4:
            case R.id.boule_vide_5:
                openEuromillionActivity();
                break;
            case R.id.etoile_vide_1:
            case R.id.etoile_vide_2:
                openStarsActivity();
                break;
            // This gate reads the locally cached points, whereas the button's visibility was
            // decided on the server value, so both must reach ticketCost before a purchase starts.
            case R.id.valider_button_mauve:
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                Integer points = 0;
                points = sharedPref.getInt("points", 0);
                if (points>= ticketCost) {
                    purchaseTicket();
                }
                break;
            case R.id.quick_pick://bouton aléa
                // Quick pick keeps nothing of a partial ticket; all seven slots are overwritten.
                // When nothing is stored yet, a blank ticket is written first so that there is a
                // seven-element list to set into.
                ArrayList<Integer> the_selection = loadFromPreferences("euro_in_progress");
                if (the_selection == null) { // nothing picked yet: start from an empty ticket
                    resetSelection();
                    the_selection = loadFromPreferences("euro_in_progress");
                }
                ArrayList<Integer> random_selection = new ArrayList<>();
                // Shuffling 1 to 50 and taking the first five always yields five different balls,
                // so purchaseTicket's duplicate check passes for a quick pick.
                for (int i = 1; i < 51; ++i){
                    random_selection.add(i);
                }
                Collections.shuffle(random_selection);
                the_selection.set(0,random_selection.get(0));
                the_selection.set(1,random_selection.get(1));
                the_selection.set(2,random_selection.get(2));
                the_selection.set(3,random_selection.get(3));
                the_selection.set(4,random_selection.get(4));
                ArrayList<Integer> random_selection_stars = new ArrayList<>();
                // Stars are stored as 50 plus the star number, so 51 to 62 stand for stars 1 to
                // 12; for example, 57 is drawn with e7 and encoded as "07".
                for (int i=51; i<63;++i){
                    random_selection_stars.add(i);
                }
                Collections.shuffle(random_selection_stars);
                the_selection.set(5,random_selection_stars.get(0));
                the_selection.set(6,random_selection_stars.get(1));
                // Saved before redrawing because refreshValidateButton reloads the ticket from
                // preferences, and it must see these picks to enable the purple button.
                saveToPreferences("euro_in_progress", the_selection);
                mapNumbersToDrawables(the_selection,getSelectedNumbers());
                updateBallImages();
                refreshValidateButton();
                break;

            case R.id.croix_rouge:
                // Writes the blank ticket (five 0s, two -1s) and redraws from it; the reload gives
                // the same values resetSelection just stored.
                resetSelection();
                ArrayList<Integer> the_selection_2 = loadFromPreferences("euro_in_progress");
                mapNumbersToDrawables(the_selection_2,getSelectedNumbers());
                updateBallImages();
                refreshValidateButton();
                break;

            default:
                break;
        }
    }


    private void openEuromillionActivity() {
        Intent intent = new Intent(getActivity(), Euromillion_activity.class);
        startActivity(intent);
    }

    private void openStarsActivity() {
        Intent intent = new Intent(getActivity(), Euromillion_activity_stars.class);
        startActivity(intent);
    }

    /**
     * Enables the purple button only for a complete ticket and enough server-side points. getUid
     * is called on the current user, so a signed-in Firebase user is required. On cancel, both
     * buttons keep their previous visibility.
     */
    private void refreshValidateButton() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        DatabaseReference database = FirebaseDatabase.getInstance().getReference("opium_server").child("user").child(user.getUid()).child("points");
        database.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The ticket is reloaded inside the callback, so the check uses whatever is stored
                // when the answer arrives, not the ticket at the time of the call.
                ArrayList<Integer> the_selection = loadFromPreferences("euro_in_progress");
                Integer points = dataSnapshot.getValue(Integer.class);

                // Example: [4,17,0,38,50,52,61] with 300 points shows grey because ball slot 2 is
                // still 0; with that slot filled and only 80 points, it is also grey.
                if (the_selection.get(0) != 0 && the_selection.get(1) != 0 &&
                        the_selection.get(2) != 0 && the_selection.get(3) != 0 &&
                        the_selection.get(4) != 0 && the_selection.get(5) != -1 &&
                        the_selection.get(6) != -1 && points>= ticketCost){
                    validateButtonPurple.setVisibility(View.VISIBLE);
                    validateButtonGrey.setVisibility(View.INVISIBLE);
                }
                else {
                    validateButtonPurple.setVisibility(View.INVISIBLE);
                    validateButtonGrey.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads the whole user node once, then, only when the balls and stars have no duplicates,
     * charges the points and records the ticket. If either check fails, nothing is written, no
     * dialog is shown and the ticket stays as it is.
     */
    public void purchaseTicket() {
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        final DatabaseReference ref = database.getReference("opium_server").child("user").child(user.getUid());
        final DatabaseReference ref_gold = database.getReference("opium_server").child("global");
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                final SharedPreferences.Editor editor = sharedPref.edit();
                // Loaded before resetSelection below, so the nested date callback still receives
                // the filled ticket even though preferences are blanked first.
                final ArrayList<Integer> the_selection = loadFromPreferences("euro_in_progress");
                GenericTypeIndicator<HashMap<String, HashMap<String, String>>> t = new GenericTypeIndicator<HashMap<String, HashMap<String, String>>>() {};
                // euro_List is read as a map from ticket key to a map of string fields;
                // saveTicketToDatabase adds to this snapshot and writes it back whole.
                final HashMap<String, HashMap<String, String>> the_grid = dataSnapshot.child("euro_List").getValue(t);
                if (areBallsDistinct(the_selection) && areStarsDifferent(the_selection)) { // ON VERIFIE QUE LES BOULES NE SONT PAS EN DOUBLES
                    final DatabaseReference dateRef = database.getReference("opium_server").child("result").child("jackpot_Euro").child("Date");//Date du prochain tirage
                    // The draw-date read is asynchronous, so its callback runs only after the
                    // reset, point and counter updates below. The ticket entry is therefore the
                    // last write of a purchase.
                    dateRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                       @Override
                                       public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                           String next_date = dataSnapshot.getValue(String.class);//Ceci est la date du prochain tirage
                                           saveTicketToDatabase(next_date, the_selection, the_grid, ref);
                                       }

                                       @Override
                                       public void onCancelled(@NonNull DatabaseError databaseError) {
                                       }
                                   }
                    );
                    resetSelection();

                    Integer remainingPoints = 0;
                    // The deduction uses the server's points, not the cached value checked in
                    // onClick; for example, 340 on the server becomes 240 both there and in
                    // preferences.
                    remainingPoints = dataSnapshot.child("points").getValue(Integer.class) - ticketCost;
                    editor.putInt("points", remainingPoints);
                    editor.apply();

                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("/points/", remainingPoints);
                    ref.updateChildren(map1);
                    pointsView.setText(remainingPoints.toString());

                    Integer gold_tickets = 0;
                    // The counter is read from this device's preferences, incremented, and written
                    // as the new value of the global gold_tickets node.
                    gold_tickets=sharedPref.getInt("gold_tickets", 100000);
                    if(gold_tickets==null){
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("/gold_tickets", 0);
                        ref_gold.updateChildren(map2);}
                    else {
                        gold_tickets += 1;
                        editor.putInt("gold_tickets", gold_tickets).apply();
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("/gold_tickets/", gold_tickets);
                        ref_gold.updateChildren(map2);}
                    // Reloads the now blank ticket so that the balls and stars return to their
                    // empty images.
                    final ArrayList<Integer> the_selection_2 = loadFromPreferences("euro_in_progress");
                    mapNumbersToDrawables(the_selection_2,getSelectedNumbers());
                    updateBallImages();
                    analytics.logEvent("gold_tickets",null);

                    // Called after the reset, so it finds empty slots and shows the grey button.
                    refreshValidateButton();


                    // Only the stored language "EN" gets the English dialog; any other value, or
                    // no value at all, gets the French one.
                    if((sharedPref.getString("langue","")).equals("EN")) {
// 1. Instantiate an AlertDialog.Builder with its constructor
                        AlertDialog.Builder builder;
                        // On API 21 and later, the dialog uses the platform Material alert theme;
                        // older versions use the default theme of the AlertDialog.Builder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(getActivity());
                        }

                        builder.setTitle("Ticket Approved")
                                .setMessage("Your ticket has been approved. Well done!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() { // 2. Chain together various setter methods to set the dialog characteristics
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        dialog.cancel();
                                    }
                                });
                        builder.setIcon(R.drawable.ic_done).show();

                    }
                    else {

// 1. Instantiate an AlertDialog.Builder with its constructor
                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(getActivity());
                        }

                        builder.setTitle("Ticket approuvé")
                                .setMessage("Votre ticket a été approuvé. Bien joué!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() { // 2. Chain together various setter methods to set the dialog characteristics
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        dialog.cancel();
                                    }
                                });
                        builder.setIcon(R.drawable.ic_done).show();


                    }

                }//si les boules sont distinctes et les étoiles différentes
                }//fin du onDataChange()
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });//fin du maj de la base de donnée
    }//fin du purchaseTicket()
    //============================== LE JOUEUR POURRA SEULEMENT VALIDER SI LE TICKET EST COMPLET


    private boolean areBallsDistinct(ArrayList<Integer> in_progress) {
        // Collects slots 0 to 4 into a list without repeats; the ticket is valid only if all five
        // survive. For example, [3,7,3,9,12] keeps [3,7,9,12], whose size of 4 returns false.
        int x = 1;
        ArrayList<Integer> distinct_balls = new ArrayList<>();
        ArrayList<Integer> selection = in_progress;

        distinct_balls.add(selection.get(0));
        while (x<5) {
            if (!(distinct_balls.contains(selection.get(x)))){
                distinct_balls.add(selection.get(x));
            }
            ++x;
        }
        return (distinct_balls.size()==5);
    }
    private boolean areStarsDifferent(ArrayList<Integer> in_progress) {
        ArrayList<Integer> selection = in_progress;
        // equals compares the boxed values, so two empty stars (-1 and -1) count as equal, as do
        // 53 and 53.
        return !(selection.get(5).equals(selection.get(6)));
    }


    /**
     * Adds one ticket entry to the snapshot of euro_List taken in purchaseTicket and writes the
     * whole map back to the user node. The grid must be present in that snapshot, since the code
     * reads its keys and size.
     */
    private void saveTicketToDatabase(String next_date, ArrayList<Integer> the_selection, HashMap<String, HashMap<String, String>> the_grid, DatabaseReference ref){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());


        // This placeholder key marks a list with no tickets yet; it is removed so that it is
        // neither counted in the index below nor written back.
        if (the_grid.containsKey("willbedeleted")) // CAS OU IL N'Y A AUCUN TICKET ENCORE EN BASE DE DONNEES
        {
            the_grid.remove("willbedeleted");
        }

        // The key is the entry count plus one followed by "e"; for example, with two tickets
        // already stored, the new entry is "3e".
        Integer index = the_grid.size() + 1;
            HashMap<String, String> map_ticket = new HashMap<>();
            map_ticket.put("ticket", encodeTicket(the_selection));
            map_ticket.put("date", next_date);
            // The amount field starts as a single space, and the date is the next draw date read
            // from the jackpot node.
            map_ticket.put("montant", " ");
        the_grid.put(index.toString()+"e", map_ticket);

        Map<String, Object> map1 = new HashMap<>();
        // Replaces the whole euro_List child with the updated map, including every earlier entry
        // from the snapshot.
        map1.put("/euro_List/", the_grid);
        ref.updateChildren(map1);
    }


    private void resetSelection(){
            // Stores the blank ticket: 0 marks an empty ball and -1 an empty star, the two values
            // mapNumbersToDrawables turns into empty images and refreshValidateButton treats as
            // unfilled.
            ArrayList<Integer> the_selection = new ArrayList<>();
            the_selection.add(0);
            the_selection.add(0);
            the_selection.add(0);
            the_selection.add(0);
            the_selection.add(0);
            the_selection.add(-1);
            the_selection.add(-1);
        saveToPreferences("euro_in_progress", the_selection);
    }

    /**
     * Turns the ticket into a 14-character string of seven two-digit fields. For example,
     * [4,17,23,38,50,52,61] becomes "04","17","23","38","50","02","11", which concatenate to
     * "04172338500211".
     */
    private String encodeTicket(ArrayList<Integer> the_selection) {
        ArrayList<String> the_selection_temp = new ArrayList<>();
        if (the_selection_temp.size() != 7) {
            for (int i = 0; i < 7; ++i) {
                the_selection_temp.add(i, "0");
            }
        }
        the_selection_temp.set(0, the_selection.get(0).toString());
        the_selection_temp.set(1, the_selection.get(1).toString());
        the_selection_temp.set(2, the_selection.get(2).toString());
        the_selection_temp.set(3, the_selection.get(3).toString());
        the_selection_temp.set(4, the_selection.get(4).toString());
        // Subtracting 50 turns the stored star values 51 to 62 back into star numbers 1 to 12.
        the_selection_temp.set(5, (Integer.valueOf(the_selection.get(5) - 50)).toString());
        the_selection_temp.set(6, (Integer.valueOf(the_selection.get(6) - 50)).toString());
        String encoded = new String();
        for (int i=0; i<the_selection_temp.size();++i) {
            // Single-digit values get a leading zero, so every field is two characters and the
            // string splits by position.
            if (the_selection_temp.get(i).length()==1){
                the_selection_temp.set(i,"0"+ the_selection_temp.get(i));
            }
            encoded = (encoded) + the_selection_temp.get(i);
        }
        return encoded;

    }


    //================================GETTER SELECTION
    public ArrayList<Integer> getSelectedNumbers() {
        // Returns the field itself, so changes made through this reference affect what
        // updateBallImages draws.
        return selectedNumbers;
    }


    //================================MAPPING COULEUR
    public void mapNumbersToDrawables(ArrayList<Integer> the_selection,ArrayList<Integer> the_selection_dr) {
        // Sets slot i of the drawable list for each entry of the ticket; the drawable list must
        // have at least as many slots as the ticket. Any value outside -1 to 62 leaves the slot
        // unchanged.
        int i = 0;

        while (i < the_selection.size()) {

            if ((the_selection.get(i))==0)          { the_selection_dr.set(i, R.drawable.boule_vide );}
            else if ((the_selection.get(i))==-1)    { the_selection_dr.set(i, R.drawable.etoile_vide ); }
            else if ((the_selection.get(i))==1)     { the_selection_dr.set(i, R.drawable.b1 ); }
            else if ((the_selection.get(i))==2)     { the_selection_dr.set(i, R.drawable.b2 ); }
            else if ((the_selection.get(i))==3)     { the_selection_dr.set(i, R.drawable.b3 ); }
            else if ((the_selection.get(i))==4)     { the_selection_dr.set(i, R.drawable.b4 ); }
            else if ((the_selection.get(i))==5)     { the_selection_dr.set(i, R.drawable.b5 ); }
            else if ((the_selection.get(i))==6)     { the_selection_dr.set(i, R.drawable.b6 ); }
            else if ((the_selection.get(i))==7)     { the_selection_dr.set(i, R.drawable.b7 ); }
            else if ((the_selection.get(i))==8)     { the_selection_dr.set(i, R.drawable.b8 ); }
            else if ((the_selection.get(i))==9)     { the_selection_dr.set(i, R.drawable.b9 ); }
            else if ((the_selection.get(i))==10)    { the_selection_dr.set(i, R.drawable.b10 ); }
            else if ((the_selection.get(i))==11)    { the_selection_dr.set(i, R.drawable.b11 ); }
            else if ((the_selection.get(i))==12)    { the_selection_dr.set(i, R.drawable.b12 ); }
            else if ((the_selection.get(i))==13)    { the_selection_dr.set(i, R.drawable.b13 ); }
            else if ((the_selection.get(i))==14)    { the_selection_dr.set(i, R.drawable.b14 ); }
            else if ((the_selection.get(i))==15)    { the_selection_dr.set(i, R.drawable.b15 ); }
            else if ((the_selection.get(i))==16)    { the_selection_dr.set(i, R.drawable.b16 ); }
            else if ((the_selection.get(i))==17)    { the_selection_dr.set(i, R.drawable.b17 ); }
            else if ((the_selection.get(i))==18)    { the_selection_dr.set(i, R.drawable.b18 ); }
            else if ((the_selection.get(i))==19)    { the_selection_dr.set(i, R.drawable.b19 ); }
            else if ((the_selection.get(i))==20)    { the_selection_dr.set(i, R.drawable.b20 ); }
            else if ((the_selection.get(i))==21)    { the_selection_dr.set(i, R.drawable.b21 ); }
            else if ((the_selection.get(i))==22)    { the_selection_dr.set(i, R.drawable.b22 ); }
            else if ((the_selection.get(i))==23)    { the_selection_dr.set(i, R.drawable.b23 ); }
            else if ((the_selection.get(i))==24)    { the_selection_dr.set(i, R.drawable.b24 ); }
            else if ((the_selection.get(i))==25)    { the_selection_dr.set(i, R.drawable.b25 ); }
            else if ((the_selection.get(i))==26)    { the_selection_dr.set(i, R.drawable.b26 ); }
            else if ((the_selection.get(i))==27)    { the_selection_dr.set(i, R.drawable.b27 ); }
            else if ((the_selection.get(i))==28)    { the_selection_dr.set(i, R.drawable.b28 ); }
            else if ((the_selection.get(i))==29)    { the_selection_dr.set(i, R.drawable.b29 ); }
            else if ((the_selection.get(i))==30)    { the_selection_dr.set(i, R.drawable.b30 ); }
            else if ((the_selection.get(i))==31)    { the_selection_dr.set(i, R.drawable.b31 ); }
            else if ((the_selection.get(i))==32)    { the_selection_dr.set(i, R.drawable.b32 ); }
            else if ((the_selection.get(i))==33)    { the_selection_dr.set(i, R.drawable.b33 ); }
            else if ((the_selection.get(i))==34)    { the_selection_dr.set(i, R.drawable.b34 ); }
            else if ((the_selection.get(i))==35)    { the_selection_dr.set(i, R.drawable.b35 ); }
            else if ((the_selection.get(i))==36)    { the_selection_dr.set(i, R.drawable.b36 ); }
            else if ((the_selection.get(i))==37)    { the_selection_dr.set(i, R.drawable.b37 ); }
            else if ((the_selection.get(i))==38)    { the_selection_dr.set(i, R.drawable.b38 ); }
            else if ((the_selection.get(i))==39)    { the_selection_dr.set(i, R.drawable.b39 ); }
            else if ((the_selection.get(i))==40)    { the_selection_dr.set(i, R.drawable.b40 ); }
            else if ((the_selection.get(i))==41)    { the_selection_dr.set(i, R.drawable.b41 ); }
            else if ((the_selection.get(i))==42)    { the_selection_dr.set(i, R.drawable.b42 ); }
            else if ((the_selection.get(i))==43)    { the_selection_dr.set(i, R.drawable.b43 ); }
            else if ((the_selection.get(i))==44)    { the_selection_dr.set(i, R.drawable.b44 ); }
            else if ((the_selection.get(i))==45)    { the_selection_dr.set(i, R.drawable.b45 ); }
            else if ((the_selection.get(i))==46)    { the_selection_dr.set(i, R.drawable.b46 ); }
            else if ((the_selection.get(i))==47)    { the_selection_dr.set(i, R.drawable.b47 ); }
            else if ((the_selection.get(i))==48)    { the_selection_dr.set(i, R.drawable.b48 ); }
            else if ((the_selection.get(i))==49)    { the_selection_dr.set(i, R.drawable.b49 ); }
            else if ((the_selection.get(i))==50)    { the_selection_dr.set(i, R.drawable.b50 ); }
            else if ((the_selection.get(i))==51)    { the_selection_dr.set(i, R.drawable.e1 ); }
            else if ((the_selection.get(i))==52)    { the_selection_dr.set(i, R.drawable.e2 ); }
            else if ((the_selection.get(i))==53)    { the_selection_dr.set(i, R.drawable.e3 ); }
            else if ((the_selection.get(i))==54)    { the_selection_dr.set(i, R.drawable.e4 ); }
            else if ((the_selection.get(i))==55)    { the_selection_dr.set(i, R.drawable.e5 ); }
            else if ((the_selection.get(i))==56)    { the_selection_dr.set(i, R.drawable.e6 ); }
            else if ((the_selection.get(i))==57)    { the_selection_dr.set(i, R.drawable.e7 ); }
            else if ((the_selection.get(i))==58)    { the_selection_dr.set(i, R.drawable.e8 ); }
            else if ((the_selection.get(i))==59)    { the_selection_dr.set(i, R.drawable.e9 ); }
            else if ((the_selection.get(i))==60)    { the_selection_dr.set(i, R.drawable.e10 ); }
            else if ((the_selection.get(i))==61)    { the_selection_dr.set(i, R.drawable.e11 ); }
            else if ((the_selection.get(i))==62)    { the_selection_dr.set(i, R.drawable.e12 ); }
            i++;
        }
        // Callers pass getSelectedNumbers() as the target, so this assignment points the field at
        // the list it already holds.
        selectedNumbers = the_selection_dr;
    }

    /**
     * Uses positional add, so on the empty list from the constructor, it builds exactly five
     * empty-ball IDs followed by two empty-star IDs.
     */
    public void fillEmptySelection(ArrayList<Integer> empty_selection) {

        int i = 0;
        while (i < 5) {
            empty_selection.add(i,R.drawable.boule_vide);
            i++;
        }
        while (i<7){
            empty_selection.add(i,R.drawable.etoile_vide);
            i++;
        }

        selectedNumbers = empty_selection;
    }
    //================================FIN MAPPING COULEUR


    //==============================UTILITAIRES
    public void saveToPreferences(String var_name, Object the_object) {
        // apply updates the in-memory preferences at once and writes to disk later. This is why
        // resetSelection followed directly by loadFromPreferences reads the blank ticket.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        SharedPreferences.Editor prefsEditor = pref.edit();
        //serializer données
        Gson gson = new Gson();
        prefsEditor.putString(var_name, gson.toJson(the_object));// what object you want to store
        prefsEditor.apply();
    }

    /**
     * Decodes a fresh list on each call, so callers can change it without touching the stored copy
     * until they save. When no value is stored, callers such as onCreateView and quick pick treat
     * a null result as meaning no ticket yet.
     */
    public ArrayList<Integer> loadFromPreferences(String var_name) {
        //désérialiser données
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        Gson gson = new Gson();
        String json = prefs.getString(var_name, "");
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        return gson.fromJson(json, type);
    }

}
