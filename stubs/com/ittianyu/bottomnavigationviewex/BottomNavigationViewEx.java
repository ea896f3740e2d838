// Stand-in for the BottomNavigationViewEx library: the support BottomNavigationView with a few
// switches and a tie to a ViewPager. Not the real library.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.transition.TransitionSet;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class BottomNavigationViewEx extends BottomNavigationView {
    private long animationDuration = -1;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Switches the transition played when the selection changes. */
    public void enableAnimation(boolean enable) {
        try {
            TransitionSet set = (TransitionSet) menuViewField("set").get(menuView());
            if (animationDuration < 0) animationDuration = set.getDuration();
            set.setDuration(enable ? animationDuration : 0);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shifting mode: only the selected item shows its label. Off: every item shows it. */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Whether the selected item moves sideways. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setTextVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
    }

    /** Icon size of the item at index, in dp. */
    public void setIconSizeAt(int index, float width, float height) {
        ViewGroup item = (ViewGroup) menuView().getChildAt(index);
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof ImageView) {
                ViewGroup.LayoutParams params = item.getChildAt(i).getLayoutParams();
                params.width = dp(width);
                params.height = dp(height);
                item.getChildAt(i).setLayoutParams(params);
                return;
            }
        }
    }

    /** Height of the items, in pixels. */
    public void setItemHeight(int height) {
        try {
            menuViewField("itemHeight").setInt(menuView(), height);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        menuView().requestLayout();
    }

    /** When the pager shows another page, the item with that index becomes the checked one. */
    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getMenu().getItem(position).setChecked(true);
            }
        });
    }

    /** Index of the checked item, -1 when none is checked. */
    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).isChecked()) return i;
        }
        return -1;
    }

    /** Selects the item at index as a tap on it does (the item selected listener is told). */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    private BottomNavigationMenuView menuView() {
        return (BottomNavigationMenuView) getChildAt(0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static Field menuViewField(String name) {
        try {
            Field field = BottomNavigationMenuView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
