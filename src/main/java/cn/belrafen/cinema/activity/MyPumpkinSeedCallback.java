/*
 * Fills MyPumpkinSeedActivity with seed data. The balance text comes from the cached logged-in
 * user rather than from the response, while the bar graph uses the response's list. The progress
 * dialog is dismissed on completion, failure and network error, and a network error also switches
 * the state view to retry.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.user.bean.MyPumpkinSpeedIncBean;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

class MyPumpkinSeedCallback extends ObserverCallback<MyPumpkinSpeedIncBean> {
    final MyPumpkinSeedActivity activity;

    MyPumpkinSeedCallback(MyPumpkinSeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyPumpkinSpeedIncBean bean) {
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        // Without a cached user, the balance text keeps its previous value, but the graph and
        // content are still shown.
        if(userInfo!=null){
            // The text is the localized now_pumpkin_seed label followed directly by the seed
            // count, for example the label then 12.
            activity.tv_pumpkin_number.setText(String.valueOf(activity.getResources().getString(R.string.now_pumpkin_seed)+userInfo.getUser_seed_int()));
        }
        activity.barGraphView.setData(bean.getBarGraphList());
        activity.stateView.showContent();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailed(String msg) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        activity.stateView.showRetry();
        activity.dismissProgressDialog();
    }
}
