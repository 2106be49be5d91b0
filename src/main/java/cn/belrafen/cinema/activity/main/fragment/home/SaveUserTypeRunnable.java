/*
 * Runnable that writes the held user's user_type_int to shared preferences under the USER_TYPE_INT
 * key.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.entity.user.UserInfo;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class SaveUserTypeRunnable implements Runnable {

    final UserInfo info;
    final FragmentHomePage page;


    SaveUserTypeRunnable(FragmentHomePage page, UserInfo info) {
        this.page = page;this.info = info;
    }

    @Override
    public void run() {
        // The value is read when run() executes, so it reflects info at that moment rather than at
        // construction.
        SPUtils.getInstance().saveInt("USER_TYPE_INT",info.user_type_int);
    }
}
