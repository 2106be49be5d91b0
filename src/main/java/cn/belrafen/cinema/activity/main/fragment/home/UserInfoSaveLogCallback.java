/*
 * LitePal save completion listener that only logs, under the DataBaseTag tag, whether saving the
 * user info succeeded.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.crud.callback.SaveCallback;

class UserInfoSaveLogCallback implements SaveCallback {

    final FragmentHomePage page;


    UserInfoSaveLogCallback(FragmentHomePage page) { this.page = page; }

    @Override
    public void onFinish(boolean success) {
        PkLog.d("DataBaseTag","userInfo.SAVE DB " + success);
    }
}
