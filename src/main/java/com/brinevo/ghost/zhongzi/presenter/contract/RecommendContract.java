/*
 * Callbacks that a recommend view implements: error text, loaded VideoRes content and
 * refresh-failure text.
 */
package com.brinevo.ghost.zhongzi.presenter.contract;

import com.brinevo.ghost.zhongzi.model.bean.VideoRes;

public interface RecommendContract {
    interface View {
        void showError(String msg);

        void showContent(VideoRes video);

        void refreshFaild(String msg);
    }
}
