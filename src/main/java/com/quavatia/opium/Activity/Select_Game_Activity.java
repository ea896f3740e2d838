/*
 * Presents two tappable areas that each open a different main activity with a "position" extra of
 * 2. It also reads any Firebase dynamic link or app invite carried by the launching intent,
 * logging when none is present or the lookup fails. Back presses send the user to the device home
 * screen instead of closing this screen.
 */
package com.quavatia.opium.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quavatia.opium.Activity.Main_activity.Main_activity_euromillion;
import com.quavatia.opium.Activity.Main_activity.Main_activity_lotto;
import com.quavatia.opium.R;

public class Select_Game_Activity extends AppCompatActivity {

    private RelativeLayout purpleContainer;
    private RelativeLayout goldContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);

        ImageView backgroundPurple = (ImageView)findViewById(R.id.background_purple);
        ImageView backgroundGold = (ImageView)findViewById(R.id.background_gold);
        purpleContainer = (RelativeLayout) findViewById(R.id.container_purple);
        goldContainer = (RelativeLayout) findViewById(R.id.container_gold);

        ImageView rondOpium = (ImageView) findViewById(R.id.rond_opium);
        FirebaseInstanceId.getInstance().getToken();

        // Both listeners pass the same "position" value of 2; only the target activity differs
        // between the purple and gold areas.
        purpleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Select_Game_Activity.this,Main_activity_lotto.class);
                intent.putExtra("position",2);
                startActivity(intent);

            }
        });

        goldContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Select_Game_Activity.this,Main_activity_euromillion.class);
                intent.putExtra("position",2);
                startActivity(intent);
            }
        });
        // Listeners are registered with the activity as scope, so the Tasks API removes them when
        // the activity stops and a late result does not reach a stopped activity.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData data) {
                        // Data is null when the intent that started this activity carried no
                        // dynamic link, which is the normal case for a plain launch.
                        if (data == null) {
                            Log.d("Receive_invitation", "getInvitation: no data");
                            return;
                        }

                        data.getLink();

                        // Extract invite
                        FirebaseAppInvite invite = FirebaseAppInvite.getInvitation(data);
                        if (invite != null) {
                            invite.getInvitationId();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("Receive_invitation", "getDynamicLink:onFailure", e);
                    }
                });
    }

    @Override
    public void onBackPressed(){
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory( Intent.CATEGORY_HOME );
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

}
