/*
 * Bottom-sheet dialog that recommends one movie, showing its poster, name, description, an
 * optional VOD flag and a score. From it the user can play the movie, toggle its collection state,
 * or open its detail page. Views are built in onCreate, after the system bars are hidden. The
 * collect toggle changes mMovie.collect_status, the local Favorite table, a remote request through
 * MovieStatusManager and the shared PumpkinGlobal.isClickCollect flag. The host's callbacks go
 * through OnRecommendMovieListener, and each user action writes an action log through VCLogGlobal,
 * with RE13 written on every dismissal.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntityForRecommend;
import cn.belrafen.cinema.utils.Config;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.MovieStatusManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.litepal.LitePal;

/**
 * 推荐影片弹窗
 */
public class RecommendDialog extends Dialog {

    /**
     * Used for inflation, resources and navigation, and finished after the detail page is opened.
     */
    Activity mActivity;
    /**
     * Shared with the host and changed in place when the collect state toggles.
     */
    MovieDetailEntityForRecommend mMovie;
    /**
     * May stay null; every callback site checks it.
     */
    OnRecommendMovieListener mListener;
    ImageView mCollectIcon;
    private LinearLayout mCollectLayout,mDetailLayout;
    private TextView mTvVodFlag, mTvMovieScoreFlag;

    /**
     * Stores the activity and movie only; views are built later in onCreate.
     */
    public RecommendDialog(@NonNull Activity context, MovieDetailEntityForRecommend movieDetailEntity) {
        super(context, R.style.recommend_dialog_style);
        this.mActivity = context;
        this.mMovie = movieDetailEntity;
    }

    /**
     * Called from onCreate, so the layout and listeners exist once the dialog is first shown.
     */
    private void initContentView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_recommend_movie_layout, null);
        setContentView(view);
        ImageView moviePoster = (ImageView) view.findViewById(R.id.movie_poster);
        ImageView movieIcon = (ImageView) view.findViewById(R.id.movie_play_icon);
        TextView movieName = (TextView) view.findViewById(R.id.movie_name);
        TextView movieBrief = (TextView) view.findViewById(R.id.movie_brief);
        mCollectLayout = (LinearLayout) view.findViewById(R.id.movie_collect);
        mCollectIcon = (ImageView) view.findViewById(R.id.img_movie_collect);
        mDetailLayout = (LinearLayout) view.findViewById(R.id.movie_detail);
        mTvVodFlag = (TextView) view.findViewById(R.id.tv_pumpkin_vod_flag);
        mTvMovieScoreFlag = (TextView) view.findViewById(R.id.tv_pumpkin_movie_score_flag);

        /**
         * 收藏按钮图标的显示
         */
        if(mMovie.collect_status == Config.INSTANCE.MOVIE_DETAIL_COLLECT_STATUS_UNTILITY){
            mCollectIcon.setImageResource(R.drawable.icon_home_daily_collect);
        }else{
            mCollectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
        }

        if(mMovie != null){
            String url = mMovie.movie_horizontal_pic;
            if(!TextUtils.isEmpty(url)){
                // The poster URL carries size tokens that are replaced with pixel sizes; if the
                // two dimens resolved to 383 and 256 px, "<width>" becomes "383" and "<height>"
                // becomes "256".
                String urlPath = url.replace("<width>", String.valueOf(
                        mActivity.getResources().getDimensionPixelSize(R.dimen.base_dimen_383)))
                        .replace("<height>", String.valueOf(mActivity.getResources().getDimensionPixelSize(R.dimen.base_dimen_256)));

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_big_default);
                options.error(R.drawable.pic_big_default);
                // Decodes at the same size that was requested in the URL, and the placeholder also
                // serves as the error image.
                options.override(mActivity.getResources().getDimensionPixelSize(R.dimen.base_dimen_383),mActivity.getResources().getDimensionPixelSize(R.dimen.base_dimen_256));
                // Loads with the context held by PumpkinGlobal rather than with mActivity.
                Glide.with(PumpkinGlobal.getInstance().mContext).load(urlPath)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade()).apply(options)
                        .into(moviePoster);
            }

            // Any exception while setting the flag hides it, the same outcome as an empty
            // description.
            try {
                if (TextUtils.isEmpty(mMovie.need_seed_desc)) {
                    mTvVodFlag.setVisibility(View.GONE);

                } else {
                    mTvVodFlag.setText(String.valueOf(mMovie.need_seed_desc));
                    mTvVodFlag.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                mTvVodFlag.setVisibility(View.GONE);
            }


            // The score badge appears only when the score text is non-empty.
            if(TextUtils.isEmpty(mMovie.movie_score)){
                mTvMovieScoreFlag.setVisibility(View.GONE);
            }else{
                mTvMovieScoreFlag.setText(mMovie.movie_score);
                mTvMovieScoreFlag.setVisibility(View.VISIBLE);
            }
            movieName.setText(mMovie.movie_name);
            movieBrief.setText(mMovie.movie_desc);

            /**
             * 点击电影播放区域
             */
            movieIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, the dialog stays open and only a toast is shown; the RE8 log below
                    // is written in both cases.
                    if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
                        dismiss();
                        if (mListener != null) {
                            mListener.playMovie(mMovie);
                        }
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                    /**
                     * 点击推荐影片播放
                     */
                    VCLogGlobal.getInstance().setActionLog("RE8", ""+ mMovie.movie_id);
                }
            });

            /**
             * 点击收藏
             */
            mCollectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All collect handling, including the local database write, runs only when the
                    // network is available.
                    if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {

                        if (mMovie == null) {
                            ToastUtil.showToast(R.string.text_wrong_data, 2000);
                            return;
                        }
                        // The shared flag is set before the host's sheetManager callback runs, so
                        // the host sees it as true during that call.
                        PumpkinGlobal.getInstance().isClickCollect = true;
                        try {
                            if (mListener != null) {
                                mListener.sheetManager();
                            }
                            // Toggles on the current status: from UNTILITY it marks the movie
                            // collected, saves a Favorite row keyed by movie_id (saveOrUpdate
                            // updates a matching row or inserts one), logs RE6 and sends the
                            // collect request. The else branch reverses each of these steps.
                            if(mMovie.collect_status == Config.INSTANCE.MOVIE_DETAIL_COLLECT_STATUS_UNTILITY){
                                mCollectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                                ToastUtil.showToast(mActivity.getResources().getString(R.string.video_detail_collect_tip), 2000);
                                mMovie.collect_status = Config.INSTANCE.MOVIE_DETAIL_COLLECT_STATUS_UTILITIED;
                                Favorite favorite = DataUtils.getFavorite(mMovie);
                                favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
                                /**
                                 * 点击收藏
                                 */
                                VCLogGlobal.getInstance().setActionLog("RE6", ""+ mMovie.movie_id);
                                // The callback ignores the result, so the icon and local row are
                                // not reverted if the request fails.
                                MovieStatusManager.INSTANCE.collectMovie(String.valueOf(mMovie.movie_id), new Function1<Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean aBoolean) {
                                        return null;
                                    }
                                });
                            }else{
                                mCollectIcon.setImageResource(R.drawable.icon_home_daily_collect);
                                ToastUtil.showToast(mActivity.getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                                mMovie.collect_status = Config.INSTANCE.MOVIE_DETAIL_COLLECT_STATUS_UNTILITY;
                                // Deletion runs synchronously, so a quick re-collect is not
                                // erased by it.
                                LitePal.deleteAll(Favorite.class, "movie_id = ?",
                                        String.valueOf(mMovie.movie_id));

                                /**
                                 * 取消收藏
                                 */
                                VCLogGlobal.getInstance().setActionLog("RE7", ""+ mMovie.movie_id);

                                // Like the collect request, the result is ignored.
                                MovieStatusManager.INSTANCE.deleteCollectMovie(String.valueOf(mMovie.movie_id), new Function1<Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean aBoolean) {
                                        return null;
                                    }
                                });
                            }
                            /**
                             * 在弹出的推荐列表中，点击收藏更新我的收藏，点击取消收藏，取消我的收藏
                             *
                             */

                        } catch (Exception e) {
                            // An exception stops the remaining steps, but changes already made,
                            // such as the icon or the status, stay in place.
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }

                }
            });
            /**
             * 跳转影片详情
             */
            mDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() runs before the network check, so offline the dialog closes and
                    // only the toast appears; RE12 is logged either way.
                    if (mMovie == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    dismiss();
                    if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
                        if (mListener != null){
                            mListener.jumpMovieDetail();
                        }
                        // Opens the detail page with source "X27" and the movie's prevue status;
                        // the trailing arguments are passed as null.
                        IntentUtil.INSTANCE.jumpToMovieDetailAndCommentActivity(   mActivity,
                                String.valueOf(mMovie.movie_id), String.valueOf(mMovie.movie_type),
                                Config.INSTANCE.VIDEO_SOURCE, null,
                                "X27", mMovie.prevue_status, null,null, null);
                        // Finishes the hosting activity once the detail page has been launched.
                        mActivity.finish();
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                    /**
                     * 推荐浮层进入电影详情
                     */
                    VCLogGlobal.getInstance().setActionLog("RE12", ""+ mMovie.movie_id);
                }
            });
        }
        // Touching outside the dialog cancels it, and cancelling ends in dismiss(), which writes
        // the RE13 log.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        //实现对返回键的监听
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Consumes the back key and closes the dialog through dismiss(), so RE13 is logged.
            @Override
            public boolean onKey(
                    DialogInterface dialog,
                    int keyCode,
                    KeyEvent event) {
                // 这里由于break会退出，所以我们自己要处理掉 不然会退出
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else
                    return false;

            }
        });
        // The window fills the screen width, wraps its content height and sits at the bottom.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置宽度充满屏幕
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //对其到底部了
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);

    }

    @Override
    public void dismiss() {
        // Every close path ends here, including play and detail, so those actions write RE13 after
        // their own log entries.
        super.dismiss();
        /**
         * 点击关闭按钮
         *
         */
         VCLogGlobal.getInstance().setActionLog("RE13");
    }

    //全屏显示
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // API levels above 11 and below 19 get hidden navigation and fullscreen without the
            // immersive flag.
            View v =this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // From API 19, the sticky immersive flag lets bars shown by a swipe hide again on
            // their own.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system bars are hidden on the decor view before the content is set.
        hideBottomUIMenu();
        initContentView();
    }

    /**
     * Can be called before or after show(); each handler reads mListener when it runs.
     */
    public void setClicklistener(OnRecommendMovieListener listener) {
        mListener = listener;
    }

    /**
     * Host callbacks: jumpMovieDetail before the detail page opens, playMovie with the movie after
     * the dialog closes, and sheetManager before each collect toggle.
     */
    public interface OnRecommendMovieListener {
        void jumpMovieDetail();
        void playMovie(MovieDetailEntityForRecommend movie);
        void sheetManager();
    }

}
