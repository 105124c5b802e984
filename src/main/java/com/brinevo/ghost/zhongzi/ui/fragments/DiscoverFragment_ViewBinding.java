/*
 * Connects a DiscoverFragment's view fields and click handling to a view hierarchy, then later
 * undoes that connection. The constructor looks up each required view by id under source, casts it
 * to the field's type and stores it on the target. The next button, search button and no-more text
 * also get click listeners that forward to target.onClick, and those three views are kept here.
 * unbind must follow the constructor and may run only once: it nulls the fields, detaches the
 * listeners and clears target.
 */
package com.brinevo.ghost.zhongzi.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daprlabs.cardstack.SwipeFrameLayout;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.widget.LVGhost;
import com.brinevo.ghost.zhongzi.widget.SwipeDeck;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so unbind can remove the listeners set on them.
   */
  private View btnNextClickView;

  private View btnSearchClickView;

  private View tvNomoreClickView;

  @UiThread
  public DiscoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is absent or the view
    // has another type.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    target.swipeDeck = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'swipeDeck'", SwipeDeck.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeFrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LVGhost.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views share this one onClick, so the handler must tell them apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nomore, "field 'tvNomore' and method 'onClick'");
    target.tvNomore = Utils.castView(view, R.id.tv_nomore, "field 'tvNomore'", TextView.class);
    tvNomoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.swipeDeck = null;
    target.swipeLayout = null;
    target.loading = null;
    target.btn_next = null;
    target.btn_search = null;
    target.tvNomore = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, so views
    // that outlive the fragment do not keep it reachable.
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    btnSearchClickView.setOnClickListener(null);
    btnSearchClickView = null;
    tvNomoreClickView.setOnClickListener(null);
    tvNomoreClickView = null;

    this.target = null;
  }
}
