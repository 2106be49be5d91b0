/*
 * Runs a caller's action only after the app config has loaded, fetching the config first when
 * PumpkinAppGlobal reports it is missing.
 */
package cn.belrafen.cinema.network;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class RequestManagerUtil {

    public static final String TAG = "RequestManagerUtil";

    /**
     * Calls confIsOk at once when confOk is already set. Otherwise it requests the config with an
     * empty string argument and relays the result, also showing a 3000 ms toast on failure. The
     * listener must be non-null and may be called later.
     */
    public static void ConfIsOk(final ConfIsOkListener confIsOkListener) {
        PkLog.d(TAG, "---ConfIsOk--->" + PumpkinAppGlobal.getInstance().confOk);
        if (PumpkinAppGlobal.getInstance().confOk) {
            confIsOkListener.confIsOk();
        } else {
                    PumpkinAppGlobal.getInstance().getConfig("", new PumpkinAppGlobal.GetConfCallback() {
                        @Override
                        public void getConfSuccess() {
                            confIsOkListener.confIsOk();
                        }

                        @Override
                        public void getConfFail(boolean netError, String msg) {
                            confIsOkListener.confFailed();
                            ToastUtil.showToast(R.string.conf_request_failed, 3000);
                        }
                    });
        }
    }

    /**
     * confFailed fires only after a failed fetch, never when the config was already loaded.
     */
    public interface ConfIsOkListener {
        void confIsOk();

        void confFailed();
    }
}
