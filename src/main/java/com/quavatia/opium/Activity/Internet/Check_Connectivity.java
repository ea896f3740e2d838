package com.quavatia.opium.Activity.Internet;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.quavatia.opium.Activity.First_time.Download_from_database;
import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;
import com.quavatia.opium.R;

/**
 * Shown when there is no connection. It checks again each time it resumes and each time the
 * refresh image is tapped.
 */
public class Check_Connectivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // onResume fires on every return to the foreground, so each return starts a new check. A
        // positive result from this path opens Download_from_database in place of this screen.
        AsyncTask.execute(new Runnable()
        {
            //check the connection and open the download activity if we are connected

            @Override
            public void run() {
                // Constructing the task starts it, and no reference is kept. When not connected
                // nothing happens and the user stays on this screen.
                new ConnectivityCheckTask(new ConnectivityCheckTask.ConnectivityListener() {
                    @Override
                    public void onResult(Boolean connected) {
                        if (connected) {
                            Intent intent = new Intent(getApplicationContext(), Download_from_database.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });


            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_connectivity);

        //Refresh button to check internet connection
        ImageView imageView = (ImageView) findViewById(R.id.refresh_button);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncTask.execute(new Runnable()
                {
                    @Override
                    public void run() {
                        //connectivity task, back to the main activity if connected
                        new ConnectivityCheckTask(new ConnectivityCheckTask.ConnectivityListener() {
                            @Override
                            public void onResult(Boolean connected) {
                                if (connected) {
                                    // The refresh path goes to Main_activity_euromillion, not to
                                    // the download screen that onResume opens.
                                    Intent intent = new Intent(getApplicationContext(), Main_activity_euromillion.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
