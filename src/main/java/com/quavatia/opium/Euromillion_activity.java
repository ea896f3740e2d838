/*
 * Lets the user pick up to five numbers from 1 to 50 on a grid of paired ball images, and keeps
 * the pick in the default shared preferences under "euro_in_progress" as a JSON integer list with
 * five main slots and two star slots. Each number N has a plain image and a selected twin, and the
 * twin's visibility is the state that toggleBall tests. onCreate hides every twin, redraws the
 * saved pick through showClickedBalls and hideBalls, then sends every tap to toggleBall.
 * toggleBall reloads the list, adds N through selectBall or clears its slot, saves, swaps the
 * pair, and opens Main_activity_euromillion once all five main slots are filled. Separately,
 * onStart runs a connectivity check off the main thread and opens Check_Connectivity when that
 * check reports no connection.
 */
package com.quavatia.opium;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavatia.opium.Activity.Internet.Check_Connectivity;
import com.quavatia.opium.Activity.Internet.ConnectivityCheckTask;
import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;

import java.util.ArrayList;

/**
 * None of the shown methods keeps the pick in a field between taps. Each handler reloads the list
 * from preferences, changes it and writes it back, so the stored JSON is what both the next tap
 * and the next onCreate see. All view fields are filled by ButterKnife, so none of them can be
 * used before onCreate has called ButterKnife.bind.
 */
public class Euromillion_activity extends AppCompatActivity {
    /**
     * Plain, unselected image for number N, from mBall_1 to mBall_50. getBall maps N to it, and
     * hideBalls and toggleBall hide it while N is picked so that its selected twin shows instead.
     * It is bound by view ID, so the layout must define ball_1 to ball_50.
     */
    @BindView(R.id.ball_1) ImageView mBall_1;
    @BindView(R.id.ball_2) ImageView mBall_2;
    @BindView(R.id.ball_3) ImageView mBall_3;
    @BindView(R.id.ball_4) ImageView mBall_4;
    @BindView(R.id.ball_5) ImageView mBall_5;
    @BindView(R.id.ball_6) ImageView mBall_6;
    @BindView(R.id.ball_7) ImageView mBall_7;
    @BindView(R.id.ball_8) ImageView mBall_8;
    @BindView(R.id.ball_9) ImageView mBall_9;
    @BindView(R.id.ball_10) ImageView mBall_10;
    @BindView(R.id.ball_11) ImageView mBall_11;
    @BindView(R.id.ball_12) ImageView mBall_12;
    @BindView(R.id.ball_13) ImageView mBall_13;
    @BindView(R.id.ball_14) ImageView mBall_14;
    @BindView(R.id.ball_15) ImageView mBall_15;
    @BindView(R.id.ball_16) ImageView mBall_16;
    @BindView(R.id.ball_17) ImageView mBall_17;
    @BindView(R.id.ball_18) ImageView mBall_18;
    @BindView(R.id.ball_19) ImageView mBall_19;
    @BindView(R.id.ball_20) ImageView mBall_20;
    @BindView(R.id.ball_21) ImageView mBall_21;
    @BindView(R.id.ball_22) ImageView mBall_22;
    @BindView(R.id.ball_23) ImageView mBall_23;
    @BindView(R.id.ball_24) ImageView mBall_24;
    @BindView(R.id.ball_25) ImageView mBall_25;
    @BindView(R.id.ball_26) ImageView mBall_26;
    @BindView(R.id.ball_27) ImageView mBall_27;
    @BindView(R.id.ball_28) ImageView mBall_28;
    @BindView(R.id.ball_29) ImageView mBall_29;
    @BindView(R.id.ball_30) ImageView mBall_30;
    @BindView(R.id.ball_31) ImageView mBall_31;
    @BindView(R.id.ball_32) ImageView mBall_32;
    @BindView(R.id.ball_33) ImageView mBall_33;
    @BindView(R.id.ball_34) ImageView mBall_34;
    @BindView(R.id.ball_35) ImageView mBall_35;
    @BindView(R.id.ball_36) ImageView mBall_36;
    @BindView(R.id.ball_37) ImageView mBall_37;
    @BindView(R.id.ball_38) ImageView mBall_38;
    @BindView(R.id.ball_39) ImageView mBall_39;
    @BindView(R.id.ball_40) ImageView mBall_40;
    @BindView(R.id.ball_41) ImageView mBall_41;
    @BindView(R.id.ball_42) ImageView mBall_42;
    @BindView(R.id.ball_43) ImageView mBall_43;
    @BindView(R.id.ball_44) ImageView mBall_44;
    @BindView(R.id.ball_45) ImageView mBall_45;
    @BindView(R.id.ball_46) ImageView mBall_46;
    @BindView(R.id.ball_47) ImageView mBall_47;
    @BindView(R.id.ball_48) ImageView mBall_48;
    @BindView(R.id.ball_49) ImageView mBall_49;
    @BindView(R.id.ball_50) ImageView mBall_50;

    /**
     * The selected twin of mBall_N, bound to cliqued_ball_N. Its visibility is what toggleBall reads
     * to decide between selecting and deselecting N.
     */
    @BindView(R.id.cliqued_ball_1) ImageView mClicked_ball_1;
    @BindView(R.id.cliqued_ball_2) ImageView mClicked_ball_2;
    @BindView(R.id.cliqued_ball_3) ImageView mClicked_ball_3;
    @BindView(R.id.cliqued_ball_4) ImageView mClicked_ball_4;
    @BindView(R.id.cliqued_ball_5) ImageView mClicked_ball_5;
    @BindView(R.id.cliqued_ball_6) ImageView mClicked_ball_6;
    @BindView(R.id.cliqued_ball_7) ImageView mClicked_ball_7;
    @BindView(R.id.cliqued_ball_8) ImageView mClicked_ball_8;
    @BindView(R.id.cliqued_ball_9) ImageView mClicked_ball_9;
    @BindView(R.id.cliqued_ball_10) ImageView mClicked_ball_10;
    @BindView(R.id.cliqued_ball_11) ImageView mClicked_ball_11;
    @BindView(R.id.cliqued_ball_12) ImageView mClicked_ball_12;
    @BindView(R.id.cliqued_ball_13) ImageView mClicked_ball_13;
    @BindView(R.id.cliqued_ball_14) ImageView mClicked_ball_14;
    @BindView(R.id.cliqued_ball_15) ImageView mClicked_ball_15;
    @BindView(R.id.cliqued_ball_16) ImageView mClicked_ball_16;
    @BindView(R.id.cliqued_ball_17) ImageView mClicked_ball_17;
    @BindView(R.id.cliqued_ball_18) ImageView mClicked_ball_18;
    @BindView(R.id.cliqued_ball_19) ImageView mClicked_ball_19;
    @BindView(R.id.cliqued_ball_20) ImageView mClicked_ball_20;
    @BindView(R.id.cliqued_ball_21) ImageView mClicked_ball_21;
    @BindView(R.id.cliqued_ball_22) ImageView mClicked_ball_22;
    @BindView(R.id.cliqued_ball_23) ImageView mClicked_ball_23;
    @BindView(R.id.cliqued_ball_24) ImageView mClicked_ball_24;
    @BindView(R.id.cliqued_ball_25) ImageView mClicked_ball_25;
    @BindView(R.id.cliqued_ball_26) ImageView mClicked_ball_26;
    @BindView(R.id.cliqued_ball_27) ImageView mClicked_ball_27;
    @BindView(R.id.cliqued_ball_28) ImageView mClicked_ball_28;
    @BindView(R.id.cliqued_ball_29) ImageView mClicked_ball_29;
    @BindView(R.id.cliqued_ball_30) ImageView mClicked_ball_30;
    @BindView(R.id.cliqued_ball_31) ImageView mClicked_ball_31;
    @BindView(R.id.cliqued_ball_32) ImageView mClicked_ball_32;
    @BindView(R.id.cliqued_ball_33) ImageView mClicked_ball_33;
    @BindView(R.id.cliqued_ball_34) ImageView mClicked_ball_34;
    @BindView(R.id.cliqued_ball_35) ImageView mClicked_ball_35;
    @BindView(R.id.cliqued_ball_36) ImageView mClicked_ball_36;
    @BindView(R.id.cliqued_ball_37) ImageView mClicked_ball_37;
    @BindView(R.id.cliqued_ball_38) ImageView mClicked_ball_38;
    @BindView(R.id.cliqued_ball_39) ImageView mClicked_ball_39;
    @BindView(R.id.cliqued_ball_40) ImageView mClicked_ball_40;
    @BindView(R.id.cliqued_ball_41) ImageView mClicked_ball_41;
    @BindView(R.id.cliqued_ball_42) ImageView mClicked_ball_42;
    @BindView(R.id.cliqued_ball_43) ImageView mClicked_ball_43;
    @BindView(R.id.cliqued_ball_44) ImageView mClicked_ball_44;
    @BindView(R.id.cliqued_ball_45) ImageView mClicked_ball_45;
    @BindView(R.id.cliqued_ball_46) ImageView mClicked_ball_46;
    @BindView(R.id.cliqued_ball_47) ImageView mClicked_ball_47;
    @BindView(R.id.cliqued_ball_48) ImageView mClicked_ball_48;
    @BindView(R.id.cliqued_ball_49) ImageView mClicked_ball_49;
    @BindView(R.id.cliqued_ball_50) ImageView mClicked_ball_50;
    /**
     * Returns to Main_activity_euromillion with the same "position" extra of 2 that toggleBall
     * sends after a complete pick. Its listener is attached only when onCreate finds a saved pick.
     */
    @BindView(R.id.back_button) ImageView mBack_button;

    private SelectionStore store = new SelectionStore();

    /**
     * Runs each time the activity becomes visible, not only on creation, so returning to this
     * screen repeats the connectivity check. The check touches neither the ball views nor the
     * saved pick.
     */
    @Override protected void onStart() {
        super.onStart();

        // AsyncTask.execute hands the Runnable to the shared background executor, so building the
        // check stays off the main thread. The result comes back through the listener rather than
        // as a return value.
        AsyncTask.execute(new Runnable() {
            @Override public void run() {
                // The runnable only constructs the task with a listener, and onResult is the one
                // place where the outcome is acted on.
                new ConnectivityCheckTask(new ConnectivityCheckTask.ConnectivityListener() {

                    @Override public void onResult(Boolean connected) {
                        // connected is a boxed Boolean and the ! unboxes it. The listener
                        // therefore expects the task to pass true or false, because unboxing null
                        // throws NullPointerException.
                        if (!connected) {
                            // The intent names its target through the application context, but
                            // startActivity is this activity's own method. Nothing finishes this
                            // activity, so it stays on the back stack beneath the connectivity
                            // screen.
                            Intent intent = new Intent(getApplicationContext(), Check_Connectivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the screen in a fixed order: inflate the layout, bind the views, hide every selected
     * twin, then redraw the saved pick and attach the handlers. When no pick has been saved yet,
     * all plain balls show but no click handler is attached, not even to the back button.
     */
    @Override protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must come before ButterKnife.bind, because binding looks up each @BindView ID in the
        // inflated content view. Binding first would find no views and fail.
        setContentView(R.layout.euromillion);

        // Fills every @BindView field from the content view, so all 101 bound ImageViews (50 plain
        // balls, 50 twins and the back button) must exist in R.layout.euromillion.
        ButterKnife.bind(this);

        // Sets every twin to INVISIBLE before the saved pick is applied, so the screen starts with
        // no number selected and showClickedBalls then shows only the saved ones again. A twin
        // left visible here would count as picked in toggleBall, which decides by the twin's
        // visibility.
        mClicked_ball_1.setVisibility(View.INVISIBLE);
        mClicked_ball_2.setVisibility(View.INVISIBLE);
        mClicked_ball_3.setVisibility(View.INVISIBLE);
        mClicked_ball_4.setVisibility(View.INVISIBLE);
        mClicked_ball_5.setVisibility(View.INVISIBLE);
        mClicked_ball_6.setVisibility(View.INVISIBLE);
        mClicked_ball_7.setVisibility(View.INVISIBLE);
        mClicked_ball_8.setVisibility(View.INVISIBLE);
        mClicked_ball_9.setVisibility(View.INVISIBLE);
        mClicked_ball_10.setVisibility(View.INVISIBLE);
        mClicked_ball_11.setVisibility(View.INVISIBLE);
        mClicked_ball_12.setVisibility(View.INVISIBLE);
        mClicked_ball_13.setVisibility(View.INVISIBLE);
        mClicked_ball_14.setVisibility(View.INVISIBLE);
        mClicked_ball_15.setVisibility(View.INVISIBLE);
        mClicked_ball_16.setVisibility(View.INVISIBLE);
        mClicked_ball_17.setVisibility(View.INVISIBLE);
        mClicked_ball_18.setVisibility(View.INVISIBLE);
        mClicked_ball_19.setVisibility(View.INVISIBLE);
        mClicked_ball_20.setVisibility(View.INVISIBLE);
        mClicked_ball_21.setVisibility(View.INVISIBLE);
        mClicked_ball_22.setVisibility(View.INVISIBLE);
        mClicked_ball_23.setVisibility(View.INVISIBLE);
        mClicked_ball_24.setVisibility(View.INVISIBLE);
        mClicked_ball_25.setVisibility(View.INVISIBLE);
        mClicked_ball_26.setVisibility(View.INVISIBLE);
        mClicked_ball_27.setVisibility(View.INVISIBLE);
        mClicked_ball_28.setVisibility(View.INVISIBLE);
        mClicked_ball_29.setVisibility(View.INVISIBLE);
        mClicked_ball_30.setVisibility(View.INVISIBLE);
        mClicked_ball_31.setVisibility(View.INVISIBLE);
        mClicked_ball_32.setVisibility(View.INVISIBLE);
        mClicked_ball_33.setVisibility(View.INVISIBLE);
        mClicked_ball_34.setVisibility(View.INVISIBLE);
        mClicked_ball_35.setVisibility(View.INVISIBLE);
        mClicked_ball_36.setVisibility(View.INVISIBLE);
        mClicked_ball_37.setVisibility(View.INVISIBLE);
        mClicked_ball_38.setVisibility(View.INVISIBLE);
        mClicked_ball_39.setVisibility(View.INVISIBLE);
        mClicked_ball_40.setVisibility(View.INVISIBLE);
        mClicked_ball_41.setVisibility(View.INVISIBLE);
        mClicked_ball_42.setVisibility(View.INVISIBLE);
        mClicked_ball_43.setVisibility(View.INVISIBLE);
        mClicked_ball_44.setVisibility(View.INVISIBLE);
        mClicked_ball_45.setVisibility(View.INVISIBLE);
        mClicked_ball_46.setVisibility(View.INVISIBLE);
        mClicked_ball_47.setVisibility(View.INVISIBLE);
        mClicked_ball_48.setVisibility(View.INVISIBLE);
        mClicked_ball_49.setVisibility(View.INVISIBLE);
        mClicked_ball_50.setVisibility(View.INVISIBLE);

        // Gson returns null for the empty default string that getString gives when the key was
        // never written, so selection is null on first use. A stored list is read at indices 0 to
        // 6, so it must hold at least seven entries.
        ArrayList<Integer> selection = loadSelection("euro_in_progress");

        // Everything inside runs only when a saved list exists: the pick is redrawn and all
        // handlers are attached. The handlers do not capture this list; each tap reads the list
        // again, so it sees the latest saved state.
        if (selection != null) {
            // Runs before hideBalls, although the two change different views and either order
            // gives the same screen. Both read slots 0 to 4 of the same list, so each picked
            // number ends with its twin shown and its plain ball hidden.
            showClickedBalls(selection);
            // Hides the plain ball of each saved number, which completes the pair swap that
            // showClickedBalls started. Without it, both images of a picked number would be
            // visible at once.
            hideBalls(selection);

            // Each plain ball N gets a listener that passes its own fixed N to toggleBall. The
            // literal must match the field's number, because toggleBall uses it both to update the
            // list and to choose which pair of views to swap.
            mBall_1.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(1);
                }
            });

            mBall_2.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(2);
                }
            });

            mBall_3.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(3);
                }
            });

            mBall_4.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(4);
                }
            });

            mBall_5.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(5);
                }
            });

            mBall_6.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(6);
                }
            });

            mBall_7.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(7);
                }
            });

            mBall_8.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(8);
                }
            });

            mBall_9.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(9);
                }
            });

            mBall_10.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(10);
                }
            });

            mBall_11.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(11);
                }
            });

            mBall_12.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(12);
                }
            });

            mBall_13.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(13);
                }
            });

            mBall_14.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(14);
                }
            });

            mBall_15.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(15);
                }
            });

            mBall_16.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(16);
                }
            });

            mBall_17.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(17);
                }
            });

            mBall_18.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(18);
                }
            });

            mBall_19.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(19);
                }
            });

            mBall_20.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(20);
                }
            });

            mBall_21.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(21);
                }
            });

            mBall_22.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(22);
                }
            });

            mBall_23.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(23);
                }
            });

            mBall_24.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(24);
                }
            });

            mBall_25.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(25);
                }
            });

            mBall_26.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(26);
                }
            });

            mBall_27.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(27);
                }
            });

            mBall_28.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(28);
                }
            });

            mBall_29.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(29);
                }
            });

            mBall_30.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(30);
                }
            });

            // Numbers 21 to 30 get listeners a second time. A View holds a single OnClickListener,
            // so each of these calls replaces the one set above with one that passes the same
            // number, and a tap behaves the same either way.
            mBall_21.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(21);
                }
            });

            mBall_22.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(22);
                }
            });

            mBall_23.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(23);
                }
            });

            mBall_24.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(24);
                }
            });

            mBall_25.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(25);
                }
            });

            mBall_26.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(26);
                }
            });

            mBall_27.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(27);
                }
            });

            mBall_28.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(28);
                }
            });

            mBall_29.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(29);
                }
            });

            mBall_30.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(30);
                }
            });

            // From 31 on, each plain ball gets its only listener. The sequence ends at 50, the
            // highest number that selectBall stores in main slots 0 to 4.
            mBall_31.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(31);
                }
            });

            mBall_32.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(32);
                }
            });

            mBall_33.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(33);
                }
            });

            mBall_34.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(34);
                }
            });

            mBall_35.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(35);
                }
            });

            mBall_36.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(36);
                }
            });

            mBall_37.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(37);
                }
            });

            mBall_38.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(38);
                }
            });

            mBall_39.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(39);
                }
            });

            mBall_40.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(40);
                }
            });

            mBall_41.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(41);
                }
            });

            mBall_42.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(42);
                }
            });

            mBall_43.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(43);
                }
            });

            mBall_44.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(44);
                }
            });

            mBall_45.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(45);
                }
            });

            mBall_46.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(46);
                }
            });

            mBall_47.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(47);
                }
            });

            mBall_48.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(48);
                }
            });

            mBall_49.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(49);
                }
            });

            mBall_50.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(50);
                }
            });

            // Twins get the same handlers as the plain balls, because after a pick the twin is the
            // visible image of the pair and so the one the user taps. toggleBall then finds the
            // twin VISIBLE and takes the removal branch.
            mClicked_ball_1.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(1);
                }
            });

            mClicked_ball_2.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(2);
                }
            });

            mClicked_ball_3.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(3);
                }
            });

            mClicked_ball_4.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(4);
                }
            });

            mClicked_ball_5.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(5);
                }
            });

            mClicked_ball_6.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(6);
                }
            });

            mClicked_ball_7.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(7);
                }
            });

            mClicked_ball_8.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(8);
                }
            });

            mClicked_ball_9.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(9);
                }
            });

            mClicked_ball_10.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(10);
                }
            });

            mClicked_ball_11.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(11);
                }
            });

            mClicked_ball_12.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(12);
                }
            });

            mClicked_ball_13.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(13);
                }
            });

            mClicked_ball_14.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(14);
                }
            });

            mClicked_ball_15.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(15);
                }
            });

            mClicked_ball_16.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(16);
                }
            });

            mClicked_ball_17.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(17);
                }
            });

            mClicked_ball_18.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(18);
                }
            });

            mClicked_ball_19.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(19);
                }
            });

            mClicked_ball_20.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(20);
                }
            });

            mClicked_ball_21.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(21);
                }
            });

            mClicked_ball_22.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(22);
                }
            });

            mClicked_ball_23.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(23);
                }
            });

            mClicked_ball_24.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(24);
                }
            });

            mClicked_ball_25.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(25);
                }
            });

            mClicked_ball_26.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(26);
                }
            });

            mClicked_ball_27.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(27);
                }
            });

            mClicked_ball_28.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(28);
                }
            });

            mClicked_ball_29.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(29);
                }
            });

            mClicked_ball_30.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(30);
                }
            });

            // As with the plain balls, these second registrations for twins 21 to 30 replace the
            // listeners set above with identical ones.
            mClicked_ball_21.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(21);
                }
            });

            mClicked_ball_22.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(22);
                }
            });

            mClicked_ball_23.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(23);
                }
            });

            mClicked_ball_24.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(24);
                }
            });

            mClicked_ball_25.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(25);
                }
            });

            mClicked_ball_26.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(26);
                }
            });

            mClicked_ball_27.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(27);
                }
            });

            mClicked_ball_28.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(28);
                }
            });

            mClicked_ball_29.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(29);
                }
            });

            mClicked_ball_30.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(30);
                }
            });

            mClicked_ball_31.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(31);
                }
            });

            mClicked_ball_32.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(32);
                }
            });

            mClicked_ball_33.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(33);
                }
            });

            mClicked_ball_34.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(34);
                }
            });

            mClicked_ball_35.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(35);
                }
            });

            mClicked_ball_36.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(36);
                }
            });

            mClicked_ball_37.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(37);
                }
            });

            mClicked_ball_38.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(38);
                }
            });

            mClicked_ball_39.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(39);
                }
            });

            mClicked_ball_40.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(40);
                }
            });

            mClicked_ball_41.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(41);
                }
            });

            mClicked_ball_42.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(42);
                }
            });

            mClicked_ball_43.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(43);
                }
            });

            mClicked_ball_44.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(44);
                }
            });

            mClicked_ball_45.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(45);
                }
            });

            mClicked_ball_46.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(46);
                }
            });

            mClicked_ball_47.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(47);
                }
            });

            mClicked_ball_48.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(48);
                }
            });

            mClicked_ball_49.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(49);
                }
            });

            mClicked_ball_50.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    toggleBall(50);
                }
            });

            // The back button leaves the saved pick as it is, so an unfinished pick is restored
            // the next time onCreate runs.
            mBack_button.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Main_activity_euromillion.class);
                    // Sends the same int value 2 that toggleBall sends after a full pick, so both
                    // ways out of this screen hand the target the same extra.
                    intent.putExtra("position", 2);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Switches number N between picked and unpicked, taking the current state from the twin's
     * visibility rather than from the stored list. The two agree as long as every change goes
     * through this method or through onCreate's redraw. N is expected to be 1 to 50, because
     * getClickedBall and getBall return ball 1's views for any other value.
     */
    public void toggleBall(int number) {
        // The list is reloaded on every tap, so whatever selectBall saved on the previous tap is
        // seen here. It is not checked for null again, because handlers exist only when onCreate
        // found a saved list.
        ArrayList<Integer> selection = loadSelection("euro_in_progress");

        // An INVISIBLE twin means N is not picked, so this branch adds it. Any other visibility,
        // VISIBLE or GONE, counts as picked and takes the removal branch.
        if (getClickedBall(number).getVisibility() == View.INVISIBLE) {

            // selectBall fills the first free slot and also saves the list, so the list tested
            // below already holds N if there was room. Example: [5,12,0,0,0,-1,-1] with N=30
            // becomes [5,12,30,0,0,-1,-1].
            selectBall(selection, number);

            // Swaps the pair: twin shown, plain ball hidden. This keeps exactly one of the two
            // visible. A number that found no free slot is not stored and stays unpicked.
            if (selection.contains(number)) {
                getClickedBall(number).setVisibility(View.VISIBLE);
                getBall(number).setVisibility(View.INVISIBLE);
            }

            // Opens Main_activity_euromillion as soon as all five main slots are non-zero, and the
            // test runs after every tap that tries to add a number. Example: [3,8,15,22,0,-1,-1]
            // plus 40 gives [3,8,15,22,40,-1,-1] and navigates. When all five are already full, a
            // further tap stores nothing, yet the test still passes and navigates again. The star
            // slots 5 and 6 are not part of the test.
            if (selection.get(0) != 0 && selection.get(1) != 0 && selection.get(2) != 0 && selection.get(3) != 0 && selection.get(4) != 0) {
                // selectBall has already saved the full list by this point, so the pick is stored
                // before the new screen starts. This activity is not finished and stays beneath
                // the new screen.
                Intent intent = new Intent(getApplicationContext(), Main_activity_euromillion.class);
                intent.putExtra("position", 2);
                startActivity(intent);
            }
        } else {
            // Each pass clears only the earliest slot still holding N, because the else-if chain
            // stops at the first match. Repeating it selection.size() times therefore also clears a
            // number stored in more than one slot. Example: [5,12,0,0,0,-1,-1] with N=12 becomes
            // [5,0,0,0,0,-1,-1].
            for (int i = 0; i < selection.size(); i++) {
                // Each comparison unboxes the stored Integer and compares it as an int, so the
                // match is by value and not by object identity.
                if (selection.get(0) == number) {
                    selection.set(0, 0);
                } else if (selection.get(1) == number) {
                    selection.set(1, 0);
                } else if (selection.get(2) == number) {
                    selection.set(2, 0);
                } else if (selection.get(3) == number) {
                    selection.set(3, 0);
                } else if (selection.get(4) == number) {
                    // Main slots are emptied with 0, the marker selectBall looks for when it fills
                    // slots 0 to 4.
                    selection.set(4, 0);
                } else if (selection.get(5) == number) {
                    // Star slots are emptied with -1 rather than 0, matching selectBall's empty
                    // test for slots 5 and 6. A 0 written here would make the slot look full to
                    // selectBall.
                    selection.set(5, -1);
                } else if (selection.get(6) == number) {
                    selection.set(6, -1);
                }
            }

            // The list is saved even when N was in no slot, in which case it is rewritten
            // unchanged. This write is what lets the next tap and the next onCreate see the
            // removal.
            savePreference("euro_in_progress", selection);

            // The pair is swapped back in every case, so the screen shows N as unpicked even if
            // the list never held it.
            getClickedBall(number).setVisibility(View.INVISIBLE);
            getBall(number).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the twin of each main number in slots 0 to 4. Slots 5 and 6 are not read, and an empty
     * slot (0) matches no branch and changes nothing. Example: [7,19,0,0,0,-1,-1] shows twins 7
     * and 19 and leaves every other twin as onCreate set it. The method only shows views and never
     * hides them, so it relies on onCreate having hidden all twins first.
     */
    private void showClickedBalls(ArrayList<Integer> selection) {
        for (int i = 0; i < 5; i++) {
            // The else-if chain maps the value to exactly one twin. Values outside 1 to 50 fall
            // through every branch and are ignored, whereas getClickedBall returns ball 1 for
            // them.
            if (selection.get(i) == 1) {
                mClicked_ball_1.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 2) {
                mClicked_ball_2.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 3) {
                mClicked_ball_3.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 4) {
                mClicked_ball_4.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 5) {
                mClicked_ball_5.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 6) {
                mClicked_ball_6.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 7) {
                mClicked_ball_7.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 8) {
                mClicked_ball_8.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 9) {
                mClicked_ball_9.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 10) {
                mClicked_ball_10.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 11) {
                mClicked_ball_11.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 12) {
                mClicked_ball_12.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 13) {
                mClicked_ball_13.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 14) {
                mClicked_ball_14.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 15) {
                mClicked_ball_15.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 16) {
                mClicked_ball_16.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 17) {
                mClicked_ball_17.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 18) {
                mClicked_ball_18.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 19) {
                mClicked_ball_19.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 20) {
                mClicked_ball_20.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 21) {
                mClicked_ball_21.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 22) {
                mClicked_ball_22.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 23) {
                mClicked_ball_23.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 24) {
                mClicked_ball_24.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 25) {
                mClicked_ball_25.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 26) {
                mClicked_ball_26.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 27) {
                mClicked_ball_27.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 28) {
                mClicked_ball_28.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 29) {
                mClicked_ball_29.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 30) {
                mClicked_ball_30.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 31) {
                mClicked_ball_31.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 32) {
                mClicked_ball_32.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 33) {
                mClicked_ball_33.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 34) {
                mClicked_ball_34.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 35) {
                mClicked_ball_35.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 36) {
                mClicked_ball_36.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 37) {
                mClicked_ball_37.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 38) {
                mClicked_ball_38.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 39) {
                mClicked_ball_39.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 40) {
                mClicked_ball_40.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 41) {
                mClicked_ball_41.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 42) {
                mClicked_ball_42.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 43) {
                mClicked_ball_43.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 44) {
                mClicked_ball_44.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 45) {
                mClicked_ball_45.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 46) {
                mClicked_ball_46.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 47) {
                mClicked_ball_47.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 48) {
                mClicked_ball_48.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 49) {
                mClicked_ball_49.setVisibility(View.VISIBLE);
            } else if (selection.get(i) == 50) {
                mClicked_ball_50.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counterpart of showClickedBalls over the same five slots: it hides the plain ball of each
     * picked number, so each pair shows only its twin. It only hides views, so it never makes a
     * plain ball visible again. Example: [7,19,0,0,0,-1,-1] hides plain balls 7 and 19.
     */
    private void hideBalls(ArrayList<Integer> selection) {
        // Reads slots 0 to 4 only. A stored list with fewer than five entries makes this loop, and
        // the one in showClickedBalls, throw IndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            if (selection.get(i) == 1) {
                mBall_1.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 2) {
                mBall_2.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 3) {
                mBall_3.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 4) {
                mBall_4.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 5) {
                mBall_5.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 6) {
                mBall_6.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 7) {
                mBall_7.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 8) {
                mBall_8.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 9) {
                mBall_9.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 10) {
                mBall_10.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 11) {
                mBall_11.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 12) {
                mBall_12.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 13) {
                mBall_13.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 14) {
                mBall_14.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 15) {
                mBall_15.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 16) {
                mBall_16.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 17) {
                mBall_17.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 18) {
                mBall_18.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 19) {
                mBall_19.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 20) {
                mBall_20.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 21) {
                mBall_21.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 22) {
                mBall_22.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 23) {
                mBall_23.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 24) {
                mBall_24.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 25) {
                mBall_25.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 26) {
                mBall_26.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 27) {
                mBall_27.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 28) {
                mBall_28.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 29) {
                mBall_29.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 30) {
                mBall_30.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 31) {
                mBall_31.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 32) {
                mBall_32.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 33) {
                mBall_33.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 34) {
                mBall_34.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 35) {
                mBall_35.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 36) {
                mBall_36.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 37) {
                mBall_37.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 38) {
                mBall_38.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 39) {
                mBall_39.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 40) {
                mBall_40.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 41) {
                mBall_41.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 42) {
                mBall_42.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 43) {
                mBall_43.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 44) {
                mBall_44.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 45) {
                mBall_45.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 46) {
                mBall_46.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 47) {
                mBall_47.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 48) {
                mBall_48.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 49) {
                mBall_49.setVisibility(View.INVISIBLE);
            } else if (selection.get(i) == 50) {
                mBall_50.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Maps N to its twin field through a linear else-if chain of up to 50 comparisons. toggleBall
     * uses it both to read the state and to change visibility, so it must stay in step with
     * getBall for the same N.
     */
    private ImageView getClickedBall(int ball) {
        if (ball == 1) {
            return mClicked_ball_1;
        } else if (ball == 2) {
            return mClicked_ball_2;
        } else if (ball == 3) {
            return mClicked_ball_3;
        } else if (ball == 4) {
            return mClicked_ball_4;
        } else if (ball == 5) {
            return mClicked_ball_5;
        } else if (ball == 6) {
            return mClicked_ball_6;
        } else if (ball == 7) {
            return mClicked_ball_7;
        } else if (ball == 8) {
            return mClicked_ball_8;
        } else if (ball == 9) {
            return mClicked_ball_9;
        } else if (ball == 10) {
            return mClicked_ball_10;
        } else if (ball == 11) {
            return mClicked_ball_11;
        } else if (ball == 12) {
            return mClicked_ball_12;
        } else if (ball == 13) {
            return mClicked_ball_13;
        } else if (ball == 14) {
            return mClicked_ball_14;
        } else if (ball == 15) {
            return mClicked_ball_15;
        } else if (ball == 16) {
            return mClicked_ball_16;
        } else if (ball == 17) {
            return mClicked_ball_17;
        } else if (ball == 18) {
            return mClicked_ball_18;
        } else if (ball == 19) {
            return mClicked_ball_19;
        } else if (ball == 20) {
            return mClicked_ball_20;
        } else if (ball == 21) {
            return mClicked_ball_21;
        } else if (ball == 22) {
            return mClicked_ball_22;
        } else if (ball == 23) {
            return mClicked_ball_23;
        } else if (ball == 24) {
            return mClicked_ball_24;
        } else if (ball == 25) {
            return mClicked_ball_25;
        } else if (ball == 26) {
            return mClicked_ball_26;
        } else if (ball == 27) {
            return mClicked_ball_27;
        } else if (ball == 28) {
            return mClicked_ball_28;
        } else if (ball == 29) {
            return mClicked_ball_29;
        } else if (ball == 30) {
            return mClicked_ball_30;
        } else if (ball == 31) {
            return mClicked_ball_31;
        } else if (ball == 32) {
            return mClicked_ball_32;
        } else if (ball == 33) {
            return mClicked_ball_33;
        } else if (ball == 34) {
            return mClicked_ball_34;
        } else if (ball == 35) {
            return mClicked_ball_35;
        } else if (ball == 36) {
            return mClicked_ball_36;
        } else if (ball == 37) {
            return mClicked_ball_37;
        } else if (ball == 38) {
            return mClicked_ball_38;
        } else if (ball == 39) {
            return mClicked_ball_39;
        } else if (ball == 40) {
            return mClicked_ball_40;
        } else if (ball == 41) {
            return mClicked_ball_41;
        } else if (ball == 42) {
            return mClicked_ball_42;
        } else if (ball == 43) {
            return mClicked_ball_43;
        } else if (ball == 44) {
            return mClicked_ball_44;
        } else if (ball == 45) {
            return mClicked_ball_45;
        } else if (ball == 46) {
            return mClicked_ball_46;
        } else if (ball == 47) {
            return mClicked_ball_47;
        } else if (ball == 48) {
            return mClicked_ball_48;
        } else if (ball == 49) {
            return mClicked_ball_49;
        } else if (ball == 50) {
            return mClicked_ball_50;
        }
        // Any N outside 1 to 50, such as 0 or 51, returns ball 1's twin, so such a call reads and
        // changes ball 1's view instead of failing.
        return mClicked_ball_1;
    }

    /**
     * The same mapping as getClickedBall, for plain balls. toggleBall calls both with the same N,
     * so the two views of one pair change together.
     */
    private ImageView getBall(int ball) {
        if (ball == 1) {
            return mBall_1;
        } else if (ball == 2) {
            return mBall_2;
        } else if (ball == 3) {
            return mBall_3;
        } else if (ball == 4) {
            return mBall_4;
        } else if (ball == 5) {
            return mBall_5;
        } else if (ball == 6) {
            return mBall_6;
        } else if (ball == 7) {
            return mBall_7;
        } else if (ball == 8) {
            return mBall_8;
        } else if (ball == 9) {
            return mBall_9;
        } else if (ball == 10) {
            return mBall_10;
        } else if (ball == 11) {
            return mBall_11;
        } else if (ball == 12) {
            return mBall_12;
        } else if (ball == 13) {
            return mBall_13;
        } else if (ball == 14) {
            return mBall_14;
        } else if (ball == 15) {
            return mBall_15;
        } else if (ball == 16) {
            return mBall_16;
        } else if (ball == 17) {
            return mBall_17;
        } else if (ball == 18) {
            return mBall_18;
        } else if (ball == 19) {
            return mBall_19;
        } else if (ball == 20) {
            return mBall_20;
        } else if (ball == 21) {
            return mBall_21;
        } else if (ball == 22) {
            return mBall_22;
        } else if (ball == 23) {
            return mBall_23;
        } else if (ball == 24) {
            return mBall_24;
        } else if (ball == 25) {
            return mBall_25;
        } else if (ball == 26) {
            return mBall_26;
        } else if (ball == 27) {
            return mBall_27;
        } else if (ball == 28) {
            return mBall_28;
        } else if (ball == 29) {
            return mBall_29;
        } else if (ball == 30) {
            return mBall_30;
        } else if (ball == 31) {
            return mBall_31;
        } else if (ball == 32) {
            return mBall_32;
        } else if (ball == 33) {
            return mBall_33;
        } else if (ball == 34) {
            return mBall_34;
        } else if (ball == 35) {
            return mBall_35;
        } else if (ball == 36) {
            return mBall_36;
        } else if (ball == 37) {
            return mBall_37;
        } else if (ball == 38) {
            return mBall_38;
        } else if (ball == 39) {
            return mBall_39;
        } else if (ball == 40) {
            return mBall_40;
        } else if (ball == 41) {
            return mBall_41;
        } else if (ball == 42) {
            return mBall_42;
        } else if (ball == 43) {
            return mBall_43;
        } else if (ball == 44) {
            return mBall_44;
        } else if (ball == 45) {
            return mBall_45;
        } else if (ball == 46) {
            return mBall_46;
        } else if (ball == 47) {
            return mBall_47;
        } else if (ball == 48) {
            return mBall_48;
        } else if (ball == 49) {
            return mBall_49;
        } else if (ball == 50) {
            return mBall_50;
        }
        // Any N outside 1 to 50 returns mBall_1, the same fallback as getClickedBall, so both
        // calls in toggleBall land on ball 1's pair.
        return mBall_1;
    }

    /**
     * Writes any value as a JSON string under key in the app's default shared preferences. Every
     * shown call passes the pick list under "euro_in_progress", which loadSelection reads back.
     */
    public void savePreference(String key, Object value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        // Gson writes an ArrayList<Integer> as a JSON array such as [5,12,0,0,0,-1,-1] and keeps
        // the element order, which the slot layout depends on.
        Gson gson = new Gson();
        // toJson takes an Object, so the value's runtime class decides the output; an ArrayList of
        // Integer becomes a plain array of numbers.
        String json = gson.toJson(value);
        editor.putString(key, json);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadSelection right afterwards sees the new value without waiting for the write.
        editor.apply();
    }

    /**
     * Reads key back as an ArrayList<Integer>. It returns null when nothing was stored, because
     * Gson parses the empty default string to null. Stored text that is not valid JSON makes Gson
     * throw JsonSyntaxException.
     */
    public ArrayList<Integer> loadSelection(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String json = sp.getString(key, "");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so the JSON
        // numbers come back as Integer. Given a raw list type, Gson would read them as Double
        // instead.
        return gson.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    // Slots 0-4 hold the main numbers (0 = empty), slots 5-6 the stars (-1 = empty).
    public void selectBall(ArrayList<Integer> selection, int number) {
        // Sorts by range: 1 to 50 go to main slots 0 to 4, 51 to 62 go to star slots 5 and 6, and
        // anything else, including 0 and negative numbers, changes nothing but is still saved. A
        // number is not checked against the slots that are already filled.
        if (number > 0 && number <= 50) {
            // Fills the first slot that holds 0, in order from slot 0 to slot 4. If none holds 0,
            // the number is dropped without notice. Example: [3,8,15,22,40,-1,-1] with N=7 stays
            // unchanged.
            if (selection.get(0) == 0) {
                selection.set(0, number);
            } else if (selection.get(1) == 0) {
                selection.set(1, number);
            } else if (selection.get(2) == 0) {
                selection.set(2, number);
            } else if (selection.get(3) == 0) {
                selection.set(3, number);
            } else if (selection.get(4) == 0) {
                selection.set(4, number);
            }
        } else if (number > 50 && number <= 62) {
            if (selection.get(5) == -1) {
                // Slot 5 is filled before slot 6, following the same left-to-right order as the
                // main slots.
                selection.set(5, number);
            } else if (selection.get(6) == -1) {
                selection.set(6, number);
            }
        }

        // The list is saved whether or not a slot was filled, so after this call the stored list
        // matches the one toggleBall holds in memory.
        savePreference("euro_in_progress", selection);
    }
}
