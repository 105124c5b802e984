/*
 * Dagger component that fills the injected fields of RecommendFragment.
 */
package com.brinevo.ghost.zhongzi.di;

import com.brinevo.ghost.zhongzi.ui.fragments.RecommendFragment;

import dagger.Component;

@Component
public interface FragmentComponent {
    void inject(RecommendFragment recommendFragment);
}
