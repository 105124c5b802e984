/*
 * Adds a Dagger-injected presenter. A subclass must pass itself to a component's inject method,
 * normally in initInject; until then mPresenter is null.
 */
package com.brinevo.ghost.zhongzi.base;

import com.brinevo.ghost.zhongzi.di.ActivityComponent;
import com.brinevo.ghost.zhongzi.di.DaggerActivityComponent;

import javax.inject.Inject;

public abstract class BaseMvpActivity<T> extends BaseActivity {
    @Inject
    protected T mPresenter;

    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.create();
    }
}
