/*
 * Shows an about page whose texts are set in code, in French when the "langue" preference is "FR"
 * and in English otherwise, with links out to three social networks. Each link icon tries the
 * network's own app first and falls back to a web address when the app is missing. For Facebook,
 * buildFacebookUrl makes the choice from the installed app's state and version. The back icon
 * opens the lotto main screen on page 3.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;
import com.quavatia.opium.euromillion.ProfileFragment;

public class Profile_Activity_About_us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        TextView about_us_title = (TextView)  findViewById(R.id.about_us_title);
        TextView who_we_are_title= (TextView)  findViewById(R.id.who_we_are_title);
        TextView who_we_are = (TextView)  findViewById(R.id.who_we_are);
        TextView goals_title= (TextView)  findViewById(R.id.goals_title);
        TextView goals = (TextView)  findViewById(R.id.goals);
        ImageView facebook = (ImageView)  findViewById(R.id.facebook);
        ImageView instagram = (ImageView)  findViewById(R.id.instagram);
        ImageView twitter = (ImageView)  findViewById(R.id.twitter);
        ImageView back_button = (ImageView)  findViewById(R.id.back_button);

        // Starts a new lotto screen with "position" 3 instead of finishing this one, so the main
        // screen opens on its fourth page.
        back_button.setOnClickListener(new  View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Main_activity_lotto.class);
                intent.putExtra("position",3);
                startActivity(intent);
            }
        });




        // A missing "langue" key reads as the empty string, which is not "FR", so English is the
        // default.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if(prefs.getString("langue","").equals("FR"))
         {
            about_us_title.setText("A propos de nous");
            who_we_are_title.setText("Qui sommes-nous ?");
            who_we_are.setText("Nous sommes trois amis (2 Belges et 1 Français) qui souhaitent développer la meilleure application de loterie entièrement gratuite.");
            goals_title.setText("Notre objectif");
            goals.setText("Nous souhaitons rendre la loterie accessible à tous sans contrepartie financière dans le but d’augmenter les chances de gains de nos utilisateurs. ");
         }else
         {
            about_us_title.setText("About us");
            who_we_are_title.setText("Who are we?");
            who_we_are.setText("We are 3 friends (2 Belgian and 1 French). We want to develop the best free lottery app.");
            goals_title.setText("Our goal");
            goals.setText("We wanted to make lottery app accessible to everybody without financial contribution to increase their chance of winnings. ");
         }

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                // The scheme picked by buildFacebookUrl decides whether the Facebook app or a
                // browser receives the view intent.
                String facebookUrl = buildFacebookUrl(Profile_Activity_About_us.this);
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://instagram.com/_u/example_account");
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which sends control to the
                // web fallback below.
                instagramIntent.setPackage("com.instagram.android");
                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/example_account")));
                }
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Intent intent = null;
              // getPackageInfo throws NameNotFoundException when the package is not installed; the
              // catch takes any Exception, so that failure, or any other in the block, leads to
              // the web profile.
              try{
                  // get the Twitter app if possible
                  getPackageManager().getPackageInfo("com.twitter.android", 0);
                  intent = new Intent(Intent.ACTION_VIEW,Uri.parse("twitter://user?user_id=000000000000000000"));
                   // Only the app path adds NEW_TASK; the browser intent built in the catch is
                   // started without it.
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              } catch (Exception e) {
                  // no Twitter app, revert to browser
                  intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_account"));
              }

              startActivity(intent);
            }
        });
    }
    public String buildFacebookUrl(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                if (versionCode >= 3002850) {
                    return  "fb://facewebmodal/f?href=" +  ProfileFragment.facebookPageUrl;
                } else {
                    return  "fb://page/" +  ProfileFragment.facebookPageId;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
         return ProfileFragment.facebookPageUrl;
    }
}
