/*
 * Sets the start-up order that every screen follows: theme, layout, view binding, then the
 * subclass hooks for injection, views and listeners. Views are unbound when the screen is
 * destroyed.
 */
package com.brinevo.ghost.zhongzi.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brinevo.ghost.zhongzi.utils.EventUtil;
import com.brinevo.ghost.zhongzi.utils.ThemeUtils;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //主题要在加载布局之前设置
        setTheme(ThemeUtils.getTheme(this));
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout());
        // Binding runs after setContentView and before the hooks, so a subclass's bound fields are
        // already filled when initInject, initView and initEvent run.
        mUnbinder = ButterKnife.bind(this);
        initInject();
        initView();
        initEvent();
    }

    protected abstract int getLayout();

    protected void initInject() {
    }

    protected abstract void initView();

    protected void initEvent() {
    }

    public void showError(String msg) {
        EventUtil.showToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
