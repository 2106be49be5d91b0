/*
 * Fetches personal-center user data through RequestManager and forwards each outcome to the
 * caller's listener. Both user-data requests log success or failure under the same tag. Both send
 * failures to onFailure and drop the error text, so the listener cannot tell from that call which
 * request failed or why.
 */
package cn.belrafen.cinema.activity.main.fragment.self.mode;

import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 *
 * 个人中心的model的实现类
 */

public class SelfModeImpl implements SelfMode {

    @Override
    public void submitScanResult(String device_id, final OnLoadSelfListener onLoadSelfListener) {
    }


    @Override
    public void getUserData(final OnLoadSelfListener onLoadSelfListener) {
        // The result arrives later in the observer callback; the listener is declared final so the
        // anonymous observer can reach it.
        RequestManager.user(new ObserverCallback<UserResult>() {
            @Override
            public void onFailed(String error) {
                PkLog.i("9999","userResult is failed:");
                onLoadSelfListener.onFailure();
            }

            @Override
            public void onSuccess(UserResult result) {
                PkLog.i("9999","userResult is success:");
                onLoadSelfListener.onUserDataSuccess(result);

            }
        });
    }

    @Override
    public void getInternationalUserData(final OnLoadSelfListener onLoadSelfListener) {
        // Same flow as getUserData, but success goes to onGetInternationalDataSuccess and the
        // observer is built with a name string.
        RequestManager.get_international_user(new ObserverCallback<UserResult>( "InternationalPayTipActivity") {
            @Override
            public void onFailed(String error) {
                PkLog.i("9999","userResult is failed:");
                onLoadSelfListener.onFailure();
            }

            @Override
            public void onSuccess(UserResult result) {
                PkLog.i("9999","userResult is success:");
                onLoadSelfListener.onGetInternationalDataSuccess(result);

            }
        });
    }
}
