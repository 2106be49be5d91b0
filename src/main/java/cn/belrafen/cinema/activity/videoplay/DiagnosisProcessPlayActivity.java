/*
 * Plays a repair test stream full screen and asks the user whether it played smoothly or
 * stuttered, then uploads that verdict with timing data and opens a success or failure page. The
 * intent supplies a page code, a source URL and an earlier result. PumpkinPcdnManager turns the
 * URL into a playable one, and only its success callback sets the video path, records startTime
 * and adds a lifecycle observer that pauses and resumes at the saved position. Player callbacks
 * fill in prepareTime, duration, the error code and the completion flag. The play_normal and
 * play_carton buttons and the back key set isPlayOk and endTime before diagnosis() uploads
 * everything and finishes the activity.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity;
import cn.belrafen.cinema.pumpkinplayer.service.DiagnosisProcessHandler;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.DateTools;

/**
 * 播放修复的类,主要针对问题来播放
 */
public class DiagnosisProcessPlayActivity extends BaseProjectScreenActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    DiagnosisProcessVideoView videoView;
    private ImageView back;
    private LinearLayout carton_layout;
    private LinearLayout play_normal;
    private LinearLayout play_carton;
    private LinearLayout layout_play_diagnosis_finish;///播放修复完成以后显示的layout
    private ImageView play_diagnosis_bg;///背景图片
    /**
     * Page code read from the intent and sent with the ND5 and ND6 action logs.
     */
    private String mFromPageCode;
    private UploadDiagnosisResult uploadDiagnosisResult;///这是前一个页面传递过来的结果，上传的时候需要把结果综合到一起上传到服务器
    /**
     * Starts empty, and onError sets it to "user_other_" plus the error code. Back or a carton
     * choice then prefixes or replaces it: error 1 followed by back gives
     * "user_onclick_back||user_other_1".
     */
    private String mCauseOfFailure = "";///上报给服务器的播放失败的原因是什么？
    ///播放出错时的错误码，为空表示没有收到出错回调
    private String mErrWhat = "";
    private String playUrl;
    ///上报用的时间戳：开始播放、准备完成、结束播放
    long startTime;
    private long endTime;
    private long prepareTime;
    /**
     * Length in milliseconds taken from getDuration in onPrepared.
     */
    private long duration;
    private boolean isPlayOk;///用来记录播放是否成功了
    private boolean mIsPlayDiagnosisComplete;///当播放完成以后
    private boolean hasVideoPath = false;
    /**
     * Keeps the lifecycle observer from being added twice if the success callback runs again.
     */
    private boolean isAddObserver = false;
    /**
     * Position in milliseconds, saved on pause and sought to on resume.
     */
    private int currentPosition = 0;

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_diagnosis_process_play);

        initView();
        init();
    }

    /**
     * Callers set isPlayOk and endTime first so the upload carries final values, and the activity
     * finishes whichever page opens.
     */
    private void diagnosis() {
        DiagnosisProcessHandler.upload(uploadDiagnosisResult, mCauseOfFailure, duration, startTime, endTime, prepareTime, playUrl, isPlayOk);
        if (isPlayOk) {
            IntentUtil.INSTANCE.jumpToRepairSuccessActivity(this);
        } else {
            IntentUtil.INSTANCE.jumpToRepairFailActivity(this);
        }

        finish();
    }

    private void init() {
        // Needs the views found by initView, which onCreate calls first.
        initListener();
        mFromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        playUrl = getIntent().getStringExtra("DIAFNOSIS_PLAY_URL");
        uploadDiagnosisResult = (UploadDiagnosisResult) getIntent().getSerializableExtra("DIAGNOSIS_RESULT");

        // The fail callback is empty, so on failure no path is set and playback never starts.
        PumpkinPcdnManager.getInstance().getPlayRepairUrl(playUrl, new PumpkinPcdnManager.OnHandleUrlResultListener() {
            @Override
            public void success(String url) {
                hasVideoPath = true;
                videoView.setVideoPath(url);
                initVideoViewListener();
                startTime = DateTools.getSystemTimeMillis();
            }


            @Override
            public void fail(String error) {

            }
        });

    }


    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(mErrWhat)) {//这里要去判断是否是因为资源问题引发的问题
            mCauseOfFailure = "user_onclick_back||" + mCauseOfFailure;
        } else {
            mCauseOfFailure = "user_onclick_back";
        }
        if (mIsPlayDiagnosisComplete) {///如果在视频播放完成去点了返回，这里是不允许的
            Toast.makeText(this, R.string.choose_play_is_ok_tip, Toast.LENGTH_LONG).show();
        } else {
            // Back before completion counts as a failed repair and is uploaded.
            isPlayOk = false;
            videoView.stopPlayback();
            endTime = DateTools.getSystemTimeMillis();
            diagnosis();
            super.onBackPressed();
        }

    }

    private void initListener() {
        back.setOnClickListener(this);
        play_normal.setOnClickListener(this);
        play_carton.setOnClickListener(this);
        videoView.setOnCompletionListener(this);//播放结束的回调
        videoView.setOnErrorListener(this);//播放错误的回调
        videoView.setOnPreparedListener(this);
    }

    private void initVideoViewListener() {
        if (!isAddObserver) {
            isAddObserver = true;
            // An observer added while the activity is already resumed is brought up to that state,
            // so ON_RESUME arrives at once and playback starts from position 0.
            getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {

                    if (hasVideoPath) {
                        videoView.seekTo(currentPosition);
                        videoView.start();
                    }


                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    // Position is saved before pausing so the next resume continues from the same
                    // point.
                    currentPosition = videoView.getCurrentPosition();
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }
            });
        }

    }
    private void initView() {
        videoView = findViewById(R.id.video_view);
        back = findViewById(R.id.back);
        carton_layout = findViewById(R.id.carton_layout);
        play_normal = findViewById(R.id.play_normal);
        play_carton = findViewById(R.id.play_carton);
        layout_play_diagnosis_finish = findViewById(R.id.layout_play_diagnosis_finish);
        play_diagnosis_bg = findViewById(R.id.play_diagnosis_bg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes without calling diagnosis(), so nothing is uploaded for this exit.
                finish();
                break;
            case R.id.play_normal:///流畅播放
                // Marks the repair as working and logs ND6 before the upload.
                isPlayOk = true;
                endTime = DateTools.getSystemTimeMillis();
                videoView.stopPlayback();
                VCLogGlobal.getInstance().setActionLog("ND6", mFromPageCode);
                diagnosis();
                break;
            case R.id.play_carton:
                // The cause is rewritten only after playback has finished; choosing stutter
                // earlier keeps any error cause as it is, or empty.
                if (mIsPlayDiagnosisComplete) {
                    if (!TextUtils.isEmpty(mErrWhat)) {//这里要去判断是否是因为资源问题引发的问题
                        mCauseOfFailure = "user_select_back||" + mCauseOfFailure;
                    } else {
                        mCauseOfFailure = "user_select_back";
                    }
                }
                isPlayOk = false;
                videoView.stopPlayback();
                endTime = DateTools.getSystemTimeMillis();
                diagnosis();
                VCLogGlobal.getInstance().setActionLog("ND5", mFromPageCode);

                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mIsPlayDiagnosisComplete = true;///这里要设置播放已经完成了
        // Playback stops and the finish layout and background appear so the user can choose; from
        // now on, back only shows a tip.
        videoView.stopPlayback();
        layout_play_diagnosis_finish.setVisibility(View.VISIBLE);
        play_diagnosis_bg.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mErrWhat = String.valueOf(what);
        mCauseOfFailure = "user_other_" + mErrWhat;
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Sent by diagnosis() together with startTime and endTime.
        prepareTime = DateTools.getSystemTimeMillis();
        duration = mediaPlayer.getDuration();///视频的播放时间
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged on every destroy, whichever way the activity was closed.
        VCLogGlobal.getInstance().setActionLog("ND9");
    }
}
