/*
 * A player cover that hosts an AdvertiseView and reacts to player events. On the event it logs as
 * prepared, it can pause playback and run an opening ad through AdProviderManager, then report
 * completion to an optional AdvertiseCoverListener. A non-empty clarity flag skips that ad once.
 * Two other event groups allow the ad view to show and load video ad data, or forbid it and hide
 * it. setScreenWidthModel sizes the ad view against the screen. While bound, the cover is
 * registered as a network observer.
 */
package cn.belrafen.cinema.advertise.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.advertise.AdConstants;
import cn.belrafen.cinema.advertise.AdProviderManager;
import cn.belrafen.cinema.advertise.AdvertiseView;
import cn.belrafen.cinema.player.cover.BasePhoneCover;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

/**
 * 广告浮层
 */

public class AdvertiseCover extends BasePhoneCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {

    public AdvertiseView advertise_cover_view;//广告根布局
    /**
     * When non-empty, the next prepared event skips the opening ad and resets this to null, so the
     * skip happens only once.
     */
    private String clarityFlag;
    /**
     * Defaults to false, so the opening ad runs only after setNeedPlayStartAd(true) has been
     * called.
     */
    private boolean needPlayStartAd = false;
    private String logTag = "AdvertiseCover_tag";
    private AdvertiseCoverListener coverListener;//接口
    View rootView;


    public AdvertiseCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLayer() {
        return 64;
    }

    @Override
    protected View onCreateCoverView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.advertise_cover_layout, null);
        initViews(rootView);
        initData();
        return rootView;
    }

    //初始化view
    private void initViews(View rootView) {
        advertise_cover_view = (AdvertiseView) rootView.findViewById(R.id.advertise_cover_view);

        // Applies the windowed, non-paying width at creation. On a 1080x2340 portrait screen that
        // gives 1080 * 0.6 = 648 px.
        setScreenWidthModel(false,false);
    }

    private void initData() {
    }

    public interface AdvertiseCoverListener {
        void playComplete();
    }

    public void setAdvertiseCoverListener(AdvertiseCoverListener coverListener) {
        this.coverListener = coverListener;
    }

    public void setNeedPlayStartAd(boolean needPlayStartAd) {
        this.needPlayStartAd = needPlayStartAd;
    }

    public void setClarityFlag(String clarityFlag) {
        this.clarityFlag = clarityFlag;
    }

    @Override
    public void onTimerUpdate(int current, int duration, int bufferPercentage) {
        PkLog.d(logTag, "onTimerUpdate： " + current);
    }

    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        switch (eventCode) {
            case -99018:
                PkLog.d(logTag, "PLAYER_EVENT_ON_PREPARED");
                if (needPlayStartAd) {
                    // 未切换清晰度时才播放片头广告
                    if (TextUtils.isEmpty(clarityFlag)) {
                        // Playback is paused before the ad starts. This class's only reaction to
                        // the ad finishing is forwarding playComplete to the listener.
                        requestPause(null);
                        AdProviderManager.INSTANCE.moneyAd(getContext(), new AdProviderManager.VideoAdListener() {
                            @Override
                            public void playComplete() {
                                // The listener is optional; without one, the end of the ad is not
                                // reported anywhere.
                                if (coverListener != null) {
                                    coverListener.playComplete();
                                }
                            }

                            @Override
                            public void adClose() {

                            }
                        });
                    } else {
                        // Clearing the flag makes the skip one-shot: the next prepared event plays
                        // the opening ad again if needPlayStartAd is still true.
                        clarityFlag = null;
                    }
                }
                break;
            // These codes only gate the ad view: this one allows showing and starts a load, while
            // the two below forbid showing and hide it.
            case -99005:
                setCanShowAdView(true);//可以显示广告了
                loadAdData();
                break;
            case -99006:
            case -99004:
                setCanShowAdView(false);//不可以显示广告了
                hideAdView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
        super.onErrorEvent(eventCode, bundle);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Registration here is paired with the removal in onReceiverUnBind, which removes the
        // observer before calling super.
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    @Override
    public void onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        super.onReceiverUnBind();
    }

    @Override
    public void netChange(boolean networkAvailable) {

    }

    @Override
    public void nowNetIsWifi() {

    }

    @Override
    public void nowNetIsMobile() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * Full window uses the longer screen side times 0.4; windowed mode uses the shorter side times
     * 0.6, or 0.5 while paying. For a 1080x2340 screen: full window 2340 * 0.4 = 936 px, windowed
     * 648 px, paying 540 px.
     */
    public void setScreenWidthModel(boolean isFullWindow, boolean isPaying) {
        // The cast requires the ad view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) advertise_cover_view.getLayoutParams();
        int screen_width = ScreenUtils.getScreenWidth(getContext());
        int screen_height = ScreenUtils.getScreenHeight(getContext());
        if (isFullWindow) {//是全屏状态
            // Taking the larger side makes the full-window width independent of orientation.
            if (screen_width < screen_height) {//竖屏状态
                screen_width = screen_height;
            }
            PkLog.d("zmq_debug", "0.4    ---screen_width--->" + screen_width);
            layoutParams.width = (int) (screen_width * 0.4f);
        } else {
            // Taking the smaller side makes the windowed width independent of orientation.
            if (screen_width >= screen_height) {//横屏状态
                screen_width = screen_height;
            }
            PkLog.d("zmq_debug", "0.6    ---screen_width--->" + screen_width);
            if (isPaying) {
                layoutParams.width = (int) (screen_width * 0.5f);
            } else {
                layoutParams.width = (int) (screen_width * 0.6f);
            }
        }
        // The height follows the ad content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        advertise_cover_view.setLayoutParams(layoutParams);
        // A fully transparent ARGB value, so nothing is drawn behind the ad content.
        advertise_cover_view.setBackgroundColor(Color.parseColor("#00000000"));
    }


    /*******************************[start load ad data section]************************/

    private void loadAdData() {
        // Uses the video ad position id from AdConstants.
        advertise_cover_view.loadData(AdConstants.AdVideoInfoId, true);//视频播放广告
    }


    public void hideAdView() {
        // Unlike setCanShowAdView this has no null guard, so it must only run after
        // onCreateCoverView has found the view.
        advertise_cover_view.setVisibility(View.GONE);
    }

    public void setCanShowAdView(boolean canShowAdView) {
        // The view is null until onCreateCoverView runs, so calls made before that are ignored.
        if (advertise_cover_view != null) {
            advertise_cover_view.setRequestShow(canShowAdView);
        }
    }
}
