/*
 * Dagger component that fills the injected fields of WelcomeActivity.
 */
package com.brinevo.ghost.zhongzi.di;

import com.brinevo.ghost.zhongzi.ui.activitys.WelcomeActivity;

import dagger.Component;

@Component
public interface ActivityComponent {
    void inject(WelcomeActivity welcomeActivity);
}
