package cn.belrafen.cinema.activity;

import android.view.View;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.config.ActivityListEntity;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.zhengsr.viewpagerlib.callback.PageHelperListener;

/**
 * Binds each banner page by loading the item picture and making it clickable. The same default
 * image is used while loading and on failure.
 */
class BannerPageListener implements PageHelperListener {
    final ActivityListCallback callback;

    BannerPageListener(ActivityListCallback callback) {
        this.callback = callback;
    }

    /**
     * 可以动态更新 view 里面其他内容
     * @param convertView view
     * @param t 数据实体
     */
    @Override
    public void getItemView(View convertView, Object t) {
        ImageView imageView = convertView.findViewById(R.id.imageView);
        // t must be an ActivityListEntity.ContentBean.GroupListBean, because ActivityListCallback supplies those
        // as page data. Any other type throws ClassCastException.
        GlideUtils.loadImageViewLoadingFitCenter(callback.activity, ((ActivityListEntity.ContentBean.GroupListBean) t).getActivity_pic_url_str(),
                imageView, R.drawable.img_mine_activity_banner_default, R.drawable.img_mine_activity_banner_default);
        imageView.setOnClickListener(new BannerClickListener(this, t));
    }
}
