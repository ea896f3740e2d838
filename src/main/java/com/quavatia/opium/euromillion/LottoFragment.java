/*
 * Lets the user build a six-number ticket from the values 1 to 45, kept as a JSON list under
 * "lotto_in_progress" in default shared preferences, where 0 marks an empty slot. onCreateView
 * binds the views, restores any pending ticket into the parallel currentNumbers list of drawable
 * ids, and starts a background thread that refreshes the draw countdown every second until
 * onDestroyView interrupts it. Ball taps open Lotto_activity, quick pick fills the six slots with
 * distinct random numbers, and the close button clears them. Validation spends ticketCost points,
 * appends an encoded ticket to the user's Firebase lotto_List, and writes back the reduced points.
 * updateValidateButton shows the purple button only when the ticket is full and the Firebase
 * points reach ticketCost.
 */
package com.quavatia.opium.euromillion;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quavatia.opium.Lotto_activity;
import com.quavatia.opium.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class LottoFragment extends Fragment implements View.OnClickListener {
    /**
     * Container for the six ball slots; the first tutorial step highlights it.
     */
    LinearLayout ticketLayout;
    View ticketsTutorialLogo, surveyTutorialLogo;
    /**
     * The six slots show currentNumbers entries 0 to 5 in order through showBalls; the purple and
     * grey validate buttons are toggled so that one is visible and the other hidden.
     */
    ImageView ballSlot1, ballSlot2, ballSlot3, ballSlot4, ballSlot5, ballSlot6, validateButtonPurple, validateButtonGrey, quickPickButton, closeButton;
    TextView remainingTimeText, pointsText;
    /**
     * Entry i is the drawable id for slot i, not the number itself; showBallImages and showBalls
     * index it up to 5, so it must hold six entries first, which ensureNumbers sets up.
     */
    private ArrayList<Integer> currentNumbers = new ArrayList<>(); // Will store the drawable resources
    private SharedPreferences preferences;
    /**
     * The same cost gates the local check in onClick and the Firebase check in
     * updateValidateButton, and is subtracted from the points in validateTicket.
     */
    private static Integer ticketCost = 50;
    private FirebaseAnalytics analytics;
    /**
     * Read once from the "tutorial" preference in onCreateView; while false, the showcase steps
     * run here, on the validate button and after a validated ticket.
     */
    boolean tutorialShown;
    /**
     * A new thread is created on each onCreateView and interrupted in onDestroyView, so only one
     * countdown loop runs per view.
     */
    private Thread countdownThread;

    /**
     * Builds the fragment with no arguments; all state comes from preferences and Firebase once
     * the view is created.
     */
    public static LottoFragment newInstance() {
        LottoFragment fragment = new LottoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_main_lotto, container, false);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        ticketLayout = (LinearLayout) v.findViewById(R.id.affichage);
        ticketsTutorialLogo = v.findViewById(R.id.logo_tickets_tuto);
        surveyTutorialLogo = v.findViewById(R.id.logo_survey_tuto);
        ballSlot1 = (ImageView) v.findViewById(R.id.blank_1);
        ballSlot2 = (ImageView) v.findViewById(R.id.blank_2);
        ballSlot3 = (ImageView) v.findViewById(R.id.blank_3);
        ballSlot4 = (ImageView) v.findViewById(R.id.blank_4);
        ballSlot5 = (ImageView) v.findViewById(R.id.blank_5);
        ballSlot6 = (ImageView) v.findViewById(R.id.blank_6);
        validateButtonPurple = (ImageView) v.findViewById(R.id.valider_button_mauve);
        validateButtonGrey = (ImageView) v.findViewById(R.id.valider_button_gris);
        remainingTimeText = (TextView) v.findViewById(R.id.remaining_time);
        quickPickButton = (ImageView) v.findViewById(R.id.quick_pick);
        closeButton = (ImageView) v.findViewById(R.id.croix_rouge);
        pointsText = (TextView) v.findViewById(R.id.points_to_show);

        // Buttons
        ballSlot1.setOnClickListener(this);
        ballSlot2.setOnClickListener(this);
        ballSlot3.setOnClickListener(this);
        ballSlot4.setOnClickListener(this);
        ballSlot5.setOnClickListener(this);
        ballSlot6.setOnClickListener(this);
        validateButtonPurple.setOnClickListener(this);
        validateButtonGrey.setOnClickListener(this);
        quickPickButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // One font instance is shared by the points and countdown texts.
        Typeface font = ResourcesCompat.getFont(getActivity(), R.font.arlrdbd);
        pointsText.setTypeface(font);
        remainingTimeText.setTypeface(font);

        // Load all the preferences data

        preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        tutorialShown = preferences.getBoolean("tutorial", false);

        // Ensure that currentNumbers is a list of 6 values

        ensureNumbers();
        ArrayList<Integer> userNumbers = new ArrayList<>();
        // First check if a ticket is in progress. If so, load it and show the numbers again.
        userNumbers = loadTicket("lotto_in_progress");
        if (userNumbers != null) {
            showBallImages(userNumbers, getCurrentNumbers());
            showBalls();
            updateValidateButton();
        }

        // Start the countdown TImer; onDestroyView stops it
        countdownThread = new Thread(new CountdownTask());
        countdownThread.start();

        // Set points to show
        Integer points;
        // Local cached copy of the points; validateTicket overwrites it after each purchase, while
        // the validate button uses the Firebase value.
        points = preferences.getInt("points", 0);
        pointsText.setText(points.toString());

        // Showcase Sequence
        if (tutorialShown == false) {
            ShowcaseConfig sequenceStep_ballslots = new ShowcaseConfig();
            sequenceStep_ballslots.setDelay(500);
            sequenceStep_ballslots.setShape(new RectangleShape(ticketLayout.getWidth(), ticketLayout.getHeight()));


            ShowcaseConfig sequenceStep_qp = new ShowcaseConfig();
            sequenceStep_qp.setDelay(500);

            // Steps run in the order added: first the ticket row, then the quick pick button.
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
            sequence.setConfig(sequenceStep_ballslots);
            sequence.addSequenceItem(ticketLayout,"Make your first ticket! Click on each ball and star to select your numbers!", "Another way?");
            sequence.setConfig(sequenceStep_qp);
            sequence.addSequenceItem(quickPickButton, "You can also tap this button to generate random numbers!", "Let's make my ticket!");
            sequence.start();

        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Interrupting wakes the thread from its one-second sleep; CountdownTask then re-sets the
        // flag and its loop ends.
        countdownThread.interrupt();
        super.onDestroyView();
    }

    /**
     * Called from the countdown thread about once a second; the work is posted to the UI thread
     * because only that thread may change remainingTimeText.
     */
    private void updateCountdownFromDate(String drawDate)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This function updates the layout
                String drawDateTime, remainingTime;
                try {
                    drawDateTime = drawDate;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");

                    // The stored value is expected as six digits ddMMyy, which becomes "dd/MM/20yy
                    // 20:00:00", so every draw is taken to be at 20:00 on that day. An empty or
                    // short string makes substring throw StringIndexOutOfBoundsException, caught
                    // below as an IndexOutOfBoundsException, so the text stays unchanged until a
                    // date is saved.
                    drawDateTime = drawDateTime.substring(0, 2) + '/' + drawDateTime.substring(2, 4) + '/' + "20" + drawDateTime.substring(4, drawDateTime.length()) + " 20:00:00";
                    Date now = Calendar.getInstance().getTime();
                    Date drawTime = dateFormat.parse(drawDateTime);

                    showTimeRemaining(now, drawTime);

                } catch (ParseException | IndexOutOfBoundsException e) { // no draw date saved yet
                    e.printStackTrace();
                }
            }
        });
    } // End of updateCountdownFromDate


    // Show the number of hours / days/ minutes remaining
    public void showTimeRemaining(Date currentDate, Date drawDate)
    {
        long days, hours, minutes, seconds;
        long difference = drawDate.getTime() - currentDate.getTime();

        if(difference > 0)
        {
            days    = difference/(1000 * 60 * 60 * 24);

            difference %= (1000 * 60 * 60 * 24);
            hours   = difference/(1000 * 60 * 60);

            difference %= (1000 * 60 * 60);
            minutes = difference/(1000 * 60);

            difference %= (1000 * 60);
            seconds = difference /1000 ;

            difference %= 60;
            // Only the "langue" value "FR" selects French here; any other value, including none,
            // falls back to English.
            if (PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("langue", "").equals("FR"))
            {
                remainingTimeText.setText(
                        String.format("%d J | %d H | %d M | %d S",
                                days,
                                hours,
                                minutes,
                                seconds)
                );
            }
            else {
                remainingTimeText.setText(
                        String.format("%d D | %d H | %d M | %d S",
                                days,
                                hours,
                                minutes,
                                seconds)
                );
            }
        }
        else
        {
            if (PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("langue", "").equals("FR"))
            {
                remainingTimeText.setText("Temps écoulé! Votre ticket sera pour le prochain tirage!");
            }
            else
            {
                remainingTimeText.setText("Time's up !" + System.lineSeparator() + "Your ticket will be for the next draw");
            }
        }
    }

    // Ensure currentNumbers has 6 elemnts
    private void ensureNumbers()
    {
        if (getCurrentNumbers().size() != 6)
        {
            resetBallImages(currentNumbers);
        }
    }


    /**
     * Reads the six drawable ids filled in by showBallImages, so it must be called after that
     * method to show the latest ticket.
     */
    public void showBalls()
    {
        ballSlot1.setImageDrawable(getResources().getDrawable(getCurrentNumbers().get(0)));
        ballSlot2.setImageDrawable(getResources().getDrawable(getCurrentNumbers().get(1)));
        ballSlot3.setImageDrawable(getResources().getDrawable(getCurrentNumbers().get(2)));
        ballSlot4.setImageDrawable(getResources().getDrawable(getCurrentNumbers().get(3)));
        ballSlot5.setImageDrawable(getResources().getDrawable(getCurrentNumbers().get(4)));
        ballSlot6.setImageDrawable(getResources().getDrawable(getCurrentNumbers().get(5)));
    }

    // Handles clicks on the ticket buttons
    @Override
    public void onClick(View v) {
        // Each branch that changes the ticket follows the same order: save the list, map it to
        // drawables, push them to the slots, then refresh the validate button.
        switch (v.getId()) {
            // Starts the lottery choice activity
            case R.id.blank_1:
            case R.id.blank_2:
            case R.id.blank_3:
            case R.id.blank_4:
            case R.id.blank_5:
            case R.id.blank_6:
                // All six slots open the same selection screen; which slot was tapped is not
                // passed on.
                openLottoActivity();
                break;

            // Confirms the validation of the ticket and saves it
            case R.id.valider_button_mauve:
                // First gate on the locally cached points; validateTicket then deducts from the
                // Firebase points, not from this cached value.
                if (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getInt("points", 0)).intValue() >= ticketCost) {
                    validateTicket();
                }
                break;

            // QUICK PICK
            case R.id.quick_pick:
                ArrayList<Integer> tempList;
                tempList = loadTicket("lotto_in_progress");
                // Quick pick needs a six-entry list to set into, so a missing ticket is first
                // written as six zeros and read back.
                if (tempList == null) { // nothing picked yet: start from an empty ticket
                    resetTicket();
                    tempList = loadTicket("lotto_in_progress");
                }
                ArrayList<Integer> numbers = new ArrayList<>();

                // Shuffling 1..45 and taking the first six gives six distinct numbers, so a
                // quick-picked ticket always passes hasUniqueNumbers.
                for (int i=1; i < 46; i++)
                    numbers.add(i);

                Collections.shuffle(numbers);
                tempList.set(0, numbers.get(0));
                tempList.set(1, numbers.get(1));
                tempList.set(2, numbers.get(2));
                tempList.set(3, numbers.get(3));
                tempList.set(4, numbers.get(4));
                tempList.set(5, numbers.get(5));

                saveJson("lotto_in_progress", tempList);

                showBallImages(tempList, getCurrentNumbers());
                showBalls();
                updateValidateButton();
                break;

            // CLOSE BUTTON
            case R.id.croix_rouge:
                // Writing six zeros makes showBallImages map every slot to the blank ball, and
                // updateValidateButton then finds the ticket incomplete and shows the grey button.
                resetTicket();
                showBallImages(loadTicket("lotto_in_progress"), getCurrentNumbers());
                showBalls();
                updateValidateButton();

                break;
        }

    }


    private void openLottoActivity()
    {
        // Only starts the activity; this fragment reads the ticket back from "lotto_in_progress"
        // the next time it is loaded.
        Intent intent = new Intent(getActivity(), Lotto_activity.class);
        startActivity(intent);
    }

    // This function checks to see if there's a ticket pending validation,
    // and then makes the VALIDATE button appear as purple only if the user has enough points.
    // Otherwise the button is grey and disabled.
    private void updateValidateButton() {

        FirebaseAuth mAuth;
        mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();

        FirebaseDatabase database = FirebaseDatabase.getInstance();

        // Firebase loading
        DatabaseReference myRef = database.getReference("opium_server").child("user").child(currentUser.getUid()).child("points");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Load the ticket to check whether it's a valid ticket
                ArrayList<Integer> userNumbers;
                userNumbers = loadTicket("lotto_in_progress");
                Integer points = dataSnapshot.getValue(Integer.class);

                // A ticket counts as full only when none of the six values is 0, the empty-slot
                // marker written by resetTicket.
                if (userNumbers.get(0) != 0 && userNumbers.get(1) != 0 && userNumbers.get(2) != 0 && userNumbers.get(3) != 0 && userNumbers.get(4) != 0 && userNumbers.get(5) != 0 && points >= ticketCost) {
                    validateButtonPurple.setEnabled(true);
                    validateButtonPurple.setVisibility(View.VISIBLE);
                    validateButtonGrey.setVisibility(View.INVISIBLE);

                    if (tutorialShown == false)
                    {
                        // Shown each time a full ticket is detected while tutorialShown is false.
                        MaterialShowcaseView.Builder sequenceStep = new MaterialShowcaseView.Builder(getActivity());
                        sequenceStep.setTarget(validateButtonPurple)
                                .setShape(new RectangleShape(validateButtonPurple.getMaxWidth(), validateButtonPurple.getMaxHeight()))
                                .setContentText("Alright! Tap this button to use your points and validate your ticket")
                                .setDismissText("GOT IT")
                                .setDelay(500)
                                .show();
                    }
                }
                else {
                    // Disabling the purple button as well as hiding it keeps a hidden button from
                    // reaching validateTicket.
                    validateButtonPurple.setEnabled(false);
                    validateButtonPurple.setVisibility(View.INVISIBLE);
                    validateButtonGrey.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads the whole user node once, then, only if the six numbers are distinct, chains a second
     * read of the jackpot date before storing the ticket. Points are deducted from the Firebase
     * value read here, written both to the local "points" preference and to Firebase. A ticket
     * with duplicate numbers ends the method with no deduction and no message.
     */
    public void validateTicket()
    {
        // Check with the current points of the person
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        FirebaseUser currentUser;
        FirebaseAuth mAuth;
        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        // Expects a signed-in user; the same reference is passed to saveTicket so the ticket lands
        // under this user's node.
        final DatabaseReference myRef = database.getReference("opium_server").child("user").child(currentUser.getUid());

        {
            {                            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                    final SharedPreferences.Editor editor = preferences.edit();
                    ArrayList<Integer> userNumbers;
                    // Loaded into a local variable before resetTicket runs, so the later reset
                    // does not change the numbers that the date callback saves.
                    userNumbers = loadTicket("lotto_in_progress");
                    GenericTypeIndicator<HashMap<String, HashMap<String, String>>> t = new GenericTypeIndicator<HashMap<String, HashMap<String, String>>>() {
                    };
                    // lotto_List maps a ticket key to its fields (ticket, date, montant);
                    // saveTicket adds to this map and writes it back whole.
                    final HashMap<String, HashMap<String, String>> lotto_list = dataSnapshot.child("lotto_List").getValue(t);
                    boolean safe = hasUniqueNumbers(userNumbers);

                    if (safe == true) {
                        // The ticket is stored only after the current jackpot date arrives, while
                        // the code below already runs, so points are deducted and the dialog shown
                        // before the ticket write happens.
                        database.getReference("opium_server").child("result").child("jackpot_Lotto").child("Date").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String dateTicket = dataSnapshot.getValue(String.class);
                                saveTicket(dateTicket, userNumbers, lotto_list, myRef);
                               }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });

                        // Resets the saved ticket
                        resetTicket();

                        // Saves the new points
                        Integer remaining_points;
                        // Points come from the snapshot just read, not the local preference, so a
                        // stale cached value cannot set the new total.
                        remaining_points = dataSnapshot.child("points").getValue(Integer.class).intValue() - ticketCost;
                        editor.putInt("points", remaining_points);
                        editor.apply();
                        Map<String, Object> newChild = new HashMap<>();
                        newChild.put("/points/", remaining_points);
                        myRef.updateChildren(newChild);

                        pointsText.setText(remaining_points.toString());

                        // Triggers analytics
                        analytics.logEvent("purple_tickets", null);

                        // Show the balls again and update the buttons
                        ArrayList<Integer> ballList;
                        ballList = loadTicket("lotto_in_progress");
                        showBallImages(ballList, getCurrentNumbers());
                        showBalls();
                        updateValidateButton();

                        // Only the "langue" value "EN" gives the English dialog here; any other
                        // value gives the French one, the reverse of the default in
                        // showTimeRemaining.
                        if (preferences.getString("langue", "").equals("EN")) {
                            AlertDialog.Builder builder;
                            // The Material alert theme exists only from Lollipop on; older
                            // versions use the default dialog theme.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(getActivity());
                            }
                            builder.setTitle("Ticket Approved")
                                    .setMessage("Your ticket has been approved. Well done!")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The follow-up tutorial starts after the dialog is
                                            // dismissed, so its highlights are not hidden behind
                                            // it.
                                            dialog.cancel();
                                            // Launch tutorial process
                                            if (tutorialShown == false) {
                                                ShowcaseConfig sequenceStep_points = new ShowcaseConfig();
                                                sequenceStep_points.setDelay(500);
                                                sequenceStep_points.setShape(new RectangleShape(pointsText.getWidth(), pointsText.getHeight()));

                                                ShowcaseConfig sequenceStep_survey = new ShowcaseConfig();
                                                sequenceStep_survey.setDelay(500);

                                                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
                                                sequence.setConfig(sequenceStep_points);
                                                sequence.addSequenceItem(pointsText, "This is your number of points.", "Okay but ...");
                                                sequence.setConfig(sequenceStep_survey);
                                                sequence.addSequenceItem(surveyTutorialLogo, "And here's is where you can win new points!", "Let's make point!");
                                                sequence.addSequenceItem(ticketsTutorialLogo, "Tap here and see your ticket history.", "GOT IT");
                                                sequence.start();

                                            }
                                        }
                                    })
                                    .setIcon(R.drawable.ic_done)
                                    .show();

                        } else {
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(getActivity());
                            }
                            builder.setTitle("Ticket approuvé")
                                    .setMessage("Votre ticket a été approuvé. Bien joué!")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();

                                            // Launch tutorial process
                                            if (tutorialShown == false) {
                                                ShowcaseConfig sequenceStep_points = new ShowcaseConfig();
                                                sequenceStep_points.setDelay(500);
                                                sequenceStep_points.setShape(new RectangleShape(pointsText.getWidth(), pointsText.getHeight()));

                                                ShowcaseConfig sequenceStep_survey = new ShowcaseConfig();
                                                sequenceStep_survey.setDelay(500);

                                                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity());
                                                sequence.setConfig(sequenceStep_points);
                                                sequence.addSequenceItem(pointsText, "This is your points.", "How to earn them?");
                                                sequence.setConfig(sequenceStep_survey);
                                                sequence.addSequenceItem(surveyTutorialLogo, "Just go to the survey's page and answer the questions", "Let's make points!");
                                                sequence.addSequenceItem(ticketsTutorialLogo, "Tap here to check your ticket history.", "GOT IT");
                                                sequence.start();
                                            }
                                        }
                                    })
                                    .setIcon(R.drawable.ic_done)
                                    .show();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            }); }
        } // End of firebase data loading
    }

    // This function checks that the user's numbers have no duplicates
    private boolean hasUniqueNumbers(ArrayList<Integer> userNumbers)
    {
        ArrayList<Integer> distinctNumbers = new ArrayList<>();
        distinctNumbers.add(userNumbers.get(0));
        for (int i=1;i < 6; i++)
        {
            if (distinctNumbers.contains(userNumbers.get(i)) == false)
                distinctNumbers.add(userNumbers.get(i));
        }
        return (distinctNumbers.size() == 6);
    }


    /**
     * Turns the six numbers into a fixed-width string by padding single digits with a leading 0
     * and concatenating them. Example: 3, 17, 25, 8, 41, 45 becomes "031725084145", always 12
     * characters for values 1 to 45.
     */
    private String encodeTicket(ArrayList<Integer> userNumbers)
    {
        ArrayList<String> listSafe = new ArrayList<>();
        if (listSafe.size() != 6)
        {
            // Six placeholders are created so the set calls below have indices to replace.
            for (int i=0; i<6; i++)
            {
                listSafe.add(i, "0");
            }
        }
        listSafe.set(0, userNumbers.get(0).toString());
        listSafe.set(1, userNumbers.get(1).toString());
        listSafe.set(2, userNumbers.get(2).toString());
        listSafe.set(3, userNumbers.get(3).toString());
        listSafe.set(4, userNumbers.get(4).toString());
        listSafe.set(5, userNumbers.get(5).toString());

        String code = new String();
        for (int j=0; j<listSafe.size(); j++)
        {
            if (listSafe.get(j).length() == 1)
            {
                listSafe.set(j, "0" + listSafe.get(j));
            }
            code += listSafe.get(j);
        }
        return code;
    }

    /**
     * Six zeros are the empty ticket: showBallImages maps 0 to the blank ball and
     * updateValidateButton treats any 0 as incomplete.
     */
    private void resetTicket()
    {
        // Resets a ticket with zeros as the template
        ArrayList<Integer> tempList = new ArrayList<>();
        tempList.add(0);
        tempList.add(0);
        tempList.add(0);
        tempList.add(0);
        tempList.add(0);
        tempList.add(0);
        saveJson("lotto_in_progress", tempList);
    }

    /**
     * Appends one ticket entry to the user's lotto_List map and writes the whole map back under
     * lotto_List of the given reference.
     */
    private void saveTicket(String dateTicket, ArrayList<Integer> userNumbers, HashMap<String, HashMap<String, String>> lotto_List, DatabaseReference thisRef)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        HashMap<String, String> ticket_info = new HashMap<>();

        // The "willbedeleted" key is dropped before counting, so it does not take up a ticket
        // number.
        if (lotto_List.containsKey("willbedeleted")) {
            lotto_List.remove("willbedeleted");
        }

        ticket_info.put("ticket", encodeTicket(userNumbers));
        ticket_info.put("date", dateTicket);
        ticket_info.put("montant", " ");
        // The key is the entry count plus one followed by "l": with "1l" and "2l" present the new
        // ticket becomes "3l".
        lotto_List.put(Integer.valueOf(lotto_List.size() + 1).toString() + "l", ticket_info);

        Map<String, Object> newChild = new HashMap<>();
        newChild.put("/lotto_List/", lotto_List);
        thisRef.updateChildren(newChild);
    }


    // Returns a drawable mapping the ball images
    public ArrayList<Integer> getCurrentNumbers() {
        // Returns the live list, not a copy; showBallImages writes drawable ids straight into it.
        return currentNumbers;
    }


    // This function generates the drawables for each number when selected.
    public void showBallImages(ArrayList<Integer> userNumbers, ArrayList<Integer> currentNumbers)
    {
        for (int i=0; i < userNumbers.size(); i++)
        {
            if(userNumbers.get(i) == 0) { currentNumbers.set(i, R.drawable.boule_vide);}
            else if(userNumbers.get(i) == 1) { currentNumbers.set(i, R.drawable.r1);}
            else if(userNumbers.get(i) == 2) { currentNumbers.set(i, R.drawable.r2);}
            else if(userNumbers.get(i) == 3) { currentNumbers.set(i, R.drawable.r3);}
            else if(userNumbers.get(i) == 4) { currentNumbers.set(i, R.drawable.r4);}
            else if(userNumbers.get(i) == 5) { currentNumbers.set(i, R.drawable.r5);}
            else if(userNumbers.get(i) == 6) { currentNumbers.set(i, R.drawable.r6);}
            else if(userNumbers.get(i) == 7) { currentNumbers.set(i, R.drawable.r7);}
            else if(userNumbers.get(i) == 8) { currentNumbers.set(i, R.drawable.r8);}
            else if(userNumbers.get(i) == 9) { currentNumbers.set(i, R.drawable.r9);}
            else if(userNumbers.get(i) == 10) { currentNumbers.set(i, R.drawable.r10);}
            else if(userNumbers.get(i) == 11) { currentNumbers.set(i, R.drawable.r11);}
            else if(userNumbers.get(i) == 12) { currentNumbers.set(i, R.drawable.r12);}
            else if(userNumbers.get(i) == 13) { currentNumbers.set(i, R.drawable.r13);}
            else if(userNumbers.get(i) == 14) { currentNumbers.set(i, R.drawable.r14);}
            else if(userNumbers.get(i) == 15) { currentNumbers.set(i, R.drawable.r15);}
            else if(userNumbers.get(i) == 16) { currentNumbers.set(i, R.drawable.r16);}
            else if(userNumbers.get(i) == 17) { currentNumbers.set(i, R.drawable.r17);}
            else if(userNumbers.get(i) == 18) { currentNumbers.set(i, R.drawable.r18);}
            else if(userNumbers.get(i) == 19) { currentNumbers.set(i, R.drawable.r19);}
            else if(userNumbers.get(i) == 20) { currentNumbers.set(i, R.drawable.r20);}
            else if(userNumbers.get(i) == 21) { currentNumbers.set(i, R.drawable.r21);}
            else if(userNumbers.get(i) == 22) { currentNumbers.set(i, R.drawable.r22);}
            else if(userNumbers.get(i) == 23) { currentNumbers.set(i, R.drawable.r23);}
            else if(userNumbers.get(i) == 24) { currentNumbers.set(i, R.drawable.r24);}
            else if(userNumbers.get(i) == 25) { currentNumbers.set(i, R.drawable.r25);}
            else if(userNumbers.get(i) == 26) { currentNumbers.set(i, R.drawable.r26);}
            else if(userNumbers.get(i) == 27) { currentNumbers.set(i, R.drawable.r27);}
            else if(userNumbers.get(i) == 28) { currentNumbers.set(i, R.drawable.r28);}
            else if(userNumbers.get(i) == 29) { currentNumbers.set(i, R.drawable.r29);}
            else if(userNumbers.get(i) == 30) { currentNumbers.set(i, R.drawable.r30);}
            else if(userNumbers.get(i) == 31) { currentNumbers.set(i, R.drawable.r31);}
            else if(userNumbers.get(i) == 32) { currentNumbers.set(i, R.drawable.r32);}
            else if(userNumbers.get(i) == 33) { currentNumbers.set(i, R.drawable.r33);}
            else if(userNumbers.get(i) == 34) { currentNumbers.set(i, R.drawable.r34);}
            else if(userNumbers.get(i) == 35) { currentNumbers.set(i, R.drawable.r35);}
            else if(userNumbers.get(i) == 36) { currentNumbers.set(i, R.drawable.r36);}
            else if(userNumbers.get(i) == 37) { currentNumbers.set(i, R.drawable.r37);}
            else if(userNumbers.get(i) == 38) { currentNumbers.set(i, R.drawable.r38);}
            else if(userNumbers.get(i) == 39) { currentNumbers.set(i, R.drawable.r39);}
            else if(userNumbers.get(i) == 40) { currentNumbers.set(i, R.drawable.r40);}
            else if(userNumbers.get(i) == 41) { currentNumbers.set(i, R.drawable.r41);}
            else if(userNumbers.get(i) == 42) { currentNumbers.set(i, R.drawable.r42);}
            else if(userNumbers.get(i) == 43) { currentNumbers.set(i, R.drawable.r43);}
            else if(userNumbers.get(i) == 44) { currentNumbers.set(i, R.drawable.r44);}
            else if(userNumbers.get(i) == 45) { currentNumbers.set(i, R.drawable.r45);}
        }
        // Callers pass getCurrentNumbers(), so this reassigns the field to the same list it
        // already holds.
        this.currentNumbers = currentNumbers;
    }

    // Initialise the drawables as blank slots
    public void resetBallImages(ArrayList<Integer> currentNumbers)
    {
        for (int i=0; i<6; i++)
        {
            currentNumbers.add(i, R.drawable.boule_vide);
        }

        this.currentNumbers = currentNumbers;
    }

    // Save a JSON ArrayList list
    public void saveJson(String key, Object obj)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        SharedPreferences.Editor ed = sharedPrefs.edit();
        Gson gson = new Gson();
        ed.putString(key,gson.toJson(obj));
        ed.apply();
    }

    // Load a JSON ArrayList list.
    public ArrayList<Integer> loadTicket(String key)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        ArrayList<Integer> arrayTicketList;
        Gson gson = new Gson();
        arrayTicketList = gson.fromJson(sharedPrefs.getString(key,""), new TypeToken<ArrayList<Integer>>(){}.getType());
        return arrayTicketList;

    }

    // This private class runs the countdown
    private class CountdownTask implements Runnable
    {
        @Override

        public void run() {
            // Create a constant thread
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // Update every second by calling updateCountdownFromDate
                    String date = "";
                    date = preferences.getString("date_lotto", "");
                    updateCountdownFromDate(date);
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // to make the while condition end the loop.
                    Thread.currentThread().interrupt(); // Stop the loop when interrupted
                }
                catch (Exception e) {
                    // Any other failure, such as getActivity() returning null once the fragment is
                    // detached, also ends the loop instead of retrying every second.
                    Thread.currentThread().interrupt(); // Detached from the activity: stop too
                }
            }
        }
    }
}
