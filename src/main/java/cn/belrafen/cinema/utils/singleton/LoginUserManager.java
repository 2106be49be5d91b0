/*
 * Holds the signed-in user for the process: a UserInfo cache loaded lazily from the LitePal table,
 * a separate numeric user id, a new-or-old user flag, and observers told of login and logout.
 * setUserInfo is where the cache and the preference flags derived from it are updated;
 * saveLoginUser, updateUserInfoFromServer and localLogout all go through it. logout stops
 * picture-in-picture and MQTT, runs localLogout to wipe local data, then asks SessionManager to
 * delete the server session, and its callback clears UserInfoGlobal. After that, logout resets
 * push, message and resource state and notifies observers. The remaining public fields are plain
 * holders read and written by other code.
 */
package cn.belrafen.cinema.utils.singleton;

import android.content.Context;
import android.content.Intent;

import cn.belrafen.cinema.download.DownloadBroadcastReceiver;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.mqtt.MQTTClientAph;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pip.BelrafenPipWindow;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.module_jump.ResourceShowManager;
import cn.belrafen.cinema.utils.view.DealTopMessageMqtt;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.base.library.http.interceptor.SessionManager;
import com.belrafen.pumpkin_log.database.top_message.TopMessageManager;
import com.belrafen.pumpkin_log.database.track_remind.TrackRemindInfoManager;
import com.belrafen.vcinemalibrary.entity.authentication.SessionBean;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 单例类:用户登录管理类
 */
public class LoginUserManager {

    /**
     * The constructor is private, so getInstance, with the same double-checked locking as in
     * DownloadTaskCheck, is the only way to obtain this object.
     */
    private static LoginUserManager instance;
    public int moviePathType = 0;
    public int ChannelCategoryID = 100;
    public int downLoadPathTag;
    public String channel;
    public boolean isStartDownload = true;
    /**
     * Null means no user. userIsLogin reads this field directly rather than through getUserInfo.
     */
    UserInfo cachedUserInfo;
    public int startDownloadSize;
    public long endDownloadSize;
    public long startDownloadTime;
    public long endDownloadTime;
    public String downloadUrl;
    /** CDN address the download URL resolved to (DataUtils.setDownloadCDNJ2). */
    public String J2;
    public int downloadCategoryID;
    public String headUrl;

    /**
     * Kept apart from cachedUserInfo. getUserId returns this value, and within this class only
     * setUserIdDependLogin changes it.
     */
    public int userIdDependLogin = 0;
    /**
     * Starts as OLD_USER_STATUS, so isNewUser is false until setOldUserStatus receives 0.
     */
    private int oldUserStatus = OLD_USER_STATUS;
    /**
     * Iterated with for-each in loginSuccess and logout, so an observer must not add or remove
     * observers from inside login() or logout(); ArrayList would throw
     * ConcurrentModificationException. Adding the same observer twice makes it notified twice.
     */
    private List<LoginStatusObserver> observers = new ArrayList<>();
    public String extraLoginInfo;
    public static final int NEW_USER_STATUS = 0;
    public static final int OLD_USER_STATUS = 1;

    private LoginUserManager() {

    }

    public static LoginUserManager getInstance() {
        if (instance == null) {
            synchronized (LoginUserManager.class) {
                if (instance == null) {
                    instance = new LoginUserManager();
                }
            }
        }
        return instance;
    }

    public int getUserId() {
        return userIdDependLogin;
    }

    public void setUserIdDependLogin(int userIdDependLogin) {
        this.userIdDependLogin = userIdDependLogin;
    }

    public UserInfo getUserInfo() {
                // On the first call with an empty cache, the first UserInfo row is read
                // synchronously on the calling thread. If the table is empty the result is null,
                // and the next call queries again.
                if (cachedUserInfo == null) {
                    List<UserInfo> userInfos = LitePal.findAll(UserInfo.class);
                    if (userInfos != null && userInfos.size() > 0) {
                        cachedUserInfo = userInfos.get(0);
                    }
                }
        
        return cachedUserInfo;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo UserInfo对象，如果为null，则表示退出登录
     */
    public void setUserInfo(UserInfo userInfo) {
        // The cache is assigned first so collectDeviceInfo sees the new user. With null both
        // preference writes are skipped, so SP_IS_OVER_SEA keeps its last value after logout. Any
        // vip state other than 3 clears sp_has_jump_guide_renew.
        this.cachedUserInfo = userInfo;
                if (userInfo != null && userInfo.getUser_vip_state() != 3) {
                    SPUtils.getInstance().saveBoolean("sp_has_jump_guide_renew", false);
                }
                if (userInfo != null) {
                    SPUtils.getInstance().saveBoolean("SP_IS_OVER_SEA", userInfo.show_ad_status);
                }
                collectDeviceInfo();
    }

    /**
     * Keeps the user of a TV sign-in by scanned code as the stored user (replacing the one kept
     * before), with the TV access token and the end date of that time-limited sign-in. True when
     * the user row was saved.
     */
    public boolean saveLoginUser(UserInfo userInfo, String tvAccessToken, String timeLimitEndDate) {
        // Deleting every row first keeps at most one stored user, which getUserInfo's first-row
        // read depends on. The cache and both preference strings are set even when save returns
        // false.
        LitePal.deleteAll(UserInfo.class);
        boolean saved = userInfo.save();
        setUserInfo(userInfo);
        SPUtils.getInstance().saveString("TV_ACCESS_TOKEN", tvAccessToken);
        SPUtils.getInstance().saveString("TIME_LIMIT_END_DATE", timeLimitEndDate);
        return saved;
    }

    //设置旧用户状态
    public void setOldUserStatus(Integer oldUserStatus) {
        // A null argument leaves the earlier status in place.
        if(oldUserStatus != null){
            this.oldUserStatus = oldUserStatus;
        }
    }

    public boolean isNewUser(){
        return oldUserStatus == NEW_USER_STATUS;
    }

    public void loginSuccess() {
        for (LoginStatusObserver observer : observers) {
            if (observer != null) {
                observer.login();
            }
        }
    }

    public void observerLoginStatus(LoginStatusObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void removeLoginStatusObserver(LoginStatusObserver observer) {
        observers.remove(observer);
    }

    /**
     * 清理登录的用户信息
     */
    public void localLogout(Context context) {
        PkLog.d("exit_login_tag", "---localLogout start---");
        PumpkinGlobal.getInstance().setCommonLog(context, 4, "0");
        headUrl = "";
        // The action log "S20|x|id" uses −1 when vipStatus is 3 and 1 otherwise. It is written
        // before vipStatus is set to 4 below. UserInfoGlobal is not cleared in localLogout, only
        // in logout's session callback, so the id logged is still the outgoing user's.
        VCLogGlobal.getInstance().setActionLog(String.format("%s|%s|%s", "S20",
                PumpkinGlobal.getInstance().vipStatus == 3 ? "-1" : "1", UserInfoGlobal.getInstance().getUserId() + ""));
        ProjectScreenManager.getInstance().setProjectScreenDoing(false);
        TrackRemindInfoManager.getInstance().deleteAll();
        SPUtils.getInstance().saveInt(Constants.MAX_TRACK_REMIND_TIMES, 0);

        SessionBean sessionBean = new SessionBean();
        sessionBean.setSessionId("");
        SessionIdManager.saveOrUpdateSessionId(sessionBean);
        PumpkinGlobal.getInstance().vipStatus = 4;
                // The history and favorite deletions are asynchronous and only logged when they
                // finish, so localLogout returns before those rows are gone.
                LitePal.deleteAllAsync(History.class).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        PkLog.d("exit_login_tag", "---delete history finish--->" + rowsAffected);
                    }
                });
                LitePal.deleteAllAsync(Favorite.class).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        PkLog.d("exit_login_tag", "---delete favorite finish--->" + rowsAffected);
                    }
                });
                PumpkinAppGlobal.getInstance().deleUserInfoInDataBase(null);
        PkLog.d("exit_login_tag", " setUserInfo null ");
        // After this, userIsLogin is false, and collectDeviceInfo does nothing because the cache
        // is null.
        setUserInfo(null);
        
        PkLog.d("exit_login_tag", " userInfo = " + cachedUserInfo);

        if (PumpkinAppGlobal.P2P_ENABLED == 1) {
            PumpkinPcdnManager.stopPcdn();
        }
        PkLog.d("exit_login_tag", "---localLogout finish---");
    }



    /** Releases the login on this device (local logout), as the retention page's logout does. */
    public void release() {
        // Uses the context held by PumpkinGlobal, so it needs no caller context.
        localLogout(PumpkinGlobal.getInstance().mContext);
    }

    /** Counts of the personal-centre tips shown after a first login, started again for the next login. */
    public void clearNeedShowMeDialogTimes() {
        SPUtils.getInstance().saveInt("NEED_SHOW_ME_DIALOG_TIMES", 0);
    }

    public void clearIsNeedShowJurisdictionCount() {
        SPUtils.getInstance().saveInt("IS_NEED_SHOW_JURISDICTION_COUNT", 0);
    }

    /**
     * On success the row is saved or updated by user_id, the cache is replaced, and id, phone,
     * seed count and vip state are copied into the globals. A failure is ignored and leaves the
     * cache unchanged.
     */
    public void updateUserInfoFromServer() {
        RequestManager.user(new ObserverCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult userResult) {
                UserInfo userInfo = userResult.content;
                userInfo.saveOrUpdate("user_id = ?", String.valueOf(userInfo.user_id));
                LoginUserManager.this.setUserInfo(userInfo);
                UserInfoGlobal.getInstance().setUserId(userInfo.user_id);
                UserInfoGlobal.getInstance().setPhone(userInfo.user_phone);
                UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int());
                PumpkinGlobal.getInstance().vipStatus = userInfo.getUser_vip_state();
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * 判断用户是否登录，true：用户已经登录，false：用户未登录
     */
    public boolean userIsLogin() {
        // Needs a cached user with a non-zero user_id. Because it skips getUserInfo, it returns
        // false until something has loaded or set the cache.
        return LoginUserManager.getInstance().cachedUserInfo != null
                && LoginUserManager.getInstance().cachedUserInfo.user_id != 0;
    }

    public interface LoginStatusObserver {
        void login();

        void logout();
    }

    public interface DeleteSessionListener {

        void deleteSuccess();

    }

    /**
     * Logs out when the caller needs no word of the server session's deletion.
     */
    public void logout(Context context) {
        // Supplies a no-op listener because clearLocalUserData calls deleteSuccess without a null
        // check.
        logout(context, () -> { });
    }

    /**
     * 退出登录，清除用户信息
     */
    public void logout(Context context,final DeleteSessionListener listener) {
        // Order: picture-in-picture and MQTT are stopped, mCallbackLastTime is stamped, and local
        // data is wiped before the server session deletion is requested. Push, resource and
        // top-message state is then reset and observers get logout().
        BelrafenPipWindow.INSTANCE.stopPipWindowAll();
        MQTTClientAph.INSTANCE.disConnectMqtt();
        PumpkinGlobal.getInstance().mCallbackLastTime = System.currentTimeMillis();
        localLogout(context);
        // The Boolean result is passed on but not examined, so UserInfoGlobal is cleared and the
        // listener called whatever the deletion outcome.
        SessionManager.INSTANCE.deleteSession((result) -> {
            clearLocalUserData(listener,result);
            return Unit.INSTANCE;
        });
        PushServiceFactory.getCloudPushService().setBadgeNum(context, 0); // 退出登录手动清除角标
        PumpkinGlobal.getInstance().closePush();
        ResourceShowManager.Companion.get().resetData();
        TopMessageManager.getInstance().deleteAll();
        DealTopMessageMqtt.INSTANCE.clearData();
        PumpkinGlobal.getInstance().isOverseas = false;
        for (LoginStatusObserver observer : observers) {
            if (observer != null) {
                observer.logout();
            }
        }
        // Sends action_notification_dismiss to DownloadBroadcastReceiver in this app as the last
        // step of logout.
        Intent intent = new Intent(context, DownloadBroadcastReceiver.class);
        intent.setAction("action_notification_dismiss");
        context.sendBroadcast(intent);
    }

    private static Unit clearLocalUserData(final DeleteSessionListener listener,Boolean result){
        UserInfoGlobal.getInstance().setUserId(0);
        UserInfoGlobal.getInstance().setPhone("");
        UserInfoGlobal.getInstance().setPumpkinSeedNum(0);
        listener.deleteSuccess();
        return Unit.INSTANCE;
    }

    /**
     * Runs only while a user is cached. The return values of these calls are not kept.
     */
    private void collectDeviceInfo() {
        if (cachedUserInfo != null) {
            AppUtil.getChannelNo(PumpkinManager.mContext);
            AppUtil.getVersion(PumpkinManager.mContext);
            UserInfoGlobal.getInstance().getmDeviceId();
            DeviceUtils.getDeviceInfo();
            DeviceUtils.getDeviceModel();
        }
    }
}
