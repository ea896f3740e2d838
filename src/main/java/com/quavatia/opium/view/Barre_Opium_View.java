package com.quavatia.opium.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar of both main screens: one label a page of the pager. The current page's label is
 * selected and bold, and a tap on a label moves the pager to its page.
 */
public class Barre_Opium_View extends LinearLayout {

    public Barre_Opium_View(Context context) {
        super(context);
    }

    public Barre_Opium_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one label for each page of the pager's adapter (its page title, or the page number
     * when the adapter gives none) and keeps the selection in step with the pager.
     */
    public void setUpwithViewPager(final ViewPager viewPager) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            TextView label = new TextView(getContext());
            label.setText(title != null ? title : String.valueOf(i + 1));
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showCurrent(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent(position);
            }
        });
    }

    private void showCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setSelected(i == position);
            label.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
