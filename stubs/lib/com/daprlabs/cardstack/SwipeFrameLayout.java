// Stand-in for the card stack library's frame (com.daprlabs.cardstack), which no registry serves.
package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeFrameLayout extends FrameLayout {
    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //卡片拖出边界时仍然画出来
        setClipChildren(false);
    }
}
