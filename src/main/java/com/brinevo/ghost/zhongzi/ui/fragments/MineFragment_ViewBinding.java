/*
 * Connects a fragment's layout to its fields and click handler: the constructor finds each view by
 * id in the given root, casts it to the declared type and stores it on the target, and wires six
 * views to the target's single onClick. unbind undoes all of this and works once per binding,
 * because it clears target and throws if called again.
 */
package com.brinevo.ghost.zhongzi.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Views with a click listener are kept here because most have no target field, and unbind needs
   * them to remove their listeners.
   */
  private View rlThemView;

  private View rlRecordView;

  private View rlDownView;

  private View rlUserView;

  private View rlCollectionView;

  private View imgSettingView;

  /**
   * Run on the UI thread after inflation; each lookup throws if its id is missing from source or
   * names a view of another type, so a layout change fails here rather than as a later null.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ColorTextView.class);
    // rl_them is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and given a listener.
    View view = Utils.findRequiredView(source, R.id.rl_them, "field 'rlThem' and method 'onClick'");
    target.rlThem = Utils.castView(view, R.id.rl_them, "field 'rlThem'", RelativeLayout.class);
    rlThemView = view;
    // Every listener forwards to the same target.onClick, so the target must tell the six views
    // apart from the clicked view, for example by its id; the debouncing base ignores further
    // clicks until it re-enables itself, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvThem = Utils.findRequiredViewAsType(source, R.id.tv_them, "field 'tvThem'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    // From here on each view has only a click binding and no target field.
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onClick'");
    rlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_down, "method 'onClick'");
    rlDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'onClick'");
    rlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onClick'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each target field, detaches and drops each stored listener view, then clears target so a
   * second call throws IllegalStateException; an override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.rlThem = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mTvHistory = null;
    target.tvDown = null;
    target.tvCollection = null;
    target.tvThem = null;
    target.tvUser = null;

    rlThemView.setOnClickListener(null);
    rlThemView = null;
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
    rlDownView.setOnClickListener(null);
    rlDownView = null;
    rlUserView.setOnClickListener(null);
    rlUserView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;

    this.target = null;
  }
}
