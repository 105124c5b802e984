/*
 * An AppCompatTextView subclass with only the (Context, AttributeSet) constructor used by layout
 * inflation; it adds no behavior.
 */
package com.brinevo.ghost.zhongzi.widget.theme;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

//标题栏的文字
public class ColorTextView extends AppCompatTextView {
    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
