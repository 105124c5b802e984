/*
 * Connects a VideoListActivity to its layout: the constructor looks up the title text view and the
 * recycler view by id and stores them in the activity's mTitleName and mRecyclerView fields, and
 * routes clicks on the back row to the activity's back() method through a debouncing listener.
 * unbind() undoes all of this and can run only once per binding, because a second call finds
 * target already null and throws.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;

public class VideoListActivity_ViewBinding<T extends VideoListActivity> implements Unbinder {

    protected T target;

    /**
     * Held only so unbind() can remove the listener it was given, since the activity has no field
     * for this view.
     */
    private View rlBackView;

    @UiThread
    public VideoListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", ColorTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
        rlBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {

        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleName = null;
        target.mRecyclerView = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;

        this.target = null;
    }
}
