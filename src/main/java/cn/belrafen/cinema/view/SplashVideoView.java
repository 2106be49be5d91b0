/*
 * Splash screen widget that inflates a layout holding a full-screen video view, a details link, a
 * skip link and a mute checkbox. Callers pass a path to start playback, pause and resume it
 * through a remembered position, and show or hide the two links. Taps on the links are passed to a
 * SplashVideoViewListener, and onVolumeChanged keeps the mute checkbox in step with the system
 * volume. The video view gets its info, prepared, completion and error listeners once, during
 * construction.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class SplashVideoView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = "SplashVideoView_tag";

    /**
     * Bound in initViews; setSplash_video_view can swap in another instance.
     */
    FullScreenVideoView videoView;

    TextView lookDetailView;

    TextView jumpView;

    CheckBox voiceCheckBox;

    SplashVideoViewListener listener;

    AudioManager audioManager;

    /**
     * Position saved by playPause and used by continuePlay; stopPlay leaves it as it is.
     */
    int playPosition = 0;

    /**
     * Set only by the constructor that takes an explicit width and height.
     */
    int viewWidth;

    int viewHeight;


    public SplashVideoView(Context context) {
        super(context);
        initViews();
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SplashVideoView(Context context, int width, int height) {
        super(context);
        viewWidth = width;
        viewHeight = height;
        // The size is stored before initViews runs, so it is already set while the children are
        // inflated and configured.
        initViews();
    }

    public FullScreenVideoView getSplash_video_view() {
        return videoView;
    }

    public void setSplash_video_view(FullScreenVideoView splash_video_view) {
        // The replacement is used by later play and pause calls but gets none of the listeners
        // that configureVideoView attached to the inflated one.
        this.videoView = splash_video_view;
    }

    /**
     *
     * @param path 播放路径
     */
    public void setPath(String path){
        PkLog.d(TAG, "---splash video path--->" + path);
        if (videoView != null){
            // Playback starts right away with no wait for preparation; with no video view the path
            // is only logged.
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }

    public void setSplashVideoViewListener(SplashVideoViewListener listener){
        this.listener = listener;
    }

    public void onVolumeChanged(int volume){
        if (voiceCheckBox != null){
            // A positive volume unchecks the box and a volume of 0 checks it, so checked means
            // muted.
            if (volume > 0){
                voiceCheckBox.setChecked(false);
            }else {
                voiceCheckBox.setChecked(true);
            }
        }
    }

    public void showLookDetail(){
        if (lookDetailView != null){
            lookDetailView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLookDetail(){
        if (lookDetailView != null){
            lookDetailView.setVisibility(View.GONE);
        }
    }

    public void showJump(){
        if (jumpView != null){
            jumpView.setVisibility(View.VISIBLE);
        }
    }

    public void hideJump(){
        if (jumpView != null){
            jumpView.setVisibility(View.GONE);
        }
    }

    public void playPause(){
        if (videoView != null){
            // The position is read before pause so that continuePlay can return to the same spot.
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
            PkLog.d(TAG, "---playPause  playPosition---》" + playPosition);
        }
    }

    public void continuePlay(){
        if (videoView != null){
            PkLog.d(TAG, "---continuePlay  playPosition---》" + playPosition);
            // When a position was saved, playback is seeked there before it starts again.
            if (playPosition > 0){
                videoView.seekTo(playPosition);
                videoView.start();
            }else {
                // A saved position of 0 means no pause was recorded, so playback resumes with no
                // seek.
                videoView.start();
            }
        }
    }

    public void stopPlay(){
        if (videoView != null){
            videoView.stopPlayback();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two link IDs are handled; any other view, or a missing listener, makes the
        // click a no-op.
        switch (view.getId()){
            case R.id.tv_look_detail:
                if (listener != null){
                    listener.onClickLookDetail();
                }
                break;
            case R.id.tv_jump:
                if (listener != null){
                    listener.onJumpPlay();
                }
                break;
        }
    }

    private void initViews(){
        // Inflating with this as the parent adds the layout's children directly to this
        // RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.splash_video_view_layout,this);
        videoView = (FullScreenVideoView) view.findViewById(R.id.splash_video);
        lookDetailView = (TextView) view.findViewById(R.id.tv_look_detail);
        jumpView = (TextView) view.findViewById(R.id.tv_jump);
        voiceCheckBox = (CheckBox) view.findViewById(R.id.cb_voice);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        PkLog.d(TAG, "当前音量：" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The listener is registered before setChecked(true), so the initial check reaches it
        // whenever the box was not already checked.
        voiceCheckBox.setOnCheckedChangeListener(new MuteCheckedChangeListener(this));

        voiceCheckBox.setChecked(true);
        videoView.setSplash(true);
        lookDetailView.setOnClickListener(this);
        jumpView.setOnClickListener(this);

        configureVideoView(videoView);

    }

    private void configureVideoView(FullScreenVideoView videoView){

        videoView.isHorizontal(false);

        // The info listener is attached only on API level 17 and above; the other three listeners
        // are attached on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(new SplashInfoListener(this));
        }
        videoView.setOnPreparedListener(new PreparedListener(this,videoView));
        videoView.setOnCompletionListener(new SplashVideoCompletionListener(this));
        videoView.setOnErrorListener(new SplashVideoErrorListener(this));
    }

    /**
     * Callbacks for the two link taps and for the end of playback; onClick calls the first two
     * only when a listener is set.
     */
    public interface SplashVideoViewListener{
        void onClickLookDetail();
        void onJumpPlay();
        void onComplete();
    }
}
