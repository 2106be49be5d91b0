package cn.welrafen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jzvd.R;
import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.welrafen.vd.BaseMobileWarningView;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.ORIOnPlayStatusChangeListener;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinMediaManager;

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

/**
 * Small (list / header) player for online trailers: a cover image over the shared surface, a
 * mobile-data tip, and a fullscreen copy built by BaseVideoView through the (Context)
 * constructor. While openNetObserver(true) is on, it reacts to network changes.
 */
public class PumpkinSmallVideoView extends BaseVideoView implements NetObserver {
    public static final String LOG_TAG = "PumpkinSmallVideoView";

    // Assigned in init, which runs from the superclass constructor: no field initializers here.
    public ImageView thumbImageView;
    public BaseMobileWarningView mobileTipView;
    public TopControlRelativeLayout topControl;
    public OnMobileTipViewBackListener tipBackListener;
    private OnClickThumbListener clickThumbListener;
    private OnPlayStatusChangeListener playStatusChangeListener;
    private ORIOnPlayStatusChangeListener orientationListener;
    private OnProgressChangeListener progressChangeListener;
    private boolean isShowingSubtitle;

    public interface OnClickThumbListener {
        void clickThumb();
    }

    public interface OnPlayStatusChangeListener {
        void startPlay();

        /** @param isCompleted true when the video played to its end */
        void stopPlay(boolean isCompleted);
    }

    /**
     * Gets the progress ticks; implement either form. onProgressChange receives the position and
     * duration in ms.
     */
    public interface OnProgressChangeListener {
        default void onProgress(int progress, long position, long duration) {
            onProgressChange((int) position, (int) duration);
        }

        default void onProgressChange(int currentDuration, int totalDuration) {
        }
    }

    public interface OnMobileTipViewBackListener {
        void tipBackClick();
    }

    public PumpkinSmallVideoView(Context context) {
        super(context);
    }

    public PumpkinSmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = findViewById(R.id.thumb);
        topControl = topContainer;
        mobileTipView = findViewById(R.id.mobile_warning_layout);
        thumbImageView.setOnClickListener(this);
        mobileTipView.setOnClickListener(new SmallVideoBlockClickListener(this));
        if (mobileTipView.getGoOnPlayView() != null) {
            mobileTipView.getGoOnPlayView().setOnClickListener(new SmallVideoMobileTipListener(this));
        }
        if (mobileTipView.getCancelOrBackView() != null) {
            mobileTipView.getCancelOrBackView().setOnClickListener(new SmallVideoTipBackListener(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pumpkin_small_video_view_layout;
    }

    @Override
    public boolean isPlayOnlineVideo() {
        return true;
    }

    @Override
    protected boolean noUrlCondition() {
        return pumpkinDataSource == null || pumpkinDataSource.getCurrentUrl() == null
                || TextUtils.isEmpty(pumpkinDataSource.getCurrentUrl().toString());
    }

    public BaseMobileWarningView getDefaultMobileWarningView() {
        return mobileTipView;
    }

    public void setOnClickThumbListener(OnClickThumbListener listener) {
        clickThumbListener = listener;
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        playStatusChangeListener = listener;
    }

    public void setOnPlayStatusChangeListener(ORIOnPlayStatusChangeListener listener) {
        orientationListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressChangeListener = listener;
    }

    public void setIsShowingSubtitle(boolean isShowingSubtitle) {
        this.isShowingSubtitle = isShowingSubtitle;
    }

    /** Mutes or restores (50) the shared player's volume while this view is the one playing. */
    public void setVideoMute(boolean mute) {
        if (isCurrentPlay()) {
            float volume = mute ? 0.0F : 50.0F;
            PumpkinMediaManager.instance().setVoice(volume, volume);
        }
    }

    /** Registers this view for network changes, or unregisters it. */
    public void openNetObserver(boolean open) {
        if (open) {
            PumpkinNetObserved.getInstance().addNetObserver(this);
        } else {
            removeNetListener();
        }
    }

    public void removeNetListener() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
    }

    /** Shows the cover and play button again, as after the end of the video. */
    public void changeUiToComplete() {
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        bottomContainer.setVisibility(GONE);
        dismissProgressBar();
    }

    @Override
    public void setUp(PumpkinDataSource pumpkinDataSource, int screen) {
        super.setUp(pumpkinDataSource, screen);
        if (screen == SCREEN_WINDOW_FULLSCREEN && orientationListener != null) {
            orientationListener.nowOrientationIs(FULLSCREEN_ORIENTATION);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.thumb) {
            if (clickThumbListener != null) {
                clickThumbListener.clickThumb();
            } else {
                playVideo();
            }
        } else if (id == R.id.surface_container) {
            if (homeSmallVideoListener != null) {
                homeSmallVideoListener.onClick();
            } else if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                if (bottomContainer.isShowing()) {
                    bottomContainer.hide();
                } else {
                    bottomContainer.show();
                }
            }
        }
    }

    @Override
    public void onStateNormal() {
        boolean wasPlaying = currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE;
        super.onStateNormal();
        changeUiToComplete();
        if (wasPlaying && playStatusChangeListener != null) {
            playStatusChangeListener.stopPlay(false);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        startButton.setVisibility(GONE);
        showProgressBar();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        thumbImageView.setVisibility(GONE);
        startButton.setVisibility(GONE);
        dismissProgressBar();
        if (playStatusChangeListener != null) {
            playStatusChangeListener.startPlay();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        startButton.setVisibility(VISIBLE);
        if (playStatusChangeListener != null) {
            playStatusChangeListener.stopPlay(false);
        }
    }

    @Override
    public void onStateError(int what, int extra) {
        super.onStateError(what, extra);
        changeUiToComplete();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        changeUiToComplete();
        if (playStatusChangeListener != null) {
            playStatusChangeListener.stopPlay(true);
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (progressChangeListener != null) {
            progressChangeListener.onProgress(progress, position, duration);
        }
    }

    /** Playback waits for the user to accept mobile data on the tip. */
    @Override
    public void showWifiDialog() {
        PlayStatusMessage message = new PlayStatusMessage();
        message.setType(PlayStatusMessage.PLAY_MESSAGE_MOBILE_TIP);
        message.setBtnText(getResources().getString(R.string.renew_continue_play));
        topControl.hide();
        mobileTipView.show(message);
    }

    @Override
    public void showMobileTip() {
        Toast.makeText(getContext(), R.string.play_net_not_wifi, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoNetWork() {
        Toast.makeText(getContext(), R.string.your_net_is_no_good, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void netChange(boolean available) {
        if (!available && isCurrentPlay() && currentState == CURRENT_STATE_PLAYING) {
            showNoNetWork();
        }
    }

    /** Leaving Wi-Fi pauses this view's playback until the user accepts mobile data. */
    @Override
    public void nowNetIsMobile() {
        if (isCurrentPlay() && currentState == CURRENT_STATE_PLAYING
                && !PumpkinStaticManager.isShowMobileTip && !isInterceptNetRemind()) {
            PumpkinMediaManager.instance().pause();
            onStatePause();
            showWifiDialog();
        }
    }

    @Override
    public void nowNetIsWifi() {
        if (mobileTipView.isShowing()) {
            mobileTipView.hide();
            topControl.show();
        }
    }
}
