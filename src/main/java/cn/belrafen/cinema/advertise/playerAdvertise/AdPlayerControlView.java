/*
 * A frame view that overlays player ads in one of three layouts: start, pause and playing.
 * setShowModel picks the layout, resets sound and skip state, and loads image ads. startCountDown
 * then runs the skip countdown for the start layout, while playing mode runs its own countdown
 * from a stored setting. Both countdowns report effectivePlay to the AdPlayerListener when they
 * reach zero. pauseCountDown and resumeCountDown stop and continue them through TimerUtil. Clicks
 * become listener calls, and the close buttons also resume SinglePlayer.
 */
package cn.belrafen.cinema.advertise.playerAdvertise;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.belrafen.base.util_lib.glide.GlideUtil;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.ad.AdvertiserEntity;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.utils.ResolutionUtilForPhone;
import cn.belrafen.cinema.utils.TimerUtil;

import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 播放器广告controllerView
 */

public class AdPlayerControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Mode values for setShowModel. Start shows the skippable layout, pause shows a layout muted
     * by default, and playing shows the in-play layout with a timed effectivePlay report.
     */
    public final static int START_MODEL = 1;
    public final static int PAUSE_MODEL = 2;
    public final static int PLAYING_MODEL = 3;

    /**
     * Host callbacks for user actions, plus effectivePlay when a countdown reaches zero.
     * setListener must be called before any click or a PAUSE_MODEL setShowModel, because those
     * paths use the listener directly.
     */
    interface AdPlayerListener {
        void clickBack();

        void clickJumpAd();

        void clickCloseAd();

        void clickDetail();

        void effectivePlay();

        void clickOpenSound();

        void clickCloseSound();
    }

    private View inflatedView;
    private Context hostContext;

    //启动
    private ConstraintLayout startLayout;
    private ImageView startBack, startSoundButton;
    private TextView startDetail, startJumpText;
    private ImageView startImage;

    //暂停
    private ConstraintLayout pauseLayout;
    private ImageView pauseCloseButton, pauseSoundButton;
    private TextView pauseDetail;
    private ImageView pauseImage;

    //播放中
    private ConstraintLayout playingLayout;
    private ImageView playingCloseButton;
    private ImageView playingImage;

    /**
     * Last mode given to setShowModel; resumeCountDown reads it to choose which counter to
     * restart.
     */
    private int playMode;
    /**
     * Shared by the start and pause sound buttons, so a toggle in one layout carries over to the
     * other until setShowModel resets it.
     */
    private boolean soundOn = true;
    /**
     * Gates the skip text; it stays false while the skip countdown is still running.
     */
    private boolean jumpEnabled = true;
    /**
     * Set by setShowModel. startCountDown reads it, so setShowModel must be called first.
     */
    AdvertiserEntity.AdvertiserEntityItem advertiserItem;
    AdPlayerListener adListener = null;
    /**
     * Ticks left before the in-play layout reports effectivePlay. It is -1 until a PLAYING_MODEL
     * setShowModel loads it from SPUtils.
     */
    int playCountdown = -1;

    public AdPlayerControlView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AdPlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        hostContext = context;
        inflatedView = FrameLayout.inflate(context, R.layout.view_player_adverise_control, null);
        // The layout is added before the lookups below because findViewById searches this view's
        // children; otherwise every lookup would return null.
        addView(inflatedView);
        //找控件
        startLayout = (ConstraintLayout)findViewById(R.id.cover_player_adverise_start_layout);
        startBack = (ImageView) findViewById(R.id.start_layout_back);
        startSoundButton = (ImageView) findViewById(R.id.start_layout_sound);
        startDetail = (TextView) findViewById(R.id.start_layout_detail);
        startJumpText = (TextView) findViewById(R.id.start_layout_jump);

        pauseLayout = (ConstraintLayout)findViewById(R.id.cover_player_adverise_pause_layout);
        pauseCloseButton = (ImageView)findViewById(R.id.pause_layout_close);
        pauseDetail = (TextView)findViewById(R.id.pause_layout_detail);
        pauseSoundButton = (ImageView)findViewById(R.id.pause_layout_sound);

        playingLayout = (ConstraintLayout)findViewById(R.id.cover_player_adverise_playing_layout);
        playingCloseButton = (ImageView)findViewById(R.id.playing_layout_close);

        playingImage = (ImageView) findViewById(R.id.playing_layout_img);
        startImage = (ImageView) findViewById(R.id.start_layout_img);
        pauseImage = (ImageView) findViewById(R.id.pause_layout_img);
        //设置方向
        setOrientation();
        //设置监听
        bindClickListeners();
    }

    /**
     * Sizes only the pause layout, using the orientation current at the time of the call: 293x165
     * dp in landscape and 205x116 dp in portrait. Any other orientation value keeps the layout's
     * own size.
     */
    public void setOrientation() {
        if (hostContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = pauseLayout.getLayoutParams();
            params.width = ResolutionUtilForPhone.dp2px(hostContext, 293);
            params.height = ResolutionUtilForPhone.dp2px(hostContext, 165);
            pauseLayout.setLayoutParams(params);
        }else if (hostContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = pauseLayout.getLayoutParams();
            params.width = ResolutionUtilForPhone.dp2px(hostContext, 205);
            params.height = ResolutionUtilForPhone.dp2px(hostContext, 116);
            pauseLayout.setLayoutParams(params);
        }
    }

    /**
     * The start layout and its detail text become clickable only here, not in bindClickListeners.
     * Before this call, tapping them does nothing.
     */
    public void startCountDown() {
        startDetail.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        // Needed because setShowModel hides the skip text on every call.
        startJumpText.setVisibility(VISIBLE);
        //只有不是图片的时候，才有倒计时，默认开启跳过功能
        if (advertiserItem.getResources_type() <= 3) {

            //得到跳过时长
            if (advertiserItem.getSkip_video_duration() > 0) {
                // Example: a skip duration of 5 shows "5s后可跳过", then 4, 3, 2 and 1 on successive
                // ticks. The fifth tick reaches 0, enables skipping, shows "跳过", reports
                // effectivePlay once and cancels the timer. With a duration of 0 or less no timer
                // starts, and jumpEnabled stays true from setShowModel.
                jumpEnabled = false;
                skipSeconds = advertiserItem.getSkip_video_duration();
                startJumpText.setText(skipSeconds + "s后可跳过");
                TimerUtil.interval(1000, new TimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        skipSeconds--;
                        if (skipSeconds > 0) {
                            startJumpText.setText(skipSeconds + "s后可跳过");
                        } else {
                            jumpEnabled = true;
                            startJumpText.setText("跳过");
                            if (adListener != null) {
                                adListener.effectivePlay();
                            }
                            TimerUtil.cancel();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reset to 0 by setShowModel. In start mode, resumeCountDown does nothing unless
     * startCountDown set a positive value that has not yet run out.
     */
    private int skipSeconds;

    /**
     * Stops the tick without touching skipSeconds or playCountdown, so resumeCountDown can
     * continue from the same count.
     */
    public void pauseCountDown() {
        TimerUtil.cancel();
    }

    /**
     * Restarts the 1000 interval from the stored counter for the current mode; pause mode has no
     * countdown. A counter already at 0 or below returns at once, so effectivePlay is not reported
     * a second time.
     */
    public void resumeCountDown() {
        if (playMode == START_MODEL) {
            if (skipSeconds <= 0) {
                return;
            }
            // This tick body mirrors the one in startCountDown; keep the two in step when changing
            // either.
            TimerUtil.interval(1000, new TimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    skipSeconds--;
                    if (skipSeconds > 0) {
                        startJumpText.setText(skipSeconds + "s后可跳过");
                    } else {
                        jumpEnabled = true;
                        startJumpText.setText("跳过");
                        if (adListener != null) {
                            adListener.effectivePlay();
                        }
                        TimerUtil.cancel();
                    }
                }
            });
        }else if (playMode == PLAYING_MODEL){
            if (playCountdown <= 0) {
                return;
            }
            TimerUtil.interval(1000, new TimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    playCountdown--;
                    // Uses <= 0, matching the in-play countdown started by setShowModel.
                    if (playCountdown <= 0) {
                        if (adListener != null) {
                            adListener.effectivePlay();
                        }
                        TimerUtil.cancel();
                    }
                }
            });
        }
    }

    private void bindClickListeners() {
        // startDetail and startLayout are left out here because startCountDown attaches their
        // listeners.
        startBack.setOnClickListener(this);
        pauseDetail.setOnClickListener(this);
        pauseCloseButton.setOnClickListener(this);
        playingCloseButton.setOnClickListener(this);
        pauseSoundButton.setOnClickListener(this);
        startSoundButton.setOnClickListener(this);
        startJumpText.setOnClickListener(this);
        pauseLayout.setOnClickListener(this);
        playingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing either the playing or the pause layout hides it, tells the host, and resumes
            // the shared SinglePlayer.
            case R.id.playing_layout_close:
                playingLayout.setVisibility(GONE);
                adListener.clickCloseAd();
                SinglePlayer.get().resume();
                break;
            // Taps on the playing or pause layout body, or on the pause detail text, all open the
            // ad detail.
            case R.id.cover_player_adverise_playing_layout:
            case R.id.pause_layout_detail:
            case R.id.cover_player_adverise_pause_layout:
                adListener.clickDetail();
                break;
            case R.id.pause_layout_close:
                pauseLayout.setVisibility(GONE);
                adListener.clickCloseAd();
                SinglePlayer.get().resume();
                break;
            // Each sound button flips the shared soundOn and updates only its own icon; the other
            // button's icon is refreshed only by setShowModel.
            case R.id.pause_layout_sound:
                if (soundOn) {
                    pauseSoundButton.setImageResource(R.drawable.icon_player_adveriser_no_sound);
                    adListener.clickCloseSound();
                } else {
                    pauseSoundButton.setImageResource(R.drawable.icon_player_adveriser_sound);
                    adListener.clickOpenSound();
                }
                soundOn = !soundOn;
                break;
            case R.id.start_layout_sound:
                if (soundOn) {
                    startSoundButton.setImageResource(R.drawable.icon_player_adveriser_no_sound);
                    adListener.clickCloseSound();
                } else {
                    startSoundButton.setImageResource(R.drawable.icon_player_adveriser_sound);
                    adListener.clickOpenSound();
                }
                soundOn = !soundOn;
                break;
            case R.id.start_layout_jump:
                // Ignored until the skip countdown has set jumpEnabled.
                if (jumpEnabled) {
                    startLayout.setVisibility(GONE);
                    adListener.clickJumpAd();
                }
                break;
            case R.id.cover_player_adverise_start_layout:
            case R.id.start_layout_detail:
                adListener.clickDetail();
                break;
            case R.id.start_layout_back:
                adListener.clickBack();
                break;
        }
    }

    public void setListener(AdPlayerListener listener) {
        adListener = listener;
    }

    public void showBack() {
        if(startBack != null) {
            startBack.setVisibility(VISIBLE);
        }
    }

    public void hideBack() {
        if(startBack != null) {
            startBack.setVisibility(GONE);
        }
    }

    public void hideSound() {
        if(startSoundButton != null) {
            startSoundButton.setVisibility(GONE);
        }
    }

    /**
     * Makes the same call as pauseCountDown; the counters keep their values.
     */
    public void cancelTimer() {
        TimerUtil.cancel();
    }

    /**
     * Resets sound, skip state and icons on every call, hides all layouts and the skip text, then
     * shows only the layout for the given model. A model other than the three constants leaves
     * everything hidden.
     */
    public void setShowModel(AdvertiserEntity.AdvertiserEntityItem item, int model) {
        playMode = model;
        //设置每个页面默认的情况
        advertiserItem = item;
        soundOn = true;
        jumpEnabled = true;
        skipSeconds = 0;
        pauseSoundButton.setImageResource(R.drawable.icon_player_adveriser_sound);
        startSoundButton.setImageResource(R.drawable.icon_player_adveriser_sound);

        //隐藏三个布局
        startLayout.setVisibility(GONE);
        pauseLayout.setVisibility(GONE);
        playingLayout.setVisibility(GONE);
        startJumpText.setVisibility(GONE);
        //display　new layout
        switch (model) {
            case START_MODEL:
                startLayout.setVisibility(VISIBLE);
                break;
            case PAUSE_MODEL:
                pauseLayout.setVisibility(VISIBLE);
                //默认显示关闭音量
                pauseSoundButton.setImageResource(R.drawable.icon_player_adveriser_no_sound);
                // Pause mode starts muted and tells the host, so the audio matches the no-sound
                // icon just set.
                adListener.clickCloseSound();
                soundOn = false;
                break;
            case PLAYING_MODEL:
                playingLayout.setVisibility(VISIBLE);
                break;
        }
        // Types above 3 are treated as images: the URL from getLink_url is loaded into the current
        // mode's ImageView, and both sound buttons are hidden.
        if (item.getResources_type() > 3) {
            //显示的是网络图片，隐藏声音按钮
            pauseSoundButton.setVisibility(GONE);
            startSoundButton.setVisibility(GONE);

            switch (model) {
                case START_MODEL:
                    GlideUtil.INSTANCE.loadUrl(startImage, item.getLink_url());
                    break;
                case PAUSE_MODEL:
                    GlideUtil.INSTANCE.loadUrl(pauseImage, item.getLink_url());
                    break;
                case PLAYING_MODEL:
                    GlideUtil.INSTANCE.loadUrl(playingImage, item.getLink_url());
                    break;
            }
        } else {
            // This makes the sound buttons visible again even after hideSound, so hideSound has to
            // be called after setShowModel for its effect to last.
            pauseSoundButton.setVisibility(VISIBLE);
            startSoundButton.setVisibility(VISIBLE);
        }

        if (model == PLAYING_MODEL) {
            //得到播放中广告停留时间
            playCountdown = SPUtils.getInstance().getInt("PUMPKIN_AD_IN_PLAY_SHOW_TIMES");
            // The timer starts whatever value is stored. With 3 it reports on the third tick; with
            // 0 the first tick drops the count to -1 and reports at once.
            TimerUtil.interval(1000, new TimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    playCountdown--;
                    if (playCountdown <= 0) {
                        if (adListener != null) {
                            adListener.effectivePlay();
                        }
                        TimerUtil.cancel();
                    }
                }
            });
        }

        // Both detail texts are shown only when the item has a non-empty jump URL.
        if(TextUtils.isEmpty(item.getJump_url())) {
            startDetail.setVisibility(GONE);
            pauseDetail.setVisibility(GONE);
        } else {
            startDetail.setVisibility(VISIBLE);
            pauseDetail.setVisibility(VISIBLE);
        }
    }
}
