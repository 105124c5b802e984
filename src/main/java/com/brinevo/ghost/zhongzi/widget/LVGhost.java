/*
 * Draws one filled, anti-aliased circle in the theme's primary color, centered, with a diameter
 * equal to the view's shorter side.
 */
package com.brinevo.ghost.zhongzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.utils.ThemeUtils;

//加载中的提示: 主题色的圆
public class LVGhost extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LVGhost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is read only once, here, so a theme change shows only in views created after
        // it.
        mPaint.setColor(ThemeUtils.getThemeColor(context, R.attr.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
