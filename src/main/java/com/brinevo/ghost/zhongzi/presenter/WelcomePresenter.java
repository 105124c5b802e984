/*
 * Empty presenter whose @Inject constructor lets Dagger create it without a module.
 */
package com.brinevo.ghost.zhongzi.presenter;

import javax.inject.Inject;

public class WelcomePresenter {
    @Inject
    public WelcomePresenter() {
    }
}
