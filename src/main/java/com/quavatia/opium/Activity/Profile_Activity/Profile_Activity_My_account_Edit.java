/*
 * Lets the user change their first name, last name and IBAN. onCreate fills the fields from the
 * default SharedPreferences keys first_name, last_name, IBAN and fb_id, and checks the IBAN with
 * iban4j as it is typed. On Finish it writes the values both to SharedPreferences and to the
 * user's node under opium_server/user/<uid> in Firebase Realtime Database, then opens
 * Profile_Activity_My_account_Show. The fb_id is only displayed and is never written back.
 * Separately, onStart schedules a connectivity check each time the screen becomes visible.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.quavatia.opium.Activity.Internet.Check_Connectivity;
import com.quavatia.opium.Activity.Internet.ConnectivityCheckTask;
import com.quavatia.opium.R;

import java.util.HashMap;
import java.util.Map;

import org.iban4j.IbanUtil;

public class Profile_Activity_My_account_Edit extends Activity {
    /* Check connectivity */
    @Override
    protected void onStart() {
        super.onStart();
        // AsyncTask.execute runs the Runnable on AsyncTask's serial background executor, so the
        // ConnectivityCheckTask is built off the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ConnectivityCheckTask connectivityCheckTask = new ConnectivityCheckTask(new ConnectivityCheckTask.ConnectivityListener() {
                    @Override
                    public void onResult(Boolean isConnected) {
                        // A false result opens Check_Connectivity on top of this screen; a true
                        // result does nothing.
                        if (!isConnected) {
                            Intent myIntent = new Intent(Profile_Activity_My_account_Edit.this.getApplicationContext(), Check_Connectivity.class);
                            Profile_Activity_My_account_Edit.this.startActivity(myIntent);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_my_account_edit);

        TextView textViewFirstNameTitle = (TextView) findViewById(R.id.firstname_title);
        TextView textViewNameTitle = (TextView) findViewById(R.id.name_title);
        TextView textViewIBANTitle = (TextView) findViewById(R.id.iban_title);
        ImageView buttonBack = (ImageView) findViewById(R.id.back_button);
        TextView buttonFinish = (TextView) findViewById(R.id.finish_text);
        TextView idTitle = (TextView) findViewById(R.id.fb_id_title);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens a fresh Show screen without saving, so edits typed here are dropped
                // and the preferences stay unchanged.
                Intent myIntent;
                myIntent = new Intent(Profile_Activity_My_account_Edit.this.getApplicationContext(), Profile_Activity_My_account_Show.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Profile_Activity_My_account_Edit.this.startActivity(myIntent);
            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userLang = prefs.getString("langue", "");
        if (userLang.equals("FR")) {
            textViewFirstNameTitle.setText("Prénom");
            textViewNameTitle.setText("Nom");
            textViewIBANTitle.setText("IBAN");
            buttonFinish.setText("Terminer");
            idTitle.setText("ID de l'utilisateur");
        } else {
            textViewFirstNameTitle.setText("First Name");
            textViewNameTitle.setText("Name");
            textViewIBANTitle.setText("IBAN");
            buttonFinish.setText("Finish");
            idTitle.setText("User ID");
        }

        /* Get informaions from SharedPreferences */
        String firstname_user = prefs.getString("first_name", "");
        // These are the same keys that Show reads and Finish writes; a missing key gives an empty
        // field.
        String lastname_user = prefs.getString("last_name", "");
        String iban_user = prefs.getString("IBAN", "");
        String fb_id_user = prefs.getString("fb_id", "");

        final EditText firstNameEditText = (EditText) findViewById(R.id.firstname);
        final EditText lastNameEditText = (EditText) findViewById(R.id.name);
        final EditText ibanEditText = (EditText) findViewById(R.id.iban);
        final TextView fbIdTextView = (TextView) findViewById(R.id.fb_id);

        firstNameEditText.setText(firstname_user);
        lastNameEditText.setText(lastname_user);
        ibanEditText.setText(iban_user);
        fbIdTextView.setText(fb_id_user);

        ibanEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String iban = ibanEditText.getText().toString();
                // \\s+ strips all whitespace before validation, so "AB12 3456" is checked as
                // "AB123456". The text in the field keeps its spaces.
                iban = iban.replaceAll("\\s+","");
                try {
                    // Any exception from IbanUtil.validate counts as invalid. While typing, the field only
                    // gets an error mark and nothing is saved.
                    IbanUtil.validate(iban);
                } catch (Exception e) {
                    // Nothing here clears the mark. TextView resets an error when a key event
                    // changes the text, so once the text becomes valid the field stays unmarked.
                    ibanEditText.setError("IBAN invalid");
                }
            }
        });

        /* Acces to ID user (database) */
        FirebaseDatabase mDatabase = FirebaseDatabase.getInstance();
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser mFirebaseUser = mAuth.getCurrentUser();
        // Requires a signed-in Firebase user when onCreate runs. The reference is built once and
        // reused by every Finish click.
        final DatabaseReference usersReference = mDatabase.getReference("opium_server").child("user").child(mFirebaseUser.getUid());

        buttonFinish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Map<String, Object> updates = new HashMap<>();

                /* Get first name and name of user */
                String new_user_firstname = firstNameEditText.getText().toString();
                String new_user_lastname = lastNameEditText.getText().toString();

                // Keys written as paths are resolved relative to usersReference, so updateChildren
                // sets only these children and leaves the user node's other children untouched.
                updates.put("/first_name/", new_user_firstname);
                updates.put("/last_name/", new_user_lastname);

                /* Modify Preference */
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("first_name", new_user_firstname);
                editor.putString("last_name", new_user_lastname);

                /* Get IBAN and test format */
                String iban = ibanEditText.getText().toString();
                iban = iban.replaceAll("\\s+","");
                try {
                    IbanUtil.validate(iban);
                } catch (Exception e) {
                    // An invalid IBAN is replaced by "" in both stores, which overwrites any IBAN
                    // saved earlier. The error mark is set, but the screen still saves the names
                    // and navigates away.
                    iban = "";
                    ibanEditText.setError("IBAN invalid");
                }
                updates.put("/IBAN/", iban);
                editor.putString("IBAN", iban);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // Show screen started below already reads the new values.
                editor.apply();

                // No completion listener is attached, so navigation does not wait for the remote
                // write and a failed write goes unreported.
                usersReference.updateChildren(updates);

                Intent myIntent;
                myIntent = new Intent(Profile_Activity_My_account_Edit.this.getApplicationContext(), Profile_Activity_My_account_Show.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Profile_Activity_My_account_Edit.this.startActivity(myIntent);
            }
        });
    }
}
