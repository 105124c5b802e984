/*
 * Fragment version of the injected-presenter base. Each getFragmentComponent call builds a new
 * component, and mPresenter stays null until a subclass calls inject.
 */
package com.brinevo.ghost.zhongzi.base;

import com.brinevo.ghost.zhongzi.di.DaggerFragmentComponent;
import com.brinevo.ghost.zhongzi.di.FragmentComponent;

import javax.inject.Inject;

public abstract class BaseMvpFragment<T> extends BaseFragment {
    @Inject
    protected T mPresenter;

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.create();
    }
}
