/*
 * Shows a full-screen dialog with a shake result: a sized poster, a blurred backdrop, a play
 * button and an optional season strip, or a "shake again" view when the result has no movie id.
 * The singleton keeps one Dialog, its inflated view, the activity it was built for and the last
 * entity. The dialog is reused within the same activity and rebuilt for another one. Season taps
 * store seasonIndex and call playMovie, which uses that index to choose whole-movie or season
 * playback, posts shake history and starts the horizontal player. dismissDialog drops the dialog,
 * so the next call rebuilds it.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welrafen.entity.PumpkinSeason;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.ShakeMovieEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class ShakeDialogUtils {

    static ShakeDialogUtils instance;
    private String tag = "ShakeDialogUtils";

    /**
     * The last entity passed to showShareDiaolog, stored even when it is null or empty, and
     * returned by getShakeMovieEntity.
     */
    private ShakeMovieEntity movieEntity;
    private Dialog dialog;

    private View dialogView;
    /**
     * The activity the current dialog was built for. It is compared by identity to decide whether
     * the dialog can be reused.
     */
    private Activity activity;

    public static ShakeDialogUtils getInstance() {
        if (instance == null) {
            instance = new ShakeDialogUtils();
        }
        return instance;
    }

    public ShakeMovieEntity getShakeMovieEntity() {
        return movieEntity;
    }

    /**
     * Position of the season picked in the strip, or -1 for none. playMovie reads it to choose
     * season playback.
     */
    int seasonIndex = -1;
    /**
     * True only when the season list is non-empty and movie_season_is_show is 1.
     */
    boolean hasSeasons = false;

    /**
     * 显示某一部剧
     */
    public void showShareDiaolog(final Activity activity, final ShakeMovieEntity shakeMovieEntity) {
        // The same movie arriving while its dialog is showing in the same activity is ignored:
        // nothing is rebuilt or shown again. After dismissDialog the dialog is null, so the same movie shows again.
        if (dialog != null && dialog.isShowing() && activity == this.activity && movieEntity != null && movieEntity.getContent() != null
                && shakeMovieEntity != null && shakeMovieEntity.getContent() != null && shakeMovieEntity.getContent().getMovie_id() != null
                && shakeMovieEntity.getContent().getMovie_id().equals(movieEntity.getContent().getMovie_id())) {

            return;
        }


        // Stored before the empty check, so getShakeMovieEntity also reflects a result that has no
        // movie.
        movieEntity = shakeMovieEntity;

        // A new dialog and view are built when none exists or the activity changed. The old dialog
        // is dismissed only if it is showing and its activity is not destroyed.
        if (dialog == null || activity != this.activity) {
            if (dialog != null && dialog.isShowing() && !this.activity.isDestroyed()) {
                dialog.dismiss();
            }
            this.activity = activity;
            PkLog.d("nihao", "---new--->");
            dialog = new Dialog(activity, R.style.dialog_transparent_style);
            dialogView = LayoutInflater.from(activity).inflate(
                    R.layout.new_shake_result_item, null);
            dialog.setContentView(dialogView);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
        } else {
            PkLog.d("nihao", "---not new--->");
        }

        boolean isNull = false;
        // Any missing level or an empty movie id sends the call to the try-again branch below.
        if (shakeMovieEntity == null || shakeMovieEntity.getContent() == null || shakeMovieEntity.getContent().getMovie_id() == null
                || shakeMovieEntity.getContent().getMovie_id().equals("")) {

            isNull = true;
        }

        //没有摇一摇数值的时候，显示 继续摇一摇的图片
        final View llResult = dialogView.findViewById(R.id.ll_result);
        final View rlShakeTryAgain = dialogView.findViewById(R.id.rl_shake_try_again);
        ImageView ivMovieImageBg = dialogView.findViewById(R.id.iv_movie_image_bg);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);


        if (!isNull) {
            ivMovieImageBg.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.VISIBLE);
            rlShakeTryAgain.setVisibility(View.GONE);
            ImageView imageView = dialogView.findViewById(R.id.iv_shake_movie_image);

            TextView tvRemindContent = dialogView.findViewById(R.id.tv_remind_content);
            View llPlayVideo = dialogView.findViewById(R.id.ll_play_video);
            TextView txtPlayVideo = dialogView.findViewById(R.id.txt_play_video);
            View rlShareView = dialogView.findViewById(R.id.rl_share_view);

            View llShakeContent = dialogView.findViewById(R.id.ll_shake_content);

            TextView tvTopRemind = dialogView.findViewById(R.id.tv_top_remind);


            View llSeasonView = dialogView.findViewById(R.id.ll_season_view);
            RecyclerView seasonRecyclerview = dialogView.findViewById(R.id.season_recyclerview);

            //判断摇一摇的类型，SHARK(摇一摇)以外为续播
            if (!shakeMovieEntity.getContent().getShark_type().equals("SHARK")) {
                tvTopRemind.setVisibility(View.VISIBLE);
                tvTopRemind.setText(shakeMovieEntity.getContent().getPlay_record_desc());
                txtPlayVideo.setText(R.string.renew_continue_play);
            } else {
                txtPlayVideo.setText(R.string.home_start_play);
                tvTopRemind.setVisibility(View.GONE);
            }

            TextView tvShakeRemind = dialogView.findViewById(R.id.tv_shake_remind);

            tvShakeRemind.setText(shakeMovieEntity.getContent().getShark_it_of_desc());


            // The season list is read without a null check. Both conditions must hold for the
            // strip to appear.
            hasSeasons = shakeMovieEntity.getContent().getMovie_season_list().size() > 0 &&
                    shakeMovieEntity.getContent().getMovie_season_is_show() == 1;

            // Cleared on each showing, so a pick made for an earlier movie does not carry over to
            // the new one.
            seasonIndex = -1;
            //是否需要显示分季框
            if (hasSeasons) {
                llSeasonView.setVisibility(View.VISIBLE);
                seasonRecyclerview.setHasFixedSize(true);
                seasonRecyclerview.setNestedScrollingEnabled(false);
                ShakeUtilsSeasonAdapter seasonAdapter = new ShakeUtilsSeasonAdapter(activity);//适配器
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                manager.setSmoothScrollbarEnabled(true);
                seasonRecyclerview.setLayoutManager(manager);
                manager.setAutoMeasureEnabled(true);
                seasonAdapter.setData(shakeMovieEntity.getContent().getMovie_season_list());
                seasonAdapter.setOnItemClickListener(new ShakeUtilsSeasonAdapter.OnRecyclerItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A tap on the season already chosen does nothing. Any other tap records
                        // it and starts playback at once, with no separate confirm step.
                        if (position == seasonIndex) {
                            return;
                        }

                        seasonIndex = position;

                        playMovie(activity, shakeMovieEntity);
                    }
                });
                seasonRecyclerview.setAdapter(seasonAdapter);
            } else {
                llSeasonView.setVisibility(View.GONE);
            }


            llPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMovie(activity, shakeMovieEntity);
                }
            });
            int imageHeight;
            int imageWidth;

            // Example: on 1080x2340 the ratio is 0.46, below 0.53, so height = 407*2340/667 = 1427
            // and width = 280*1427/407 = 981. On 1080x1920 the ratio is 0.5625, so height =
            // 360*1920/667 = 1036 and width = 247*1036/360 = 710.
            double widthScale = screenWidth * 1.0 / screenHeight;


            PkLog.d("nihao", "宽比高的值：" + widthScale);


            if (widthScale < 0.53) {//屏幕较窄时使用更大的海报尺寸
                // Integer math multiplies before dividing, so precision is lost only in the final
                // division. The width keeps the poster's base aspect for each size.
                imageHeight = 407 * screenHeight / 667;
                imageWidth = 280 * imageHeight / 407;
            } else {
                imageHeight = 360 * screenHeight / 667;
                imageWidth = 247 * imageHeight / 360;
            }


            // The "<width>" and "<height>" placeholders in the image URL are filled with the
            // computed pixel size, so the requested poster matches the view.
            String moviePosterPathFixSize = shakeMovieEntity.getContent().getMovie_img().replace("<width>", String.valueOf(imageWidth)).
                    replace("<height>", String.valueOf(imageHeight));


            // The poster view's params are changed in place to the computed size.
            RelativeLayout.LayoutParams imageDp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageDp.width = imageWidth;
            imageDp.height = imageHeight;

            //图片加载配置
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.movie_detail_default_pic);
            options.error(R.drawable.movie_detail_default_pic);
            options.priority(Priority.HIGH);

            // Loaded through the context held by PumpkinGlobal rather than the activity. The
            // default picture covers both loading and error.
            Glide.with(PumpkinGlobal.getInstance().mContext).
                    load(moviePosterPathFixSize).
                    apply(options).
                    transition(new DrawableTransitionOptions().crossFade()).
                    into(imageView);

            GlideUtils.loadBlurImage(activity, moviePosterPathFixSize, ivMovieImageBg);

            // The category must equal "恐怖" exactly. A match shows the remind text and pushes the
            // season strip lower.
            boolean isHaunt = shakeMovieEntity.getContent().getMovie_catg().equals("恐怖");

            if (isHaunt) {
                tvRemindContent.setVisibility(View.VISIBLE);

            } else {
                tvRemindContent.setVisibility(View.GONE);
            }


            int seasonMarginTop = 0;
            if (!isHaunt) {
                // Example at 1920 px height: 27*1920/647 = 80 px without the remind text, or
                // 48*1920/647 = 142 px with it.
                seasonMarginTop = (27 * screenHeight / 647);
            } else {

                seasonMarginTop = (48 * screenHeight / 647);
            }
            // Lines the strip up with the poster's left edge. Example: (1080 - 710) / 2 = 185 px.
            int seasonLeftMargin = (screenWidth - imageWidth) / 2;
            RelativeLayout.LayoutParams seasonLayoutParams = (RelativeLayout.LayoutParams) llSeasonView.getLayoutParams();

            seasonLayoutParams.leftMargin = seasonLeftMargin;
            seasonLayoutParams.topMargin = seasonMarginTop;
            llSeasonView.setLayoutParams(seasonLayoutParams);

            RelativeLayout.LayoutParams rightDp = (RelativeLayout.LayoutParams) rlShareView.getLayoutParams();
            // The share view takes the poster's size, 70/667 of the screen height from the top.
            rightDp.width = imageWidth;
            rightDp.height = imageHeight;
            int top = 70 * screenHeight / 667;
            rightDp.topMargin = top;
            rlShareView.setLayoutParams(rightDp);

            RelativeLayout.LayoutParams tvDp = (RelativeLayout.LayoutParams) tvRemindContent.getLayoutParams();
            tvDp.topMargin = (16 * screenHeight / 667);
            tvRemindContent.setLayoutParams(tvDp);

            RelativeLayout.LayoutParams btnDp = (RelativeLayout.LayoutParams) llPlayVideo.getLayoutParams();
            btnDp.bottomMargin = (20 * screenHeight / 667);
            llPlayVideo.setLayoutParams(btnDp);

            RelativeLayout.LayoutParams shakeDp = (RelativeLayout.LayoutParams) llShakeContent.getLayoutParams();
            shakeDp.bottomMargin = (24 * screenHeight / 667);
            llShakeContent.setLayoutParams(shakeDp);


        } else {

            View ivShakeImage = dialogView.findViewById(R.id.iv_shake_image);

            // In the try-again branch the shake image sits 200/647 of the screen height down, and
            // the result and backdrop are hidden.
            int top = 200 * screenHeight / 647;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivShakeImage.getLayoutParams();
            lp.topMargin = top;
            ivShakeImage.setLayoutParams(lp);


            llResult.setVisibility(View.GONE);
            rlShakeTryAgain.setVisibility(View.VISIBLE);
            ivMovieImageBg.setVisibility(View.GONE);
        }

        // Set on every call, replacing the previous listener. Closing goes through dismissDialog,
        // so the next show builds a new dialog.
        dialogView.findViewById(R.id.iv_close_shake_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // An already showing reused dialog is updated in place and not shown again.
        if (!dialog.isShowing()) {
            PkLog.d("nihao", "show");
            dialog.show();
        } else {
            PkLog.d("nihao", "not show");
        }

    }

    /**
     * 播放
     */
    final void playMovie(Activity activity, ShakeMovieEntity entity) {
        // The check uses the dialog's activity, not the parameter. With no network, only a 2000 ms
        // toast appears and nothing is launched.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        InitParams params;
        String desc;

        // Season playback needs a chosen index that is still inside the list. Otherwise the whole
        // movie plays with 0 in the season slot.
        if (seasonIndex >= 0 && entity.getContent().getMovie_season_list().size() > seasonIndex) {
            ShakeMovieEntity.ContentBean.MovieSeasonListBean seasonListBean =
                    entity.getContent().getMovie_season_list().get(seasonIndex);

            // Integer.valueOf sits outside the try below, so a non-numeric movie id throws from
            // here.
            params = new InitParams(Integer.valueOf(entity.getContent().getMovie_id()), Integer.valueOf(seasonListBean.getMovie_id()), 0, 2, 0, 0);

            desc = entity.getContent().getMovie_season_list().get(seasonIndex).getPlay_desc();
            PumpkinSeason pumpkinSeason = new PumpkinSeason();
            pumpkinSeason.setName(seasonListBean.getMovie_name());

            pumpkinSeason.setsEid(Integer.valueOf(seasonListBean.getMovie_id()));

            DataTransferStation.getInstance().setNowPlaySeason(pumpkinSeason);

            // A failure building the service-side season entry is only logged and collected.
            // Playback still starts with the params built above.
            try {
                MovieDetailEntity.MovieSeasonEntity movieSeasonEntity = new MovieDetailEntity.MovieSeasonEntity();
                movieSeasonEntity.movie_id = Integer.valueOf(seasonListBean.getMovie_id());
                movieSeasonEntity.movie_name = seasonListBean.getMovie_name();
                movieSeasonEntity.play_desc = seasonListBean.getPlay_desc();
                movieSeasonEntity.movie_season_now_number = Integer.valueOf(seasonListBean.getMovie_season_index());
                DataTransferStation.getInstance().setNowServicePlaySeason(movieSeasonEntity);
            } catch (Exception e) {
                PkLog.d(tag, "---shake playMovie Exception--->" + e.toString());
                ExceptionErrorCollectManager.getInstance().collectError(e);
            }
        } else {
            params = new InitParams(Integer.valueOf(entity.getContent().getMovie_id()), 0, 0, 1, 0, 0);
            desc = entity.getContent().getPlay_desc();
        }

        VCLogGlobal.getInstance().setActionLog("YA3|" + entity.getContent().getMovie_id());

        //提交播放历史
        RequestManager.postShakeHistory(entity.getContent().getMovie_id(), new ShakeHistoryCallback(this));
        Bundle bundle = new Bundle();
        // These keys are the extras the player reads from PLAYER_BUNDLE_PARAMS. The category is
        // fixed at "-65" for shake results.
        bundle.putBoolean("IS_SHAKE_RESULT", true);
        bundle.putSerializable("PLAYER_PARAMS", params);
        bundle.putString("CATEGORY_ID", "-65");
        bundle.putString("PLAYER_DESC", desc);
        activity.startActivity(new Intent(activity,
                HorizontalActivityNewPlayer.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));

    }


    final void dismissDialog() {
        if (dialog != null) {
            // Nulling the field makes the next showShareDiaolog build a fresh dialog and view,
            // even in the same activity and for the same movie.
            dialog.dismiss();
            dialog = null;
        }
    }

}
