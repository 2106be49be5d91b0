/*
 * Shared base for renew list adapters whose rows each hold a small inline video player. convert
 * binds a row's text, thumbnail and tags, plus listener objects for play, resume, thumb taps, play
 * status and completion. playTrailer requests a trailer address for one row and hands the result
 * to PlaySourceCallback. The package-private flags and positions are reachable from those listener
 * classes, which receive this adapter. When the playing row leaves the window,
 * onViewDetachedFromWindow logs, releases the player and clears the play position, while
 * subclasses supply log codes and the view source.
 */
package cn.belrafen.cinema.activity.renew.adapter;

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
import cn.belrafen.cinema.activity.renew.fragment.RenewOnlineFragment;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.pumpkinplayer.service.UserActionLog;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.RenewOnlinePlayTimeUtils;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.view.BaseRenewItemMovieTypeView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.request.RequestQueue;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRenewServiceAdapter extends BaseRenewAdapter<BaseRenewVideoEntity, BaseViewHolder> {

    /**
     * Action logger built once per adapter with page code X20 and attached to every player bound
     * in convert.
     */
    protected IActionLog userAction;
    /**
     * Row treated as the top item: handleMb hides its layout_mb, and convert always shows its play
     * button and description.
     */
    protected int topPosition = 0;
    boolean autoPlayEnabled = false;
    boolean replayEnabled = false ;
    boolean playRecordSaved = true;
    int cacheTrailerId = -1;//记录请求了试看地址的位置
    /**
     * isClickPlay marks a play started by a tap, isSkipClickPlay cancels the next tap's mark,
     * isPlaySuccess is set once a play source arrived; autoPlayPosition is -1 after the last row.
     */
    boolean isClickPlay = false;
    boolean isSkipClickPlay = false;
    boolean isPlaySuccess = false;
    int autoPlayPosition = -1;


    /**
     * port goes to the base adapter unchanged; the action logger is ready before any row is bound.
     */
    public BaseRenewServiceAdapter(int port) {
        super(port);
        initUserAction();

    }

    private void initUserAction() {
        userAction = new UserActionLog()
                .setPageCode("X20");
    }


    static String getPlayRecordTag() {
        return TAG;
    }

    static String getPlaySourceTag() {
        return TAG;
    }

    public int getTopPosition() {
        return topPosition;

    }


    /*
        处理MB的显示问题

     */

    protected void handleMb(BaseViewHolder holder) {
        PkLog.d(TAG, "topPosition = " + topPosition + "POSITION = " + holder.getAdapterPosition());
        LinearLayout mb = holder.getView(R.id.layout_mb);
        // layout_mb is hidden on the top row and on the last row; every other row shows it and
        // hides the mobile warning and bottom controls. Example: with topPosition 0 and five
        // items, rows 0 and 4 hide it and rows 1 to 3 show it.
        if (topPosition == holder.getAdapterPosition() || holder.getAdapterPosition() == getData().size() - 1) {
            mb.setVisibility(View.GONE);

        } else {
            mb.setVisibility(View.VISIBLE);
            PumpkinSmallVideoView pumpkinSmallVideoView = holder.getView(R.id.pumpkinSmallVideoView);
            // The warning view may not exist yet, hence the null check.
            if (pumpkinSmallVideoView.getDefaultMobileWarningView() != null) {
                pumpkinSmallVideoView.getDefaultMobileWarningView().hide();
            }
            pumpkinSmallVideoView.bottomContainer.hide();

        }
    }


    //重新刷新一下viewSource
    public void refreshViewSource() {
        // The logger is rebound to the current view source before all rows rebind, so players set
        // up in convert use the same source.
        PlayerActionLogger.getInstance().bindViewSource(getViewSource());
        notifyDataSetChanged();

    }

    @Override
    public void resetImageViewPlayBtn(int position) {
        PkLog.d(TAG, "resetImageViewPlayBtn");
        // Acts only when some other row is playing, and it restores the play button and
        // description on playPosition, not on the given row. getViewByPosition returns null for
        // rows not currently laid out, so each view is checked.
        if (position == playPosition || playPosition == -1) {
            //本身就是，什么也不做
        } else {
            //只需要视频
            ImageView video_btn = (ImageView) getViewByPosition(playPosition, R.id.img_short_play);
            TextView movie_desc = (TextView) getViewByPosition(playPosition, R.id.tv_movie_description);
            if (video_btn != null) {
                video_btn.setVisibility(View.VISIBLE);

            }
            if (movie_desc != null) {
                movie_desc.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void resetPlayerUI(int position, boolean isOnPause) {
        PkLog.d(TAG, "resetPlayerUI " + position);
        // Negative means no row; any other position must be below the data size, because
        // getData().get is called with it.
        if (position < 0) {
            return;
        }
        PumpkinSmallVideoView videoView = (PumpkinSmallVideoView) getViewByPosition(position, R.id.pumpkinSmallVideoView);
        if (videoView != null) {
            videoView.removeNetListener();
        }
        // Cancels any pending request queued under this row's trailer id.
        RequestQueue.getInstance().cancelRequest(getData().get(position).getTrailler_id());

    }

    public void setCacheTrailerId(int cacheTrailerId) {
        this.cacheTrailerId = cacheTrailerId;

    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }


    protected abstract String getReplayBtnLogCode();

    protected abstract String getPlayBtnLogCode();


    @Override
    protected void convert(BaseViewHolder helper, BaseRenewVideoEntity item) {


        handleMb(helper);
        // A count of zero shows the word label instead of a number.
        if (item.getClip_comment_count() != 0) {
            helper.setText(R.id.text_comment_message_num, String.valueOf(item.getClip_comment_count()));

        } else {
            helper.setText(R.id.text_comment_message_num, "评论");
        }

        PumpkinSmallVideoView smallVideoView = (PumpkinSmallVideoView) helper.getView(R.id.pumpkinSmallVideoView);
        // Because a holder can be reused for another row, each bind resets the play-record flag
        // and reattaches the PCDN handler, logger, action log and source.
        smallVideoView.setIsPreparedPlayRecords(false);

        smallVideoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        smallVideoView.addPlayerActionManager(PlayerActionLogger.getInstance());
        smallVideoView.addActionLog(userAction);
        smallVideoView.fromSource = getViewSource();

        smallVideoView.setOnPlayStatusChangeListener(new PlayRecordListener(this));

        //切换播放按钮
        TextView btn_movie_desc = helper.getView(R.id.tv_movie_description);
        btn_movie_desc.setText(String.valueOf(item.getMovie_desc()));
        // The online fragment shows the movie title in the description slot; other fragments show
        // the description.
        if (getTagString().equals(RenewOnlineFragment.TAG)) {
            btn_movie_desc.setText(String.valueOf(item.getMovie_title()));
        } else {
            btn_movie_desc.setText(String.valueOf(item.getMovie_desc()));
        }
        if (!smallVideoView.isPlaying()) {
            smallVideoView.dismissProgressBar();
        }

        //切换播放按钮
        ImageView img_short_play = helper.getView(R.id.img_short_play);
        img_short_play.setOnClickListener(new PlayClickListener(this, helper, smallVideoView, item));


        //切换播放按钮
        ImageView img_short_play_gone = helper.getView(R.id.img_short_play_gone);
        img_short_play_gone.setOnClickListener(new ResumePlayClickListener(this, smallVideoView, helper, item));

        //绑定播放的position
        if (playPosition == helper.getAdapterPosition()) {
            img_short_play.setVisibility(View.GONE);
            btn_movie_desc.setVisibility(View.GONE);

        } else {
            img_short_play.setVisibility(View.VISIBLE);
            btn_movie_desc.setVisibility(View.VISIBLE);
            smallVideoView.bottomContainer.hide();
        }

        // This runs after the play check, so the top row shows both even while it is playing.
        if (topPosition == helper.getAdapterPosition()) {
            btn_movie_desc.setVisibility(View.VISIBLE);
            img_short_play.setVisibility(View.VISIBLE);
        }


        smallVideoView.setOnClickThumbListener(new ThumbClickListener(this, helper, smallVideoView, item));
        RecyclerView recyclerView = getRecyclerView();
        // Touch coordination is bound only when the list is a DispatchTouchRecyclerView, and to
        // the pager only when one is set.
        if (recyclerView != null && recyclerView instanceof DispatchTouchRecyclerView) {
            smallVideoView.bindTouchingControlRecyclerView((DispatchTouchRecyclerView) recyclerView);

        }
        if (viewPager != null) {
            smallVideoView.bindTouchingControlViewPager(viewPager);
        }
        String url = GlideUtils.getHandleWHUrl(item.getMovie_image_url(), 1280, 720);
        GlideUtils.loadImageViewLoadingFitCenter(mContext, url, smallVideoView.thumbImageView, R.drawable.img_small_video_default, R.drawable.img_small_video_default);
        TextView tvMovieName = helper.getView(R.id.tv_movie_name);
        String movieName = String.valueOf(item.getMovie_name());
        // Names over ten characters are cut to ten plus an ellipsis; for example, a 12-character
        // name shows its first 10 characters followed by "...".
        if (movieName.length() > 10) {
            movieName = movieName.substring(0, 10) + "...";

        }
        tvMovieName.setText(movieName);
        helper.addOnClickListener(R.id.tv_action);

        BaseRenewItemMovieTypeView typeView = helper.getView(R.id.item_movie_type_view);
        // The tag list holds at most three entries: a fixed first entry, the country, and the year
        // only when it is non-empty.
        List<String> tag = new ArrayList<>();
        tag.add("");
        tag.add(String.valueOf(item.getMovie_country()));
        if (!TextUtils.isEmpty(item.getMovie_year())) {
            tag.add(item.getMovie_year());

        }
        typeView.setData(tag);


        // The completion listener receives the play button and description views so it can change
        // them when playback ends.
        smallVideoView.setOnCompleteListener(new AutoPlayCompleteListener(this, helper, smallVideoView, btn_movie_desc, img_short_play));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View itemView = holder.itemView;
        PumpkinSmallVideoView jz = itemView.findViewById(R.id.pumpkinSmallVideoView);
        int pos = getNowPlayPosition();
        int adapterPosition = holder.getAdapterPosition();

        // Only the playing row is torn down, and only when it is not in full screen and is not the
        // last row; other rows are left as they are.
        if (!jz.isClickFullScreen() && adapterPosition == pos && adapterPosition != getData().size() - 1) {
            PkLog.d(TAG, "释放播放器，子类对象 ");

            if (isNeedSavePlayRecord()) {
                if (jz.isPlaying()) {
                    // Play time stops being recorded only when saving is on and the player is
                    // still playing.
                    RenewOnlinePlayTimeUtils.getInstance().stopPlay(getPlayTrailerId());
                }

            }
            PkLog.d(TAG, "resetPlayerUI current_state = " + jz.currentState);
            if (jz.isPlaying() ) {
                // Position and duration are read from the media manager before the release below,
                // so the log gets the values at the moment of scrolling out.
                PlayerActionLogger.getInstance().onSmallVideoScrollClose(0
                        , 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition()
                        , PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
            jz.onPause();
            jz.release();
            itemView.findViewById(R.id.img_short_play).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_movie_description)).setVisibility(View.VISIBLE);
            // -1 marks that no row is playing.
            setNowPlayPosition(-1);
        }

    }




    /**
     * 请求试看地址
     *
     * @param tag
     * @param item
     * @param holder
     */
    final void playTrailer(String tag, BaseRenewVideoEntity item, BaseViewHolder holder) {

        // A repeat call for the row whose trailer was already requested returns at once;
        // cacheTrailerId keeps that row until it is set again.
        if (cacheTrailerId == holder.getAdapterPosition()) {
            return;
        }
        cacheTrailerId = holder.getAdapterPosition();
        PumpkinSmallVideoView smallVideoView = (PumpkinSmallVideoView) holder.getView(R.id.pumpkinSmallVideoView);

        smallVideoView.loadingProgressBar.show();
        //切换播放按钮
        ImageView img_short_play = holder.getView(R.id.img_short_play);
        TextView btn_movie_desc = holder.getView(R.id.tv_movie_description);
        // While loading, the play button and description are hidden, matching the playing-row
        // state in convert.
        img_short_play.setVisibility(View.GONE);
        btn_movie_desc.setVisibility(View.GONE);

        // The item travels together with its class in a VideoDataContent.
        DataManager.VideoDataContent rd = new DataManager.VideoDataContent();
        rd.setCla(BaseRenewVideoEntity.class);
        rd.setObj(item);
        PkLog.d(TAG, "request flag = " + tag);
        // mContext must be an Activity, or this cast throws ClassCastException. The result goes to
        // PlaySourceCallback along with the holder, tag and the views it may update.
        DataManager.getInstance().getTrailerPlayUrl(tag, (Activity) mContext, rd, new PlaySourceCallback(this, holder, tag, smallVideoView,
                img_short_play, btn_movie_desc));

    }

}
