/*
 * Lets the signed-in user ask for part of their balance to be paid to the IBAN stored on the
 * device. onCreate reads the user's "money" node once and uses its whole-number part as the
 * picker's upper bound. The request button then checks the IBAN and the 50 minimum. On success it
 * writes a request record under opium_server/request, lowers the Firebase balance, mirrors the new
 * balance into SharedPreferences and shrinks the picker. The money and moneyInt fields carry the
 * balance from the first read to the click handler, so a click relies on that read having
 * finished.
 */
package com.quavatia.opium.Activity.Profile_Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quavatia.opium.Activity.Internet.Check_Connectivity;
import com.quavatia.opium.Activity.Internet.ConnectivityCheckTask;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;

import java.lang.reflect.Field;
import java.util.HashMap;

public class Profile_Activity_Withdraw extends AppCompatActivity {

        /**
         * Balance as last read from Firebase or as reduced by a successful request; it is null
         * until the first read returns.
         */
        private Float money;
        /**
         * Whole part of money, truncated by intValue, so 123.75 gives 123; used only as the
         * picker's starting maximum.
         */
        private int moneyInt;
        @Override
        protected void onStart() {
                super.onStart();

                // The check is started on AsyncTask's background executor; when its callback
                // reports no connection, Check_Connectivity is opened over this screen. It runs on
                // every onStart, so coming back to the screen checks again.
                AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                                new ConnectivityCheckTask(isConnected -> {
                                        if(!isConnected) {
                                                Intent intent = new Intent(getApplicationContext(), Check_Connectivity.class);
                                                startActivity(intent);
                                        }
                                });
                        }
                });

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.profile_my_account_withdraw);


                final NumberPicker withdrawPicker = (NumberPicker) findViewById(R.id.withdraw);
                TextView withdrawButton = (TextView) findViewById(R.id.request_button);
                TextView text_withdraw = (TextView)findViewById(R.id.withdraw_text);
                final ImageView back = (ImageView)findViewById(R.id.back_button);

                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The language code written by the settings screen. When none is stored, the
                // default "" fails the "FR" test and the English texts are used.
                final String language = preferences.getString("langue", "");

                if(language.equals("FR")) {
                        withdrawButton.setText("Envoyer une requête");
                        text_withdraw.setText("Indiquer le montant que vous souhaitez verser sur votre compte en banque");
                }else {
                        withdrawButton.setText("Send a request");
                        text_withdraw.setText("Enter the amount of money you want to transfer to your bank account");
                }


                // Both helpers reach non-public NumberPicker fields by reflection; if a field is
                // not found they leave that part of the picker as it is.
                setDividerColor(withdrawPicker, Color.WHITE);
                setNumberPickerTextColor(withdrawPicker, Color.WHITE);


                FirebaseDatabase database= FirebaseDatabase.getInstance();

                final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                final DatabaseReference requestRef = database.getReference("opium_server").child("request");

                final DatabaseReference rootRef = database.getReference("opium_server");

                // All balance reads and writes go through opium_server/user/<uid>; requests are
                // written under opium_server/request by way of rootRef.
                final DatabaseReference userRef =  database.getReference("opium_server").child("user").child(user.getUid());

                // A single read, not a live listener: the picker range is fixed from this snapshot
                // and afterwards changes only locally after a request. For example, a stored
                // 123.75 gives a range of 0 to 123.
                userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                                setMoney(dataSnapshot.child("money").getValue(Float.class));
                                setMoneyInt(getMoney().intValue());
                                withdrawPicker.setMinValue(0);
                                withdrawPicker.setMaxValue(getMoneyInt());
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                });


                withdrawButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                // All checks and writes run inside this read's callback, so
                                // nothing happens until the request node has been fetched, once
                                // per click.
                                requestRef.addListenerForSingleValueEvent(new ValueEventListener() {

                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                HashMap<String, Object> update = new HashMap<>();
                                                HashMap<String,Object> req = new HashMap<>();


                                                // An empty string, the default when the key is
                                                // absent, means no IBAN has been saved; the user is
                                                // told where to add one and nothing is written.
                                                final String iban = preferences.getString("IBAN","");
                                                if(iban.equals("")){
                                                        AlertDialog.Builder builder;
                                                        // On Lollipop and later the Material alert theme is
                                                        // applied; older versions use the default dialog
                                                        // theme.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                                builder = new AlertDialog.Builder(Profile_Activity_Withdraw.this, android.R.style.Theme_Material_Dialog_Alert);
                                                        } else {
                                                                builder = new AlertDialog.Builder(Profile_Activity_Withdraw.this);
                                                        }
                                                        if(!language.equals("FR")) {
                                                                builder.setTitle("No IBAN")
                                                                        .setMessage("You need to save your IBAN on your account.Go to My_Account and edit your IBAN")
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                        dialog.cancel();
                                                                                }
                                                                        });

                                                                builder.setIcon(android.R.drawable.ic_dialog_alert).show();
                                                        }else{
                                                                builder.setTitle("Aucun IBAN")
                                                                        .setMessage("Vous devez nous donner votre IBAN pour que l'on puisse vous envoyer l'agent. Allez dans Mon compte et modifié votre IBAN.")
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                        dialog.cancel();
                                                                                }
                                                                        });

                                                                builder.setIcon(android.R.drawable.ic_dialog_alert).show();
                                                        }
                                                }else{
                                                        // Picked amounts 0 to 49 are refused with a dialog
                                                        // in the user's language. With a balance under 50
                                                        // the picker's maximum is below 50, so every request
                                                        // from that account is refused.
                                                        if(withdrawPicker.getValue()<50) {
                                                                AlertDialog.Builder builder;
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                                        builder = new AlertDialog.Builder(Profile_Activity_Withdraw.this, android.R.style.Theme_Material_Dialog_Alert);
                                                                } else {
                                                                        builder = new AlertDialog.Builder(Profile_Activity_Withdraw.this);
                                                                }
                                                                if (!language.equals("FR")) {
                                                                        builder.setTitle("You have to withdraw minimum 50 $")
                                                                                .setMessage("You cannot withdraw below 50 $.")
                                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                                                dialog.cancel();
                                                                                        }
                                                                                });

                                                                        builder.setIcon(android.R.drawable.ic_dialog_alert).show();
                                                                } else {
                                                                        builder.setTitle("Vous devez retirez au moins 50 $")
                                                                                .setMessage("Vous ne pouvez pas retirer en dessous de 50 $.")
                                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                                                dialog.cancel();
                                                                                        }
                                                                                });

                                                                        builder.setIcon(android.R.drawable.ic_dialog_alert).show();
                                                                }

                                                        }else{
                                                                // The record pairs the whole amount picked with the
                                                                // IBAN, the account email and the uid.
                                                                req.put("IBAN",iban);
                                                                req.put("amount",withdrawPicker.getValue());
                                                                req.put("email",user.getEmail());
                                                                req.put("userID",user.getUid());
                                                                // Under a key of its own, so a request another player sends meanwhile stays.
                                                                update.put("/request/" + requestRef.push().getKey() + "/", req);
                                                                // rootRef points at opium_server, so the key
                                                                // "/request/<key>/" lands under opium_server/request
                                                                // next to earlier requests.
                                                                rootRef.updateChildren(update);
                                                                // A fresh map keeps the request entry out of the
                                                                // second update, which is applied relative to
                                                                // userRef rather than rootRef.
                                                                update = new HashMap<>();
                                                                // The float balance is reduced, not the truncated
                                                                // one: 123.75 minus a picked 100 leaves 23.75, which
                                                                // is stored and becomes the new value of money.
                                                                Float remainingMoney = getMoney()-withdrawPicker.getValue();
                                                                setMoney(remainingMoney);
                                                                update.put("/money/", remainingMoney);
                                                                // Only the money child of the user node changes;
                                                                // other fields under it stay as they are.
                                                                userRef.updateChildren(update);
                                                                SharedPreferences.Editor preferences_editor = preferences.edit();
                                                                // The same balance is cached under "money" in the
                                                                // default SharedPreferences, next to "langue" and
                                                                // "IBAN".
                                                                preferences_editor.putFloat("money", remainingMoney);
                                                                preferences_editor.apply();
                                                                // The picker's maximum is truncated again, so 23.75
                                                                // leaves a range of 0 to 23 and a further request
                                                                // from this screen cannot pick more than remains.
                                                                withdrawPicker.setMaxValue(remainingMoney.intValue());
                                                                AlertDialog.Builder builder;
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                                        builder = new AlertDialog.Builder(Profile_Activity_Withdraw.this, android.R.style.Theme_Material_Dialog_Alert);
                                                                } else {
                                                                        builder = new AlertDialog.Builder(Profile_Activity_Withdraw.this);
                                                                }
                                                                // The confirmation is shown in English whatever the
                                                                // language preference.
                                                                builder.setTitle("Request sended")
                                                                        .setMessage("Your request has been sended. We will proceed and send your money to your bank account")
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                        dialog.cancel();
                                                                                }
                                                                        });

                                                                builder.setIcon(android.R.drawable.ic_dialog_alert).show();
                                                        }
                                                }
                                        }
                                        // A failed read of the request node ends the click
                                        // silently, with no dialog and no write.
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                });
                        }
                });
                back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), Main_activity_lotto.class);
                                // Opens Main_activity_lotto with "position" 3, as the settings
                                // screen's back arrow does.
                                intent.putExtra("position", 3);
                                startActivity(intent);
                        }
                });

        }

        // Recolours the picker's selection divider through reflection on NumberPicker's private field.
        private void setDividerColor(NumberPicker picker, int color) {

                // getDeclaredFields lists the fields declared by NumberPicker itself, including
                // non-public ones. The search is by name, so if none is called mSelectionDivider
                // the loop ends and the divider is unchanged.
                java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                for (java.lang.reflect.Field pf : pickerFields) {
                        if (pf.getName().equals("mSelectionDivider")) {
                                // Needed to write a non-public field; without it set throws
                                // IllegalAccessException, which is caught below.
                                pf.setAccessible(true);
                                try {
                                        ColorDrawable colorDrawable = new ColorDrawable(color);
                                        pf.set(picker, colorDrawable);
                                } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                }
                                // Stops after the first field with that name, whether the write
                                // succeeded or an exception was caught.
                                break;
                        }
                }
        }

        // Recolours the wheel paint and the input text of the picker; returns true on success.
        public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color)
        {
                // The method returns true on the first EditText child whose recolouring succeeds;
                // a picker with no EditText child returns false without touching the paint.
                final int count = numberPicker.getChildCount();
                for (int i = 0; i < count; i++) {
                        View child = numberPicker.getChildAt(i);
                        if (child instanceof EditText) {
                                try {
                                        // getClass gives the runtime class, so for a subclass of
                                        // NumberPicker getDeclaredField finds nothing there, and
                                        // the NoSuchFieldException is logged.
                                        Field selectorWheelPaintField = numberPicker.getClass()
                                                .getDeclaredField("mSelectorWheelPaint");
                                        // The wheel paint and the EditText are both set to the
                                        // same colour, and invalidate then forces a redraw so the
                                        // change shows without waiting for a scroll.
                                        selectorWheelPaintField.setAccessible(true);
                                        ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                                        ((EditText) child).setTextColor(color);
                                        numberPicker.invalidate();
                                        return true;
                                } catch (NoSuchFieldException e) {
                                        // Each failure is logged and the loop moves on to the next
                                        // child, so the result is false unless a later EditText
                                        // succeeds.
                                        Log.w("setNumberPickerTextColo", e);
                                } catch (IllegalAccessException e) {
                                        Log.w("setNumberPickerTextColo", e);
                                } catch (IllegalArgumentException e) {
                                        Log.w("setNumberPickerTextColo", e);
                                }
                        }
                }
                return false;
        }


        /**
         * The read callback unboxes this value through intValue, and so does the subtraction in
         * the click handler, so it must already be set when either runs.
         */
        public Float getMoney() {
                return money;
        }

        public void setMoney(Float money) {
                this.money = money;
        }

        public int getMoneyInt() {
                return moneyInt;
        }

        public void setMoneyInt(int moneyInt) {
                this.moneyInt = moneyInt;
        }



}
