/*
 * Bridges the client id manager to SplashActivity. Both outcomes call the same static accessor on
 * the activity, passing true when a server request is needed and false when an id is already
 * stored locally.
 */
package cn.belrafen.cinema.activity.splash;

import android.annotation.SuppressLint;

import com.belrafen.vcinemalibrary.entity.authentication.OnGetClientIdListener;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;

class ClientIdCallback implements AphClientIdManager.OnNeedRequestServiceListener {
    final SplashActivity activity;

    ClientIdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CheckResult")
    @Override
    public void request(OnGetClientIdListener listener) {
        SplashActivity.access$11700(activity, true);
    }

    @Override
    public void localHaveId() {
        SplashActivity.access$11700(activity, false);
    }
}
