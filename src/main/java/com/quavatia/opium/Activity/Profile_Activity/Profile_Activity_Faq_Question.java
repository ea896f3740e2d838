/*
 * Shows one FAQ entry. onCreate reads the "question" extra and the "langue" preference, then fills
 * the heading and answer views with matching built-in strings. The language picks one of two
 * parallel if-chains, and the extra's value picks the entry inside that chain. The back button
 * leads to Profile_Activity_Faq, and the screen keeps no state beyond its views.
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

import com.quavatia.opium.R;

/**
 * Entries are chosen by an Integer "question" extra from 1 to 8. Any other value, or no extra at
 * all, leaves both text views with whatever the layout gives them.
 */
public class Profile_Activity_Faq_Question extends AppCompatActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.faq_question);

        // The answer text goes into R.id.question and the heading into R.id.question_title, so
        // each view ID is paired with the other variable.
        final TextView enonce = (TextView) findViewById(R.id.question);
        TextView question = (TextView) findViewById(R.id.question_title);
        ImageView back_button = (ImageView) findViewById(R.id.back_button);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the Profile_Activity_Faq below this screen (CLEAR_TOP finishes
                // both), so round trips do not pile up on the back stack.
                Intent myIntent;
                myIntent = new Intent(Profile_Activity_Faq_Question.this.getApplicationContext(), Profile_Activity_Faq.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Profile_Activity_Faq_Question.this.startActivity(myIntent);
            }
        });

        // When "langue" has never been stored, the default "" is not "FR", so the English chain
        // runs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userLang = prefs.getString("langue", "");

        // getExtras returns null for an intent started without extras, which the check below
        // guards against.
        final Bundle extras = getIntent().getExtras();


        // Both conditions are needed: a missing bundle or a missing "question" key skips all text
        // setting rather than throwing on extras.get.
        if (extras!=null && (extras.get("question") != null )){

            // The match is exact and case-sensitive, so only "FR" selects French; "fr", "EN" or ""
            // all fall to the English chain.
            if (userLang.equals("FR")) {
                    // extras.get returns an Object and equals(1) autoboxes 1 to Integer, so a
                    // branch matches only when the caller stored an int. A long 1L or the String
                    // "1" matches nothing. For example, putExtra("question", 3) stores Integer 3,
                    // which fails the tests for 1 and 2 and matches the third branch, the
                    // draws-per-week entry.
                    if ((extras.get("question").equals(1))) {
                        question.setText("Est-ce que c’est vraiment gratuit ?");
                        enonce.setText("Oui l’application Opium est complètement gratuite.");
                    }else if ((extras.get("question").equals(2))) {
                        question.setText("Comment réalisez-vous le tirage ?");
                        enonce.setText("Le tirage est réalisé par un algorithme RandomGenerator. Cet algorithme est fourni par le code source Java. Java est créé par Oracle Corporation qui est indépendante à Example Labs.");
                    }else if ((extras.get("question").equals(3))){
                        question.setText("Combien il y a-t-il de tirages par semaine ? ");
                        enonce.setText("Pour le Purple Jackpot, les tirages auront lieu le lundi et le jeudi. \nPour le Gold Jackpot, les tirages auront lieu lorsque la cagnotte d’un million de dollar aura été atteinte.\n");
                    }else if ((extras.get("question").equals(4))){
                        question.setText("A quelles heures ont lieu les tirages chaque semaine ?");
                        enonce.setText("Les tirages auront lieu à 20h00 GMT+1.");
                    }else if ((extras.get("question").equals(5))) {
                        question.setText("Que faites-vous des réponses aux sondages ? ");
                        enonce.setText("Les réponses que vous fournissez sont complètement anonyme, en d’autres termes votre prénom et nom ne seront pas associés à vos réponses, ni transmis. Les entreprises qui commandent ces sondages, récoltent les réponses dans le but d’une aide à la décision.");
                    }else if ((extras.get("question").equals(6))) {
                        question.setText("Comment savoir si j’ai gagné ou pas ?");
                        enonce.setText("Vous devez aller vérifier vos tickets dans la page tickets après chaque tirage. Si votre ticket est vert c’est que vous avez gagné une somme.");
                    }else if ((extras.get("question").equals(7))){
                        question.setText("Qu’est ce qu’il se passe si je gagne ?");
                        enonce.setText("Si vous gagnez et obtenez de manière cumulative ou non minimum 50 $, vous pouvez vous les transférer en envoyant une requête grâce à la section « Retirer mon argent ».");
                    }else if ((extras.get("question").equals(8))){
                        question.setText("Comment dois-je procéder pour me transférer l’argent gagné à mon compte?");
                        enonce.setText("Indiquez le montant que vous souhaitez retirer. Attention ce montant doit être au minimum de 50 $. Vous devez par ailleurs indiquer votre iban, nom et prénom correctement sinon nous ne pourrons pas vous envoyer l’argent.  Vous appuyez sur le bouton « Envoyer une requête » et nous vous virerons l’argent s’il n’y a pas de problème.");
                    }
            }else{
                // The English chain uses the same numbering as the French one, so a given number
                // shows the same entry in both languages. Adding an entry needs a branch in both
                // chains.
                if ((extras.get("question").equals(1))) {
                    question.setText("Is it really free ?");
                    enonce.setText("Yes it is. Opium is completely free.");
                }else if ((extras.get("question").equals(2))) {
                    question.setText("How do you make the draw ? ");
                    enonce.setText("The draw is done by a RandomGenerator algorithm. This algorithm is provided by source code Java. Java is created by Oracle Corporation which is independent of Example Labs. ");
                }else if ((extras.get("question").equals(3))){
                    question.setText("How many draws are there each week ?");
                    enonce.setText("Purple Jackpot draws runs each Monday and Thursday.\nGold Jackpot draws will run when jackpot is reaching 1 million of dollar.\n");
                }else if ((extras.get("question").equals(4))){
                    question.setText("At what time do the draws take place each week?");
                    enonce.setText("Draws are done at 8pm GMT+1.");
                }else if ((extras.get("question").equals(5))) {
                    question.setText("What are you doing with our answers to surveys ?");
                    enonce.setText("Answers you give are completely anonymous. In other words, your first name and last name will never be linked to your answers or given to someone. ");
                }else if ((extras.get("question").equals(6))) {
                    question.setText("How do I know if I won or not ?");
                    enonce.setText("You have to check your tickets in the ticket section after each draw.  If your ticket is green you have won money!");
                }else if ((extras.get("question").equals(7))){
                    question.setText("What’s going on if I won ? ");
                    enonce.setText("If you won or got at least 50 $ you can transfer your money to your account by sending a request with section “Withdraw my money”.");
                }else if ((extras.get("question").equals(8))){
                    question.setText("How do I have to proceed to transfer money to my account?");
                    enonce.setText("Put money you want to transfer to your account and tap on “Send a request”. You have to have at least 50$ to send a request. Your first name, last name and iban need to be correct.");
                }
            }
        }
    }
}
