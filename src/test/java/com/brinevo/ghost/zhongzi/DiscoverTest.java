/*
 * Exercises the discover tab's card deck, which is filled from the "history" preference. Swiping
 * or the next button removes the top card, and an empty deck shows tv_nomore. Tapping tv_nomore
 * deals the cards again, and the search button moves to the first tab. Each test saves the history
 * before launch so that the tab finds it when opened.
 */
package com.brinevo.ghost.zhongzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.ui.activitys.MainActivity;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoInfoActivity;
import com.brinevo.ghost.zhongzi.ui.fragments.DiscoverFragment;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.widget.SwipeDeck;

import org.junit.Test;

import standin.Host;

public class DiscoverTest extends AppTestBase {
    private MainActivity main;
    private View tab;
    private SwipeDeck deck;

    private void open(String history) {
        PreUtils.putString(app(), "history", history);
        main = Host.launch();
        click(main, R.id.tab_rb_1);
        tab = fragment(main, DiscoverFragment.class).getView();
        deck = tab.findViewById(R.id.swipe_deck);
    }

    private String topTitle() {
        // The top card is the last child, because SwipeDeck adds it last.
        return ((TextView) deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.tv_title)).getText().toString();
    }

    private void drag(float distance) {
        long now = SystemClock.uptimeMillis();
        // The first MOVE, half the distance and past the slop, makes the deck intercept. The
        // second MOVE and the UP then reach SwipeDeck.onTouchEvent, which measures against the
        // down point at x 20.
        float[] xs = {20, 20 + distance / 2, 20 + distance, 20 + distance};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events go through dispatchTouchEvent so that interception runs as it does on a
            // device.
            deck.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], xs[i], 20, 0));
        }
        idle();
    }

    @Test
    public void deckOfSavedVideos() {
        open("a.mp4~~0~~/a.mp4~~h|b.mp4~~0~~/b.mp4~~h|c.mp4~~0~~/c.mp4~~h");
        assertEquals(3, deck.getChildCount());
        assertEquals("a.mp4", topTitle());
        click(tab.findViewById(R.id.btn_next));
        assertEquals("b.mp4", topTitle());
        // Half the width is past the one-third threshold, so b.mp4 goes and only c.mp4 remains.
        drag(deck.getWidth() / 2f);
        assertEquals(1, deck.getChildCount());
        click(deck.getChildAt(0));
        assertEquals("c.mp4", ((VideoInfo) Host.follow(VideoInfoActivity.class).getIntent().getSerializableExtra("video")).title);
        click(tab.findViewById(R.id.btn_next));
        assertEquals(0, deck.getChildCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_nomore).getVisibility());
        click(tab.findViewById(R.id.tv_nomore));
        assertEquals(3, deck.getChildCount());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_nomore).getVisibility());
        click(tab.findViewById(R.id.btn_search));
        assertTrue(((RadioButton) main.findViewById(R.id.tab_rb_0)).isChecked());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void shortDragKeepsTheCard_emptyHistoryShowsNoMore() {
        open("a.mp4~~0~~/a.mp4~~h|b.mp4~~0~~/b.mp4~~h");
        // A quarter of the width stays under one third, so the card returns to translation 0 and
        // both cards remain.
        drag(deck.getWidth() / 4f);
        assertEquals(2, deck.getChildCount());
        assertEquals(0f, deck.getChildAt(1).getTranslationX(), 0f);
        PreUtils.putString(app(), "history", "");
        // Leaving the tab and opening it again is expected to reload the history, which is now
        // empty.
        click(main, R.id.tab_rb_0);
        click(main, R.id.tab_rb_1);
        assertEquals(0, deck.getChildCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_nomore).getVisibility());
    }
}
