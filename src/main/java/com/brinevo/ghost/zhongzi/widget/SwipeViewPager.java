/*
 * A plain ViewPager subclass that adds only the (Context, AttributeSet) constructor used by layout
 * inflation.
 */
package com.brinevo.ghost.zhongzi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

//可以左右滑动的 ViewPager
public class SwipeViewPager extends ViewPager {
    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
