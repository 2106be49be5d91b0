/*
 * Binds filter-recommendation results to grid cells. Like the plain result adapter, it sizes cover
 * requests from the screen width, but it also sets the movie name and recolours the flag
 * background from each item's icon colour. The cover is loaded through GlideUtil instead of the
 * GlideUtils fit-centre loader with placeholders.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;

/**
 * 筛选-结果adapter
 *
 */
public class ScreenRecommendConditionMovieListAdapter extends BaseQuickAdapter<ScreenDataResponseBody.ContentBean.DataBean, BaseViewHolder> {

    private int imageWidth;
    private int imageHeight;

    public ScreenRecommendConditionMovieListAdapter(int id, int dpMargin) {
        super(id);
        int screenWidth = AppUtil.getScreenRealWidth(PumpkinGlobal.getInstance().mContext) / PumpkinGlobal.getInstance().dpbpx;
        // Same layout arithmetic as the plain result adapter: three columns and four margins with
        // integer division, so any leftover fraction is dropped.
        imageWidth = (screenWidth - dpMargin * 4) / 3 * PumpkinGlobal.getInstance().dpbpx;// 一行三列，扣除四处间隔
        imageHeight = imageWidth * 119 / 82;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenDataResponseBody.ContentBean.DataBean resultBeanItem) {
        String imageUrl = GlideUtils.getHandleWHUrl(resultBeanItem.getMovie_image_url(), imageWidth, imageHeight);
        ImageView imageView = helper.getView(R.id.imageView);
        GlideUtil.INSTANCE.loadUrl(imageView,imageUrl);

        TextView tvName = helper.getView(R.id.view_search_result_movie_name);
        tvName.setText(resultBeanItem.getMovie_name());

        ImageView vodFlag = helper.getView(R.id.tv_pumpkin_vod_flag);
        try {
            // 修改背景色
            Drawable drawable = DrawableCompat.wrap(mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();
            if (!TextUtils.isEmpty(resultBeanItem.getIcon_color())) {
                // The colour is stored without a leading "#". A value parseColor cannot read
                // throws, and the catch then hides the flag. An empty colour keeps the resource's
                // own colour.
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + resultBeanItem.getIcon_color())));
            }
            vodFlag.setBackground(drawable);
            // 是否显示
            if (TextUtils.isEmpty(resultBeanItem.getNeed_seed_desc_str())) {
                vodFlag.setVisibility(View.GONE);
            } else {
                vodFlag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The catch also covers the drawable lookup, so any failure there leaves the flag
            // hidden rather than in a recycled state.
            vodFlag.setVisibility(View.GONE);
        }

        TextView textView = helper.getView(R.id.tv_pumpkin_movie_score_flag);
        if (!TextUtils.isEmpty(resultBeanItem.getMovie_score())) {
            textView.setText(resultBeanItem.getMovie_score());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

    }
}
