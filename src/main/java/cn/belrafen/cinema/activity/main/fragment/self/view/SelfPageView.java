/*
 * View contract for the personal center, called by SelfPresenterImpl with each model result or a
 * loading error.
 */
package cn.belrafen.cinema.activity.main.fragment.self.view;

import cn.belrafen.cinema.entity.user.UserResult;

/**
 *
 * 个人中心的view层
 */

public interface SelfPageView {
    void submitTvLoginSuccess();
    void loadingError();
    void getUserData(UserResult expiredFragmentResult);
    void getInternationalUserDataSuccess(UserResult expiredFragmentResult);
}
