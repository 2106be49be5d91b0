/*
 * Shows search results as poster cells through BaseQuickAdapter, which calls convert for each
 * Favorite in its data. The poster size is computed once in the constructor from the screen width
 * and a spacing value, then reused for every row both to build the image URL and to load it. Each
 * cell also gets its title, a tinted seed flag and a score badge, and each badge is hidden when
 * its text is empty.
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
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;

/**
 * 进行搜索的影片
 *
 */
public class SearchMoviesAdapter2 extends BaseQuickAdapter<Favorite,BaseViewHolder> {

    private int imageWidth;
    private int imageHeight;

    public SearchMoviesAdapter2(int layoutResId,int space) {
        super(layoutResId);
        // Worked in dpbpx units and scaled back, with integer division at each step: width 1080,
        // dpbpx 3, space 14 gives 1080/3 = 360, 360 - 56 = 304, 304/3 = 101, 101*3 = 303 px.
        imageWidth = (AppUtil.getScreenRealWidth(PumpkinGlobal.getInstance().mContext)/PumpkinGlobal.getInstance().dpbpx- (space * 4)) / 3*PumpkinGlobal.getInstance().dpbpx;
        // Fixed 82:119 poster ratio, so 303 gives 439; neither size is recomputed after
        // construction.
        imageHeight = imageWidth * 119 / 82;
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorite item) {
        //填充数据
        helper.setText(R.id.textView,item.movie_name);
        String imgUrl = GlideUtils.getHandleWHUrl(item.movie_image_url, imageWidth, imageHeight);
        ImageView ivImage = helper.getView(R.id.imageView);
        GlideUtils.loadImageViewLoadingFitCenter(mContext,imgUrl,ivImage,R.drawable.picdefault,R.drawable.picdefault);

        //加载仙豆信息
        TextView tv_pumpkin_vod_flag = helper.getView(R.id.tv_pumpkin_vod_flag);
        try {
            Drawable bg = mContext.getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg);
            // mutate keeps the tint on this row's drawable only, leaving the shared resource
            // untouched.
            Drawable mWrapDrawable = DrawableCompat.wrap(bg).mutate();
            if (!TextUtils.isEmpty(item.icon_color)) {
                // An unreadable color makes parseColor throw, and the catch then hides the flag.
                DrawableCompat.setTintList(mWrapDrawable, ColorStateList.valueOf(Color.parseColor("#" + item.icon_color)));
            }
            tv_pumpkin_vod_flag.setBackground(mWrapDrawable);
            if (TextUtils.isEmpty(item.need_seed_desc_str)) {
                tv_pumpkin_vod_flag.setVisibility(View.GONE);
            } else {
                tv_pumpkin_vod_flag.setText(item.need_seed_desc_str + "");
                tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tv_pumpkin_vod_flag.setVisibility(View.GONE);
        }

        //海报打分
        TextView tv_pumpkin_movie_score_flag = helper.getView(R.id.tv_pumpkin_movie_score_flag);
        // Both branches set visibility because holders are reused across rows.
        if (!TextUtils.isEmpty(item.movie_score)){
            tv_pumpkin_movie_score_flag.setText(item.movie_score);
            tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
        }else{
            tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
        }
    }
}
