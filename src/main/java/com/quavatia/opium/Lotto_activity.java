/*
 * Runs a lotto pick screen of 45 numbered balls, each drawn by two image views: an unpicked one
 * and a picked one, which the code flips together. The picks live as a list of six integer slots,
 * with 0 meaning empty, saved as JSON under the key "lotto_in_progress" in the default shared
 * preferences. onCreate hides every picked image, replays the stored list onto the screen and
 * points every ball image at toggleBall. toggleBall reads the list, fills or clears one slot,
 * writes it back and swaps that ball's two views. Filling the sixth slot, or tapping the back
 * button, opens Main_activity_lotto with extra "position" set to 2.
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
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * For a number n from 2 to 45, mBall_n is the unpicked image and mClicked_ball_n the picked one;
 * for 1 the pair is mBall_1 and clickedBall1. Tapping either image of a pair calls toggleBall(n),
 * and getBallView and getClickedBallView turn n back into the pair. Adding a ball therefore means
 * a new field pair, a branch in each of those two lookups and in showSelectedBalls and hideBalls,
 * a line in onCreate's hiding block, and two listeners.
 */
public class Lotto_activity extends AppCompatActivity {

    @BindView(R.id.ball_1)
    ImageView mBall_1;
    @BindView(R.id.ball_2)
    ImageView mBall_2;
    @BindView(R.id.ball_3)
    ImageView mBall_3;
    @BindView(R.id.ball_4)
    ImageView mBall_4;
    @BindView(R.id.ball_5)
    ImageView mBall_5;
    @BindView(R.id.ball_6)
    ImageView mBall_6;
    @BindView(R.id.ball_7)
    ImageView mBall_7;
    @BindView(R.id.ball_8)
    ImageView mBall_8;
    @BindView(R.id.ball_9)
    ImageView mBall_9;
    @BindView(R.id.ball_10)
    ImageView mBall_10;
    @BindView(R.id.ball_11)
    ImageView mBall_11;
    @BindView(R.id.ball_12)
    ImageView mBall_12;
    @BindView(R.id.ball_13)
    ImageView mBall_13;
    @BindView(R.id.ball_14)
    ImageView mBall_14;
    @BindView(R.id.ball_15)
    ImageView mBall_15;
    @BindView(R.id.ball_16)
    ImageView mBall_16;
    @BindView(R.id.ball_17)
    ImageView mBall_17;
    @BindView(R.id.ball_18)
    ImageView mBall_18;
    @BindView(R.id.ball_19)
    ImageView mBall_19;
    @BindView(R.id.ball_20)
    ImageView mBall_20;
    @BindView(R.id.ball_21)
    ImageView mBall_21;
    @BindView(R.id.ball_22)
    ImageView mBall_22;
    @BindView(R.id.ball_23)
    ImageView mBall_23;
    @BindView(R.id.ball_24)
    ImageView mBall_24;
    @BindView(R.id.ball_25)
    ImageView mBall_25;
    @BindView(R.id.ball_26)
    ImageView mBall_26;
    @BindView(R.id.ball_27)
    ImageView mBall_27;
    @BindView(R.id.ball_28)
    ImageView mBall_28;
    @BindView(R.id.ball_29)
    ImageView mBall_29;
    @BindView(R.id.ball_30)
    ImageView mBall_30;
    @BindView(R.id.ball_31)
    ImageView mBall_31;
    @BindView(R.id.ball_32)
    ImageView mBall_32;
    @BindView(R.id.ball_33)
    ImageView mBall_33;
    @BindView(R.id.ball_34)
    ImageView mBall_34;
    @BindView(R.id.ball_35)
    ImageView mBall_35;
    @BindView(R.id.ball_36)
    ImageView mBall_36;
    @BindView(R.id.ball_37)
    ImageView mBall_37;
    @BindView(R.id.ball_38)
    ImageView mBall_38;
    @BindView(R.id.ball_39)
    ImageView mBall_39;
    @BindView(R.id.ball_40)
    ImageView mBall_40;
    @BindView(R.id.ball_41)
    ImageView mBall_41;
    @BindView(R.id.ball_42)
    ImageView mBall_42;
    @BindView(R.id.ball_43)
    ImageView mBall_43;
    @BindView(R.id.ball_44)
    ImageView mBall_44;
    @BindView(R.id.ball_45)
    ImageView mBall_45;
    /**
     * Picked images are bound only from 2 upward; the picked image for ball 1 is the separate
     * clickedBall1 field below.
     */
    @BindView(R.id.cliqued_ball_2)
    ImageView mClicked_ball_2;
    @BindView(R.id.cliqued_ball_3)
    ImageView mClicked_ball_3;
    @BindView(R.id.cliqued_ball_4)
    ImageView mClicked_ball_4;
    @BindView(R.id.cliqued_ball_5)
    ImageView mClicked_ball_5;
    @BindView(R.id.cliqued_ball_6)
    ImageView mClicked_ball_6;
    @BindView(R.id.cliqued_ball_7)
    ImageView mClicked_ball_7;
    @BindView(R.id.cliqued_ball_8)
    ImageView mClicked_ball_8;
    @BindView(R.id.cliqued_ball_9)
    ImageView mClicked_ball_9;
    @BindView(R.id.cliqued_ball_10)
    ImageView mClicked_ball_10;
    @BindView(R.id.cliqued_ball_11)
    ImageView mClicked_ball_11;
    @BindView(R.id.cliqued_ball_12)
    ImageView mClicked_ball_12;
    @BindView(R.id.cliqued_ball_13)
    ImageView mClicked_ball_13;
    @BindView(R.id.cliqued_ball_14)
    ImageView mClicked_ball_14;
    @BindView(R.id.cliqued_ball_15)
    ImageView mClicked_ball_15;
    @BindView(R.id.cliqued_ball_16)
    ImageView mClicked_ball_16;
    @BindView(R.id.cliqued_ball_17)
    ImageView mClicked_ball_17;
    @BindView(R.id.cliqued_ball_18)
    ImageView mClicked_ball_18;
    @BindView(R.id.cliqued_ball_19)
    ImageView mClicked_ball_19;
    @BindView(R.id.cliqued_ball_20)
    ImageView mClicked_ball_20;
    @BindView(R.id.cliqued_ball_21)
    ImageView mClicked_ball_21;
    @BindView(R.id.cliqued_ball_22)
    ImageView mClicked_ball_22;
    @BindView(R.id.cliqued_ball_23)
    ImageView mClicked_ball_23;
    @BindView(R.id.cliqued_ball_24)
    ImageView mClicked_ball_24;
    @BindView(R.id.cliqued_ball_25)
    ImageView mClicked_ball_25;
    @BindView(R.id.cliqued_ball_26)
    ImageView mClicked_ball_26;
    @BindView(R.id.cliqued_ball_27)
    ImageView mClicked_ball_27;
    @BindView(R.id.cliqued_ball_28)
    ImageView mClicked_ball_28;
    @BindView(R.id.cliqued_ball_29)
    ImageView mClicked_ball_29;
    @BindView(R.id.cliqued_ball_30)
    ImageView mClicked_ball_30;
    @BindView(R.id.cliqued_ball_31)
    ImageView mClicked_ball_31;
    @BindView(R.id.cliqued_ball_32)
    ImageView mClicked_ball_32;
    @BindView(R.id.cliqued_ball_33)
    ImageView mClicked_ball_33;
    @BindView(R.id.cliqued_ball_34)
    ImageView mClicked_ball_34;
    @BindView(R.id.cliqued_ball_35)
    ImageView mClicked_ball_35;
    @BindView(R.id.cliqued_ball_36)
    ImageView mClicked_ball_36;
    @BindView(R.id.cliqued_ball_37)
    ImageView mClicked_ball_37;
    @BindView(R.id.cliqued_ball_38)
    ImageView mClicked_ball_38;
    @BindView(R.id.cliqued_ball_39)
    ImageView mClicked_ball_39;
    @BindView(R.id.cliqued_ball_40)
    ImageView mClicked_ball_40;
    @BindView(R.id.cliqued_ball_41)
    ImageView mClicked_ball_41;
    @BindView(R.id.cliqued_ball_42)
    ImageView mClicked_ball_42;
    @BindView(R.id.cliqued_ball_43)
    ImageView mClicked_ball_43;
    @BindView(R.id.cliqued_ball_44)
    ImageView mClicked_ball_44;
    @BindView(R.id.cliqued_ball_45)
    ImageView mClicked_ball_45;
    /**
     * Picked image for ball 1. It is not bound by ButterKnife but set with findViewById in
     * onCreate, and stays null until then. showSelectedBalls, getClickedBallView and its own
     * listener all read it, so it must be assigned before any of them run.
     */
    ImageView clickedBall1;
    /**
     * Leaves the stored picks as they are and returns to Main_activity_lotto; its listener is
     * attached in onCreate together with the ball listeners.
     */
    @BindView(R.id.back_button)
    ImageView mBack_button;

    private JsonConverter jsonConverter = new JsonConverter();


    /**
     * Runs each time the screen becomes visible, including on return from another activity, so the
     * connectivity check repeats on every start and not only when the activity is created.
     */
    @Override
    protected void onStart() {
        // super.onStart must be called, as Android requires of lifecycle overrides; leaving it out
        // makes the framework throw SuperNotCalledException.
        super.onStart();
        // AsyncTask.execute hands the Runnable to AsyncTask's shared serial background executor.
        // The work here therefore runs off the UI thread and waits behind any other AsyncTask work
        // queued in the process.
        AsyncTask.execute(new Runnable(){
            @Override
            public void run(){
                // The lambda is the callback given to ConnectivityCheckTask and receives a
                // boolean. Only false leads anywhere, opening the Check_Connectivity screen; true
                // does nothing and leaves this screen as it is.
                new ConnectivityCheckTask(isConnected -> {
                    if (!isConnected) {
                        // getApplicationContext and startActivity resolve to this activity's
                        // methods through the enclosing instance, because the code sits inside an
                        // anonymous Runnable where this is the Runnable, not the activity.
                        Intent intent = new Intent(getApplicationContext(), Check_Connectivity.class);
                        startActivity(intent);

                    }


                });
            }
        });



    }




    /**
     * Flips ball ballNumber between unpicked and picked, both in the stored slot list and on
     * screen; every click listener goes through here. The direction is read from the screen: a
     * hidden picked image means add, a shown one means remove. Each path loads the list, changes
     * it, saves it and then swaps the pair of views, so the screen follows the list that was just
     * written. The stored list must exist and hold at least six entries, since slots 0 to 5 are
     * read directly.
     */
    public void toggleBall(int ballNumber) {
        // Reloaded from preferences on every tap instead of being kept in a field, so the stored
        // JSON is the single copy of the picks. addBall and the removal branch both save the
        // changed list back under the same key.
        ArrayList<Integer> ballnumbers = loadFromPreferences("lotto_in_progress");
        // For a number outside 1 to 45, getClickedBallView returns clickedBall1, so the visibility
        // test below would then read ball 1's picked image.
        ImageView clickedBallView = getClickedBallView(ballNumber);

        // The picked image's visibility, not the list, chooses the branch: INVISIBLE means the
        // ball is currently unpicked. onCreate sets that visibility from the stored list, which
        // keeps the two in step from the start.
        if (clickedBallView.getVisibility() == ImageView.INVISIBLE) {
        // Ball is currently hidden, show it and update the list
        addBall(ballnumbers,ballNumber);
        // The views swap only when addBall stored the number. With all six slots taken it stays
        // unpicked; the completion check below is then already true, and the main screen opens.
        if (ballnumbers.contains(ballNumber)) {
            // The picked image is made visible only after addBall has saved, so a tap that reaches
            // here has already persisted the new pick.
            clickedBallView.setVisibility(ImageView.VISIBLE);

            // Hiding the unpicked image completes the flip, so only the picked image of this ball
            // now shows.
            ImageView normalBallView = getBallView(ballNumber);
            normalBallView.setVisibility(ImageView.INVISIBLE);
        }

        // Completion check: the ticket counts as full when no slot holds 0. Example: stored [3, 8,
        // 15, 22, 30, 0] and a tap on 41. addBall writes 41 into slot 5, giving [3, 8, 15, 22, 30,
        // 41]; every test is then true and Main_activity_lotto opens. Each get(i) != 0 unboxes the
        // Integer and compares by value.
        if (ballnumbers.get(0) != 0 && ballnumbers.get(1) != 0 && ballnumbers.get(2) != 0 && ballnumbers.get(3) != 0 && ballnumbers.get(4) != 0 && ballnumbers.get(5) != 0 ){
            Intent mainactivity = new Intent(getApplicationContext(), Main_activity_lotto.class);
            // The back button sends the same "position" 2 extra, so both exits open
            // Main_activity_lotto the same way; what 2 selects is decided by that activity.
            mainactivity.putExtra("position", 2);
            startActivity(mainactivity);
        }
    } else {
        // Ball is currently visible, hide it and update the list

        for (int i = 0; i < ballnumbers.size(); i++) {
            // The outer loop runs once per list entry. In each pass the else-if chain stops at its
            // first match, so it clears only the first slot still holding ballNumber. Example: [5,
            // 9, 5, 0, 0, 0] with ballNumber 5. Pass 1 clears slot 0, pass 2 clears slot 2, and
            // the later passes match nothing, leaving [0, 9, 0, 0, 0, 0]. get(i) == ballNumber
            // compares by value because ballNumber is an int and the Integer unboxes.
            if (ballnumbers.get(0) == ballNumber) {
                ballnumbers.set(0, 0); // Remove the ball by setting it to 0
            } else if (ballnumbers.get(1) == ballNumber) {
                ballnumbers.set(1, 0); // Remove the ball by setting it to 0
            } else if (ballnumbers.get(2) == ballNumber) {
                ballnumbers.set(2, 0); // Remove the ball by setting it to 0
            } else if (ballnumbers.get(3) == ballNumber) {
                ballnumbers.set(3, 0); // Remove the ball by setting it to 0
            } else if (ballnumbers.get(4) == ballNumber) {
                ballnumbers.set(4, 0); // Remove the ball by setting it to 0
            } else if (ballnumbers.get(5) == ballNumber) {
                ballnumbers.set(5, 0); // Remove the ball by setting it to 0
            }
        }

        // Saved before the views change, so the stored list already lacks the number when the
        // screen updates. A later addBall fills the lowest zero slot, so it can reuse the slot
        // cleared here.
        saveToPreferences("lotto_in_progress", ballnumbers);


        // Unlike the add branch, the swap back does not consult the list: the ball is shown as
        // unpicked whether or not a slot held its number.
        clickedBallView.setVisibility(ImageView.INVISIBLE);

        ImageView normalBallView = getBallView(ballNumber);
        normalBallView.setVisibility(ImageView.VISIBLE);
    }
    }

    /**
     * Shows the picked image for each number in the first six slots of selectedBallIds; onCreate
     * calls it once to rebuild the screen from the stored picks. Each slot runs down a chain of 45
     * equality tests. A slot of 0, or any value outside 1 to 45, matches none and changes nothing,
     * so empty slots need no special case.
     */
    private void showSelectedBalls(ArrayList<Integer> selectedBallIds) {
        // The bound of 6 is the slot count that addBall, toggleBall's completion check and its
        // removal chain also assume; a shorter stored list makes get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
            if (selectedBallIds.get(i) == 1) {
                // clickedBall1 is read here, so onCreate must assign it before calling this
                // method.
                clickedBall1.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 2) {
                mClicked_ball_2.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 3) {
                mClicked_ball_3.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 4) {
                mClicked_ball_4.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 5) {
                mClicked_ball_5.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 6) {
                mClicked_ball_6.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 7) {
                mClicked_ball_7.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 8) {
                mClicked_ball_8.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 9) {
                mClicked_ball_9.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 10) {
                mClicked_ball_10.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 11) {
                mClicked_ball_11.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 12) {
                mClicked_ball_12.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 13) {
                mClicked_ball_13.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 14) {
                mClicked_ball_14.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 15) {
                mClicked_ball_15.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 16) {
                mClicked_ball_16.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 17) {
                mClicked_ball_17.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 18) {
                mClicked_ball_18.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 19) {
                mClicked_ball_19.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 20) {
                mClicked_ball_20.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 21) {
                mClicked_ball_21.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 22) {
                mClicked_ball_22.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 23) {
                mClicked_ball_23.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 24) {
                mClicked_ball_24.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 25) {
                mClicked_ball_25.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 26) {
                mClicked_ball_26.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 27) {
                mClicked_ball_27.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 28) {
                mClicked_ball_28.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 29) {
                mClicked_ball_29.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 30) {
                mClicked_ball_30.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 31) {
                mClicked_ball_31.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 32) {
                mClicked_ball_32.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 33) {
                mClicked_ball_33.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 34) {
                mClicked_ball_34.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 35) {
                mClicked_ball_35.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 36) {
                mClicked_ball_36.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 37) {
                mClicked_ball_37.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 38) {
                mClicked_ball_38.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 39) {
                mClicked_ball_39.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 40) {
                mClicked_ball_40.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 41) {
                mClicked_ball_41.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 42) {
                mClicked_ball_42.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 43) {
                mClicked_ball_43.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 44) {
                mClicked_ball_44.setVisibility(ImageView.VISIBLE);
            } else if (selectedBallIds.get(i) == 45) {
                mClicked_ball_45.setVisibility(ImageView.VISIBLE);
            }
        }
    }

    /**
     * Counterpart of showSelectedBalls for the unpicked images: for each number in the first six
     * slots it sets mBall_n INVISIBLE. Together the two calls put every stored pick in its picked
     * state. Here too, 0 and numbers outside 1 to 45 match no branch and are skipped. It only
     * hides; images of numbers not in the list keep the visibility the layout gives them.
     */
    private void hideBalls(ArrayList<Integer> selectedBallIds) {
        for (int i = 0; i < 6; i++) {
            if (selectedBallIds.get(i) == 1) {
                mBall_1.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 2) {
                mBall_2.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 3) {
                mBall_3.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 4) {
                mBall_4.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 5) {
                mBall_5.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 6) {
                mBall_6.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 7) {
                mBall_7.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 8) {
                mBall_8.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 9) {
                mBall_9.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 10) {
                mBall_10.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 11) {
                mBall_11.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 12) {
                mBall_12.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 13) {
                mBall_13.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 14) {
                mBall_14.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 15) {
                mBall_15.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 16) {
                mBall_16.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 17) {
                mBall_17.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 18) {
                mBall_18.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 19) {
                mBall_19.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 20) {
                mBall_20.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 21) {
                mBall_21.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 22) {
                mBall_22.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 23) {
                mBall_23.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 24) {
                mBall_24.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 25) {
                mBall_25.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 26) {
                mBall_26.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 27) {
                mBall_27.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 28) {
                mBall_28.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 29) {
                mBall_29.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 30) {
                mBall_30.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 31) {
                mBall_31.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 32) {
                mBall_32.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 33) {
                mBall_33.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 34) {
                mBall_34.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 35) {
                mBall_35.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 36) {
                mBall_36.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 37) {
                mBall_37.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 38) {
                mBall_38.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 39) {
                mBall_39.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 40) {
                mBall_40.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 41) {
                mBall_41.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 42) {
                mBall_42.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 43) {
                mBall_43.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 44) {
                mBall_44.setVisibility(ImageView.INVISIBLE);
            } else if (selectedBallIds.get(i) == 45) {
                mBall_45.setVisibility(ImageView.INVISIBLE);
            }
        }
    }

    /**
     * Writes newBallNumber into the lowest slot holding 0 and saves the list. It changes the
     * caller's list in place, which is how toggleBall sees the result without a return value.
     * Example: [7, 0, 0, 0, 0, 0] with 12 becomes [7, 12, 0, 0, 0, 0]. When no slot is 0, the list
     * is unchanged. It does not check whether the number is already present; toggleBall calls it
     * only while that ball's picked image is hidden.
     */
    public void addBall(ArrayList<Integer>ballnumbers, int newBallNumber) {
        // Accepts 1 to 50 inclusive. Any other value skips the slot chain, but the list is still
        // saved below, unchanged.
        if (newBallNumber > 0 && newBallNumber <= 50) {
            // Put the new ball number in the first empty slot (0 marks an empty slot)
            if (ballnumbers.get(0) == 0) {
                // The else-if chain stops at the first empty slot, so each call fills at most one
                // slot, and picks stay packed toward the front until one is removed.
                ballnumbers.set(0, newBallNumber);
            } else if (ballnumbers.get(1) == 0) {
                ballnumbers.set(1, newBallNumber);
            } else if (ballnumbers.get(2) == 0) {
                ballnumbers.set(2, newBallNumber);
            } else if (ballnumbers.get(3) == 0) {
                ballnumbers.set(3, newBallNumber);
            } else if (ballnumbers.get(4) == 0) {
                ballnumbers.set(4, newBallNumber);
            } else if (ballnumbers.get(5) == 0) {
                ballnumbers.set(5, newBallNumber);
            }
        }

        // Saved on every call, whether or not a slot changed. toggleBall then calls contains on
        // the same list object to learn whether the number went in.
        saveToPreferences("lotto_in_progress", ballnumbers);


        }



    /**
     * Maps a ball number to its picked image through a chain of equality tests: 1 gives
     * clickedBall1, and n from 2 to 45 gives mClicked_ball_n. toggleBall uses the result both to
     * choose its branch and to perform the swap, so a wrong entry here would misread a ball's
     * state and also set the wrong view.
     */
    private ImageView getClickedBallView(int ballNumber) {
        if (ballNumber == 1) {
            // clickedBall1 is null until onCreate assigns it, so this lookup only returns a usable
            // view once onCreate has run.
            return clickedBall1;
        } else if (ballNumber == 2) {
            return mClicked_ball_2;
        } else if (ballNumber == 3) {
            return mClicked_ball_3;
        } else if (ballNumber == 4) {
            return mClicked_ball_4;
        } else if (ballNumber == 5) {
            return mClicked_ball_5;
        } else if (ballNumber == 6) {
            return mClicked_ball_6;
        } else if (ballNumber == 7) {
            return mClicked_ball_7;
        } else if (ballNumber == 8) {
            return mClicked_ball_8;
        } else if (ballNumber == 9) {
            return mClicked_ball_9;
        } else if (ballNumber == 10) {
            return mClicked_ball_10;
        } else if (ballNumber == 11) {
            return mClicked_ball_11;
        } else if (ballNumber == 12) {
            return mClicked_ball_12;
        } else if (ballNumber == 13) {
            return mClicked_ball_13;
        } else if (ballNumber == 14) {
            return mClicked_ball_14;
        } else if (ballNumber == 15) {
            return mClicked_ball_15;
        } else if (ballNumber == 16) {
            return mClicked_ball_16;
        } else if (ballNumber == 17) {
            return mClicked_ball_17;
        } else if (ballNumber == 18) {
            return mClicked_ball_18;
        } else if (ballNumber == 19) {
            return mClicked_ball_19;
        } else if (ballNumber == 20) {
            return mClicked_ball_20;
        } else if (ballNumber == 21) {
            return mClicked_ball_21;
        } else if (ballNumber == 22) {
            return mClicked_ball_22;
        } else if (ballNumber == 23) {
            return mClicked_ball_23;
        } else if (ballNumber == 24) {
            return mClicked_ball_24;
        } else if (ballNumber == 25) {
            return mClicked_ball_25;
        } else if (ballNumber == 26) {
            return mClicked_ball_26;
        } else if (ballNumber == 27) {
            return mClicked_ball_27;
        } else if (ballNumber == 28) {
            return mClicked_ball_28;
        } else if (ballNumber == 29) {
            return mClicked_ball_29;
        } else if (ballNumber == 30) {
            return mClicked_ball_30;
        } else if (ballNumber == 31) {
            return mClicked_ball_31;
        } else if (ballNumber == 32) {
            return mClicked_ball_32;
        } else if (ballNumber == 33) {
            return mClicked_ball_33;
        } else if (ballNumber == 34) {
            return mClicked_ball_34;
        } else if (ballNumber == 35) {
            return mClicked_ball_35;
        } else if (ballNumber == 36) {
            return mClicked_ball_36;
        } else if (ballNumber == 37) {
            return mClicked_ball_37;
        } else if (ballNumber == 38) {
            return mClicked_ball_38;
        } else if (ballNumber == 39) {
            return mClicked_ball_39;
        } else if (ballNumber == 40) {
            return mClicked_ball_40;
        } else if (ballNumber == 41) {
            return mClicked_ball_41;
        } else if (ballNumber == 42) {
            return mClicked_ball_42;
        } else if (ballNumber == 43) {
            return mClicked_ball_43;
        } else if (ballNumber == 44) {
            return mClicked_ball_44;
        } else if (ballNumber == 45) {
            return mClicked_ball_45;
        }

        // If ball number is not found, return the default clickedBall1
        return clickedBall1;
    }

    /**
     * Maps a ball number to its unpicked image, mBall_n for n from 1 to 45, with the same chain
     * shape as getClickedBallView. toggleBall calls it after changing the picked image, to flip
     * the other half of the pair.
     */
    private ImageView getBallView(int ballNumber) {
        if (ballNumber == 1) {
            return mBall_1;
        } else if (ballNumber == 2) {
            return mBall_2;
        } else if (ballNumber == 3) {
            return mBall_3;
        } else if (ballNumber == 4) {
            return mBall_4;
        } else if (ballNumber == 5) {
            return mBall_5;
        } else if (ballNumber == 6) {
            return mBall_6;
        } else if (ballNumber == 7) {
            return mBall_7;
        } else if (ballNumber == 8) {
            return mBall_8;
        } else if (ballNumber == 9) {
            return mBall_9;
        } else if (ballNumber == 10) {
            return mBall_10;
        } else if (ballNumber == 11) {
            return mBall_11;
        } else if (ballNumber == 12) {
            return mBall_12;
        } else if (ballNumber == 13) {
            return mBall_13;
        } else if (ballNumber == 14) {
            return mBall_14;
        } else if (ballNumber == 15) {
            return mBall_15;
        } else if (ballNumber == 16) {
            return mBall_16;
        } else if (ballNumber == 17) {
            return mBall_17;
        } else if (ballNumber == 18) {
            return mBall_18;
        } else if (ballNumber == 19) {
            return mBall_19;
        } else if (ballNumber == 20) {
            return mBall_20;
        } else if (ballNumber == 21) {
            return mBall_21;
        } else if (ballNumber == 22) {
            return mBall_22;
        } else if (ballNumber == 23) {
            return mBall_23;
        } else if (ballNumber == 24) {
            return mBall_24;
        } else if (ballNumber == 25) {
            return mBall_25;
        } else if (ballNumber == 26) {
            return mBall_26;
        } else if (ballNumber == 27) {
            return mBall_27;
        } else if (ballNumber == 28) {
            return mBall_28;
        } else if (ballNumber == 29) {
            return mBall_29;
        } else if (ballNumber == 30) {
            return mBall_30;
        } else if (ballNumber == 31) {
            return mBall_31;
        } else if (ballNumber == 32) {
            return mBall_32;
        } else if (ballNumber == 33) {
            return mBall_33;
        } else if (ballNumber == 34) {
            return mBall_34;
        } else if (ballNumber == 35) {
            return mBall_35;
        } else if (ballNumber == 36) {
            return mBall_36;
        } else if (ballNumber == 37) {
            return mBall_37;
        } else if (ballNumber == 38) {
            return mBall_38;
        } else if (ballNumber == 39) {
            return mBall_39;
        } else if (ballNumber == 40) {
            return mBall_40;
        } else if (ballNumber == 41) {
            return mBall_41;
        } else if (ballNumber == 42) {
            return mBall_42;
        } else if (ballNumber == 43) {
            return mBall_43;
        } else if (ballNumber == 44) {
            return mBall_44;
        } else if (ballNumber == 45) {
            return mBall_45;
        }

        // As in getClickedBallView, a number outside 1 to 45 falls back to ball 1, so such a call
        // would change the visibility of mBall_1.
        return mBall_1;
    }

    /**
     * Builds the screen: inflate the layout, bind the views, hide every picked image, then, if a
     * stored list exists, redraw the stored picks and attach the click listeners. Each step needs
     * the one before: binding needs the inflated layout, the redraw needs the bound fields and
     * clickedBall1, and the listeners call toggleBall, which reads the same fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R.layout.lotto must define cliqued_ball_1 and every id named in a @BindView;
        // ButterKnife.bind throws for a required view it cannot find.
        setContentView(R.layout.lotto);

        // Must come after setContentView, because ButterKnife looks the ids up in this activity's
        // content view.
        ButterKnife.bind(this); // Bind views to the activity



        // cliqued_ball_1 is looked up by hand and cast to ImageView; this is the only place
        // clickedBall1 is assigned.
        clickedBall1 = (ImageView) findViewById(R.id.cliqued_ball_1);
        // Every picked image starts INVISIBLE, so the picked state shown on screen comes only from
        // the stored list applied below and not from the layout's defaults.
        clickedBall1.setVisibility(View.INVISIBLE);
        mClicked_ball_2.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_3.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_4.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_5.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_6.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_7.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_8.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_9.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_10.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_11.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_12.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_13.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_14.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_15.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_16.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_17.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_18.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_19.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_20.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_21.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_22.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_23.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_24.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_25.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_26.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_27.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_28.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_29.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_30.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_31.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_32.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_33.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_34.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_35.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_36.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_37.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_38.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_39.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_40.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_41.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_42.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_43.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_44.setVisibility(ImageView.INVISIBLE);
        mClicked_ball_45.setVisibility(ImageView.INVISIBLE);

        // Reads the slot list that addBall and toggleBall saved earlier. loadFromPreferences
        // returns null when the key has never been written, because its default string is empty.
        ArrayList<Integer> selectedBallIds = loadFromPreferences("lotto_in_progress");
        // All click listeners, including the back button's, are attached inside this branch. With
        // no stored list the screen shows no picks, and none of its images responds to taps.
        if (selectedBallIds != null) {
            // showSelectedBalls and hideBalls touch separate sets of views, so their order does
            // not change the result; together they flip each stored number to its picked image.
            showSelectedBalls(selectedBallIds);
            hideBalls(selectedBallIds);

            // Each listener on an unpicked image passes its own number to toggleBall as a literal.
            // That literal, not the view, tells toggleBall which pair to flip, so it must match
            // the field's number. The picked image of the same ball gets a listener with the same
            // number further down, so a tap on whichever image is showing toggles that ball.
            mBall_1.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(1);

                }
            });

            mBall_2.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(2);

                }
            });
            mBall_3.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(3);

                }
            });

            mBall_4.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(4);

                }
            });
            mBall_5.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(5);

                }
            });
            mBall_6.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(6);

                }
            });

            mBall_7.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(7);

                }
            });

            mBall_8.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(8);

                }
            });

            mBall_9.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(9);

                }
            });

            mBall_10.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(10);

                }
            });

            mBall_11.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(11);

                }
            });

            mBall_12.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(12);

                }
            });

            mBall_13.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(13);

                }
            });

            mBall_14.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(14);

                }
            });

            mBall_15.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(15);

                }
            });

            mBall_16.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(16);

                }
            });

            mBall_17.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    toggleBall(17);

                }
            });

            mBall_18.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(18);

                }
            });

            mBall_19.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(19);

                }
            });

            mBall_20.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(20);

                }
            });

            mBall_21.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(21);
                }
            });

            mBall_22.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(22);


                }
            });

            mBall_23.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(23);
                }
            });

            mBall_24.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(24);

                }
            });

            mBall_25.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(25);
                }
            });

            mBall_26.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(26);

                }
            });

            mBall_27.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(27);
                }
            });

            mBall_28.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(28);


                }
            });

            mBall_29.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(29);
                }
            });

            mBall_30.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(30);

                }
            });

            mBall_21.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(21);
                }
            });

            mBall_22.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(22);
                }
            });

            mBall_23.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(23);
                }
            });

            mBall_24.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(24);
                }
            });

            mBall_25.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(25);
                }
            });

            mBall_26.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(26);
                }
            });

            mBall_27.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(27);
                }
            });

            mBall_28.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(28);
                }
            });

            mBall_29.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(29);
                }
            });

            mBall_30.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(30);
                }
            });

            // Balls 31 to 45 follow the same pattern. Ball 45 is the last image with a listener,
            // matching the highest number the lookup chains handle.
            mBall_31.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(31);
                }
            });

            mBall_32.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(32);
                }
            });

            mBall_33.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(33);
                }
            });

            mBall_34.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(34);
                }
            });

            mBall_35.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(35);
                }
            });

            mBall_36.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(36);
                }
            });

            mBall_37.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(37);
                }
            });

            mBall_38.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(38);
                }
            });

            mBall_39.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(39);
                }
            });

            mBall_40.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(40);
                }
            });

            mBall_41.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(41);
                }
            });

            mBall_42.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(42);
                }
            });

            mBall_43.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(43);
                }
            });

            mBall_44.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(44);
                }
            });

            mBall_45.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(45);
                }
            });


            // clickedBall1's listener calls toggleBall(1), just as mBall_1's does. Android
            // delivers taps only to VISIBLE views, so this listener fires only while the picked
            // image is shown, which sends toggleBall down its removal branch.
            clickedBall1.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(1);
                }
            });


            // The picked images 2 to 45 repeat that pattern, each passing its own number.
            mClicked_ball_2.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(2);
                }
            });
            mClicked_ball_3.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(3);

                }
            });

            mClicked_ball_4.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(4);

                }
            });
            mClicked_ball_5.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(5);

                }
            });
            mClicked_ball_6.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(6);


                }
            });

            mClicked_ball_7.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(7);


                }
            });

            mClicked_ball_8.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(8);


                }
            });

            mClicked_ball_9.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(9);


                }
            });

            mClicked_ball_10.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(10);


                }
            });

            mClicked_ball_11.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(11);


                }
            });

            mClicked_ball_12.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(12);
                }
            });

            mClicked_ball_13.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(13);
                }
            });

            mClicked_ball_14.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(14);


                }
            });

            mClicked_ball_15.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(15);


                }
            });

            mClicked_ball_16.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(16);

                }
            });

            mClicked_ball_17.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(17);


                }
            });

            mClicked_ball_18.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(18);


                }
            });

            mClicked_ball_19.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(19);


                }
            });

            mClicked_ball_20.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(20);


                }
            });

            mClicked_ball_21.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(21);
                }
            });

            mClicked_ball_22.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(22);


                }
            });

            mClicked_ball_23.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(23);


                }
            });

            mClicked_ball_24.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(24);


                }
            });

            mClicked_ball_25.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(25);


                }
            });

            mClicked_ball_26.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(26);
                }
            });

            mClicked_ball_27.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(27);
                }
            });

            mClicked_ball_28.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(28);
                }
            });

            mClicked_ball_29.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(29);
                }
            });

            mClicked_ball_30.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(30);
                }
            });

            mClicked_ball_21.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(21);

                }
            });

            mClicked_ball_22.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(22);

                }
            });

            mClicked_ball_23.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(23);

                }
            });

            mClicked_ball_24.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(24);

                }
            });

            mClicked_ball_25.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(25);

                }
            });

            mClicked_ball_26.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(26);

                }
            });

            mClicked_ball_27.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(27);

                }
            });

            mClicked_ball_28.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(28);

                }
            });

            mClicked_ball_29.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(29);

                }
            });

            mClicked_ball_30.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(30);

                }
            });

            mClicked_ball_31.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(31);

                }
            });

            mClicked_ball_32.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(32);

                }
            });

            mClicked_ball_33.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(33);

                }
            });
            mClicked_ball_34.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(34);

                }
            });
            mClicked_ball_35.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(35);

                }
            });

            mClicked_ball_36.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(36);

                }
            });

            mClicked_ball_37.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(37);

                }
            });

            mClicked_ball_38.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(38);

                }
            });

            mClicked_ball_39.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(39);

                }
            });

            mClicked_ball_40.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(40);

                }
            });

            mClicked_ball_41.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(41);

                }
            });

            mClicked_ball_42.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(42);

                }
            });

            mClicked_ball_43.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(43);

                }
            });

            mClicked_ball_44.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(44);

                }
            });

            mClicked_ball_45.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    toggleBall(45);

                }
            });


            // The back button leaves the stored picks untouched and opens Main_activity_lotto with
            // the same "position" 2 extra as a completed ticket, so both exits land on that screen
            // in the same state.
            mBack_button.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {

                    Intent mainactivity = new Intent(getApplicationContext(), Main_activity_lotto.class);
                    mainactivity.putExtra("position", 2);
                    startActivity(mainactivity);


                }

            });
        }
    }

    /**
     * Stores any value as a JSON string under key in the app's default shared preferences; addBall
     * and toggleBall pass the six-slot list with the key "lotto_in_progress". Gson serialises the
     * object it is given, so an ArrayList<Integer> such as [4, 17, 0, 0, 0, 0] is stored as the
     * text [4,17,0,0,0,0], which loadFromPreferences turns back into a list.
     */
    public void saveToPreferences(String key, Object value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String json = new Gson().toJson(value);
        editor.putString(key, json);
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // loadFromPreferences that follows, as on the next tap, therefore already sees the new
        // value.
        editor.apply();
    }

    /**
     * Reads the JSON string under key and parses it back into an ArrayList<Integer>. A key never
     * written yields the default empty string, and Gson returns null for empty input, so callers
     * must handle null, as onCreate does. Each call parses into a new list, so changes to it
     * persist only when passed back to saveToPreferences.
     */
    public ArrayList<Integer> loadFromPreferences(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String json = sharedPreferences.getString(key, "");
        // The anonymous TypeToken subclass carries the full generic type ArrayList<Integer>, so
        // Gson builds Integer elements. Parsing into a raw list would give Double values, which
        // would fail when toggleBall and the display methods unbox them as Integer.
        Type listType = new TypeToken<ArrayList<Integer>>() {}.getType();

        // Example: the stored text [3,0,0,0,0,0] comes back as [3, 0, 0, 0, 0, 0]. Text that is
        // not valid JSON for a list of integers makes Gson throw JsonSyntaxException rather than
        // return null.
        return new Gson().fromJson(json, listType);
    }

}
