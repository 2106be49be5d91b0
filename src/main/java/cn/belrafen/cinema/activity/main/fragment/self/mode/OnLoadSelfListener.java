/*
 * Results of the personal-center model's requests; SelfModeImpl reports a failure of either
 * user-data request through the same onFailure.
 */
package cn.belrafen.cinema.activity.main.fragment.self.mode;

import cn.belrafen.cinema.entity.user.UserResult;

/**
 *
 * 个人中心的监听
 */

public interface OnLoadSelfListener {
    void onScanTvLoginListener();
    void onUserDataSuccess(UserResult expiredFragmentResult);
    void onFailure();
    void onGetInternationalDataSuccess(UserResult expiredFragmentResult);
}
