/*
 * Handles the response for MyPumpkinSeedActivity's banner. On success with content and a non-empty
 * group list, it shows the banner and feeds the list into a PageBean with the zoom indicator. Each
 * page is then rendered by a BannerPageListener that holds this callback. Missing content or an
 * empty list hides the banner, and a failure is only logged.
 */
package cn.belrafen.cinema.activity;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.config.ActivityListEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.zhengsr.viewpagerlib.bean.PageBean;

class ActivityListCallback extends ObserverCallback<ActivityListEntity> {

    @Override
    public void onFailed(String msg) {
        PkLog.v("list === ", msg + "  onFailed");
    }

    @Override
    public void onSuccess(ActivityListEntity entity) {
        PkLog.v("list === ", "onSuccess");
        if (null != entity.getContent() && 0 != entity.getContent().getGroup_list().size()) {
            activity.layout_banner.setVisibility(View.VISIBLE);
            PkLog.v("list === ", entity.getContent().getGroup_list().size() + "");
            PageBean pageBean = new PageBean.Builder<>()
                    .setDataObjects(entity.getContent().getGroup_list())
                    .setIndicator(activity.zoomIndicator)
                    .builder();
            // With exactly one item the indicator is made INVISIBLE, which keeps its layout space,
            // unlike GONE.
            if(null != entity.getContent() && 1 == entity.getContent().getGroup_list().size()){
                activity.zoomIndicator.setVisibility(View.INVISIBLE);
            }
            activity.bannerViewPager.setPageListener(pageBean, R.layout.item_mine_activity_banner, new BannerPageListener(this));
        }else{
            // GONE removes the banner from the layout, so no blank area is left.
            activity.layout_banner.setVisibility(View.GONE);
        }
    }

    final MyPumpkinSeedActivity activity;

    ActivityListCallback(MyPumpkinSeedActivity activity) {
        this.activity = activity;
    }
}
