/*
 * Connects the views of a MainActivity layout to the activity's fields and click handler, and
 * later undoes that connection. The constructor finds each required view inside the source view by
 * resource id, casts it to the field's type and stores it on the target. Eight text views also get
 * a debouncing click listener that forwards to target.onClick, and the binding keeps its own
 * references to those eight so unbind can detach the listeners. unbind clears every field the
 * constructor set, removes the listeners and drops the target, so each binding can be unbound only
 * once.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.widget.ResideLayout;
import com.brinevo.ghost.zhongzi.widget.UnScrollViewPager;

/**
 * The type bound lets one binding fill the fields of MainActivity or of any subclass of it.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and set to null at the end of unbind; unbind uses the null value to
   * detect a second call.
   */
  protected T target;

  /**
   * These eight references are held only so unbind can remove the click listeners; the target's
   * own fields are cleared before that happens.
   */
  private View collectView;
  private View mydownView;
  private View fuliView;
  private View shareView;
  private View feedbackView;
  private View settingView;
  private View aboutView;
  private View themeView;

  /**
   * Must run on the UI thread. If an id is missing from source or the view has the wrong type, the
   * lookup throws, and its message uses the description string that names the field and method.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    collectView = view;
    // The debouncing listener lets a click reach doClick only if no other debounced click is still
    // being handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight clickable views share this one handler, so onClick must tell them apart by the
        // clicked view, for example by its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mydown, "field 'tvMydown' and method 'onClick'");
    target.tvMydown = Utils.castView(view, R.id.tv_mydown, "field 'tvMydown'", TextView.class);
    mydownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fuli, "field 'tvFuli' and method 'onClick'");
    target.tvFuli = Utils.castView(view, R.id.tv_fuli, "field 'tvFuli'", TextView.class);
    fuliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme, "field 'theme' and method 'onClick'");
    target.theme = Utils.castView(view, R.id.theme, "field 'theme'", TextView.class);
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views take no clicks, so one call finds and casts each of them, and the binding keeps
    // no reference because there is no listener to detach.
    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    target.tab_rb_2 = Utils.findRequiredViewAsType(source, R.id.tab_rb_2, "field 'tab_rb_2'", RadioButton.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tab_rb_3 = Utils.findRequiredViewAsType(source, R.id.tab_rb_3, "field 'tab_rb_3'", RadioButton.class);
    target.tab_rb_0 = Utils.findRequiredViewAsType(source, R.id.tab_rb_0, "field 'tab_rb_0'", RadioButton.class);
    target.tab_rb_1 = Utils.findRequiredViewAsType(source, R.id.tab_rb_1, "field 'tab_rb_1'", RadioButton.class);
    target.tab_rb_4 = Utils.findRequiredViewAsType(source, R.id.tab_rb_4, "field 'tab_rb_4'", RadioButton.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", UnScrollViewPager.class);
    target.mResideLayout = Utils.findRequiredViewAsType(source, R.id.resideLayout, "field 'mResideLayout'", ResideLayout.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this version, or the fields and listeners above
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null, because the last step below clears it, and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCollect = null;
    target.tvMydown = null;
    target.tvFuli = null;
    target.tvShare = null;
    target.tvFeedback = null;
    target.tvSetting = null;
    target.about = null;
    target.theme = null;
    target.tabRgMenu = null;
    target.tab_rb_2 = null;
    target.avatar = null;
    target.nickname = null;
    target.tab_rb_3 = null;
    target.tab_rb_0 = null;
    target.tab_rb_1 = null;
    target.tab_rb_4 = null;
    target.vpContent = null;
    target.mResideLayout = null;
    target.mExpressContainer = null;

    // Each listener is an anonymous class that holds the target, so removing it stops these views
    // from keeping the activity reachable after unbinding.
    collectView.setOnClickListener(null);
    collectView = null;
    mydownView.setOnClickListener(null);
    mydownView = null;
    fuliView.setOnClickListener(null);
    fuliView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    themeView.setOnClickListener(null);
    themeView = null;

    // This is done last, so the binding counts as cleared only after every field and listener has
    // been released.
    this.target = null;
  }
}
