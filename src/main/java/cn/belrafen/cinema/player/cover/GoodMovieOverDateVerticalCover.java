/*
 * Shows a portrait overlay when a movie finishes or its trial ends, with pay and replay actions
 * and a stage image. The constructor stores the shared FilmCoverState and runs updateUi to show or
 * hide the replay row. onCreateCoverView inflates the layout, and bindViews wires the buttons to
 * onClick. Clicks are forwarded to the optional VipCoverCallback, which decides how to replay;
 * only the pay click also opens the pay page itself. Binding to a receiver stops listening to play
 * records.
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
import cn.belrafen.cinema.activity.filmexperience.state.FilmCoverState;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.BaseCover;

/**
 * 其他小电影播放结束遮罩
 */
public class GoodMovieOverDateVerticalCover extends BaseCover implements OnTimerUpdateListener, View.OnClickListener{

    // 播放结束的UI
    private TextView vipTipTextView;
    private TextView goPayTextView;
    private LinearLayout refreshPlayLayout;
    private ImageView stageImageView;

    // 界面跳转
    private VipCoverCallback vipCoverCallback;

    private final FilmCoverState coverState;

    /**
     * ready is set after super(context) and after the field initializer have run, and updateUi
     * then applies the state to refreshPlayLayout.
     */
    public GoodMovieOverDateVerticalCover(Context context, final FilmCoverState coverState) {
        super(context);
        this.coverState = coverState;
        ready = true;
        updateUi();
    }

    private void bindViews(View view) {
        vipTipTextView = view.findViewById(R.id.vip_cover_tip_text_view);
        goPayTextView = view.findViewById(R.id.go_pay);
        refreshPlayLayout = view.findViewById(R.id.ll_refresh_play);
        stageImageView = view.findViewById(R.id.ivStage);

        goPayTextView.setOnClickListener(this);
        refreshPlayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other id, including the root's unless it matches, does
        // nothing.
        switch (view.getId()) {
            case R.id.go_pay:
                //购买按钮
                if (vipCoverCallback != null)
                    vipCoverCallback.clickPay();
                // The pay page opens whether or not a callback is set; the callback only hears
                // about the click first.
                IntentUtil.INSTANCE.jumpToPayWebActivity(getContext());
                break;
            case R.id.ll_refresh_play:
                //重新播放
                if (vipCoverCallback != null)
                    vipCoverCallback.clickReplay();
                break;
        }
    }
    /**
     * Gate for updateUi, set true only in the constructor body.
     */
    private boolean ready = false;
    @Override
    protected View onCreateCoverView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.good_movie_over_data_vertical_cover_layout, null);
        bindViews(view);
        // The listener on the root makes it clickable, so taps on the overlay's empty area are
        // consumed and do not reach views beneath.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();

        // On bind this cover only stops record listening; it makes no history update.
        PlayRecordManagerGoodMovie.getInstance().stopListenPlayRecord();
    }

    public void setVipCoverCallback(VipCoverCallback vipCoverCallback) {
        this.vipCoverCallback = vipCoverCallback;
    }

    public void setStageUrl(String stageUrl) {
        // stageImageView is null until the cover view is created, and a URL given before then is
        // ignored.
        if (stageImageView != null) {
            GlideUtil.INSTANCE.loadUrl(stageImageView, stageUrl);
        }
    }

    @Override
    public void onErrorEvent(int errorCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int i, @Nullable Bundle bundle) {

    }

    public void setTipText(boolean isfree) {
        // true selects the renewal text for a movie that has finished; false selects the text for
        // a finished trial.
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

    public interface VipCoverCallback {
        /**
         * 重新播放
         */
        void clickReplay();

        /**
         * 点击购买
         */
        void clickPay();
    }

    public void updateUi() {
        // The replay row is VISIBLE when coverState.isShowRelayBn() is true and GONE otherwise;
        // callers may run this again after the state changes.
        if (ready) {
            refreshPlayLayout.setVisibility(coverState.isShowRelayBn() ?
                    View.VISIBLE : View.GONE);
        }
    }
}
