/*
 * Lets the user pick two stars out of twelve and keeps the whole pick in the default shared
 * preferences under "euro_in_progress", as a JSON list of seven integers. Slots 0 to 4 hold
 * numbers, where 0 means empty, and slots 5 and 6 hold stars, where -1 means empty. Stars are
 * coded 51 to 62 for star 1 to 12, and each star has a plain view and a selected view, of which
 * the code keeps one visible. onCreate rebuilds both views from the saved list and wires every
 * star view to toggleStar, which reloads the list, changes and saves it, then swaps the two views.
 * Picking the second star, or pressing back, opens Main_activity_euromillion with position 2.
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

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Euromillion_activity_stars extends AppCompatActivity {


    private SelectionStore selection = new SelectionStore();

    /**
     * Package-private, not private, because Euromillion_activity_stars_ViewBinding assigns these
     * fields directly. mStar_N is the plain view of star N, which has the code 50 plus N, and
     * mClicked_star_N is the selected view of the same star.
     */
    @BindView(R.id.star_1)
    ImageView mStar_1;
    @BindView(R.id.star_2)
    ImageView mStar_2;
    @BindView(R.id.star_3)
    ImageView mStar_3;
    @BindView(R.id.star_4)
    ImageView mStar_4;
    @BindView(R.id.star_5)
    ImageView mStar_5;
    @BindView(R.id.star_6)
    ImageView mStar_6;
    @BindView(R.id.star_7)
    ImageView mStar_7;
    @BindView(R.id.star_8)
    ImageView mStar_8;
    @BindView(R.id.star_9)
    ImageView mStar_9;
    @BindView(R.id.star_10)
    ImageView mStar_10;
    @BindView(R.id.star_11)
    ImageView mStar_11;
    @BindView(R.id.star_12)
    ImageView mStar_12;
    @BindView(R.id.cliqued_star_1)
    ImageView mClicked_star_1;
    @BindView(R.id.cliqued_star_2)
    ImageView mClicked_star_2;
    @BindView(R.id.cliqued_star_3)
    ImageView mClicked_star_3;
    @BindView(R.id.cliqued_star_4)
    ImageView mClicked_star_4;
    @BindView(R.id.cliqued_star_5)
    ImageView mClicked_star_5;
    @BindView(R.id.cliqued_star_6)
    ImageView mClicked_star_6;
    @BindView(R.id.cliqued_star_7)
    ImageView mClicked_star_7;
    @BindView(R.id.cliqued_star_8)
    ImageView mClicked_star_8;
    @BindView(R.id.cliqued_star_9)
    ImageView mClicked_star_9;
    @BindView(R.id.cliqued_star_10)
    ImageView mClicked_star_10;
    @BindView(R.id.cliqued_star_11)
    ImageView mClicked_star_11;
    @BindView(R.id.cliqued_star_12)
    ImageView mClicked_star_12;
    @BindView(R.id.back_button)
    ImageView mBack_button;


    /**
     * Runs on every start, including a return from another activity, and not only after onCreate.
     * The callback given to ConnectivityCheckTask is where a missing connection leads to
     * Check_Connectivity being opened. The task is built from a background thread taken from
     * AsyncTask's shared executor, so onStart itself returns without waiting for it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                new ConnectivityCheckTask(a_checkerHasConnectivity -> {
                    if (!a_checkerHasConnectivity) {
                        Intent intent = new Intent(getApplicationContext(), Check_Connectivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle a_bSavedInstanceState) {
        super.onCreate(a_bSavedInstanceState);
        setContentView(R.layout.euromillion_stars);
        // Must follow setContentView, because the binding class searches the inflated layout for
        // the views; every view field is null until this call.
        ButterKnife.bind(this);
        // Every selected-star view starts hidden, and showClickedStars then reveals only the stars
        // saved in slots 5 and 6.
        mClicked_star_1.setVisibility(View.INVISIBLE);
        mClicked_star_2.setVisibility(View.INVISIBLE);
        mClicked_star_3.setVisibility(View.INVISIBLE);
        mClicked_star_4.setVisibility(View.INVISIBLE);
        mClicked_star_5.setVisibility(View.INVISIBLE);
        mClicked_star_6.setVisibility(View.INVISIBLE);
        mClicked_star_7.setVisibility(View.INVISIBLE);
        mClicked_star_8.setVisibility(View.INVISIBLE);
        mClicked_star_9.setVisibility(View.INVISIBLE);
        mClicked_star_10.setVisibility(View.INVISIBLE);
        mClicked_star_11.setVisibility(View.INVISIBLE);
        mClicked_star_12.setVisibility(View.INVISIBLE);
        // The list is parsed again from the stored JSON. The whole block below, click handlers
        // included, runs only when a saved list exists, so on the other path no star reacts to
        // taps.
        ArrayList<Integer> arraylistEuroInProgress = loadSelection("euro_in_progress");

            if (arraylistEuroInProgress != null) {


                // Both calls read the same list. showClickedStars reveals the selected view of
                // each saved star and hideStars hides its plain view. For example, slots 5 and 6
                // holding 52 and 60 leave mClicked_star_2 and mClicked_star_10 shown, and mStar_2
                // and mStar_10 hidden.
                showClickedStars(arraylistEuroInProgress);
                hideStars(arraylistEuroInProgress);

                // The plain and the selected view of a star both call toggleStar with the same
                // code, 50 plus the star's position. The tap therefore adds or removes the star
                // depending on which of the two views is visible at that moment.
                mStar_1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(51);
                    }
                });

                mStar_2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(52);
                    }
                });

                mStar_3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(53);
                    }
                });

                mStar_4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(54);
                    }
                });

                mStar_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(55);
                    }
                });

                mStar_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(56);
                    }
                });

                mStar_7.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(57);
                    }
                });

                mStar_8.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(58);
                    }
                });

                mStar_9.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(59);
                    }
                });

                mStar_10.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(60);
                    }
                });

                mStar_11.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(61);
                    }
                });

                mStar_12.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(62);
                    }
                });

                mClicked_star_1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(51);
                    }
                });

                mClicked_star_2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(52);
                    }
                });

                mClicked_star_3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(53);
                    }
                });

                mClicked_star_4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(54);
                    }
                });

                mClicked_star_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(55);
                    }
                });

                mClicked_star_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(56);
                    }
                });

                mClicked_star_7.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(57);
                    }
                });

                mClicked_star_8.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(58);
                    }
                });

                mClicked_star_9.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(59);
                    }
                });

                mClicked_star_10.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(60);
                    }
                });

                mClicked_star_11.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(61);
                    }
                });

                mClicked_star_12.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleStar(62);
                    }
                });

                // Leaves without touching the saved list; the extra position 2 is the same value
                // sent when the second star is picked.
                mBack_button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), Main_activity_euromillion.class);
                        intent.putExtra("position", 2);
                        startActivity(intent);
                    }
                });

            }

        }

    /**
     * Adds star code a_iStar (51 to 62) when its selected view is hidden, and otherwise removes
     * it, saving the list in both cases. Example: saved slots 5 and 6 are 51 and -1, and toggling
     * 53 fills slot 6, shows mClicked_star_3 and hides mStar_3. Since neither slot is -1 any more,
     * the main activity opens.
     */
    public void toggleStar(int a_iStar) {

        /**
         * First we check that the star is not already clicked
         */
        ArrayList<Integer> arraylistEuroInProgress = loadSelection("euro_in_progress");

        // The visibility of the selected-star view is the only thing checked to decide whether
        // this star is selected. The views follow the saved list: a star that found no free slot
        // stays unselected.
        if (getClickedStar(a_iStar).getVisibility() == View.INVISIBLE) { // if not visible, add to list of clicked stars and make visible

            // addStar already saves the list, and the contains check then tells whether a free
            // slot was found. With both slots full, for example 51 and 53, toggling 55 leaves the
            // list unchanged, so no view changes, yet the check below still opens the main
            // activity.
            addStar(arraylistEuroInProgress, a_iStar);
            if (arraylistEuroInProgress.contains(a_iStar)) {
                getClickedStar(a_iStar).setVisibility(View.VISIBLE);
                getStar(a_iStar).setVisibility(View.INVISIBLE);
            }

            // If all stars chosen, we go back to main activity
            if (arraylistEuroInProgress.get(5) != -1 && arraylistEuroInProgress.get(6) != -1) {
                Intent intent = new Intent(getApplicationContext(), Main_activity_euromillion.class);
                intent.putExtra("position", 2);
                startActivity(intent);
            }

        } else { // remove star if already exists

            // Each pass clears the first slot still holding a_iStar, so looping size() times
            // clears every copy even if the value was stored twice. Number slots reset to 0 and
            // star slots to -1, the empty markers addStar looks for. Example: removing 51 from
            // star slots 51 and 60 gives -1 and 60, which leaves slot 5 free for the next pick.
            for (int i = 0; i < arraylistEuroInProgress.size(); i++) {

                if (arraylistEuroInProgress.get(0) == a_iStar) {
                    arraylistEuroInProgress.set(0, 0);
                } else if (arraylistEuroInProgress.get(1) == a_iStar) {
                    arraylistEuroInProgress.set(1, 0);
                } else if (arraylistEuroInProgress.get(2) == a_iStar) {
                    arraylistEuroInProgress.set(2, 0);
                } else if (arraylistEuroInProgress.get(3) == a_iStar) {
                    arraylistEuroInProgress.set(3, 0);
                } else if (arraylistEuroInProgress.get(4) == a_iStar) {
                    arraylistEuroInProgress.set(4, 0);
                } else if (arraylistEuroInProgress.get(5) == a_iStar) {
                    arraylistEuroInProgress.set(5, -1);
                } else if (arraylistEuroInProgress.get(6) == a_iStar) {
                    arraylistEuroInProgress.set(6, -1);
                }
            }

            // Saved before the views swap. This branch never navigates away, so the screen stays
            // open for another pick.
            savePreference("euro_in_progress", arraylistEuroInProgress);
            getClickedStar(a_iStar).setVisibility(View.INVISIBLE);
            getStar(a_iStar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display previously clicked stars
     */
    private void showClickedStars(ArrayList<Integer> a_arraylistInteger) {
        // Only slots 5 and 6 are read; -1 and any value outside 51 to 62 match no branch and leave
        // the views as they are.
        for (int i = 5; i < 7; i++) {
            if (a_arraylistInteger.get(i) == 51) {
                mClicked_star_1.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 52) {
                mClicked_star_2.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 53) {
                mClicked_star_3.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 54) {
                mClicked_star_4.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 55) {
                mClicked_star_5.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 56) {
                mClicked_star_6.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 57) {
                mClicked_star_7.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 58) {
                mClicked_star_8.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 59) {
                mClicked_star_9.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 60) {
                mClicked_star_10.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 61) {
                mClicked_star_11.setVisibility(View.VISIBLE);
            } else if (a_arraylistInteger.get(i) == 62) {
                mClicked_star_12.setVisibility(View.VISIBLE);
            }

        }
    }

    /*
     * Hide stars that are already in play
     */
    private void hideStars(ArrayList<Integer> a_arraylistInteger) {
        // Mirrors showClickedStars on the plain views: the same two slots are read, and a saved
        // star's plain view is hidden so only its selected view remains to receive the tap.
        for (int i = 5; i < 7; i++) {
            if (a_arraylistInteger.get(i) == 51) {
                mStar_1.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 52) {
                mStar_2.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 53) {
                mStar_3.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 54) {
                mStar_4.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 55) {
                mStar_5.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 56) {
                mStar_6.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 57) {
                mStar_7.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 58) {
                mStar_8.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 59) {
                mStar_9.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 60) {
                mStar_10.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 61) {
                mStar_11.setVisibility(View.INVISIBLE);
            } else if (a_arraylistInteger.get(i) == 62) {
                mStar_12.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Maps a star code to its selected view, from 51 giving mClicked_star_1 to 62 giving
     * mClicked_star_12. Any other code falls back to mClicked_star_1, so the method never returns
     * null while the views are bound.
     */
    private ImageView getClickedStar(int a_iStar) {
        if (a_iStar == 51) {
            return mClicked_star_1;
        } else if (a_iStar == 52) {
            return mClicked_star_2;
        } else if (a_iStar == 53) {
            return mClicked_star_3;
        } else if (a_iStar == 54) {
            return mClicked_star_4;
        } else if (a_iStar == 55) {
            return mClicked_star_5;
        } else if (a_iStar == 56) {
            return mClicked_star_6;
        } else if (a_iStar == 57) {
            return mClicked_star_7;
        } else if (a_iStar == 58) {
            return mClicked_star_8;
        } else if (a_iStar == 59) {
            return mClicked_star_9;
        } else if (a_iStar == 60) {
            return mClicked_star_10;
        } else if (a_iStar == 61) {
            return mClicked_star_11;
        } else if (a_iStar == 62) {
            return mClicked_star_12;
        } else {
            return mClicked_star_1;
        }
    }

    /**
     * Same mapping for the plain views, with the same fallback to mStar_1 for codes outside 51 to
     * 62.
     */
    private ImageView getStar(int a_iStar) {
        if (a_iStar == 51) {
            return mStar_1;
        } else if (a_iStar == 52) {
            return mStar_2;
        } else if (a_iStar == 53) {
            return mStar_3;
        } else if (a_iStar == 54) {
            return mStar_4;
        } else if (a_iStar == 55) {
            return mStar_5;
        } else if (a_iStar == 56) {
            return mStar_6;
        } else if (a_iStar == 57) {
            return mStar_7;
        } else if (a_iStar == 58) {
            return mStar_8;
        } else if (a_iStar == 59) {
            return mStar_9;
        } else if (a_iStar == 60) {
            return mStar_10;
        } else if (a_iStar == 61) {
            return mStar_11;
        } else if (a_iStar == 62) {
            return mStar_12;
        } else {
            return mStar_1;
        }
    }

    /**
     * Save instance of Arraylist<Integer> in our sharedpreference to memorise previous selection
     */
    public void savePreference(String a_sPreferenceName, Object a_arraylistInteger) {

        // Serialises the object to JSON and stores it under the given key in the app's default
        // preferences, the same store loadSelection reads. apply() updates the in-memory copy at
        // once and writes to disk in the background, so a loadSelection straight after already
        // sees the new value.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String jsonSelection = gson.toJson(a_arraylistInteger);
        editor.putString(a_sPreferenceName, jsonSelection);
        editor.apply();

    }

    /**
     * Load instance of Arraylist<Integer> in our sharedpreference
     */
    public ArrayList<Integer> loadSelection(String a_sPreferenceName) {
        // Each call parses a new list from the stored JSON. Changes to the returned list are kept
        // only once they are passed back to savePreference.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonSelection = sharedPreferences.getString(a_sPreferenceName, "");
        // The TypeToken keeps the element type ArrayList<Integer>, so Gson yields Integer values
        // that the == comparisons with int codes unbox. Without it, JSON numbers would come back
        // as Double.
        Type typeSelection = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(jsonSelection, typeSelection);
    }

    /**
     * Writes a_iStarToAdd into the first free slot of its range. Values 1 to 50 go to slots 0 to
     * 4, which are free when 0, and values 51 to 62 go to slots 5 and 6, which are free when -1.
     * Example: adding 7 to [3, 0, 0, 0, 0, -1, -1] fills slot 1. A value outside both ranges, or a
     * range with no free slot, leaves the list unchanged, but the list is saved in every case. The
     * list must hold at least seven entries.
     */
    public void addStar(ArrayList<Integer> a_arraylist, int a_iStarToAdd) {
        if (a_iStarToAdd > 0 && a_iStarToAdd <= 50) {
            if (a_arraylist.get(0) == 0) {
                a_arraylist.set(0, a_iStarToAdd);
            } else if (a_arraylist.get(1) == 0) {
                a_arraylist.set(1, a_iStarToAdd);
            } else if (a_arraylist.get(2) == 0) {
                a_arraylist.set(2, a_iStarToAdd);
            } else if (a_arraylist.get(3) == 0) {
                a_arraylist.set(3, a_iStarToAdd);
            } else if (a_arraylist.get(4) == 0) {
                a_arraylist.set(4, a_iStarToAdd);
            }
        } else if (a_iStarToAdd > 50 && a_iStarToAdd <= 62) {
            if (a_arraylist.get(5) == -1) {
                a_arraylist.set(5, a_iStarToAdd);
            } else if (a_arraylist.get(6) == -1) {
                a_arraylist.set(6, a_iStarToAdd);
            }

        }
        savePreference("euro_in_progress", a_arraylist);
    }


}
