/*
 * Shows a PDF from the app's assets in a swipeable viewer and wires a back button whose
 * destination depends on a "first_time" flag read from the launching intent. The flag is stored
 * through setFirstTime during onCreate and read later by the click listener, so onCreate must run
 * before any click.
 */
package com.quavatia.opium.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.quavatia.opium.Activity.First_time.First_time_user;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;

public class Cgu_Activity extends AppCompatActivity {

    /**
     * Defaults to false, so a launch without the extra sends the back button to the lotto screen.
     */
    private boolean firstTime ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgu);
        ImageView backButton = findViewById(R.id.back_button);
        PDFView pdfView = findViewById(R.id.pdfView);


        pdfView
                .fromAsset("CGU_opium.pdf")
                .enableSwipe(true)
                .load();




        // Extras can be null when the activity is started with a bare intent, so the flag is left
        // at its default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The previous activity may pass a boolean extra "first_time".
            if (extras.get("first_time") != null)
                setFirstTime(extras.getBoolean("first_time"));
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(firstTime){
                    Intent intent = new Intent(getApplicationContext(),First_time_user.class);
                    // The extras are non-null here because firstTime only becomes true when extras
                    // existed. A missing "anonymous" key yields false.
                    intent.putExtra("anonymous", getIntent().getExtras().getBoolean("anonymous"));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(),Main_activity_lotto.class);
                    intent.putExtra("position",2);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Called only from onCreate; changing the value later changes where the back button navigates.
     */
    public void setFirstTime(boolean b) {
        this.firstTime = b;

    }
}
