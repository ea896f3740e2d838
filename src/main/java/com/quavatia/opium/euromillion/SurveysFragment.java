/*
 * Shows the surveys tab, whose single button starts Add_Points_Activity.
 */
package com.quavatia.opium.euromillion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.quavatia.opium.Activity.Add_Points.Add_Points_Activity;
import com.quavatia.opium.R;

public class SurveysFragment extends Fragment
{
    TextView        addPointButton;

    public static SurveysFragment newInstance()
    {
        return new SurveysFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_surveys, container, false);

        addPointButton = rootView.findViewById(R.id.add_point_button);

        addPointButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The intent is built from the application context, but the fragment's
                // startActivity launches it from the host activity, so it needs no new-task flag.
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), Add_Points_Activity.class);
                startActivity(intent);
            }
        });

        return rootView;


    }
}
