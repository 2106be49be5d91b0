/*
 * Runs a network diagnosis for video playback and passes its result to a playback screen. On
 * creation it reads the play parameters from the intent, or without a play URL the first
 * watch-history record, and fetches the CDN test list; once both the movie info and the list
 * exist, a RepairHandler message starts the diagnosis. The diagnosis JSON is uploaded compressed
 * and encrypted on a background task while, in parallel, it is parsed and sent for analysis. The
 * returned play URL triggers a second message that opens the playback screen, and a one-second
 * ticker runs throughout to show a waiting tip and an offline toast.
 */
package cn.belrafen.cinema.activity.unfluencyrepair;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.entity.cdndata.MoviceInfo;
import cn.belrafen.cinema.entity.cdndata.NewCdnInfoEntity;
import cn.belrafen.cinema.entity.cdndata.TestCdnEntity;
import cn.belrafen.cinema.entity.cdndata.TestCdnResult;
import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.netdiagnosis.DiagnosisPlayEntity;
import cn.belrafen.cinema.netdiagnosis.DiagnosisPlayInfo;
import cn.belrafen.cinema.netdiagnosis.NetDiagUtils;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.vclog.request.RequestManage;
import cn.belrafen.cinema.vclog.utils.Token;
import cn.belrafen.terminal.compress.Gzip;

import com.welrafen.api.http.callback.parse.GsonInstance;
import cn.belrafen.terminal.security.Encrypt;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Response;

/**
 * The mImageProcess image steps through progress drawables as stages complete: 30 after the CDN
 * list arrives, 50 when the diagnosis completes, 95 after the log upload or the analysis reply,
 * and 100 just before the jump to playback.
 */
public class DiagnosisProcessActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private static final String TAG = "DiagnosisProcessActivity";

    //获取最新的CDN列表
    private static final int GET_NEW_CDN_LIST = 2000;
    //播放我们的诊断电影
    private static final int PLAY_DIAFNOSISI_MOVIE = 2001;

    private String mUserId;

    private ImageView mDiagnosisProcessBack;
    //跳转的关键对象
    private String mFromPageCode;

    private TextView mDiagnosisTip;

    /**
     * Created in the field initializer so it exists before onCreate posts the ticker; the
     * no-argument Handler constructor binds it to the thread that builds the activity, which is
     * why handleMessage can touch views directly.
     */
    private RepairHandler mRepairHandler = new RepairHandler(this);

    //播放需要传入的链接
    private String mPlayUrl = "";
    //需要传入的清晰度
    private String mDefinition = "";

    //上报的数据
    private String mDiagnosisResultData;

    //是否已显示无网络提示
    private boolean mIsShowNotNetwork;

    //传递给播放页面的进行播放
    private String mDiagnosisPlayUrl;

    //上报以后的结果返回
    private UploadDiagnosisResult mDiagnosisResult;

    /**
     * Passed into MoviceInfo as 0; nothing in this class assigns another value.
     */
    private int mDecodeType = 0;

    private MoviceInfo mMoviceInfo;

    //需要检测的CDN列表
    private List<NewCdnInfoEntity> mPlayCdnEntityList;

    private GifDrawable gifDrawable;

    private GifImageView mDiagnosisProcessImage;

    private ImageView mImageProcess;
    /**
     * Stays "0" when a play URL came in the intent or no history record exists, because only
     * getLastHistoryPlayUrl overwrites it.
     */
    private String mSourceMovieId = "0";
    /**
     * Seconds elapsed, counted up by CountDiagnosisTime; reaching 30 shows the waiting tip.
     */
    private int mCountDiagnosisTime = 0;

    private RelativeLayout mLayoutDiagnosisProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window _window = getWindow();
        // Fullscreen and keep-screen-on flags keep the display awake and uncluttered while the
        // diagnosis runs.
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_diagnosis_process);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mDiagnosisProcessBack = (ImageView) findViewById(R.id.diagnosis_process_back);
        mDiagnosisProcessBack.setOnClickListener(this);

        mImageProcess = (ImageView) findViewById(R.id.image_process);

        mDiagnosisProcessImage = (GifImageView) findViewById(R.id.diagnosis_process_image);
        // The layout's drawable must be a GifDrawable or this cast throws; it is started here and
        // stopped in onDestroy.
        gifDrawable = (GifDrawable) mDiagnosisProcessImage.getDrawable();
        gifDrawable.start();
        gifDrawable.setLoopCount(100);

        mDiagnosisTip = (TextView) findViewById(R.id.diagnosis_tip);

        mLayoutDiagnosisProcess = (RelativeLayout) findViewById(R.id.layout_diagnosis_process);
        //初始化数据
        initData();

        //开始检测
        getCdnLists();

        // Starts the one-second ticker, which reposts itself until onDestroy removes it.
        mRepairHandler.postDelayed(countDiagnosisTime, 1000);

    }

    /**
     * Loads all saved History records asynchronously and uses only the first; movie type 1 takes
     * movie_id, any other type the season series id. MoviceInfo is built whether or not a record
     * was found, so an empty history leaves the source id at "0".
     */
    private void getLastHistoryPlayUrl() {
        PkLog.d(TAG, "getLastHistoryPlayUrl()");
        LitePal.findAllAsync(History.class).listen(new FindMultiCallback<History>() {
            @Override
            public void onFinish(List<History> list) {
                histories = (ArrayList<History>) list;
                if (histories != null && histories.size() != 0) {
                    History history = histories.get(0);
                    if (history != null) {
                        if (history.movie_type == 1) {
                            mSourceMovieId = "" + history.movie_id;
                        } else {
                            mSourceMovieId = "" + history.movie_season_series_id;
                        }
                        PkLog.e(TAG, "mSourceMovieId:" + mSourceMovieId + ";name:" + history.movie_name);
                    }
                }

                // The CDN reply may already have been dropped by the handler because mMoviceInfo
                // was still null, so the message is resent here; hasMessages keeps a second
                // pending copy out of the queue. Example: CDN reply first, handler breaks on null
                // info, history finishes, message sent, diagnosis starts.
                instanceMovieInfo();
                if (mPlayCdnEntityList != null && !mRepairHandler.hasMessages(GET_NEW_CDN_LIST)) {
                    mRepairHandler.sendEmptyMessage(GET_NEW_CDN_LIST);
                }
            }
        });
    }

    /**
     * 获取最新的CDN列表
     */
    private void getCdnLists() {

        // A success with non-null content stores network_test_url_list and asks the handler to
        // start; a null result or content only shows a toast and leaves the activity open, while a
        // failure or network error shows a toast and finishes.
        RequestManager.get_new_network_test_conf_info(new ObserverCallback<TestCdnResult>() {
            @Override
            public void onSuccess(TestCdnResult testCdnResult) {
                PkLog.d(TAG, "getCdnLists() onSuccess " );
                mImageProcess.setImageResource(R.drawable.diagnosis_process_30);
                if (testCdnResult != null) {
                    TestCdnEntity content = testCdnResult.content;
                    if (content != null) {
                        if (content != null) {
                            mPlayCdnEntityList = content.network_test_url_list;
                            mRepairHandler.sendEmptyMessage(GET_NEW_CDN_LIST);
                        } else {
                            Toast.makeText(DiagnosisProcessActivity.this, R.string.no_new_cdn_data, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DiagnosisProcessActivity.this, R.string.no_new_cdn_data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DiagnosisProcessActivity.this, R.string.no_new_cdn_data, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(DiagnosisProcessActivity.this, R.string.no_new_cdn_data, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onNetError(String error) {
                onFailed(error);
            }
        });
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 读取传入的播放参数，没有播放地址时取最近一条观看历史
     */
    private void initData() {
        PkLog.d(TAG, "initData()");
        Intent _intent = getIntent();
        // Either extra may be null; an empty play URL switches to the history lookup, which
        // finishes building MoviceInfo asynchronously.
        mPlayUrl = _intent.getStringExtra("playUrl");
        mDefinition = _intent.getStringExtra("definition");
        //获取当前页面ID
        mFromPageCode = _intent.getStringExtra("FROM_PAGE_CODE");

        if (TextUtils.isEmpty(mPlayUrl)) {
            getLastHistoryPlayUrl();
        } else {
            if (mPlayUrl == null) mPlayUrl = "";
            if (mDefinition == null) mDefinition = "";

            // Built synchronously on this path, so the first GET_NEW_CDN_LIST can start the
            // diagnosis directly.
            instanceMovieInfo();
        }

    }

    /**
     * Reads the current field values, so it must run after mSourceMovieId and the play parameters
     * are set.
     */
    private void instanceMovieInfo() {
        mMoviceInfo = new MoviceInfo();
        mMoviceInfo.setDecodeType(mDecodeType);
        mMoviceInfo.setDefinition(mDefinition);
        mMoviceInfo.setPlayUrl(mPlayUrl);
        mMoviceInfo.setSourceMovieId(mSourceMovieId);
        PkLog.d(TAG, "mMoviceInfo = " + mMoviceInfo.toString());
    }

    /**
     * 这是将检测结果提交给CDN的地址，获取一条播放地址，如果请求成功了，放入到mRepairHandler里面
     *
     * @param mDiagnosisResult
     */
    private void netWorkAnalysisInfo(UploadDiagnosisResult mDiagnosisResult) {
        // A null reply or null content shows a toast and finishes; otherwise the play URL is
        // stored and PLAY_DIAFNOSISI_MOVIE is sent, so the jump happens on the handler rather than
        // inside the callback.
        RequestManager.network_analysis_info(mDiagnosisResult, new ObserverCallback<DiagnosisPlayInfo>() {
            @Override
            public void onSuccess(DiagnosisPlayInfo mDiagnosisResult) {
                PkLog.e(TAG, "netWorkAnalysisInfo onSuccess:");
                mImageProcess.setImageResource(R.drawable.diagnosis_process_95);
                if (mDiagnosisResult == null) {
                    Toast.makeText(DiagnosisProcessActivity.this, R.string.fail_get_diagnosis_play_url, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                DiagnosisPlayEntity content = mDiagnosisResult.content;
                if (content == null) {
                    Toast.makeText(DiagnosisProcessActivity.this, R.string.fail_get_diagnosis_play_url, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    mDiagnosisPlayUrl = content.play_url;
                    //播放诊断完成的视频文件
                    mRepairHandler.sendEmptyMessage(PLAY_DIAFNOSISI_MOVIE);
                }
            }

            @Override
            public void onFailed(String message) {
                PkLog.e(TAG, "netWorkAnalysisInfo onFailed:");
                Toast.makeText(DiagnosisProcessActivity.this, R.string.fail_get_diagnosis_play_url, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onNetError(String error) {
                onFailed(error);
            }
        });
    }


    /**
     * Once-per-second ticker posted on mRepairHandler; it keeps running for the whole life of the
     * activity.
     */
    class CountDiagnosisTime implements Runnable {

        @Override
        public void run() {
            mCountDiagnosisTime++;
            PkLog.e(TAG, "mCountDiagnosisTime:" + mCountDiagnosisTime);
            // Example: on the 30th tick, about 30 seconds after onCreate, the tip becomes visible
            // and nothing hides it again.
            if (mCountDiagnosisTime >= 30) {
                mDiagnosisTip.setVisibility(View.VISIBLE);
            }
            // mIsShowNotNetwork makes the offline toast appear at most once per activity, even if
            // the network comes back and drops again.
            if (!NetworkUtil.isNetworkAvailable(DiagnosisProcessActivity.this) && !mIsShowNotNetwork) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                mIsShowNotNetwork = true;
            }
            // Rescheduling unconditionally keeps the ticker alive until onDestroy removes it.
            mRepairHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diagnosis_process_back:
                PkLog.e(TAG, "mFromPageCode:" + mFromPageCode);
                // Logs the same action as onBackPressed, so leaving through the back icon or the
                // system back key is recorded alike.
                VCLogGlobal.getInstance().setActionLog("ND9", mFromPageCode);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        PkLog.e(TAG, "mFromPageCode:" + mFromPageCode);
        VCLogGlobal.getInstance().setActionLog("ND9", mFromPageCode);
        super.onBackPressed();
    }


    private ArrayList<History> histories = new ArrayList<>();
    private CountDiagnosisTime countDiagnosisTime = new CountDiagnosisTime();

    /**
     * Runs the two stages of the flow on the main thread: starting the diagnosis once inputs are
     * ready, and jumping to playback once the analysis returns a URL.
     */
    private class RepairHandler extends Handler {

        private WeakReference<DiagnosisProcessActivity> weakReference;

        public RepairHandler(DiagnosisProcessActivity diagnosisProcessActivity) {
            weakReference = new WeakReference<DiagnosisProcessActivity>(diagnosisProcessActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DiagnosisProcessActivity activity = weakReference.get();
            // Messages that arrive after finish, such as a late CDN reply, are ignored here.
            if (activity == null || activity.isFinishing()) {
                //引用已经被释放了，直接返回
                return;
            }
            super.handleMessage(msg);

            switch (msg.what) {
                case GET_NEW_CDN_LIST:
                    // Skipped when the movie info is not built yet; getLastHistoryPlayUrl sends
                    // this message again once it is.
                    if (mMoviceInfo == null) {
                        break;
                    }
                    //开始网络诊断
                    mUserId = "" + UserInfoGlobal.getInstance().getUserId();
                    String phone = UserInfoGlobal.getInstance().getPhone();

                    NetDiagUtils.getInstance().startDiag(DiagnosisProcessActivity.this, mUserId, phone, mPlayCdnEntityList, mMoviceInfo, new NetDiagUtils.Callback() {
                        @Override
                        public void completeDiag(String jsonStr, boolean isDnsSetRight) {
                            mImageProcess.setImageResource(R.drawable.diagnosis_process_50);
                            PkLog.d(TAG, "jsonStr:" + jsonStr);
                            mDiagnosisResultData = jsonStr;
                            // The upload reads mDiagnosisResultData on a worker thread, so the
                            // field is set first; the upload and the analysis request below run
                            // independently and neither waits for the other.
                            new SubmitDiagnosisLogTask().execute();
                            //解析对象
                            mDiagnosisResult = GsonInstance.getGson().fromJson(jsonStr, UploadDiagnosisResult.class);
                            PkLog.d(TAG, " mDiagnosisResult.getUserID():" + mDiagnosisResult.getUserID());

                            netWorkAnalysisInfo(mDiagnosisResult);
                        }
                    });
                    break;
                case PLAY_DIAFNOSISI_MOVIE:
                    mImageProcess.setImageResource(R.drawable.diagnosis_process_100);
                    //这个是上报之后收到的播放结果
                    IntentUtil.INSTANCE.jumpToDiagnosisProcessPlayActivity(DiagnosisProcessActivity.this, "DIAGNOSIS", mDiagnosisPlayUrl, mDiagnosisResult, mFromPageCode);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the ticker stops its reposting, stopDiag ends any diagnosis still in progress,
        // and the GIF started in onCreate is stopped.
        mRepairHandler.removeCallbacks(countDiagnosisTime);
        NetDiagUtils.getInstance().stopDiag();
        gifDrawable.stop();
    }

    /**
     * 上报日志到后台服务器
     */
    public class SubmitDiagnosisLogTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The diagnosis JSON is UTF-8 encoded, gzip-compressed, then encrypted before a
            // synchronous Retrofit call on this worker thread; any exception is printed and
            // swallowed, so the task always completes.
            String token = Token.getToken();
            String UID = UserInfoGlobal.getInstance().getmDeviceId();

            byte[] data = null;

            try {

                //先压缩数据，然后做加密
                data = Encrypt.encryptionLogInfoByByte(Gzip.compressByByte(mDiagnosisResultData.getBytes("UTF-8")));
                //创建一个Call，然后同步执行请求
                Response _response = RequestManage.getRequestLog().submitDiagnosisLog(token, UID, mUserId, "doras", data).execute();
                if (_response.isSuccessful()) {
                    PkLog.e(TAG, "response.isSuccessful()");
                } else {
                    PkLog.e(TAG, "fail:" + _response.code());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread whether the upload succeeded or not, so this image can be
            // set before or after the analysis reply sets the same one.
            mImageProcess.setImageResource(R.drawable.diagnosis_process_95);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //全屏显示

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API levels above JELLY_BEAN_MR2 get a combined flag value and older ones only the
            // fullscreen flag; it is reapplied on every resume.
            mLayoutDiagnosisProcess.setSystemUiVisibility(0x00001006);
        } else {
            mLayoutDiagnosisProcess.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
