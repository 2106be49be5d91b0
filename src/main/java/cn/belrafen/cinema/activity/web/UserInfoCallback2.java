/*
 * Receives the user profile fetched after an international payment, copies the international dates
 * and type onto the regular VIP fields, stores the record and pushes it into the login and global
 * user singletons. If the activity set isLoading, a success clears it and finishes the activity
 * even when content is null; onFailed only logs and leaves isLoading as it was.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

class UserInfoCallback2 extends ObserverCallback<UserResult> {
    final InternationalPayTipActivity activity;

    UserInfoCallback2(InternationalPayTipActivity activity) { this.activity = activity; }

    @Override
    public void onFailed(String errorMessage) {
        PkLog.i(activity.TAG, "userResult is failed:");
    }

    @Override
    public void onSuccess(UserResult userResult) {
        PkLog.i(activity.TAG, "userResult is success:");

        if (userResult.content != null) {
            userResult.content.user_vip_start_date = userResult.content.international_user_start_date;
            userResult.content.user_vip_end_date   = userResult.content.international_user_end_date;

            // Map the international user type onto the regular VIP fields
            if ("NEW_USER".equals(userResult.content.international_user_type)) {
                userResult.content.user_type_int   = 0;
                userResult.content.user_vip_state  = 3;
            } else if ("VIP".equals(userResult.content.international_user_type)) {
                userResult.content.user_type_int   = 1;
                userResult.content.user_vip_state  = 2;
            } else if ("PAST_DUE".equals(userResult.content.international_user_type)) {
                // PAST_DUE sets state 3 but keeps user_type_int; any other type string, or null,
                // leaves both fields as the server sent them.
                userResult.content.user_vip_state  = 3;
            }

            userResult.content.saveOrUpdate("user_id = ?", String.valueOf(userResult.content.user_id));

            // The converted object is what LoginUserManager and UserInfoGlobal receive, so readers
            // see the mapped VIP dates, type and state.
            LoginUserManager.getInstance().setUserInfo(userResult.content);
            UserInfoGlobal.getInstance().setUserId(userResult.content.user_id);
            UserInfoGlobal.getInstance().setPhone(userResult.content.user_phone);
            UserInfoGlobal.getInstance().setPumpkinSeedNum(userResult.content.getUser_seed_int());
        }

        // Checking and clearing isLoading together means one finish() per payment that set it.
        if (activity.isLoading) {
            activity.isLoading = false;
            activity.finish();
        }
    }
}
