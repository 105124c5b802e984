/*
 * Binds a fragment's layout views to its fields: the constructor finds twelve views by id in the
 * given root and stores each on the target, cast to its declared type, and unbind nulls those same
 * fields so the fragment keeps no views after teardown.
 */
package com.brinevo.ghost.zhongzi.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.widget.LVGhost;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  /**
   * Run on the UI thread after inflation; any id missing from source, or bound to a view of
   * another type, throws here. No click listeners are set, so unbind has nothing to detach.
   */
  @UiThread
  public RecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order, so the first failing id stops binding and leaves the later fields
    // unset.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.cloading, "field 'mLoading'", LVGhost.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.rlGoSearch = Utils.findRequiredViewAsType(source, R.id.rlGoSearch, "field 'rlGoSearch'", RelativeLayout.class);
    target.rlMag = Utils.findRequiredViewAsType(source, R.id.rlMag, "field 'rlMag'", RelativeLayout.class);
    target.mag_clear = Utils.findRequiredViewAsType(source, R.id.mag_clear, "field 'mag_clear'", ImageView.class);
    target.mag_search = Utils.findRequiredViewAsType(source, R.id.mag_search, "field 'mag_search'", TextView.class);
    target.etClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'etClear'", TextView.class);
    target.tv_jiexi1 = Utils.findRequiredViewAsType(source, R.id.tv_jiexi1, "field 'tv_jiexi1'", TextView.class);
    target.tv_jiexi2 = Utils.findRequiredViewAsType(source, R.id.tv_jiexi2, "field 'tv_jiexi2'", TextView.class);
    target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
    target.et_mag = Utils.findRequiredViewAsType(source, R.id.et_mag, "field 'et_mag'", EditText.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'checkBox2'", CheckBox.class);
  }

  /**
   * Nulls each field the constructor set, then clears target, so a second call throws
   * IllegalStateException; an override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoading = null;
    target.recyclerView = null;
    target.rlGoSearch = null;
    target.rlMag = null;
    target.mag_clear = null;
    target.mag_search = null;
    target.etClear = null;
    target.tv_jiexi1 = null;
    target.tv_jiexi2 = null;
    target.tv_ad = null;
    target.et_mag = null;
    target.checkBox2 = null;

    this.target = null;
  }
}
