// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry serves: a RecyclerView with
// error, empty and progress views, with only the members the app calls.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class EasyRecyclerView extends FrameLayout {
    private final RecyclerView mRecycler;
    private final View mProgressView;
    private View mErrorView;
    private View mEmptyView;

    /**
     * Empty, error and progress layouts named in attrs are not read, unlike the library; they come
     * only from the setters.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressView = new ProgressBar(context);
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(mRecycler);
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        // Only onChanged switches views; the library's observer also reacts to range inserts,
        // removes and moves.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showRecycler();
            }
        });
        showRecycler();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void setErrorView(int layout) {
        mErrorView = inflateState(layout);
    }

    public View getErrorView() {
        return mErrorView;
    }

    public void setEmptyView(int layout) {
        mEmptyView = inflateState(layout);
        showRecycler();
    }

    public void showProgress() {
        show(mProgressView);
    }

    //列表为空时显示空视图
    private void showRecycler() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        show(empty && mEmptyView != null ? mEmptyView : mRecycler);
    }

    private View inflateState(int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(view);
        view.setVisibility(GONE);
        return view;
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
    }
}
