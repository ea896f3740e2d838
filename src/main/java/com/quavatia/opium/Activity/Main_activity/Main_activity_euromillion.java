/*
 * Hosts a four-page ViewPager, a BottomNavigationViewEx bar and a Barre_Opium_View strip, all
 * wired together in onCreate. PagerAdapterOne supplies the pages. The bar is restyled with no
 * animation, no shifting and no labels, sized by screen density, and linked to the pager. It is
 * then given a listener that moves pager and bar together. Last, the launching intent may choose
 * the starting page through a "position" extra and, with an "advideo" extra of true, show a reward
 * dialog built from the builder prepared at the top of onCreate.
 */
package com.quavatia.opium.Activity.Main_activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.quavatia.opium.R;
import com.quavatia.opium.pager.PagerAdapterOne;
import com.quavatia.opium.view.Barre_Opium_View;

public class Main_activity_euromillion extends AppCompatActivity {
    /**
     * Created at the start of onCreate and used only at its end, for the optional reward dialog;
     * on Lollipop (API 21) and later it carries the platform Material alert theme.
     */
    private AlertDialog.Builder dialogBuilder;
    @Override
    public void onResume(){
        super.onResume();

    }
    @Override
    protected void onStart(){
        super.onStart();
    }

    /**
     * Order matters here: the pager gets its adapter before the bar is linked to it with
     * setupWithViewPager, and the extras are read last, once pager, bar and strip are connected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_euromillion);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialogBuilder = new AlertDialog.Builder(this);
        }
        // A static, process-wide switch that lets AppCompat load vector drawables referenced from
        // resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_euromillion);
        PagerAdapterOne pagerAdapter = new PagerAdapterOne(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        final BottomNavigationViewEx bottomNavigationView = (BottomNavigationViewEx) findViewById(R.id.bnve);


        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);
        bottomNavigationView.setTextVisibility(false);
        // Index 0 gets a larger icon (50 by 50) than indexes 1 to 3 (40 by 40); the four indexes
        // match the four pages handled in the listener below.
        bottomNavigationView.setIconSizeAt(0,50,50);
        bottomNavigationView.setIconSizeAt(1,40,40);
        bottomNavigationView.setIconSizeAt(2,40,40);
        bottomNavigationView.setIconSizeAt(3,40,40);


        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // The first threshold the density exceeds picks the height: 480 dpi fails >550, passes
        // >400 and gets 150; at 100 dpi or below no height is set and the layout's own value
        // stays.
        if(metrics.densityDpi >550)
            bottomNavigationView.setItemHeight(275);
        else
          if(metrics.densityDpi >400)
          bottomNavigationView.setItemHeight(150);
        else
          if(metrics.densityDpi >200)
              bottomNavigationView.setItemHeight(100);
             else
                  if(metrics.densityDpi >100)
                      bottomNavigationView.setItemHeight(50);



        bottomNavigationView.setupWithViewPager(viewPager);

        // Passing null drops the tint, so icons keep their own drawable colours.
        bottomNavigationView.setItemIconTintList(null);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // The pager is first realigned with the bar's current index, so each case below
                // compares the tapped page against the page the bar shows; tapping the page
                // already shown skips its case.
                int prevPos = bottomNavigationView.getCurrentItem();
                viewPager.setCurrentItem(prevPos);

                switch (item.getItemId()) {
                    case R.id.action_tickets:
                        if (viewPager.getCurrentItem() != 0) {
                            // The title test only decides whether the item is unchecked first; the
                            // next line checks it again in every case, so the tapped item always
                            // ends checked.
                            if(item.getTitle().equals("surveys") || item.getTitle().equals("balls") || item.getTitle().equals("profile"))
                            {item.setChecked(false);}
                            item.setChecked(true);
                            viewPager.setCurrentItem(0);
                            bottomNavigationView.setCurrentItem(0);
                        }
                        break;
                    case R.id.action_surveys:
                        if (viewPager.getCurrentItem() != 1) {
                            if(item.getTitle().equals("tickets") || item.getTitle().equals("balls") || item.getTitle().equals("profile"))
                            {item.setChecked(false);}
                            item.setChecked(true);
                            viewPager.setCurrentItem(1);
                            bottomNavigationView.setCurrentItem(1);
                            item.setChecked(true);
                        }
                        break;
                    case R.id.action_balls:
                        if (viewPager.getCurrentItem() != 2) {
                            if(item.getTitle().equals("tickets") || item.getTitle().equals("surveys") || item.getTitle().equals("profile"))
                            {item.setChecked(false);}
                            item.setChecked(true);
                            viewPager.setCurrentItem(2);
                            bottomNavigationView.setCurrentItem(2);
                        }
                        break;
                    case R.id.action_profile:
                        if (viewPager.getCurrentItem() != 3) {
                            if(item.getTitle().equals("tickets") || item.getTitle().equals("surveys") || item.getTitle().equals("balls"))
                            {item.setChecked(false);}
                            item.setChecked(true);
                            viewPager.setCurrentItem(3);
                            bottomNavigationView.setCurrentItem(3);
                        }
                        break;
                }


                // Returning false tells the view not to mark the item itself; selection comes from
                // the explicit setChecked and setCurrentItem calls above.
                return false;
            }
        });

        Barre_Opium_View view = (Barre_Opium_View)  findViewById(R.id.barre_opium);
        view.setUpwithViewPager(viewPager);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.get("position") != null) {
                // The bundle value is unboxed as an int, so a "position" stored under another type
                // throws ClassCastException here.
                int position = (int) extras.get("position");
                // For position 2 only the bar's current item is set below; any other value also
                // moves the pager directly.
                if(position != 2)
                    viewPager.setCurrentItem(position);

                bottomNavigationView.setCurrentItem(position);
                // Checked only inside the position branch, so an "advideo" extra without a
                // "position" extra shows no dialog.
                if (extras.get("advideo") != null) {
                    if ((boolean) extras.get("advideo") == true) {
                        dialogBuilder.setTitle("Congratulation you just see an ad video").setMessage("You earned 10 points")
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Cancelling only dismisses the dialog; OK has no
                                                // other effect.
                                                dialog.cancel();
                                            }
                                        }).setIcon( android.R.drawable.ic_dialog_alert ).show();
                    }

                }
            }

        }

    }

}
