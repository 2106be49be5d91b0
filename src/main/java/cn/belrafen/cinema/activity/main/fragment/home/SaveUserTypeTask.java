/*
 * Runnable that saves the held user's user_type_int as an int under the USER_TYPE_INT preference
 * key.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.entity.user.UserInfo;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class SaveUserTypeTask implements Runnable {

    final UserInfo info;
    final FragmentHomePage page;


    SaveUserTypeTask(FragmentHomePage owner, UserInfo userInfo) { this.page = owner;this.info = userInfo; }

    @Override
    public void run() {
        // Nothing here catches a failure from saveInt, so an exception propagates out of run().
        SPUtils.getInstance().saveInt("USER_TYPE_INT",info.user_type_int);
    }
}
