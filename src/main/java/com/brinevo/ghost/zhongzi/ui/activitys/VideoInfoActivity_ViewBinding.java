/*
 * Binds an activity's view fields and two click handlers to the views of a layout, and later
 * releases them. The constructor looks up each view by id, casts it to its field's type, and puts
 * debounced listeners on the collect and back views that call the activity's onClick and back. It
 * keeps both clickable views so unbind can detach their listeners. unbind nulls every bound field
 * and the target, so a second call throws.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.widget.LVGhost;
import com.brinevo.ghost.zhongzi.widget.SwipeViewPager;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;

public class VideoInfoActivity_ViewBinding<T extends VideoInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View rlCollectView;

  private View rlBackView;

  @UiThread
  public VideoInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, with the quoted description in the message, if the id is missing or the
    // view has another type.
    target.app_logo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'app_logo'",
        LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'",
        ImageView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'",
        JZVideoPlayerStandard.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'",
        ColorTextView.class);
    target.mViewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab,
        "field 'mViewpagertab'", SmartTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'",
        SwipeViewPager.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.circle_loading, "field 'mLoading'",
        LVGhost.class);
    // The view is looked up once, then cast, so the same instance backs both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'",
        RelativeLayout.class);
    rlCollectView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back view fills no field on the target; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.app_logo = null;
    target.ivCollect = null;
    target.videoplayer = null;
    target.mTitleName = null;
    target.mViewpagertab = null;
    target.mViewpager = null;
    target.mLoading = null;
    target.rlCollect = null;

    // Removing the listeners stops these views from holding the target through the inner classes.
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;

    // A cleared target makes any later unbind call fail the check above.
    this.target = null;
  }
}
