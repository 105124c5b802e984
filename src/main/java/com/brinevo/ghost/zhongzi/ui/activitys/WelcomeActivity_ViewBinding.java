/*
 * Fills WelcomeActivity's splash_holder, splash_container and txt_version fields from the given
 * root view, failing when any of those ids is missing or holds a view of another type, and
 * unbind() nulls those fields again.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevo.ghost.zhongzi.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {

    protected T target;

    @UiThread
    public WelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.splash_holder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splash_holder'", ImageView.class);
        target.splash_container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splash_container'", FrameLayout.class);
        target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.splash_holder = null;
        target.splash_container = null;
        target.txt_version = null;

        // Clearing target last makes any later unbind() hit the null check above and throw instead
        // of clearing twice.
        this.target = null;
    }
}
