/*
 * Drives an overlay on a video player that switches between several layers: a remind screen shown
 * on bind, a loading layer during buffering, a VIP permission layer, a mobile-data warning, and
 * top and bottom control bars. Player events arriving in onPlayerEvent show or hide these layers
 * and flip the play/pause icon. Gesture callbacks show the controls, pause or resume playback, and
 * turn a horizontal drag into a seek target sent through requestSeek. While the loading,
 * permission or remind layer is visible, taps, double taps and scrolls are ignored.
 * timerProgressEnabled is shared by the drag dialog, timer updates and the seek-complete event, so
 * the seek bar follows the drag until the seek finishes.
 */
package cn.belrafen.cinema.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.welrafen.view.BottomControlLinearLayout;
import cn.welrafen.view.CustomMobilePlayToast;
import cn.welrafen.view.LoadingCircleProgressBar;
import cn.welrafen.view.MobileWarningLayoutNewPlayer;
import cn.welrafen.view.PlayPauseAnimView;
import cn.welrafen.view.TopControlRelativeLayout;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * Registers itself as the timer listener, as the click handler of its child views, and as a
 * network observer between bind and unbind.
 */
public class HdrCover extends PlayerStatusBaseCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {

    private String TAG = "HdrCover_tag";

    ImageView playPauseIcon;
    private BottomControlLinearLayout bottomControlLayout;
    private TopControlRelativeLayout topControlLayout;
    private ImageView backButton;

    private ImageView hdrRemindBackButton;
    private ImageView loadingBackButton;
    private TextView enjoyHdrNowText;
    private TextView  currentTimeText;
    private TextView  batteryText;
    private ImageView batteryLevelImage;
    private ImageView vipPermissionBackButton;

    private CustomMobilePlayToast   mobilePlayToast;
    private SeekBar                 bottomSeekBar;
    LoadingCircleProgressBar loadingProgressBar;

    private PlayPauseAnimView       playPauseAnimView;

    private View coverView;
    /**
     * Position captured at buffering start and on errors, and reset to 0 at buffering end;
     * replayFromPosition restarts playback from here.
     */
    private int  resumePosition;


    private RelativeLayout vipPermissionLayout;
    /**
     * Cleared when the drag dialog opens and set again by the seek-complete event; while false,
     * onTimerUpdate leaves the seek bar alone so it keeps the dragged position.
     */
    private boolean        timerProgressEnabled = true;
    HdrCoverListener listener;

    private long         savedPosition;


    String hdrTitle = "";

    /**
     * Passed into every mobile-data warning message built by this cover.
     */
    String videoSize = "";

    /**
     * Posts HideFirstViewRunnable 2500 ms after rendering starts.
     */
    Handler handler = new HdrCoverHandler(this);

    TextView enjoyingHdrText;


    TextView titleText;
    RelativeLayout loadingLayout;

    MobileWarningLayoutNewPlayer mobileWarningLayout;



    RelativeLayout hdrRemindLayout;

    /**
     * Hides the bars at once and posts HideSecondViewRunnable to the icon's message queue, so it
     * runs after the current UI work on the main thread.
     */
    @Override
    protected void dismissControlerView() {
        topControlLayout.hide();
        bottomControlLayout.hide();
        playPauseIcon.post(new HideSecondViewRunnable(this));
    }

    protected ImageView     imgSmallThumb;
    protected ProgressBar   mDialogProgressBar;
    protected TextView      mDialogSeekTime;
    protected TextView      mDialogTotalTime;
    protected ImageView     mDialogIcon;

    public HdrCover(Context context) {
        super(context);
        coverType = 1;
    }

    /**
     * Maps a percentage to five buckets. For example, 35 is above 20 and at most 50, so it gets
     * battery_50. Values above 100 match no branch and leave the image unchanged; negative values
     * fall into the first bucket.
     */
    @Override
    protected void setBatteryLevel(int level) {
        PkLog.d(TAG, "setBatteryLevel");
        if (level <= 10) {
            batteryLevelImage.setImageResource(R.drawable.battery_10);
        } else if (level <= 20) {
            batteryLevelImage.setImageResource(R.drawable.battery_20);
        } else if (level <= 50) {
            batteryLevelImage.setImageResource(R.drawable.battery_50);
        } else if (level <= 80) {
            batteryLevelImage.setImageResource(R.drawable.battery_80);
        } else if (level <= 100) {
            batteryLevelImage.setImageResource(R.drawable.battery_100);
        }
    }

    @Override
    protected void setBatteryText(String batteryInfo) {
        PkLog.d(TAG, "setBatteryText");
        batteryText.setText(batteryInfo);
    }

    /**
     * The charging icon stays until the next setBatteryLevel call replaces it.
     */
    @Override
    protected void powerConnected() {
        PkLog.d(TAG, "powerConnected");
        batteryLevelImage.setImageResource(R.drawable.battery_charging);
    }

    @Override
    protected void setTime(String time) {
        PkLog.d(TAG, "setTime");
        currentTimeText.setText(time);
    }


    /**
     * Inflates with no parent, binds all views, and then starts the remind-image request, so the
     * request begins as soon as the view exists.
     */
    @Override
    protected View onCreateCoverView(Context context) {
        View videoview = LayoutInflater.from(context).inflate(R.layout.hdr_cover_layout, null);
        coverView = videoview;
        bindViews(videoview);
        fetchHdrRemind();
        return videoview;
    }

    /**
     * Every view field is assigned here, so any method that touches those fields depends on this
     * having run first. Each clickable child routes to the single onClick switch.
     */
    private void bindViews(View view){

        playPauseIcon = (ImageView) view.findViewById(R.id.hdr_cover_pause_or_play_icon);
        backButton = (ImageView) view.findViewById(R.id.back);
        hdrRemindBackButton = (ImageView) view.findViewById(R.id.hdr_remind_back);
        bottomControlLayout = (BottomControlLinearLayout) view.findViewById(R.id.layout_bottom);
        topControlLayout = (TopControlRelativeLayout) view.findViewById(R.id.layout_top);
        loadingBackButton = (ImageView) view.findViewById(R.id.hdr_loading_back);
        loadingProgressBar = (LoadingCircleProgressBar) view.findViewById(R.id.hdr_loading_progress);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.hdr_loading);
        vipPermissionBackButton = (ImageView) view.findViewById(R.id.hdr_vip_permission_back);
        updateHdrVipText = (TextView) view.findViewById(R.id.update_hdr_vip);
        mobilePlayToast = (CustomMobilePlayToast)view.findViewById(R.id.tv_mobile_play_toast);
        mobileWarningLayout = (MobileWarningLayoutNewPlayer)view.findViewById(R.id.mobile_warning_layout);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        remindBgImage = (ImageView) view.findViewById(R.id.iv_hdr_remind_bg);
        enjoyHdrNowText = (TextView) view.findViewById(R.id.tv_enjoy_hdr_now);
        hdrRemindLayout = (RelativeLayout) view.findViewById(R.id.rl_hdr_remind_bg);
        playPauseAnimView = (PlayPauseAnimView)view.findViewById(R.id.play_pause_anim_view);

        currentTimeText = (TextView) view.findViewById(R.id.video_current_time);
        batteryLevelImage = (ImageView) view.findViewById(R.id.battery_level);
        batteryText = (TextView) view.findViewById(R.id.battery_text);
        vipPermissionLayout = (RelativeLayout) view.findViewById(R.id.hdr_vip_permission_remind);
        vipPermissionImage = (ImageView) view.findViewById(R.id.iv_hdr_vip_permission_remind);
        vipPermissionUpdateText = (TextView) view.findViewById(R.id.tv_hdr_vip_permission_update);

        enjoyingHdrText = (TextView) view.findViewById(R.id.tv_is_enjoying_hdr_remind);
        // This colored HTML text is the banner that the render-start event shows and that
        // clickScreen hides.
        enjoyingHdrText.setText(Html.fromHtml("<font color='#efefef'>您正在体验</font><font color='#ecc386'>极享会员</font><font color='#efefef'>专属视听</font>"));
        backButton.setOnClickListener(this);
        hdrRemindBackButton.setOnClickListener(this);
        enjoyHdrNowText.setOnClickListener(this);
        loadingBackButton.setOnClickListener(this);
        vipPermissionBackButton.setOnClickListener(this);
        vipPermissionUpdateText.setOnClickListener(this);
        updateHdrVipText.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);

        bottomSeekBar = (SeekBar) view.findViewById(R.id.bottom_seek_progress);
        // The seek bar and mobile-warning listener wrappers both get this cover as their target.
        bottomSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        mobileWarningLayout.setMobileListener(new MobileWarningListener(this));
    }

    /**
     * true shows the play icon, meaning a tap resumes; false shows the pause icon.
     */
    private void updatePlayPauseIcon(boolean isPaused){
        if(isPaused){
            playPauseIcon.setImageResource(R.drawable.hdr_cover_play_icon);
        } else {
            playPauseIcon.setImageResource(R.drawable.hdr_cover_pause_icon);
        }

    }

    TextView updateHdrVipText,vipPermissionUpdateText;

    ImageView remindBgImage,vipPermissionImage;

    /**
     * Position at touch-down; onEndGesture compares it with the seek target to choose one of two
     * action log codes.
     */
    long downPosition;
    /**
     * Each branch logs an action code and then acts. The two VIP update views share the same
     * listener callback, and the loading back button calls onBack without logging.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enjoy_hdr_now:
                VCLogGlobal.getInstance().setActionLog("B113");
                requestHdrPlay(false);
                break;
            case R.id.update_hdr_vip:
                VCLogGlobal.getInstance().setActionLog("B115");
                if (listener != null) {
                    listener.updateHdrVip();
                }
                break;
            case R.id.back:
                VCLogGlobal.getInstance().setActionLog("B128");
                onBack();
                break;
            case R.id.hdr_cover_pause_or_play_icon:
                // state 4: paused, state 3: playing
                if(getPlayerStateGetter().getState() == 4){
                    VCLogGlobal.getInstance().setActionLog("B121");
                    requestResume(null);
                } else if(getPlayerStateGetter().getState() == 3){
                    VCLogGlobal.getInstance().setActionLog("B120");
                    requestPause(null);
                }
                break;
            case R.id.hdr_loading_back:
                onBack();
                break;
            case R.id.hdr_remind_back:
                VCLogGlobal.getInstance().setActionLog("B114");
                onBack();
                break;
            case R.id.hdr_vip_permission_back:
                VCLogGlobal.getInstance().setActionLog("B130");
                onBack();
                break;
            case R.id.tv_hdr_vip_permission_update:
                VCLogGlobal.getInstance().setActionLog("B129");
                if (listener != null) {
                    listener.updateHdrVip();
                }
                break;
            default:
                    break;
        }
    }

    public void setHdrCoverListener(HdrCoverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimerUpdate(int num, int duration, int buffer) {
        PkLog.d(TAG, "onTimerUpdate： " + num);

        if(timerProgressEnabled){
            int percent;
            percent = duration == 0 ? num * 100 / 1 : num * 100 / duration;
            if (percent >= 0) {
                bottomSeekBar.setProgress(percent);
            }
        }
    }

    /**
     * The top bar's isShowing decides the direction of the toggle, and the bottom bar follows it.
     * The banner is hidden on every accepted tap.
     */
    public void clickScreen() {
        if (isAnyOverlayVisible()) return;
        enjoyingHdrText.setVisibility(View.GONE);
        if (topControlLayout.isShowing()) {
            topControlLayout.hide();
            playPauseIcon.setVisibility(View.GONE);
            bottomControlLayout.hide(new HdrBottomAnimationListener(this));
            VCLogGlobal.getInstance().setActionLog("B123");
        } else {
            topControlLayout.show();
            bottomControlLayout.show();
            playPauseIcon.setVisibility(View.VISIBLE);
            VCLogGlobal.getInstance().setActionLog("B122");
        }
    }

    /**
     * true between onReceiverBind and onReceiverUnBind; isHdrBind exposes it.
     */
    private boolean hdrBound  = false;
    /**
     * 双击切换暂停与播放
     */
    @Override
    public void onDoubleTap(MotionEvent event) {
        PkLog.d("nihao_debug","---播放器状态---》"+getPlayerStateGetter().getState());
        if (isAnyOverlayVisible()) return;
        super.onDoubleTap(event);
        // The animation plays only when the icon is hidden, so the user gets feedback even when
        // the controls are off.
        if (getPlayerStateGetter().getState() == 4) {
            VCLogGlobal.getInstance().setActionLog("B119");
            requestResume(null);
            if(playPauseIcon.getVisibility() != View.VISIBLE){
                playPauseAnimView.playAnim();
            }
        } else if (getPlayerStateGetter().getState() == 3) {
            VCLogGlobal.getInstance().setActionLog("B118");
            requestPause(null);
            if(playPauseIcon.getVisibility() != View.VISIBLE){
                playPauseAnimView.pauseAnim();
            }
        }
    }

    @Override
    public void onDown(MotionEvent event) {
        super.onDown(event);
        // Recorded before any drag so the direction of a seek can be judged when the gesture ends.
        downPosition = getPlayerStateGetter().getCurrentPosition();

    }

    @Override
    public void onEndGesture() {
        super.onEndGesture();
        // Only a gesture the base cover flagged as a position change seeks. The dismiss timer
        // restarts after every gesture, seek or not.
        if(mChangePosition){

            if(mSeekTimePosition > downPosition){
                VCLogGlobal.getInstance().setActionLog("B116");
            } else{
                VCLogGlobal.getInstance().setActionLog("B117");
            }
            dismissProgressDialog();

            Bundle bundle = new Bundle();
            // The target is sent as an int under "int_data".
            bundle.putInt("int_data",(int)mSeekTimePosition);
            requestSeek(bundle);
        }
        startDismissControlViewTimer();
    }

    /**
     * 进度显示
     */
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        timerProgressEnabled = false;
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null);
            mDialogProgressBar = ((ProgressBar)localView.findViewById(R.id.duration_progressbar));
            mDialogSeekTime = ((TextView)localView.findViewById(R.id.tv_current));
            mDialogTotalTime = ((TextView)localView.findViewById(R.id.tv_duration));
            imgSmallThumb = ((ImageView) localView.findViewById(R.id.img_thumb));
            mDialogIcon = ((ImageView)localView.findViewById(R.id.duration_image_tip));
            mProgressDialog = createDialogWithView(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // Thumbnail and progress bar are hidden on every call, so only the time texts and the
        // direction icon show.
        imgSmallThumb.setVisibility(View.GONE);
        mDialogProgressBar.setVisibility(View.GONE);
        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);
        mDialogProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (int) (100 * seekTimePosition / totalTimeDuration));
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.icon_state_front);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.icon_state_back);
        }
    }



    /**
     * Restarts the singleton player with its current data source, starting at resumePosition;
     * nothing happens when there is no data source.
     */
    final void replayFromPosition(){

        SinglePlayer player = SinglePlayer.INSTANCE;
        DataSourcePhone mSource = player.getMDataSource();
        if(player != null && mSource != null){
            mSource.setStartPos(resumePosition);
            player.play(mSource,3);
        }
    }

    @Override
    public void onErrorEvent(int errorCode, @Nullable Bundle bundle) {
        // Captured before the error goes to the base handling, so a later replay resumes where
        // playback failed.
        resumePosition = getPlayerStateGetter().getCurrentPosition();
        super.onErrorEvent(errorCode, bundle);
    }

    @Override
    public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
        // Case labels follow the names logged in each branch; -99050 and -99016 log nothing.
        switch (eventCode) {

            case -99014:
                PkLog.d(TAG, "PLAYER_EVENT_ON_SEEK_COMPLETE");
                timerProgressEnabled = true;
                break;

            case -99015:
                PkLog.d(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                // On first render the bars are hidden, the banner shows for 2500 ms, and the
                // dismiss timer starts.
                topControlLayout.hide();
                bottomControlLayout.hide();
                enjoyingHdrText.setVisibility(View.VISIBLE);
                handler.postDelayed(new HideFirstViewRunnable(this), 2500);
                startDismissControlViewTimer();
                break;
            case -99050:
                // Shows the toast only when the reported net type is "0" and the preference flag
                // is true.
                if(PumpkinNetObserved.getInstance().getNowNetType().equals("0") && SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)){
                    mobilePlayToast.show();
                }
                break;

            // Clears the loading and warning layers. On net type "0", a true preference only shows
            // the toast; otherwise a type-1 warning appears and playback pauses until the user
            // acts.
            case -99018:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PREPARED");
                updatePlayPauseIcon(false);
                loadingLayout.setVisibility(View.GONE);
                loadingProgressBar.hide();
                if(mobileWarningLayout.getVisibility() == View.VISIBLE){
                    mobileWarningLayout.setVisibility(View.GONE);
                }
                if(PumpkinNetObserved.getInstance().getNowNetType().equals("0")){
                   if(SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)){
                       mobilePlayToast.show();
                   } else{
                       PlayStatusMessage message = new PlayStatusMessage();
                       message.setBtnText("继续播放");
                       message.setType(1);
                       message.setVideoSize(videoSize);
                       mobileWarningLayout.show(message);
                       requestPause(null);
                   }
               }
                break;
            case -99016:
                // Hides both bars and shows the permission layer, which also blocks gestures from
                // now on.
                bottomControlLayout.hide();
                topControlLayout.hide();
                vipPermissionLayout.setVisibility(View.VISIBLE);
                break;
            case -99006:
                PkLog.d(TAG, "PLAYER_EVENT_ON_RESUME");
                updatePlayPauseIcon(false);
                break;
            case -99005:
                PkLog.d(TAG, "PLAYER_EVENT_ON_PAUSE");
                updatePlayPauseIcon(true);
                break;
            case -99010:
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_START");
                // Saves the position so a replay can resume from the point where buffering
                // started.
                resumePosition = getPlayerStateGetter().getCurrentPosition();
                loadingLayout.setVisibility(View.VISIBLE);
                loadingProgressBar.show();
                break;
            case -99011:
                PkLog.d(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
                // Resets the saved position to 0 once buffering ends.
                resumePosition = 0;
                loadingLayout.setVisibility(View.GONE);
                loadingProgressBar.hide();
                break;


        }
    }


    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        PumpkinNetObserved.getInstance().addNetObserver(this);
        hdrBound = true;
        resetStatus();
    }

    /**
     * Restores the initial layer set: remind visible, the others hidden, seek bar at 0. Because
     * the remind layer is visible, gestures are ignored afterwards.
     */
    private void resetStatus() {
        bottomControlLayout.hide();
        topControlLayout.hide();
        bottomSeekBar.setProgress(0);
        hdrRemindLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        vipPermissionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        hdrBound = false;
        super.onReceiverUnBind();
    }


    private void fetchHdrRemind(){
        RequestManager.get_hdr_remind(new HdrRemindImageCallback(this));

    }

    /**
     * Requests the play-end remind; the callback receives this cover.
     */
    final void fetchPlayEndRemind(){
        RequestManager.get_hdr_remind_play_end(new HdrPlayEndCallback(this));
    }

    /**
     * With no network, only a toast shows and no request is made. initial reaches the callback:
     * true from onResume, false from the enjoy button.
     */
    private void requestHdrPlay(boolean initial) {
        if(!PumpkinNetObserved.getInstance().netWorkIsAvailable()){
            Toast.makeText(getContext(), R.string.your_net_is_no_good, Toast.LENGTH_SHORT).show();
            return;
        }
        RequestManager.get_hdr_remind_play(new HdrPlayCallback(this, initial));
    }


    /**
     * Three cases. With neither the remind nor the permission layer showing, it pauses and returns
     * to the remind screen. With the permission layer showing, it resets, which hides that layer
     * and shows the remind. With the remind showing, it calls the listener's onBackClick, and
     * nothing happens if no listener is set.
     */
    public void onBack(){

        if(hdrRemindLayout.getVisibility() != View.VISIBLE && vipPermissionLayout.getVisibility() != View.VISIBLE){
            requestPause(null);
            resetStatus();
        } else if(vipPermissionLayout.getVisibility() == View.VISIBLE){
            resetStatus();
        } else {
            if (listener != null) {
                listener.onBackClick();
            }
        }
    }

    public boolean isHdrBind(){
        return hdrBound;
    }

    /**
     * The loading layer counts too, so gestures are also blocked while buffering.
     */
    private boolean isAnyOverlayVisible() {
        return loadingLayout.getVisibility() == View.VISIBLE
                || vipPermissionLayout.getVisibility() == View.VISIBLE
                || hdrRemindLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Requests play again with initial true only when neither the permission nor the remind layer
     * is showing.
     */
    public void onResume() {
        if(vipPermissionLayout.getVisibility() != View.VISIBLE && hdrRemindLayout.getVisibility() != View.VISIBLE){
            requestHdrPlay(true);
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isAnyOverlayVisible()) return;
        super.onScroll(e1, e2, distanceX, distanceY);

        if(mChangePosition){
            // horizontal drag offset tracked by the base cover
            float deltaX = this.deltaX;
            long totalTimeDuration = getPlayerStateGetter().getDuration();
            long currentPosition = getPlayerStateGetter().getCurrentPosition();
            mSeekTimePosition = (int) (currentPosition + (deltaX * totalTimeDuration / fullScreenWidth));
            if (mSeekTimePosition > totalTimeDuration) {
                mSeekTimePosition = totalTimeDuration;
            }
            if (mSeekTimePosition <= 0) {
                // The lower clamp is 1, not 0, so a drag past the start still yields a positive
                // target.
                mSeekTimePosition = 1;
            }
            String seekTimeText = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition);
            String totalTimeText = PumpkinVideoViewUtils.stringForTime(totalTimeDuration);
            showProgressDialog(this.deltaX, seekTimeText, mSeekTimePosition, totalTimeText, totalTimeDuration);
            bottomSeekBar.setProgress((int) (mSeekTimePosition / (float)totalTimeDuration * 100));
            isShowPlaySpeedFlag = true;
            this.imgSmallThumb.setVisibility(View.GONE);
            this.mDialogProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void netChange(boolean isConnected) {

    }

    @Override
    public void nowNetIsMobile() {
        if(SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)){
            mobilePlayToast.show();
        } else{

            PlayStatusMessage message = new PlayStatusMessage();
            message.setBtnText("继续播放");
            message.setVideoSize(videoSize);
            mobileWarningLayout.show(message);
            if(getPlayerStateGetter().getState() == 3){
                requestPause(null);
            }
        }
    }

    @Override
    public void nowNetIsWifi() {

    }

    /**
     * Delegates to clickScreen, so the same overlay guard applies to single taps.
     */
    @Override
    public void onSingleTapConfirm(MotionEvent e) {

        clickScreen();

    }

    /**
     * Callbacks that the host supplies through setHdrCoverListener; every call site in this class
     * null-checks the listener first.
     */
    public interface HdrCoverListener {
        void updateHdrVip();
        void onBackClick();
        void enjoyHdrNow(String title, boolean playend);
    }
}
