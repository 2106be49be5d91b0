/*
 * Binds each RenewCategoryDetail row of a find list to an inline small video player with overlay
 * labels, and drives play, replay, favorite and comment actions through listener objects created
 * on every bind. convert wires the PumpkinSmallVideoView to shared logger, PCDN and action-log
 * singletons, then fills counts, duration, tags and thumbnails, showing the overlay only on rows
 * other than playPosition. Playing a trailer hides the overlay and asks DataManager for the play
 * URL. On start, the row bumps its local watch count, reports the play, refreshes the favorite
 * label and loads the end-of-play comment. Favorites are stored through LitePal and announced over
 * MQTT.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrafen.service.IActionLog;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.commentdetail.FindListPlayEndComment;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.entity.renew.AddPlayCountRequestBody;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.pumpkinplayer.service.UserActionLog;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.BaseRenewItemMovieTypeView;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welrafen.api.connect.comment.PlayEndCommendModel;
import com.belrafen.vcinemalibrary.request.RequestQueue;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public abstract class BaseFindListServiceAdapter extends BaseFindListAdapter<RenewCategoryDetail, BaseViewHolder> {
    /**
     * Adapter position treated as the top row; handleMb hides layout_mb there. It stays 0 until
     * setTopPosition changes it.
     */
    protected int topPosition = 0;
    /**
     * Built once in the constructor with page code "X9" and handed to every bound player, so all
     * rows share one action-log instance.
     */
    protected IActionLog userAction;
    public static String IS_PLAYING_VIEW = "is_playing_view";
    FindListPlayEndComment playEndComment;

    public BaseFindListServiceAdapter(int layoutResId) {
        super(layoutResId);
        // Runs after super, so userAction exists before any row is bound.
        initUserAction();
    }

    /**
     * Reports one play to the server: the holder argument is sent as the clip id, the movie id
     * alongside it, and the type is always "1". The reply goes to an AddPlayCountCallback holding
     * this adapter.
     */
    public void addPlayCount(String holder, String movieId) {
        AddPlayCountRequestBody addPlayCount = new AddPlayCountRequestBody();
        addPlayCount.setClip_id(holder);
        addPlayCount.setMovie_id(movieId);
        addPlayCount.setType("1");
        addPlayCount.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        RequestManager.add_play_record(addPlayCount, new AddPlayCountCallback(this));
    }

    protected void handleMb(BaseViewHolder holder) {
        PkLog.d(TAG, "topPosition = " + topPosition + "POSITION = " + holder.getAdapterPosition());
        // The top row and the last row hide the layout_mb container; every other row instead hides
        // the player's mobile-network warning, if it has one, and its bottom controls. Example:
        // with 5 items and topPosition 0, rows 0 and 4 lose layout_mb, while rows 1 to 3 have
        // their player controls hidden.
        if (topPosition == holder.getAdapterPosition() || holder.getAdapterPosition() == getData().size() - 1) {
            LinearLayout layout_mb = holder.getView(R.id.layout_mb);
            layout_mb.setVisibility(View.GONE);
        } else {
            PumpkinSmallVideoView pumpkinSmallVideoView = holder.getView(R.id.pumpkinSmallVideoView);
            if (pumpkinSmallVideoView.getDefaultMobileWarningView() != null) {
                pumpkinSmallVideoView.getDefaultMobileWarningView().hide();
            }
            pumpkinSmallVideoView.bottomContainer.hide();
        }
    }

    /**
     * 更新页面来源
     */
    public void refreshViewSource() {
        PlayerActionLogger.getInstance().bindViewSource(getViewSource());
        // Rebinding every row makes convert copy the new source into each player's fromSource.
        notifyDataSetChanged();
    }

    @Override
    public void resetImageViewPlayBtn(int currentPlayPosition) {
        PkLog.d(TAG, "resetImageViewPlayBtn");
        // Acts only when playback moved to a different row and some row was playing; -1 marks no
        // playing row. The null checks cover an old row whose views cannot be found.
        if (currentPlayPosition != playPosition && playPosition != -1) {
            //将老位置的播放按钮的UI修改
            ImageView iv_short_play = ((ImageView) getViewByPosition(playPosition, R.id.img_short_play));
            TextView tv_movie_description = ((TextView) getViewByPosition(playPosition, R.id.tv_movie_description));
            if (iv_short_play != null) {
                iv_short_play.setVisibility(View.VISIBLE);
            }
            if (tv_movie_description != null) {
                tv_movie_description.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void resetPlayerUI(final int refreshPosition, final boolean is_refreshData) {
        //重置播放器UI
        PkLog.d(TAG, "resetPlayerUI");
        // Negative positions, including the -1 no-row marker, are ignored; getData().get below
        // would otherwise throw.
        if (refreshPosition < 0) {
            return;
        }
        PumpkinSmallVideoView pumpkinSmallVideoView = ((PumpkinSmallVideoView) getViewByPosition(refreshPosition, R.id.pumpkinSmallVideoView));
        if (pumpkinSmallVideoView != null) {
            // The network listener is removed before release, so the released player gets no
            // further network callbacks.
            pumpkinSmallVideoView.removeNetListener();
            pumpkinSmallVideoView.release();
        }
        // Runs even when the player view was not found above, so a queued request tagged with this
        // row's trailler_id is cancelled either way.
        RequestQueue.getInstance().cancelRequest(getData().get(refreshPosition).trailler_id);
        ImageView thumb_Complete = (ImageView) getViewByPosition(refreshPosition, R.id.img_gs_bg);
        if (thumb_Complete != null) {
            thumb_Complete.setVisibility(View.GONE);
        }
        //隐藏播放完成界面
        LinearLayout layoutComplete = (LinearLayout) getViewByPosition(refreshPosition, R.id.layout_complete);
        if (layoutComplete != null) {
            layoutComplete.setVisibility(View.GONE);
        }

    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }

    private void initUserAction() {
        userAction = new UserActionLog().setPageCode("X9");
    }

    @Override
    protected void convert(final BaseViewHolder holder, final RenewCategoryDetail item) {
        //隐藏底部mb
        handleMb(holder);
        //每一个灰色背景加载图
        final ImageView thumb_Complete = (ImageView) holder.getView(R.id.img_gs_bg);
        //缩略图ImageView
        final ImageView img_small_thumb = (ImageView) holder.getView(R.id.img_small_thumb);
        //播放器区域
        final PumpkinSmallVideoView pumpkinSmallVideoView = (PumpkinSmallVideoView) holder.getView(R.id.pumpkinSmallVideoView);
        // Every bind re-attaches the shared PCDN manager, the player logger and the action log. A
        // recycled holder may still carry settings from another row.
        pumpkinSmallVideoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        pumpkinSmallVideoView.addPlayerActionManager(PlayerActionLogger.getInstance());
        pumpkinSmallVideoView.addActionLog(userAction);
        // The player labels its plays with the subclass's getViewSource value, so each subclass
        // sets its source by overriding that method.
        pumpkinSmallVideoView.fromSource = getViewSource();
        // A new listener is created on each bind so it holds the current holder.
        pumpkinSmallVideoView.setOnPlayStatusChangeListener(new FindPlayStatusChangeListener(this));
        //影片描述 默认是影片名称
        final TextView tv_movie_description = (TextView) holder.getView(R.id.tv_movie_description);
        final View rl_top_description_bg = holder.getView(R.id.rl_top_description_bg);
        //未在播放时隐藏加载进度
        if (!pumpkinSmallVideoView.isPlaying()) {
            pumpkinSmallVideoView.dismissProgressBar();
        }

        //观看次数
        TextView tv_watch_count = (TextView) holder.getView(R.id.tv_watch_count);
        // An empty count is written back to the item as "0". This lets the parse below and the
        // later increment in onPlayStart work on a number.
        if (TextUtils.isEmpty(item.clip_watch_count)) {
            item.clip_watch_count = "0";
        }
        tv_watch_count.setText(formatWatchCount(Integer.parseInt(item.clip_watch_count)));

        //时间格式化
        TextView tv_video_duration = (TextView) holder.getView(R.id.tv_video_duration);
        // Only a nonzero duration is shown, converted from seconds to milliseconds; for example,
        // 95 becomes 95000 before formatting. A zero duration leaves the text empty.
        if (!(item.movie_duration == 0 || TextUtils.isEmpty(valueOrZero(String.valueOf(item.movie_duration))) || valueOrZero(String.valueOf(item.movie_duration)).equals("00:00"))) {
            tv_video_duration.setText(TimeUtil.formatTimeToColonMs(item.movie_duration * 1000));
        } else {
            tv_video_duration.setText("");
        }

        //选集小点
        CircleImageView img_see_dot = (CircleImageView) holder.getView(R.id.img_see_dot);
        //如果是多集的设置点和描述
        if (!TextUtils.isEmpty(item.movie_introduce_str) && !TextUtils.isEmpty(item.movie_introduce_pic_str)) {
            // The dot appears only when both the introduce text and the introduce picture are
            // present. The picture is requested at 36dp square and drawn as a circle; otherwise
            // the description falls back to the movie title.
            img_see_dot.setVisibility(View.VISIBLE);
            //正在看的特集正片的描述
            tv_movie_description.setText(String.valueOf(item.movie_introduce_str));
            String modify_url = GlideUtils.getHandleWHUrl(item.movie_introduce_pic_str, AppUtil.dp2px(mContext, 36.0F), AppUtil.dp2px(mContext, 36.0F));
            GlideUtils.loadCircleImageView(mContext, modify_url, img_see_dot, 0, 0);


        } else {
            img_see_dot.setVisibility(View.GONE);
            tv_movie_description.setText(String.valueOf(item.movie_title));
        }
        //小播放按钮
        final ImageView iv_short_play = (ImageView) holder.getView(R.id.img_short_play);
        // This listener and the others set below are rebuilt on each bind, so each one holds the
        // item and views of the row currently in this holder.
        iv_short_play.setOnClickListener(new ShortPlayClickListener(this, pumpkinSmallVideoView, holder, item, thumb_Complete, img_small_thumb));
        // The playing row keeps its overlay labels hidden. Every other row shows them and hides
        // the player's bottom controls, which matters when a recycled holder last showed the
        // playing row.
        if (playPosition == holder.getAdapterPosition()) {
            iv_short_play.setVisibility(View.GONE);
            tv_movie_description.setVisibility(View.GONE);
            rl_top_description_bg.setVisibility(View.GONE);
            tv_watch_count.setVisibility(View.GONE);
            tv_video_duration.setVisibility(View.GONE);
        } else {
            iv_short_play.setVisibility(View.VISIBLE);
            tv_movie_description.setVisibility(View.VISIBLE);
            rl_top_description_bg.setVisibility(View.VISIBLE);
            tv_watch_count.setVisibility(View.VISIBLE);
            tv_video_duration.setVisibility(View.VISIBLE);
            pumpkinSmallVideoView.bottomContainer.hide();
        }
        //点击播放 设置监听
        pumpkinSmallVideoView.setOnStartListener(new PlayStartListener(this, iv_short_play, tv_watch_count));
//      点击缩略图 set
        pumpkinSmallVideoView.setOnClickThumbListener(new ThumbClickListener(this, pumpkinSmallVideoView, holder, item, thumb_Complete, img_small_thumb));
        RecyclerView recyclerView = getRecyclerView();
        // The player is bound to the list only when the list is a DispatchTouchRecyclerView, and
        // to viewPager only when one is set.
        if (recyclerView != null) {
            if (recyclerView instanceof DispatchTouchRecyclerView) {
                PkLog.d(TAG, "onFirstStart... bindTouchingControlRecyclerView");
                pumpkinSmallVideoView.bindTouchingControlRecyclerView((DispatchTouchRecyclerView) recyclerView);
            }
        }
        if (viewPager != null) {
            pumpkinSmallVideoView.bindTouchingControlViewPager(viewPager);
        }
        LinearLayout layoutComplete = (LinearLayout) holder.getView(R.id.layout_complete);

        final TextView tv_right_action = (TextView) holder.getView(R.id.tv_right_action);
        // These three ids go to the adapter's item-child click listener rather than being handled
        // here.
        holder.addOnClickListener(R.id.tv_right_action);
        holder.addOnClickListener(R.id.tv_comments);
        holder.addOnClickListener(R.id.tv_share);

        TextView tv_re_play = (TextView) holder.getView(R.id.tv_re_play);
        // This label works as the favorite toggle; updateCollectState later sets its text from the
        // stored favorites.
        tv_re_play.setOnClickListener(new CollectClickListener(this, tv_re_play, holder, item));

        ImageView tv_man_search =  (ImageView) holder.getView(R.id.img_replay);
        // The replay image gets the complete-screen views and the overlay views, along with the
        // player.
        tv_man_search.setOnClickListener(new ReplayClickListener(this, item, thumb_Complete, layoutComplete, iv_short_play, tv_watch_count, tv_video_duration, rl_top_description_bg, holder, pumpkinSmallVideoView));
        //填充预览图
        GlideUtils.loadImageViewLoadingFitCenter(mContext, GlideUtils.getHandleWHUrl(item.movie_horizontal_pic_str, 1280, 720), pumpkinSmallVideoView.thumbImageView,
                R.drawable.img_small_video_default, R.drawable.img_small_video_default);
        ((TextView) holder.getView(R.id.tv_movie_name)).setText(String.valueOf(item.movie_name));
        TextView tv_action = (TextView) holder.getView(R.id.tv_action);
        //最多显示10个字符，超出部分显示省略号
        String movie_name = String.valueOf(item.movie_name);
        // Example: a 12-character name shows its first 10 characters plus "...", 13 characters in
        // all.
        tv_action.setText(movie_name.length() > 10 ? movie_name.substring(0, 10) + "..." : movie_name);
        holder.addOnClickListener(R.id.tv_action);

        //电影类型标签
        BaseRenewItemMovieTypeView item_movie_type_view = (BaseRenewItemMovieTypeView) holder.getView(R.id.item_movie_type_view);
        String type = item.movie_category;
        List<String> stringList = new ArrayList<>();
        //品质
        stringList.add(String.valueOf(item.movie_degree));
        //地区
        stringList.add(String.valueOf(item.movie_country));
        // Quality and region are always added, and the year only when it is non-empty, so the tag
        // list holds two or three entries.
        if (!TextUtils.isEmpty(item.movie_year))
            //年代
            stringList.add(item.movie_year);
        item_movie_type_view.setData(stringList);
        ((TextView) holder.getView(R.id.tv_comments)).setText(valueOrZero(item.clip_comment_count).equals("0") ? "评论" : String.valueOf(item.clip_comment_count));
        ((TextView) holder.getView(R.id.tv_share)).setText(valueOrZero(item.clip_share_count).equals("0") ? "分享" : String.valueOf(item.clip_share_count));
        //播放完成
        pumpkinSmallVideoView.setOnCompleteListener(new PlayCompleteListener(this, holder, pumpkinSmallVideoView, thumb_Complete, layoutComplete, iv_short_play, tv_watch_count, tv_video_duration));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Only the row at playPosition is handled. If it is still playing, playVideo is called and
        // the shared PumpkinMediaManager is paused, so playback stops as the row leaves the
        // window.
        if (holder.getAdapterPosition() == playPosition) {
            PumpkinSmallVideoView pView = holder.getView(R.id.pumpkinSmallVideoView);
            if (pView.isPlaying()) {
                pView.playVideo();
                PumpkinMediaManager.instance().pause();
            }
            // When the detach came from a full-screen switch, the overlay stays hidden and the
            // flag is cleared, so the next ordinary detach restores the play button, description
            // and dot.
            boolean clickFullScreen = pView.isClickFullScreen();
            if (!clickFullScreen) {
                //显示默认按钮
                ImageView iv_short_play = ((ImageView) holder.getView(R.id.img_short_play));
                TextView tv_movie_description = ((TextView) holder.getView(R.id.tv_movie_description));
                ImageView img_see_dot = ((ImageView) holder.getView(R.id.img_see_dot));

                iv_short_play.setVisibility(View.VISIBLE);
                tv_movie_description.setVisibility(View.VISIBLE);
                img_see_dot.setVisibility(View.VISIBLE);
            }
            if (clickFullScreen) {
                pView.setClickFullScreen(false);
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * 已观看人数
     */
    private String formatWatchCount(int watch_count) {
        // Example: 123456 gives "12.35" in the ten-thousand unit, and 250000000 gives "2.50" in
        // the hundred-million unit. Values of 10000 or less use the plain count. Exactly 100000000
        // uses the hundred-million unit.
        if (watch_count > 10000 && watch_count < 100000000) {
            double v = Double.valueOf(watch_count);
            // The ###.00 pattern always prints two decimals. The ranges above keep the divided
            // value at 1.00 or more, so no leading digit is lost.
            DecimalFormat cl = new DecimalFormat("###.00");
            return PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.already_saw_people_wan, cl.format(v / 10000d) + "");
        } else if (watch_count >= 100000000) {
            double v = Double.valueOf(watch_count);
            DecimalFormat cl = new DecimalFormat("###.00");
            return PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.already_saw_people_yi, cl.format(v / 100000000d) + "");
        } else {
            return PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.already_saw_people, watch_count + "");
        }
    }

    private String valueOrZero(String value) {
        // Turns null or empty into "0" and returns any other string unchanged, so callers need to
        // compare only against "0".
        if (TextUtils.isEmpty(value) || value.equals("0")) {
            return "0";
        } else {
            return value;
        }
    }

    private void playTrailer(final String position, final RenewCategoryDetail playMovie, BaseViewHolder holder) {
        // The position string is passed to getTrailerPlayUrl as its request flag. The loading
        // spinner and the overlay change before the asynchronous lookup, and
        // TrailerPlayUrlCallback receives these same views.
        final PumpkinSmallVideoView pumpkinSmallVideoView = ((PumpkinSmallVideoView) holder.getView(R.id.pumpkinSmallVideoView));
        TextView tv_watch_count = (TextView) holder.getView(R.id.tv_watch_count);
        TextView tv_video_duration = (TextView) holder.getView(R.id.tv_video_duration);
        pumpkinSmallVideoView.loadingProgressBar.show();
        final ImageView iv_short_play = ((ImageView) holder.getView(R.id.img_short_play));
        final TextView tv_movie_description = ((TextView) holder.getView(R.id.tv_movie_description));
        final View rl_top_description_bg = holder.getView(R.id.rl_top_description_bg);
        final ImageView img_see_dot = ((ImageView) holder.getView(R.id.img_see_dot));
        iv_short_play.setVisibility(View.GONE);
        tv_movie_description.setVisibility(View.GONE);
        rl_top_description_bg.setVisibility(View.GONE);
        img_see_dot.setVisibility(View.GONE);
        tv_watch_count.setVisibility(View.GONE);
        tv_video_duration.setVisibility(View.GONE);

        DataManager.VideoDataContent videoDataContent = new DataManager.VideoDataContent();
        videoDataContent.setCla(RenewCategoryDetail.class);
        videoDataContent.setObj(playMovie);
        PkLog.d(TAG, "request flag = " + position);
        // mContext must be an Activity, or this cast throws ClassCastException.
        DataManager.getInstance().getTrailerPlayUrl(position, (Activity) mContext, videoDataContent, new TrailerPlayUrlCallback(this, position, holder, pumpkinSmallVideoView, playMovie, iv_short_play, tv_movie_description, img_see_dot, tv_watch_count, tv_video_duration));
        //点击评论区域
        ((TextView) holder.getView(R.id.tv_comment_text)).setOnClickListener(new CommentTextClickListener(this, playMovie));
    }

    /**
     * 播放开始
     */
    private void onPlayStart(BaseViewHolder holder, RenewCategoryDetail item) {
        // Relies on clip_watch_count being numeric; convert has already replaced an empty value
        // with "0". The incremented count stays on the item, so the next bind shows the new
        // number.
        int count = Integer.parseInt(item.clip_watch_count);
        count++;
        item.clip_watch_count = String.valueOf(count);
        addPlayCount(item.trailler_id, String.valueOf(item.movie_id));
        PkLog.d(TAG, "onStart " + item.clip_watch_count);
        updateCollectState(holder, item.movie_id);
        loadPlayEndComment(holder, item.trailler_id, String.valueOf(item.movie_id));
    }


    private void loadPlayEndComment(BaseViewHolder holder, String trailler_id, String movie_id) {
        final int adapterPosition = holder.getAdapterPosition();
        PlayEndCommendModel model = new PlayEndCommendModel();
        // The result goes to a PlayEndCommentCallback that holds this adapter and the row's
        // holder.
        model.getPlayEndCommend(UserInfoGlobal.getInstance().getUserId(), trailler_id, movie_id, new PlayEndCommentCallback(this, holder));
    }

    private void toggleCollect(int mCollectState, BaseViewHolder holder, RenewCategoryDetail movie_id) {
        // Without a network the toggle stops here, before any label, storage or message change.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        TextView tv_re_play = (TextView) holder.getView(R.id.tv_re_play);
        PkLog.d(TAG, "mCollectState = " + mCollectState);
        PumpkinGlobal.getInstance().isClickCollect = true;
        try {
            // A state of 0 means the movie is not yet a favorite. The label text switches right
            // away, before the asynchronous save or removal reports back.
            if (mCollectState == 0) {
                //添加到片单 变成 从片单移除
                PkLog.d(TAG, "准备加入片单");
                tv_re_play.setText(mContext.getResources().getString(R.string.collect_deleted));
                Favorite collectModel = DataUtils.getFavorite(movie_id);
                // The Favorite built from the item is saved asynchronously, and
                // FavoriteSaveListener receives the outcome.
                collectModel.saveAsync().listen(new FavoriteSaveListener(this));
                // This updates only the local copy, which feeds the outgoing message; Java passes
                // ints by value, so the caller's state is unchanged.
                mCollectState = 1;
            } else {
                //移出片单 变成 添加到片单
                PkLog.d(TAG, "准备移出片单");
                tv_re_play.setText(mContext.getResources().getString(R.string.collect_added));
                // Every stored Favorite is loaded and handed to FavoriteRemoveListener along with
                // the item; an F18 action log carrying the movie id is also written.
                LitePal.findAllAsync(Favorite.class).listen(new FavoriteRemoveListener(this, movie_id));
                VCLogGlobal.getInstance().setActionLog("F18|" + movie_id.movie_id);
                mCollectState = 0;
            }
            //发送收藏信息
            UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
            UserFavorite userFavorite = new UserFavorite();
            userFavorite.movie_id = movie_id.movie_id;
            userFavorite.state = mCollectState;
            userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
            userFavoriteEntity.content = userFavorite;
            userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userFavoriteEntity.msg_type = "collection_movie";
            // The new state, 1 after adding and 0 after removing, is sent with the user id, device
            // id and movie id as an OPERATE message.
            String favoriteMessage = MqttMessageFormat.collectionMovie(String.valueOf(UserInfoGlobal.getInstance().getUserId()),
                    UserInfoGlobal.getInstance().getmDeviceId(), String.valueOf(userFavorite.movie_id), String.valueOf(userFavorite.state));
            PumpkinGlobal.mMQTT.sendMessage(favoriteMessage, MQTT.message_type.OPERATE);
            PkLog.i(TAG, "favoriteMessage" + ":" + favoriteMessage);
        } catch (Exception e) {
            // Any exception in the branches above, including the MQTT send, is printed and not
            // rethrown, and the label text already set stays.
            e.printStackTrace();
        }
    }

    /**
     * 某一位置收藏状态更新
     *
     * @param movie_id 影片id
     */
    private void updateCollectState(BaseViewHolder holder, final int movie_id) {
        PkLog.d(TAG, "movie_id = " + movie_id);
        final TextView tv_re_play = (TextView) holder.getView(R.id.tv_re_play);

        // Loads every stored Favorite asynchronously; CollectStateQueryListener receives the movie
        // id and the label view to update.
        LitePal.findAllAsync(Favorite.class).listen(new CollectStateQueryListener(this, movie_id, tv_re_play));
    }

}
