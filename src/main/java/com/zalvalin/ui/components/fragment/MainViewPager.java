/*
 * A ViewPager whose intercept hook always returns false, so it never takes a touch gesture away
 * from a child view that is handling it.
 */
package com.zalvalin.ui.components.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

@Deprecated
public class MainViewPager extends ViewPager {
    public MainViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
