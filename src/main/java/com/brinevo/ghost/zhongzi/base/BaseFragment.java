/*
 * Base for the tab pages. It builds the view from getLayout, binds it and runs the same hooks as
 * the activity base. It calls lazyFetchData each time the page becomes visible while its view
 * exists.
 */
package com.brinevo.ghost.zhongzi.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brinevo.ghost.zhongzi.utils.EventUtil;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initInject();
        initView(getLayoutInflater());
        initEvent();
        // A visibility hint that arrives before the view is bound is skipped in
        // setUserVisibleHint, so this call covers a page that is already visible when its view is
        // made.
        if (getUserVisibleHint()) {
            lazyFetchData();
        }
    }

    //页面对用户可见时加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mUnbinder also serves as the view-ready flag: it is null before onViewCreated and again
        // after onDestroyView, so no fetch touches unbound fields.
        if (isVisibleToUser && mUnbinder != null) {
            lazyFetchData();
        }
    }

    protected abstract int getLayout();

    protected void initInject() {
    }

    protected abstract void initView(LayoutInflater inflater);

    protected void initEvent() {
    }

    /**
     * Empty by default. Pages that show stored data override it, and it can run many times, once
     * for every switch to the page.
     */
    protected void lazyFetchData() {
    }

    public void showError(String msg) {
        EventUtil.showToast(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mUnbinder = null;
    }
}
