/*
 * Binds one Favorite into a row through the BaseViewHolder helper, using a layout passed in by the
 * caller. Edit mode, read through isEditMode(), turns off swiping and shows a checkbox. The
 * checkbox is ticked from getUserSelectedList(). Taps on the delete, write-comment and content
 * views are registered with addOnClickListener, so they reach the adapter's child-click callback
 * instead of handlers set here. Cover size follows the same screen-based 16:9 rule as the older
 * adapter.
 */
package cn.belrafen.cinema.activity.collect.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

/**
 * 收藏列表_标签切换布局适配器
 *
 */
public class MovieCollectAdapter2 extends BaseChooseAdapter<Favorite> {
    private static final String TAG = "MovieCollectAdapter2";


    /**
     * The layout's root must be a SwipeMenuView and contain every id looked up in convert.
     */
    public MovieCollectAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorite movie) {
        ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
        ((SwipeMenuView) helper.itemView).setSwipeEnable(!isEditMode());
        // Two fifths of the shorter screen side, e.g. 720*2/5 = 288 wide and 288*9/16 = 162 high.
        int fl_width = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            fl_width = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        }

        // The delete action is shown only when isVipDute() returns false.
        helper.setVisible(R.id.txt_delete, !PumpkinGlobal.getInstance().isVipDute());
        int fl_height = fl_width * 9 / 16;
        FrameLayout fl_img = helper.getView(R.id.fl_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fl_width, fl_height);
        fl_img.setLayoutParams(params);
        TextView movie_name = helper.getView(R.id.movie_name);
        movie_name.setText(movie.movie_name);

        TextView  area = helper.getView(R.id.area);

        String areaStr = movie.movie_country + "/" + movie.movie_year;
        // The area label is hidden only when both fields are null, because each null becomes the
        // text "null".
        if (!areaStr.equals("null/null")) {
            area.setText(areaStr);
            area.setVisibility(View.VISIBLE);
        } else {
            area.setVisibility(View.INVISIBLE);
        }

        helper.getView(R.id.txt_teleplay_reminder).setVisibility(View.GONE);
        helper.getView(R.id.view_time).setVisibility(View.GONE);

        ImageView movie_bg = helper.getView(R.id.movie_bg);
        String url = null;
        if (movie.movie_cover_image_url != null) {
            url = movie.movie_cover_image_url.replace("<width>",
                    String.valueOf(fl_width)).replace("<height>", String.valueOf(fl_height));

            // The black placeholder shape is shown while loading and on failure.
            GlideUtils.loadImageViewLoadingFitCenter(mContext, url, movie_bg,R.drawable.shape_placeholder_black,R.drawable.shape_placeholder_black);
        } else {
            // Clearing first stops an earlier row's pending load from filling this reused view.
            Glide.with(mContext).clear(movie_bg);
            movie_bg.setImageResource(R.drawable.shape_placeholder_black);
        }

        ImageView tv_pumpkin_vod_flag = helper.getView(R.id.tv_pumpkin_vod_flag);
        // Here the flag is an ImageView filled from the movie_icon URL, and it is hidden when that
        // URL is null or empty.
        if (movie.movie_icon != null && !movie.movie_icon.isEmpty()) {
            tv_pumpkin_vod_flag.setVisibility(View.VISIBLE);
            GlideUtil.INSTANCE.loadUrl(tv_pumpkin_vod_flag, movie.movie_icon);
        } else {
            tv_pumpkin_vod_flag.setVisibility(View.GONE);
        }

        TextView tv_pumpkin_movie_score_flag =  helper.getView(R.id.tv_pumpkin_movie_score_flag);
        if (!TextUtils.isEmpty(movie.movie_score)) {
            tv_pumpkin_movie_score_flag.setText(movie.movie_score);
            tv_pumpkin_movie_score_flag.setVisibility(View.VISIBLE);
        } else {
            tv_pumpkin_movie_score_flag.setVisibility(View.GONE);
        }
        ProgressBar pb_lastview = helper.getView(R.id.pb_home_history);
        pb_lastview.setVisibility(View.GONE);//收藏页面不显示 观看进度

        //设置是否能编写影评
        if (!SharedUtils.getIsTeenagerModel() && movie.isShow_criticism_status()) {
            helper.getView(R.id.txt_write_comment).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_write_comment).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.txt_write_comment);
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.txt_delete);
        CheckBox checkBox = helper.getView(R.id.cb_history_is_check);
        // The checkbox state is reset on every bind, so a reused row never keeps an earlier row's
        // tick.
        if (isEditMode()) {
            checkBox.setVisibility(View.VISIBLE);
            if (getUserSelectedList() != null && !getUserSelectedList().isEmpty()) {
                // contains() compares entries with Favorite's equals, so the selected list must
                // hold matching Favorite objects.
                checkBox.setChecked(getUserSelectedList().contains(movie));
            } else {
                checkBox.setChecked(false);//处于编辑模式 并且 用户选中列表 为空的时候 重置为未被选中的状态
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }




}
