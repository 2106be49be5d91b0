/*
 * Base activity that decides whether to offer an app update and starts the APK download. check()
 * works from the cached appInfo when one exists, and otherwise calls checkNewAppVersion(). That
 * method reuses the info held by PumpkinGlobal or fetches it with Retrofit, and either way
 * delivers it to mHandler as a CHECK_APP_VERSION message. The handler stores the info, clears a
 * stale APK and the reminder count when a higher version appears, and shows CheckVersionDialog
 * within a persisted cap of five non-forced reminders. The dialog's buttons post download or defer
 * messages back to the same handler, and subclasses steer the flow through four boolean hooks and
 * two progress-dialog hooks.
 */
package cn.belrafen.cinema.activity.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.download.DownloadAppService;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.entity.AppInfoEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.privacy.PrivacyComplianceUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.CheckVersionDialog;

import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile;

import java.io.File;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CheckNewAppVersionActivity extends BaseTouchLogActivity {

    private static final String TAG = "CheckNewAppVersionActivity";
    /**
     * Message codes handled by CheckHandler: NOT_EXIT closes the double-back window,
     * DOWNLOAD_SHOW_CODE starts the download, and DOWNLOAD_NO_SHOW_CODE only drops pending copies
     * of itself.
     */
    private static final int CHECK_APP_VERSION = 12;
    private static final int NOT_EXIT = 10;
    private static final int DOWNLOAD_SHOW_CODE = 13;
    private static final int DOWNLOAD_NO_SHOW_CODE = 15;
    /**
     * Last info delivered through CHECK_APP_VERSION; it stays null until the first delivery, and
     * after that check() decides mostly from it.
     */
    private AppInfo appInfo;
    /**
     * While this dialog is showing, new CHECK_APP_VERSION messages are dropped without replacing
     * appInfo.
     */
    private CheckVersionDialog dialog;
    /**
     * Set by the first back press on a forced dialog and cleared 2000 ms later by NOT_EXIT or by a
     * second press.
     */
    private boolean mDialogBackPressed;
    /**
     * Once set it is never cleared, because it is private and no code here resets it; while true,
     * the dialog ignores the reminder cap and the global flag, and the count is left unchanged.
     */
    private boolean isFromHtmlUpdate = false;
    /**
     * Created lazily on the first DOWNLOAD_SHOW_CODE and reused after that.
     */
    DownloadAppService downloadAppService;
    
    /**
     * Set when the user picks continue or wait; while true and nothing is cached, check() sends no
     * request unless passive mode is on.
     */
    protected boolean isClickUpdateApk = false;
    /**
     * When true, a cached version that differs from the installed one, without being a forced
     * newer one, triggers a fresh request.
     */
    public boolean isUpdateErrorCode = false;
    
    /**
     * Returning true suppresses every non-forced dialog.
     */
    protected boolean onlyNeedForceUpdate(){
    	return false;
    }
    
    /**
     * Returning true makes check() always request fresh info and lifts the five-reminder cap.
     */
    protected boolean isPassiveModeCheck(){
    	return false;
    }
    
    /**
     * Returning false lets back dismiss a forced dialog just as it dismisses a non-forced one.
     */
    protected boolean needForceUpdate(){
        return true;
    }
   
    /**
     * Opt-in for a silent check on every resume.
     */
    protected boolean needCheckNewAppVersion(){
    	return false;
    }    
    
    @Override
    protected void onResume() {
        super.onResume();
        // An activity whose simple class name is MainActivity is skipped even if it opts in.
        if (needCheckNewAppVersion()
                && !getClass().getSimpleName().equals("MainActivity"))
            check(false,false);
    }

    /**
     * Skips the cached-info logic in check() and always reaches the handler with isFromHtmlUpdate
     * set.
     */
    public void updateForHtml() {
        isFromHtmlUpdate = true;
        checkNewAppVersion(false,true);

    }

    /**
     * 检测当前版本信息
     */
    public void check(boolean is_pb, boolean is_show) {
        // Returning while a download runs keeps a second dialog or download from starting.
        if (DownloadAppService
                .isDownloadServiceRunning(CheckNewAppVersionActivity.this)) {
            PkLog.d(TAG, "CheckNewAppVersionActivity check download service is running");
            return;
        } else {
        	PkLog.d(TAG, "CheckNewAppVersionActivity check download service is not running");
        }

        if (null != appInfo) {
        	
        	// Passive mode requests fresh info and still runs the cached checks below, so the
        	// handler may receive more than one CHECK_APP_VERSION.
        	if(isPassiveModeCheck())
        		checkNewAppVersion(is_pb,is_show);
        	
            // A null species means the server offered no update; the toast appears only for checks
            // the user started (is_show).
            if (null == appInfo.species) {
            	if (is_show) {
					ToastUtil.showToast("当前已是最新版本", 2000);
				}
                return;
            }
            // The cached info goes with the message, so unless the dialog is still showing, the
            // forced dialog is shown again.
            if (Integer.valueOf(appInfo.species) > AppUtil.getVersionCode(this) && (appInfo.isForceUpdate == 1)) {
        		 PkLog.d(TAG, "check() ... 1");
        		mHandler.sendMessage(mHandler.obtainMessage(CHECK_APP_VERSION, appInfo));
            } else {
                // An equal version means the update is installed. The leftover APK is named after
                // the last path segment, so "/x/app.apk" gives "/app.apk". A path with no slash
                // makes substring(-1) throw, and the empty catch swallows it.
                if ((Integer.valueOf(appInfo.species) == AppUtil.getVersionCode(this))) {
                    PkLog.d(TAG, "check() ... 2");
                    try {
                        String path = appInfo.path;
                        String saName = path.substring(path.lastIndexOf("/"));
                        File file = new File(ConstantsFile.PAHT_UPDATE_APK_OTHER, saName);
                        if (file.exists()) {
                            file.delete();
                        }
                        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                    } catch (Exception e) {
                    }
                }else{
                	// This branch covers an older version, or a newer one that is not forced.
                	if (isUpdateErrorCode){
        				checkNewAppVersion(is_pb,is_show);
        			}
                }
            }
        } else {
        	PkLog.d(TAG, "PumpkinGlobal.getInstance().isClickUpdateApk "+isClickUpdateApk);
        	// With nothing cached, a request is skipped after the user has already answered a
        	// dialog, unless passive mode is on.
        	if ((isClickUpdateApk == false) || isPassiveModeCheck()) {
        		checkNewAppVersion(is_pb,is_show);
        	}
        }
    }

    /**
     * 检测当前版本信息
     */
    public void checkNewAppVersion(boolean is_pb, boolean is_show) {
        PkLog.d(TAG, "checkNewAppVersion");
        // Only the handler calls the dismiss hook. A failed or unsuccessful response posts
        // nothing, so the dismiss hook never runs and appInfo stays as it was.
        if (is_pb)
            showCheckAppVersionProgressDialog();
        // Info already held globally is reused without a network call.
        if (PumpkinGlobal.getInstance().isGetAppInfoSuccess()) {
            PkLog.d(TAG, "isGetAppInfoSuccess");
            Message message = mHandler.obtainMessage();
            message.what = CHECK_APP_VERSION;
            message.obj = PumpkinGlobal.getInstance().getAppInfo();
            // arg1 carries is_show so the handler can decide on the "latest version" toast.
            message.arg1 = is_show?1:0;
            mHandler.sendMessage(message);
        } else {
            PkLog.d(TAG, "isGetAppInfo No Success");
            String channels = LoginUserManager.getInstance().channel;
            PkLog.d(TAG, "channels = "+channels);
            int versionCode = AppUtil.getVersionCode(CheckNewAppVersionActivity.this);
            int platform = PumpkinParameters.platform;
            String phone = SPUtils.getInstance().getString("USER_PHONE");
            Call<AppInfoEntity> request;
            // An 11-character stored phone selects the per-user endpoint, which also sends the
            // phone; any other value uses the generic one.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                request = RequestManager.getRequest(Network.getAppBaseUrl()).getNewAppForUser(channels, versionCode, platform, phone);
            } else
                request = RequestManager.getRequest(Network.getAppBaseUrl()).getNewApp(channels, versionCode, platform);
            request.enqueue(new retrofit2.Callback<AppInfoEntity>() {
                @Override
                public void onResponse(Call<AppInfoEntity> call, Response<AppInfoEntity> response) {
                    if (response.isSuccessful()) {
                        AppInfoEntity appInfoEntity = response.body();
                        if (appInfoEntity == null) {
                            // An empty body posts a message with no obj, so the handler dismisses
                            // the progress hook and returns at the null check.
                            mHandler.sendEmptyMessage(CHECK_APP_VERSION);
                            return;
                        }
                        Message message = mHandler.obtainMessage();
                        message.what = CHECK_APP_VERSION;
                        message.obj = appInfoEntity.content;
                        message.arg1 = is_show?1:0;
                        mHandler.sendMessage(message);
                    }
                }
                @Override
                public void onFailure(Call<AppInfoEntity> call, Throwable t) {
                }
            });
        }
    }

    /**
     * 检测更新时显示进度条，默认不显示，子类按需覆写
     */
    protected void showCheckAppVersionProgressDialog() {
    }

    /**
     * 提供版本检查时关闭进度条的方法
     */
    protected void dismissCheckAppVersionProgressDialog() {
    }
    
    /**
     * Runs every step of the update flow: checking, showing the dialog, the double-back exit and
     * starting the download.
     */
    private class CheckHandler extends Handler {

        private WeakReference<CheckNewAppVersionActivity> weakReference;

        private CheckHandler(CheckNewAppVersionActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {    
	            // Ends the 2000 ms window, so a later back press toasts again instead of
	            // finishing.
	            case NOT_EXIT:
	            	 mHandler.removeMessages(NOT_EXIT);
                    mDialogBackPressed = false;
                	break;
	            case DOWNLOAD_NO_SHOW_CODE:
	                mHandler.removeMessages(DOWNLOAD_NO_SHOW_CODE);
	                break;
	           
	            case DOWNLOAD_SHOW_CODE:
	                mHandler.removeMessages(DOWNLOAD_SHOW_CODE);
	                PkLog.i("UpdataAppThread", "222222222:");
	                // The download always uses the appInfo field, which is the info the dialog was
	                // built from.
	                if (null == downloadAppService) {
	                    downloadAppService = new DownloadAppService();
	                }
	                downloadAppService.startDownLoadAppService(CheckNewAppVersionActivity.this, appInfo,
	                        true);
	                break;
	                
	            case CHECK_APP_VERSION:
	                // Drops queued duplicates so only this delivery is handled.
	                mHandler.removeMessages(CHECK_APP_VERSION);
	
	                // Dismissing before any early return closes the progress hook even when the
	                // message is then ignored.
	                CheckNewAppVersionActivity.this.dismissCheckAppVersionProgressDialog();
	
	                if (null != dialog && dialog.isShowing()) {
	                    return;
	                }
	                // obj is an AppInfo or null, since sendEmptyMessage leaves it null.
	                appInfo = (AppInfo) msg.obj;
	                if (null == appInfo) {
	                    PkLog.d(TAG, "null == appInfo");
	                    return;
	                }
	                PkLog.i(TAG, "appInfo.species:" + appInfo.species);
	                int remindTimes = SPUtils.getInstance().getInt("APP_UPDATE_TIMES");
	                int remindVersion = SPUtils.getInstance().getInt("APP_UPDADE_VERSION");
	                PkLog.i(TAG, "remind_times:" + remindTimes);
	                PkLog.i(TAG, "remindVersion:" + remindVersion);
	
	                if (null == appInfo.species) {
	                	if (msg.arg1 == 1) {
							ToastUtil.showToast("当前已是最新版本", 2000);
						}
	                    return;
	                }
	                // Once the offered version exceeds remindVersion, the first clause is always
	                // true as well, so this resets whenever the offered version is higher.
	                // Example: remindVersion 20 and species 21 reset the count to 0; species 20
	                // keeps a count of 5.
	                if ((Integer.valueOf(appInfo.species) != remindVersion || remindTimes != 5 || appInfo.isForceUpdate == 1) && (Integer.valueOf(appInfo.species) > remindVersion)) {
	                    try {
	                        String path = appInfo.path;
	                        String saName = path.substring(path.lastIndexOf("/"));
	                        File file = new File(ConstantsFile.PAHT_UPDATE_APK_OTHER, saName);
	                        if (file.exists()) {
	                            file.delete();
	                        }
	                        SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
	                        remindTimes = 0;
	                    } catch (Exception e) {
	                    }
	                }
	             
	                PkLog.d(TAG, "isForceUpdate = " + appInfo.isForceUpdate);
	                // A non-forced offer stops here when the subclass wants forced updates only.
	                if (appInfo.isForceUpdate != 1) {
	                	if (onlyNeedForceUpdate()) {
	                		return;
						}
	                }
                    PkLog.d(TAG, "now_old_versionCode " + AppUtil.getVersionCode(CheckNewAppVersionActivity.this));
                    PkLog.d(TAG, "if1---> " + (Integer.valueOf(appInfo.species) > AppUtil.getVersionCode(CheckNewAppVersionActivity.this)) + "--if2-->" + (remindTimes < 5 || isPassiveModeCheck()));
                    // Example: installed 19, species 20 and remindTimes 4 show the dialog and save
                    // 5. The next check with species 20 gets no reset and fails 5 < 5, so it stays
                    // hidden unless passive or HTML.
                    if (((Integer.valueOf(appInfo.species) > AppUtil.getVersionCode(CheckNewAppVersionActivity.this) && (remindTimes < 5 || isPassiveModeCheck()))) || isFromHtmlUpdate) {
                        // Recording the offered version feeds the reset test above on later
                        // checks.
                        SPUtils.getInstance().saveInt("APP_UPDADE_VERSION", Integer.valueOf(appInfo.species));
                        PkLog.d(TAG, "isShowNewAppVersionDialog = " + PumpkinGlobal.getInstance().isShowNewAppVersionDialog());

                        if (!PumpkinGlobal.getInstance().isShowNewAppVersionDialog() || isFromHtmlUpdate) {
                            if (!isFromHtmlUpdate) {
                                // Forced dialogs don't use up reminders; they reset the count to
                                // 0.
                                if (appInfo.isForceUpdate != 1) {
                                    SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", remindTimes + 1);
                                } else {
                                    SPUtils.getInstance().saveInt("APP_UPDATE_TIMES", 0);
                                }
                            }
                            dialog = new CheckVersionDialog(CheckNewAppVersionActivity.this, appInfo);
                            dialog.show();
                            dialog.setClicklistener(new CheckVersionDialog.ClickListenerInterface() {
                                @Override
                                public void onContinue() {
                                	// Marking the choice stops check() from requesting again while
                                	// nothing is cached.
                                	isClickUpdateApk = true;
                                	if (appInfo.isForceUpdate == 1) {
                                		VCLogGlobal.getInstance().setActionLog("H16");
									}else {
										VCLogGlobal.getInstance().setActionLog("H14");
									}
                                    mHandler.sendEmptyMessage(DOWNLOAD_SHOW_CODE);
                                }
                                @Override
                                public void onWait() {
                                	isClickUpdateApk = true;
                                	VCLogGlobal.getInstance().setActionLog("H15");
                                    mHandler.sendEmptyMessage(DOWNLOAD_NO_SHOW_CODE);
                                }
                                @Override
                                public void onBackKey() {
                                    // On a forced dialog, the first back press arms a 2000 ms
                                    // window, and a second press inside it closes the dialog and
                                    // finishes the activity.
                                    if (appInfo.isForceUpdate == 1 && needForceUpdate()) {
                                        if (!mDialogBackPressed) {
                                            ToastUtil.cancelToast();
                                            ToastUtil.showToast(R.string.exit_tip, 2000);
                                            mDialogBackPressed = true;
                                            mHandler.sendEmptyMessageDelayed(NOT_EXIT,
                                                    2000);
                                        } else {
                                            mDialogBackPressed = false;
                                            dialog.dismiss();
                                            CheckNewAppVersionActivity.this.finish();
                                        }
                                    } else {
                                        // Back on a non-forced dialog counts as waiting, but it
                                        // leaves isClickUpdateApk unchanged and logs nothing.
                                        dialog.dismiss();
                                        mHandler.sendEmptyMessage(DOWNLOAD_NO_SHOW_CODE);
                                    }
                                }
                            });
                        }
                    }
	                break;     
            }
        }
    }

    /** Also posts the web pages' JS bridge work onto the main thread. */
    public Handler mHandler = new CheckHandler(this);

    @Override
    protected void onStop(){
    	super.onStop();
        // A forced dialog stays up through stop and pause so it is still shown on return. A
        // dismissed one leaves isShowing false, so a later check can show a new one.
        if (null != dialog) {
            if (appInfo != null && appInfo.isForceUpdate == 1) {
            	return;
			}
            dialog.dismiss();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (null != dialog) {
            if (appInfo != null && appInfo.isForceUpdate == 1) {
            	return;
			}
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Every permission result calls PrivacyComplianceUtil.INSTANCE.dismiss for this activity,
        // whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PrivacyComplianceUtil.INSTANCE.dismiss(this);
    }

}
