/*
 * Lists eight FAQ questions and a tutorial label, with texts set in code in French when the
 * "langue" preference is "FR" and in English otherwise. Tapping a question opens
 * Profile_Activity_Faq_Question with an int "question" extra from 1 to 8, in display order. The
 * back icon opens the lotto main screen on page 3.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;

public class Profile_Activity_Faq extends AppCompatActivity {

    @Override
  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        TextView really_free = (TextView)  findViewById(R.id.really_free);
        TextView how_draw = (TextView)  findViewById(R.id.how_draw);
        TextView how_many_draw = (TextView)  findViewById(R.id.how_many_draw);
        TextView what_time = (TextView)  findViewById(R.id.what_time);
        TextView answer_to_surveys = (TextView)  findViewById(R.id.answer_to_surveys);
        TextView know_win_or_not = (TextView)  findViewById(R.id.know_win_or_not);
        TextView going_on_win = (TextView)  findViewById(R.id.going_on_win);
        TextView proceed_to_transfer = (TextView)  findViewById(R.id.proceed_to_transfer);
        TextView tutorial_button = (TextView)  findViewById(R.id.tutorial_button);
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
        // A missing "langue" key reads as the empty string, so any value other than "FR" gives
        // English.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        if(prefs.getString("langue","").equals("FR"))
          {
            // Every label is set in both branches, so adding a question needs a line in each
            // branch as well as its own click listener below.
            tutorial_button.setText("Voir le tutoriel");
            really_free.setText("Est-ce vraiment gratuit ?");
            how_draw.setText("Comment réalisez-vous le tirage ?");
            how_many_draw.setText("Combien y a t-il de tirages par semaine ? ");
            what_time.setText("A quelles heures ont lieu les tirages chaque semaine ? ");
            answer_to_surveys.setText("Que faites-vous des réponses aux sondages ? ");
            know_win_or_not.setText("Comment savoir si j’ai gagné ? ");
            going_on_win.setText("Que se passe t-il si je gagne ? ");
            proceed_to_transfer.setText("Comment dois-je procéder pour me transférer l’argent gagné à mon compte? ");
        }
        else{
            tutorial_button.setText("See tutorial");
            really_free.setText("Is it really free ?");
            how_draw.setText("How do you make the draw ? ");
            how_many_draw.setText("How many draws are there each week ?");
            what_time.setText("At what time do the draws take place each week?");
            answer_to_surveys.setText("What are you doing with our answers to surveys ? ");
            know_win_or_not.setText("How do I know if I won or not ?");
            going_on_win.setText("What’s going on if I won ? ");
            proceed_to_transfer.setText("How do I have to proceed to transfer money to my account?");
        }

        // Question numbers follow the order of the labels: really_free is 1, how_draw 2, and so on
        // up to proceed_to_transfer at 8; renumbering here changes which question the next screen
        // receives.
        really_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context only names the target class; startActivity is called on
                // this activity, so the question screen opens on top of the FAQ.
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",1);
                startActivity(intent);

            }
        });
        how_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",2);
                startActivity(intent);
            }
        });
        how_many_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",3);
                startActivity(intent);

            }
        });
        what_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",4);
                startActivity(intent);

            }
        });
        answer_to_surveys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",5);
                startActivity(intent);

            }
        });
        know_win_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",6);
                startActivity(intent);

            }
        });
        going_on_win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",7);
                startActivity(intent);

            }
        });
        // The last of the eight; 8 is the highest "question" value sent.
        proceed_to_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Profile_Activity_Faq_Question.class);
                intent.putExtra("question",8);
                startActivity(intent);

            }
        });
        tutorial_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
