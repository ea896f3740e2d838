/*
 * Maps four pager positions to newly created fragments, in order: a ticket page, a surveys page, a
 * game page and a profile page; getCount fixes the number of pages at four.
 */
package com.quavatia.opium.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavatia.opium.euromillion.EuromillionFragment;
import com.quavatia.opium.euromillion.EuromillionTicketFragment;
import com.quavatia.opium.euromillion.ProfileFragment;
import com.quavatia.opium.euromillion.SurveysFragment;

public class PagerAdapterOne extends FragmentPagerAdapter {

    /**
     * Constructor of PagerAdapterOne
     * @param fm The FragmentManager to set
     **/
    public PagerAdapterOne(FragmentManager fm) {
        // Fragments created by getItem are added to the manager given here.
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return EuromillionTicketFragment.newInstance();
            case 1:
                return SurveysFragment.newInstance();
            case 2:
                return EuromillionFragment.newInstance();
            case 3:
                return ProfileFragment.newInstance();
        }
        // Positions outside 0 to 3 fall through the switch and get null.
        return  null;
    }

    @Override
    public int getCount() {
        return 4; // 4 Fragments
    }
}
