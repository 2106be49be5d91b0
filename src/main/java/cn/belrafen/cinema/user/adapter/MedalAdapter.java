/*
 * Shows one achievement badge image per item, loaded from its URL with disk caching. The same
 * default image serves as both placeholder and error fallback.
 */
package cn.belrafen.cinema.user.adapter;

import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.UserAchievement;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MedalAdapter extends BaseQuickAdapter<UserAchievement, BaseViewHolder> {

    public MedalAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserAchievement item) {
        GlideUtils.loadImageViewLoadingFitCenterSaveDisk(mContext, item.getAchievementUrl(), (ImageView) helper.getView(R.id.imageView), R.drawable.user_achievement_default_bg, R.drawable.user_achievement_default_bg);

    }
}
