/*
 * Builds a JSON report of one playback diagnosis and sends it from a new background thread. The
 * report combines device, user and play info from an earlier diagnosis result with the failure
 * cause, timing values, URL and success flag. The JSON is turned into UTF-8 bytes, gzip-compressed
 * and encrypted, then submitted through a Retrofit call along with a token, device id and user id.
 * The caller gets nothing back; the response code and any exception are only logged or reported to
 * ExceptionErrorCollectManager.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisPlayResult;
import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.belrafen.cinema.vclog.request.RequestManage;
import cn.belrafen.cinema.vclog.utils.Token;
import cn.belrafen.terminal.compress.Gzip;
import cn.belrafen.terminal.security.Encrypt;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import retrofit2.Call;
import retrofit2.Response;

public class DiagnosisProcessHandler {

    private static final String TAG = "DiagnosisProcessHandler";


    /**
     * A main-looper handler whose handleMessage only calls super; nothing in this class posts to
     * it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * mDiagnosisResultInfo must be non-null. Device fields and the decode type and definition stay
     * empty strings when their beans are null, and deviceResolution is always sent empty. The
     * report object is serialized with a fresh Gson.
     */
    private static String createDiagnosisProcessInfo(UploadDiagnosisResult mDiagnosisResultInfo, String causeOfFailure, long duration,
                                                     long startTime, long endTime, long prepareTime, String playUrl, boolean IsPlayOK) {
        UploadDiagnosisResult.EnvInfoBean envInfoBean = mDiagnosisResultInfo.getEnvInfo();
        String deviceResolution = "";
        String devBrand = "";
        String devModel = "";
        String deviceID = "";
        String devSystemVersion = "";
        String userPhone = "";
        String userID = "";
        String definition = "";
        String decodeType = "";
        if (envInfoBean != null) {
            devBrand = envInfoBean.getDevBrand();
            devModel = envInfoBean.getDevModel();
            devSystemVersion = envInfoBean.getDevSystemVersion();
            deviceID = envInfoBean.getDeviceID();
        }

        //2. 创建请求对象
        UploadDiagnosisPlayResult mDiagnosisPlayResult = new UploadDiagnosisPlayResult();
        //3.组建设备信息
        UploadDiagnosisPlayResult.DevInfoBean devInfo = new UploadDiagnosisPlayResult.DevInfoBean();
        devInfo.setDevBrand(devBrand);
        devInfo.setDevModel(devModel);
        devInfo.setDevSystemVersion(devSystemVersion);
        devInfo.setDeviceID(deviceID);
        devInfo.setDeviceResolution(deviceResolution);
        mDiagnosisPlayResult.setDevInfo(devInfo);
        //4.用户相关信息
        userID = mDiagnosisResultInfo.getUserID();
        userPhone = mDiagnosisResultInfo.getUserPhone();
        UploadDiagnosisPlayResult.UserInfoBean userInfo = new UploadDiagnosisPlayResult.UserInfoBean();
        userInfo.setUserID(userID);
        userInfo.setUserPhone(userPhone);
        mDiagnosisPlayResult.setUserInfo(userInfo);
        //5.播放信息
        UploadDiagnosisResult.PlayInfoBean playInfoBean = mDiagnosisResultInfo.getPlayInfo();
        if (playInfoBean != null) {
            decodeType = playInfoBean.getDecodeType();//设置解码类型
            definition = playInfoBean.getDefinition();//取得设置中的清晰度
        }
        //创建
        UploadDiagnosisPlayResult.PlayInfoBean mPlayInfo = new UploadDiagnosisPlayResult.PlayInfoBean();
        mPlayInfo.setCauseOfFailure(causeOfFailure);//设置失败的原因
        mPlayInfo.setDecodeType(decodeType);//设置播放器的解码类型
        mPlayInfo.setDefinition(definition);//设置播放器的清晰度
        mPlayInfo.setDuration(duration);//设置播放的总时长
        mPlayInfo.setEndTime(endTime);//设置播放结束的时间
        mPlayInfo.setIsPlayOK(IsPlayOK);//设置播放的结果是否是成功
        mPlayInfo.setPlayUrl(playUrl);//设置播放地址
        mPlayInfo.setPrepareTime(prepareTime);//设置开始播放前准备的时间
        mPlayInfo.setStartTime(startTime);//设置开始播放的时间
        mDiagnosisPlayResult.setPlayInfo(mPlayInfo);

        Gson gson = new Gson();

       return gson.toJson(mDiagnosisPlayResult);


    }



    /**
     * 诊断过程直接采用网络请求去做上传
     */
    public static void upload(UploadDiagnosisResult mDiagnosisResultInfo, String causeOfFailure, long duration,
                              long startTime, long endTime, long prepareTime, String playUrl, boolean IsPlayOK) {

        // The JSON is built on the caller's thread before the worker starts, so the diagnosis
        // object is read synchronously and only the final string is captured.
        final String mDiagnosisPlayResult =
                createDiagnosisProcessInfo(mDiagnosisResultInfo,causeOfFailure,duration,startTime,
                        endTime,prepareTime,playUrl,IsPlayOK);
        //1.执行网络请求线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Steps run in a fixed order: UTF-8 bytes, then compression, then encryption;
                    // swapping compression and encryption would produce a different payload.
                    byte[] content_bytes = mDiagnosisPlayResult.getBytes("UTF-8");
                    byte[] zip_content = Gzip.compressByByte(content_bytes);
                    //对文本进行加密
                    byte[] encryption_content = Encrypt.encryptionLogInfoByByte(zip_content);

                    String token = Token.getToken();
                    String mDeviceId = UserInfoGlobal.getInstance().getmDeviceId();
                    // The user id is concatenated with an empty string to turn it into a string.
                    String mUserId = UserInfoGlobal.getInstance().getUserId() + "";


                    Call SubmitLog = RequestManage.getRequestLog().submitDiagnosisLog(token, mDeviceId, mUserId, "doras", encryption_content);
                    // execute blocks until the response arrives, which is why it runs on this
                    // worker thread: Android forbids network calls on the main thread.
                    Response execute = SubmitLog.execute();
                    if (execute.isSuccessful()){
                        PkLog.e(TAG, "response.isSuccessful()");
                    }else{
                        PkLog.e(TAG, "fail:"  + execute.code());
                    }
                } catch (Exception e) {
                    PkLog.d(TAG, String.valueOf(e));
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
