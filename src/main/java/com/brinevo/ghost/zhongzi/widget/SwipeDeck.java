/*
 * Shows a deck of adapter views. deal rebuilds the children for positions mTop through mTop+2, and
 * mTop only moves forward, through swipeTopCard. Touch handling intercepts a horizontal move past
 * the slop, lets the top card follow the finger, and on release removes it past a third of the
 * width or snaps it back.
 */
package com.brinevo.ghost.zhongzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.brinevo.ghost.zhongzi.utils.ScreenUtil;

//一叠卡片: 最上面的卡片横向拖过宽度的三分之一就收走, 显示下一张
public class SwipeDeck extends FrameLayout {
    private static final int SHOWN = 3;
    private final int mTouchSlop;
    private BaseAdapter mAdapter;
    private SwipeEventCallback mCallback;
    /**
     * Adapter position of the top card; every position before it has been swiped away.
     */
    private int mTop;
    private float mDownX;

    public interface SwipeEventCallback {
        void cardsDepleted();
    }

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEventCallback(SwipeEventCallback callback) {
        mCallback = callback;
    }

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        mTop = 0;
        deal();
    }

    //收走最上面的卡片
    public void swipeTopCard() {
        // setAdapter must be called first. Once the deck is used up, this call does nothing.
        if (mTop < mAdapter.getCount()) {
            mTop++;
            deal();
        }
    }

    private void deal() {
        removeAllViews();
        // Cards are added from the deepest one up to mTop, so the top card is the last child and
        // draws above the rest; with mTop 0 and five items, positions 2, 1 and 0 are added in that
        // order.
        for (int i = Math.min(mTop + SHOWN, mAdapter.getCount()) - 1; i >= mTop; i--) {
            View card = mAdapter.getView(i, null, this);
            // Each deeper card sits 8dp lower, so the third card is 16dp down.
            card.setTranslationY(ScreenUtil.dip2px(getContext(), 8) * (i - mTop));
            addView(card);
        }
        // This also fires straight from setAdapter when the adapter is empty.
        if (mTop >= mAdapter.getCount() && mCallback != null) {
            mCallback.cardsDepleted();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        // Moves within the slop are not taken, so taps still reach the cards and their clicks
        // work.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        View top = getChildAt(getChildCount() - 1);
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On a deck 720px wide the threshold is 240px: a 360px drag removes the card, and
                // a 180px drag springs it back.
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard();
                } else {
                    top.setTranslationX(0);
                }
                break;
        }
        return true;
    }
}
