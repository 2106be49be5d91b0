/*
 * Shows a landscape overlay when a movie finishes or its trial ends, with pay, replay and back
 * actions and a stage image. The constructor stores the shared FilmCoverState and runs updateUi,
 * which shows or hides the replay row from that state. onCreateCoverView inflates the layout, and
 * bindViews wires the buttons to the single onClick. Pay and replay clicks are logged with the
 * current movie id from PlayerManagerGoodsMovie before they act, and replay and back are also
 * passed to the optional ReplayListener. Binding to a receiver updates the play history and then
 * stops listening to play records.
 */
package cn.belrafen.cinema.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceActivity;
import cn.belrafen.cinema.activity.filmexperience.state.FilmCoverState;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.BaseCover;

/**
 * 其他小电影播放结束遮罩
 */
public class GoodMovieOverDateHorizontalCover extends BaseCover implements OnTimerUpdateListener, View.OnClickListener{


    // 播放结束的UI
    private TextView vipTipTextView;
    private TextView goPayTextView;
    private LinearLayout refreshPlayLayout;
    private ImageView backButton;
    private ImageView stageImageView;

    // 返回与重新播放回调
    private ReplayListener replayListener;

    private final FilmCoverState coverState;

    /**
     * Field initializers such as ready = false run only after super(context) returns, so ready
     * becomes true here after them. This first updateUi call then reads refreshPlayLayout, which
     * is assigned only in bindViews.
     */
    public GoodMovieOverDateHorizontalCover(Context context, final FilmCoverState coverState) {
        super(context);
        this.coverState = coverState;
        ready = true;
        updateUi();
    }

    /**
     * Looks up the views in the inflated layout and makes this cover the click handler for back,
     * pay and replay, so every tap reaches onClick and is told apart by view id.
     */
    private void bindViews(View view) {
        vipTipTextView = view.findViewById(R.id.vip_cover_tip_text_view);
        goPayTextView = view.findViewById(R.id.go_pay);
        refreshPlayLayout = view.findViewById(R.id.ll_refresh_play);
        backButton = view.findViewById(R.id.back);
        stageImageView = view.findViewById(R.id.ivStage);

        backButton.setOnClickListener(this);
        goPayTextView.setOnClickListener(this);
        refreshPlayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id not listed does nothing.
        switch (view.getId()) {
            case R.id.go_pay:
                //购买按钮
                FilmExperienceLogManager.INSTANCE.reportClickPay(true, PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(), true);
                // The pay click is reported with the current movie id first, then the pay web page
                // is opened with this cover's context.
                IntentUtil.INSTANCE.jumpToPayWebActivity(getContext());
                break;
            case R.id.ll_refresh_play:
                //重新播放
                FilmExperienceLogManager.INSTANCE.reportReplay(PlayerManagerGoodsMovie.Companion.get().getPlayInfo().getMovie_id(),true);
                // Replay restarts the shared player here, and the listener, if one is set, is told
                // only afterwards.
                SinglePlayer.get().rePlay();
                if (replayListener != null)
                    replayListener.replay();
                break;
            case R.id.back:
                // Without a listener, back has no effect; the host decides what back means.
                if (replayListener != null)
                    replayListener.onBackPressed();
                break;
        }
    }
    /**
     * Gate for updateUi. The initializer runs before the constructor body, so the true set there
     * stays.
     */
    private boolean ready = false;
    @Override
    protected View onCreateCoverView(Context context) {
        // Inflated with a null parent, so the layout is not attached here. Giving the root a click
        // listener makes it clickable, so taps on empty overlay area are consumed instead of
        // reaching views underneath.
        View view = LayoutInflater.from(context).inflate(R.layout.good_movie_over_data_horizontal_cover_layout, null);
        view.setOnClickListener(this);

        bindViews(view);

        return view;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();

        // Runs on every bind: the play history is updated first, then listening to play records
        // stops.
        PlayRecordManagerGoodMovie.getInstance().updateHistory();

        PlayRecordManagerGoodMovie.getInstance().stopListenPlayRecord();
    }

    public void setReplayListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    public void setStageUrl(String stageUrl) {
        // stageImageView is null until onCreateCoverView has run, so a URL given before then is
        // not loaded.
        if (stageImageView != null) {
            GlideUtil.INSTANCE.loadUrl(stageImageView, stageUrl);
        }
        // The back button is shown only when the context is a FilmExperienceActivity whose
        // canBack() is true. For any other context its visibility is left unchanged.
        if (getContext() instanceof FilmExperienceActivity) {
            //返回上一页
            backButton.setVisibility(
                    ((FilmExperienceActivity) getContext()).canBack() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int errorCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int i, @Nullable Bundle bundle) {

    }

    public void setTipText(boolean isfree) {
        // true selects the text saying the movie has ended and asking the user to renew membership
        // for more; false selects the text saying the trial has ended and asking the user to renew
        // to keep watching.
        if (isfree) {
            vipTipTextView.setText("影片播放结束，续费会员更多精彩");
        } else {
            vipTipTextView.setText("试看结束，续费后观看更多");

        }
    }

    @Override
    public void onReceiverEvent(int i, @Nullable Bundle bundle) {

    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {

    }

    public interface ReplayListener {
        /**
         * 返回
         */
        void onBackPressed();

        /**
         * 重新播放
         */
        void replay();
    }

    public void updateUi() {
        // Does nothing while ready is false. Otherwise the replay row is VISIBLE when
        // coverState.isShowRelayBn() is true and GONE when it is false, so callers can run it
        // again after the state changes.
        if (ready) {
            refreshPlayLayout.setVisibility(coverState.isShowRelayBn() ?
                    View.VISIBLE : View.GONE);
        }
    }
}
