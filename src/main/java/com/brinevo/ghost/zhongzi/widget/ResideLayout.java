/*
 * A SlidingPaneLayout with only the (Context, AttributeSet) constructor that layout inflation
 * calls.
 */
package com.brinevo.ghost.zhongzi.widget;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;

//侧滑菜单: 第一个子视图是菜单, 第二个是内容
public class ResideLayout extends SlidingPaneLayout {
    public ResideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
