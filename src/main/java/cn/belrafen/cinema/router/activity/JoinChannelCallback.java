package cn.belrafen.cinema.router.activity;

import android.app.Activity;
import android.content.Intent;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * Once the invitation has joined the user to the private channel, opens that channel with the
 * route's intent (source "-79", as a routed private cinema); a refusal is shown as a toast.
 */
class JoinChannelCallback extends ObserverCallback<JoinChannelEntity> {
    final Activity activity;
    final Intent intent;

    JoinChannelCallback(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onSuccess(JoinChannelEntity data) {
        if (data == null || data.getContent() == null) {
            return;
        }
        intent.setClass(activity, PrivateLiveActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("CHANNEL_ID", data.getContent().getChannel_id())
                .putExtra("LIVE_VIEW_SOURCE", "-79");
        activity.startActivity(intent);
    }

    @Override
    public void onFailed(String error) {
        ToastUtil.showToast(String.valueOf(error), 2000);
    }
}
