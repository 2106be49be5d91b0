/*
 * Restores the logged-in user from the async LitePal query of all UserInfo rows. If the first row
 * has a non-zero user_id, it goes into LoginUserManager, the id, phone and seed count go into
 * UserInfoGlobal, and its VIP state goes into pumpkinGlobal.vipStatus. checkSuccess is called on
 * every path, including an empty result, so the listener cannot tell a restored user from none.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.belrafen.cinema.entity.user.UserInfo;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

/**
 * 异步查询所有用户信息的回调
 */
 class UserInfoQueryCallback implements FindMultiCallback<UserInfo> {
    final PumpkinGlobal pumpkinGlobal;
    final  PumpkinGlobal.CheckUserInfoListener listener;

     UserInfoQueryCallback(PumpkinGlobal global, PumpkinGlobal.CheckUserInfoListener listener) {
        this.pumpkinGlobal = global;
        this.listener = listener;
    }

    @Override
    public void onFinish(List<UserInfo> allUsers) {
        // A null list and an empty list are treated alike: nothing is cached.
        if (allUsers == null || allUsers.size() == 0) {
            PkLog.d("DataBaseTag", "数据库查询user信息失败，user信息为空");
            if (listener != null) {
                listener.checkSuccess();
            }
        } else {
            PkLog.d("DataBaseTag", "数据库查询user信息完成：" + allUsers.size());
            // Only the first row is used, and any further rows are ignored.
            UserInfo user = allUsers.get(0);
            // A user_id of 0 counts as no stored login, the same as a null row.
            if (user == null || user.user_id == 0) {
                if (listener != null) {
                    listener.checkSuccess();
                }
            } else {
                PkLog.d("DataBaseTag", "数据库查询到的信息保存到缓存" +
                        "\n---user_id--->" + user.user_id +
                        "\n---user_vip_state--->" + user.user_vip_state +
                        "\n---user_vip_end_date--->" + user.user_vip_end_date +
                        "\n---- user.playback_speed_status --->" + user.playback_speed_status);
                // 更新缓存
                LoginUserManager.getInstance().setUserInfo(user);
                UserInfoGlobal.getInstance().setUserId(user.user_id);
                UserInfoGlobal.getInstance().setPhone(user.user_phone);
                UserInfoGlobal.getInstance().setPumpkinSeedNum(user.getUser_seed_int());
                pumpkinGlobal.vipStatus = user.user_vip_state;
                if (listener != null) {
                    listener.checkSuccess();
                }
            }
        }
    }
}
