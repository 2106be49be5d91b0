package cn.belrafen.cinema.activity;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.entity.config.ActivityListEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Opens the tapped banner's activity page, as the banner of MyPumpkinSeedActivity does. Taps
 * within FAST_CLICK_DELAY_TIME of the last accepted one are ignored.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerPageListener pageListener;
    final Object item;

    BannerClickListener(BannerPageListener pageListener, Object item) {
        this.pageListener = pageListener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MyPumpkinSeedActivity activity = pageListener.callback.activity;
        if ((System.currentTimeMillis() - activity.lastClickTime) < MyPumpkinSeedActivity.FAST_CLICK_DELAY_TIME) {
            return;
        }
        activity.lastClickTime = System.currentTimeMillis();
        ActivityListEntity.ContentBean.GroupListBean groupBean = (ActivityListEntity.ContentBean.GroupListBean) item;
        VCLogGlobal.getInstance().setActionLog("U15|" + groupBean.getActivity_id_str());
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEB_H5", groupBean.getActivityUrl());//活动
        activity.startActivityForResult(intent, 2);
    }
}
