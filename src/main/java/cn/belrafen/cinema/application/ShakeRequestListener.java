/*
 * Turns a shake gesture into a movie request: with no network it shows a two-second toast and
 * stops, otherwise it asks RequestManager for a shake movie and hands the reply to a new
 * ShakeMovieCallback.
 */
package cn.belrafen.cinema.application;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.ShakeUtil;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class ShakeRequestListener implements ShakeUtil.OnShakeListener {

    ShakeRequestListener(PumpkinApplication application) {
        this.application = application;
    }


    final PumpkinApplication application;

    @Override
    public void onShake(int shakeType) {
        PkLog.d("nihao", "---onShake--->" + shakeType);
        if (!NetworkUtil.isNetworkAvailable(application)) {
            // 没网络的话，进行提示
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // The same shakeType goes to the request and to the callback, whose action log records it.
        RequestManager.getShakeMovie(shakeType, new ShakeMovieCallback(this, shakeType));
    }
}
