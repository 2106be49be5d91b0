/*
 * Binds one watch-history record to a list row whose root view is a SwipeMenuView, and fills in
 * its cover, text labels, progress bar, buttons and checkbox. The cover frame is two-fifths of the
 * screen's shorter side wide, with a 16:9 height, and the same size is written into the cover URL.
 * Two pieces of state are set from outside: the editable flag and the selected list. They decide
 * whether swiping is allowed and whether the checkbox shows and is ticked, and convert reads them
 * on each bind. Clicks on the review, content and delete views are registered for the host screen
 * to handle.
 */
package cn.belrafen.cinema.activity.history.adapter;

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
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;

import java.util.List;

public class MovieHistoryAdapter2 extends BaseQuickAdapter<History, BaseViewHolder> {

    // userSelected 用户选取的 History
    private List<History> userSelected = null;

    private static final String TAG = "MovieHistoryAdapter";

    public MovieHistoryAdapter2(int layoutResId) {
        super(layoutResId);
    }


    /**
     * When true, rows show a checkbox and swiping is turned off, unless the VIP branch in convert
     * already turned swiping off.
     */
    private boolean isEditable = false;

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Only sets the flag; rows already on screen change only when they are bound again.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * 设置用户选取的电影
     *
     * @param userSelectedlist
     */
    public void setUserSelected(List<History> userSelectedlist) {
        // The list reference is kept as given, so later changes to that list are seen on the next
        // bind.
        this.userSelected = userSelectedlist;
    }

    @Override
    protected void convert(BaseViewHolder helper, History item) {
        ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
        // The VIP flag turns swiping off in every case; otherwise swiping is allowed only outside
        // edit mode.
        if (PumpkinGlobal.getInstance().isVipDute()) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(!isEditable);
        }


        // For a 1080x1920 portrait screen this is 1080*2/5 = 432; in landscape 1920x1080 the next
        // branch uses the height, which gives 432 as well.
        int imageWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 2 / 5;//根据屏幕宽度 计算图片宽
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            imageWidth = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        }

        // Integer math truncates, so a width of 432 gives a height of 432*9/16 = 243.
        int imageHeight = imageWidth * 9 / 16;
        FrameLayout frameLayout = helper.getView(R.id.fl_img);
        // The params type must match the layout that contains fl_img, or the size is not applied
        // as intended.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));

        // 设置电影的名字
        TextView movieName = helper.getView(R.id.movie_name);
        movieName.setText(item.movie_name);


        // 设置地区 和 年份
        TextView areaTxt = helper.getView(R.id.area);
        String movieCountry = item.movie_country + "/" + item.movie_year;
        // String concatenation turns a null field into the text null, so the label is hidden only
        // when both country and year are null; INVISIBLE keeps its space in the row.
        if (!movieCountry.equals("null/null")) {
            areaTxt.setText(movieCountry);
            areaTxt.setVisibility(View.VISIBLE);
        } else {
            areaTxt.setVisibility(View.INVISIBLE);
        }

        TextView reminder = helper.getView(R.id.txt_teleplay_reminder);
        // The reminder is shown only for movie_type 2 with a positive season index; every other
        // case hides it and takes up no space.
        if (item.movie_type == 2) {//连续剧 更新剧集更新提醒
            if (item.movie_season_index > 0) {
                reminder.setVisibility(View.VISIBLE);
                // Season and episode texts that are empty or contain null, in any of these three
                // casings, are cleared on the item itself.
                if (TextUtils.isEmpty(item.movie_season_index_str) || item.movie_season_index_str.contains("null") || item.movie_season_index_str.contains("Null") || item.movie_season_index_str.contains("NULL")) {
                    item.movie_season_index_str = "";
                }
                if (TextUtils.isEmpty(item.movie_season_series_index_str) || item.movie_season_series_index_str.contains("null") || item.movie_season_series_index_str.contains("Null") || item.movie_season_series_index_str.contains("NULL")) {
                    item.movie_season_series_index_str = "";
                }
                // For example, season text A and episode text B give AB, but when
                // movie_season_is_show is 0 only B is shown.
                String vFlag = item.movie_season_index_str + item.movie_season_series_index_str;
                if (item.movie_season_is_show == 0) {//0:只显示第几集,否则显示第几季第几集
                    vFlag = item.movie_season_series_index_str;
                }
                reminder.setText(vFlag);
            } else {
                reminder.setVisibility(View.GONE);
            }
        } else {
            reminder.setVisibility(View.GONE);
        }

        // 电影观看时长
        TextView time = helper.getView(R.id.view_time);
        // A play_length of -1 marks a finished title.
        if (item.play_length != -1) { // 未看完 显示已观看时长
            String timeStr = TimeUtil.formatTimeToColon(item.play_length);
            time.setText(PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.playlength_prefix_with_suffix,timeStr));
            time.setVisibility(View.VISIBLE);
        } else {
            // 已观看完成 播放了一集
            time.setText(R.string.play_completed);
        }

        // 背景图
        ImageView movieBg = helper.getView(R.id.movie_bg);
        String coverMovieUrl = item.movie_cover_image_url;
        if (coverMovieUrl != null) {
            // The <width> and <height> placeholders in the URL are filled with the computed pixel
            // size, for example 432 and 243.
            coverMovieUrl = coverMovieUrl.replace("<width>", String.valueOf(imageWidth)).replace("<height>", String.valueOf(imageHeight));
            GlideUtils.loadImageViewLoadingFitCenter(mContext, coverMovieUrl, movieBg, R.drawable.shape_placeholder_black, R.drawable.shape_placeholder_black);
        } else {
            // A null URL sets the placeholder directly, so a recycled row does not keep the
            // previous cover.
            movieBg.setImageResource(R.drawable.shape_placeholder_black);
        }

        // 影片角标
        ImageView iconImgV = helper.getView(R.id.tv_pumpkin_vod_flag);
        String movieIconUrl = item.movie_icon;
        // A null or empty icon URL hides the corner icon.
        if (movieIconUrl == null || movieIconUrl.isEmpty()) {
            iconImgV.setVisibility(View.GONE);
        } else {
            iconImgV.setVisibility(View.VISIBLE);
            GlideUtil.INSTANCE.loadUrl(iconImgV, movieIconUrl);
        }
        //设置电影评分
        TextView movieStoreTxt = helper.getView(R.id.tv_pumpkin_movie_score_flag);
        String movie_score = item.movie_score;
        if (!TextUtils.isEmpty(movie_score)) {
            movieStoreTxt.setText(movie_score);
            movieStoreTxt.setVisibility(View.VISIBLE);
        } else {
            movieStoreTxt.setVisibility(View.GONE);
        }

        // 进度条
        ProgressBar progressBar = helper.getView(R.id.pb_home_history);
        progressBar.setVisibility(View.VISIBLE);
        if (item.play_length != -1) {
            // Dividing by 1000 puts play_length into the same unit as movie_duration. True here
            // means playback stopped before the end.
            boolean isFinishPlay = ((item.play_length / 1000) < item.movie_duration);
            if (isFinishPlay) {
                // 分数，显示最后播放的记录
                float progress = (float) (item.play_length / 1000) / item.movie_duration;

                // 超过 3% 才进行百分比的显示，否则按3该比例显示
                if (item.movie_duration > 0 && progress > 0.03) {
                    // For example, 600000 with a duration of 6000 gives 600/6000 = 0.1, so the bar
                    // is 600 of 6000. With 90000 the ratio is 90/6000 = 0.015, below 3%, so the
                    // bar falls back to 3 of 100.
                    progressBar.setMax((int) item.movie_duration);
                    progressBar.setProgress((int) (item.play_length / 1000));
                } else {
                    progressBar.setMax(100);
                    progressBar.setProgress(3);
                }
            } else {
                // 影片播放完毕
                progressBar.setMax(100);
                // Played time at or past the duration, including a duration of 0, shows a full
                // bar.
                progressBar.setProgress(100);
            }
        } else {
            // 影片播放完毕
            progressBar.setMax(100);
            progressBar.setProgress(100);
        }

        // 非青少年模式且可写影评时显示写影评按钮
        if (!SharedUtils.getIsTeenagerModel() && item.isShow_criticism_status()) {
            helper.getView(R.id.txt_write_comment).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_write_comment).setVisibility(View.GONE);
        }

        // These are registered on every bind, and the host's child-click handler tells them apart
        // by view id.
        helper.addOnClickListener(R.id.txt_write_comment);
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.txt_delete);

        //设置多选框/展示checkbox/历史记录也是的
        CheckBox cbIsCheck = helper.getView(R.id.cb_history_is_check);
        //是否在编辑中 展示
        if (isEditable) {
            cbIsCheck.setVisibility(View.VISIBLE);
        } else {
            cbIsCheck.setVisibility(View.GONE);
            // Outside edit mode the checkbox is hidden, so its checked state is left as it is.
            return;
        }
        //如果当前是编辑模式，则判断是否被添加选中，选中了设置为true
        if (userSelected == null || userSelected.isEmpty()) {
            // Membership is decided by List.contains, which relies on History.equals.
            cbIsCheck.setChecked(false);
        } else
            cbIsCheck.setChecked(userSelected.contains(item));


    }
}
