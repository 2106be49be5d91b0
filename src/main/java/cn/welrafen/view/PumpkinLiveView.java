package cn.welrafen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.R;
import cn.welrafen.entity.PlayStatusMessage;

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

/**
 * Player view of the live page (LiveActivity): the stream, a top bar with back, title, channel,
 * clock and battery, the play length, the live bottom bar (messages, channel list) in full
 * screen, the empty-channel notice and the mobile-data tip. Taps and bar events go to the
 * listeners the page sets.
 */
public class PumpkinLiveView extends PumpkinVideoView implements NetObserver {

    public interface OnLoadingFrameBackListener {
        void loadingBackClick();
    }

    public interface OnBackListener {
        void backClick();
    }

    public interface OnProgressDialogShowListener {
        void progressShowDialog(ImageView topThumImage, long thumLasteTime);
    }

    /** The page's part of the bars: rate, full screen and the live bottom bar's events. */
    public interface OnChipRateChangeListener {
        void chipRateStart(int index, String rate);

        void onChipRateComplete(String rate);

        void fullScreen();

        void quitFullScreen();

        void sendLiveMessage(String message);

        void isShowMessage(boolean isShow);

        void showSendMessageView();

        void showChannelList();

        void showSendImgMessageView();
    }

    public interface OnProgressChangeListener {
        void onProgress(int progress, long position, long duration);

        void syncPlayLenth();
    }

    public interface OnInfoListener {
        void info(int what, int extra);

        void error();
    }

    public interface OnMobileTipViewBackListener {
        void tipBackClick();
    }

    public interface OnFirstPlayNoNetWork {
        void action();
    }

    public interface OnBottomControlVisibilityListener {
        void isVisible(boolean isVisible);
    }

    public interface NetChangeListener {
        void nowNetIsWifi();

        void nowNetIsMobile();
    }

    // Assigned in init, which runs from the superclass constructor: no field initializers here.
    public PumpkinLiveViewBottomLayout pumpkinLiveViewBottomLayout;
    public MobileWarningLayout mobileWarningView;
    private TextView titleText;
    private TextView channelNameText;
    private TextView playLengthText;
    private TextView remindLiveText;
    private GestureDetector gestureDetector;
    private int model;
    private boolean firstPlayStarted;

    OnChipRateChangeListener onChipRateChangeListener;
    OnMobileTipViewBackListener tipBackListener;
    private OnLoadingFrameBackListener loadingFrameBackListener;
    private OnBackListener backListener;
    private OnProgressDialogShowListener progressDialogShowListener;
    private OnProgressChangeListener progressChangeListener;
    private OnInfoListener infoListener;
    private OnFirstPlayNoNetWork firstPlayNoNetWork;
    private OnBottomControlVisibilityListener bottomControlVisibilityListener;
    private NetChangeListener netChangeListener;

    public PumpkinLiveView(Context context) {
        super(context);
    }

    public PumpkinLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        titleText = findViewById(R.id.title);
        channelNameText = findViewById(R.id.tv_channel_name);
        playLengthText = findViewById(R.id.tv_play_lenth);
        remindLiveText = findViewById(R.id.tv_remind_live);
        pumpkinLiveViewBottomLayout = findViewById(R.id.live_bottom_control_layout);
        mobileWarningView = findViewById(R.id.mobile_warning_layout);
        findViewById(R.id.rl_back).setOnClickListener(this);
        pumpkinLiveViewBottomLayout.setSendMessageListener(new PumpkinLiveBottomMessageListener(this));
        mobileWarningView.getCancelOrBackView().setOnClickListener(new TipBackClickListener(this));
        mobileWarningView.getGoOnPlayView().setOnClickListener(new MobileContinueClickListener(this));
        // the tip covers the player: its taps stop there
        mobileWarningView.setOnClickListener(new PlayerClickLogListener(this));
        gestureDetector = new GestureDetector(context, new PumpkinLiveViewGestureListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pumpkin_live_view_layout;
    }

    @Override
    public boolean isLive() {
        return true;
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        super.onDetachedFromWindow();
    }

    /** 0: the small player of the portrait page; 1: full screen, with the live bottom bar. */
    public void setModel(int model) {
        this.model = model;
        pumpkinLiveViewBottomLayout.setVisibility(model == 1 ? VISIBLE : GONE);
    }

    public void setLiveName(String name) {
        titleText.setText(name);
    }

    public void setChannelName(String name) {
        channelNameText.setText(name);
    }

    public void setPlayLenth(String playLength) {
        playLengthText.setText(playLength);
    }

    /** View.VISIBLE lets the bottom bar show its channel-list button. */
    public void setIsShowChannelList(int visibility) {
        pumpkinLiveViewBottomLayout.setCanShowChennelList(visibility == VISIBLE);
    }

    /** The empty-channel notice; an empty text keeps the one shown before. */
    public void setNoContentRemind(String text, int visibility) {
        if (!TextUtils.isEmpty(text)) {
            remindLiveText.setText(text);
        }
        remindLiveText.setVisibility(visibility);
    }

    public boolean getTv_remind_live_is_visible() {
        return remindLiveText.getVisibility() == VISIBLE;
    }

    public void dismissConttrolView() {
        topContainer.hide();
        bottomContainer.hide();
        if (bottomControlVisibilityListener != null) {
            bottomControlVisibilityListener.isVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            // Before the stream has started, back leaves from the loading frame.
            if (!firstPlayStarted && loadingFrameBackListener != null) {
                loadingFrameBackListener.loadingBackClick();
            } else if (backListener != null) {
                backListener.backClick();
            }
        } else if (id == R.id.fullscreen) {
            if (onChipRateChangeListener != null) {
                if (model == 1) {
                    onChipRateChangeListener.quitFullScreen();
                } else {
                    onChipRateChangeListener.fullScreen();
                }
            }
        } else if (id == R.id.surface_container) {
            boolean show = !topContainer.isShowing();
            if (show) {
                topContainer.show();
                bottomContainer.show();
            } else {
                topContainer.hide();
                bottomContainer.hide();
            }
            if (bottomControlVisibilityListener != null) {
                bottomControlVisibilityListener.isVisible(show);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouch(v, event);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        firstPlayStarted = true;
    }

    @Override
    public void onStateError(int what, int extra) {
        super.onStateError(what, extra);
        if (infoListener != null) {
            infoListener.error();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        if (infoListener != null) {
            infoListener.info(what, extra);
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
        mobileWarningView.show(message);
    }

    @Override
    public void showMobileTip() {
        Toast.makeText(getContext(), R.string.play_net_not_wifi, Toast.LENGTH_SHORT).show();
    }

    /** With no network before the stream first started, the page is told; later, a retry tip. */
    @Override
    public void showNoNetWork() {
        Toast.makeText(getContext(), R.string.your_net_is_no_good, Toast.LENGTH_SHORT).show();
        if (!firstPlayStarted && firstPlayNoNetWork != null) {
            firstPlayNoNetWork.action();
            return;
        }
        PlayStatusMessage message = new PlayStatusMessage();
        message.setType(PlayStatusMessage.PLAY_MESSAGE_NET_ERROR_TIP);
        message.setBtnText(getResources().getString(R.string.renew_continue_play));
        mobileWarningView.show(message);
    }

    @Override
    public void netChange(boolean available) {
        if (!available && isCurrentPlay() && currentState == CURRENT_STATE_PLAYING) {
            showNoNetWork();
        }
    }

    @Override
    public void nowNetIsMobile() {
        if (netChangeListener != null) {
            netChangeListener.nowNetIsMobile();
        }
    }

    @Override
    public void nowNetIsWifi() {
        if (mobileWarningView.isShowing()) {
            mobileWarningView.hide();
        }
        if (netChangeListener != null) {
            netChangeListener.nowNetIsWifi();
        }
    }

    public void setOnLoadingFrameBackListener(OnLoadingFrameBackListener listener) {
        loadingFrameBackListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }

    public void setOnProgressDialogShowListener(OnProgressDialogShowListener listener) {
        progressDialogShowListener = listener;
    }

    public void setOnChipRateChangeListener(OnChipRateChangeListener listener) {
        onChipRateChangeListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressChangeListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnMobileTipViewBackListener(OnMobileTipViewBackListener listener) {
        tipBackListener = listener;
    }

    public void setOnFirstPlayNoNetWork(OnFirstPlayNoNetWork listener) {
        firstPlayNoNetWork = listener;
    }

    public void setOnBottomControlVisibilityListener(OnBottomControlVisibilityListener listener) {
        bottomControlVisibilityListener = listener;
    }

    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }
}
