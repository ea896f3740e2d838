/*
 * Uses the same four-position layout as PagerAdapterOne, but positions 0 and 2 hold the other
 * game's ticket and game fragments, while surveys and profile stay at 1 and 3.
 */
package com.quavatia.opium.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavatia.opium.euromillion.LottoFragment;
import com.quavatia.opium.euromillion.LottoTicketFragment;
import com.quavatia.opium.euromillion.ProfileFragment;
import com.quavatia.opium.euromillion.SurveysFragment;

public class PagerAdapterTwo extends FragmentPagerAdapter {

    /** Variable constructeur */
    public PagerAdapterTwo(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // a page is not rebuilt while the manager still keeps it.
        switch (position) {
            case 0:
                return LottoTicketFragment.newInstance();
            case 1:
                return SurveysFragment.newInstance();
            case 2:
                return LottoFragment.newInstance();
            case 3:
                return ProfileFragment.newInstance();
        }
        // Any position outside 0 to 3 gets null.
        return  null;
    }

    @Override
    public int getCount() {
        return 4; // 4 Fragments
    }
}
