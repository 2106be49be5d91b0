/*
 * Routes a tapped push notification to an app screen, or stores it for later when it cannot be
 * shown yet. The two-argument openNotification reads an AliExtBean and switches on its type code
 * t. It either starts a detail, message list, web or classify screen, or, while a login, renewal
 * or detainment screen is in front, stores the raw JSON in CurrentMsgQueue. The three-argument
 * overload reads a JpushResult whose jump_value is itself JSON, parses it through
 * getJumpValueInfo, then branches on PumpkinGlobal.vipStatus. Status 2 navigates at once; status 3
 * and the non-overseas fallback open renewal, login or a web page and save the jump target in
 * SPUtils.
 */
package cn.belrafen.cinema.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.activity.alipush.CurrentMsgQueue;
import cn.belrafen.cinema.activity.classify.ClassifyErrorActivity;
import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.login.DetainmentActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.login.MultifunctionActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.prevuemovie.PrevueActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.alipush.AliExtBean;
import cn.belrafen.cinema.entity.jpush.JpushEntity;
import cn.belrafen.cinema.entity.jpush.JpushResult;
import cn.belrafen.cinema.notice.activity.NewMessageActivity;
import cn.belrafen.cinema.utils.ResumeCheckUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class NotificationBarEvent {

    private static final String logTag = NotificationBarEvent.class.getName();
    /**
     * Holds the parsed jump_value from the latest three-argument openNotification call, including
     * null when parsing failed; the rest of that call reads it.
     */
    private JpushEntity jpushEntity;
    /**
     * Static flag that only the type "1" path sets, and only to true; nothing in this class clears
     * it.
     */
    public static boolean IS_NEED_JUMP_MOVIE_DETAIL;

    /**
     * Parses the payload as an AliExtBean and reports whether its t code is "4". Any exception,
     * such as malformed JSON, a null bean or a null t, is swallowed and gives false.
     */
    public static boolean contentIsWeb(String paramStr) {
        boolean isWeb = false;
        try {
            Gson jsonGson = new Gson();
            AliExtBean mAliExtBean = jsonGson.fromJson(paramStr, AliExtBean.class);
            String type = mAliExtBean.getT();

            // The match is exact, so t "4" gives true while "41" or "42" give false.
            if (type.equals("4")) {
                isWeb = true;
            } else {
                isWeb = false;
            }

        } catch (Exception e) {

        }

        return isWeb;

    }


    /**
     * 获取参数json的实体类
     */
    public JpushEntity getJumpValueInfo(String jumpValue) {
        // Turns the jump_value string into a JpushEntity, returning null instead of throwing when
        // Gson cannot parse it.
        PkLog.d(logTag, "jpushResult.jump_value---->" + jumpValue);

        String formatStr = jumpValue;

        // Every backslash is removed, so escaped JSON such as {\"extend_type\":\"0\"} becomes
        // parseable; backslashes inside values are dropped as well.
        if (jumpValue.contains("\\")) {
            formatStr = jumpValue.replace("\\", "");
        }
        PkLog.d(logTag, "formatStr---->" + formatStr);
        try {
            Gson gson = new Gson();
            JpushEntity jpushEntity = gson.fromJson(formatStr, JpushEntity.class);
            return jpushEntity;
        } catch (Exception e) {
            // The null return is what makes the caller stop before any navigation or preference
            // writes.
            return null;
        }
    }

    /**
     * Handles the Aliyun-style payload; every branch adds FLAG_ACTIVITY_NEW_TASK because the
     * context need not be an Activity.
     */
    public void openNotification(final Context context, final String jsonData) {
        PkLog.v(logTag, String.valueOf(jsonData));
        // The screen in front decides, for types "1", "2", "3" and "5", whether the message is
        // deferred or acted on.
        Activity mCurrentActivity = ActivityShowingManager.getInstance().getCurrentActivity();
        PkLog.e(logTag, mCurrentActivity.getLocalClassName());

        try {
            Gson jsonGson = new Gson();
            final AliExtBean mAliExtBean = jsonGson.fromJson(jsonData, AliExtBean.class);

            PkLog.d(logTag, "JSONDATA " + jsonData);

            // These globals are set before the type is examined, so they change even for type "0",
            // for unknown types, or when a later step throws.
            PumpkinAppGlobal.getInstance().isStartupByPush = true;
            PumpkinAppGlobal.getInstance().pushId = mAliExtBean.get_ALIYUN_NOTIFICATION_ID_();
            // An unmatched type does nothing; a null t makes the string switch throw
            // NullPointerException, which the outer catch absorbs.
            switch (mAliExtBean.getT()) {
                case "0":
                    break;
                case "1":
                    PkLog.d("DealErrorCode", "到视频详情");
                    // While one of these screens is in front, the raw payload is stored in
                    // CurrentMsgQueue and nothing opens. Type "1" does not include
                    // RenewActivity in this check, unlike types "2", "3" and "5".
                    if (mCurrentActivity instanceof DetainmentActivity
                            || mCurrentActivity instanceof LoginActivity
                            || mCurrentActivity instanceof MultifunctionActivity) {
                        PkLog.d("DealErrorCode", "到视频详情返回");
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        return;
                    }
                    try {
                        // When checkTag returns true for this class's tag, no screen opens and the
                        // flag below stays unchanged.
                        if (ResumeCheckUtil.checkTag(NotificationBarEvent.class.getSimpleName()))
                            return;
                        PkLog.d("DealErrorCode", "到视频详情跳转");
                        // Set before the id is parsed, so it stays true even when the id turns out
                        // non-numeric and the error screen opens.
                        IS_NEED_JUMP_MOVIE_DETAIL = true;
                        // v must be a decimal integer, e.g. "1024" gives 1024; "abc", "" or null
                        // throw NumberFormatException and lead to ClassifyErrorActivity.
                        int movieId = Integer.valueOf(mAliExtBean.getV());
                        Intent movieIntent = new Intent(context, MovieDetailAndCommentActivity.class);
                        movieIntent.putExtra("MOVIE_ID", movieId);
                        movieIntent.putExtra("MOVIE_TYPE", "");
                        // Only this path sends the fixed category "-23"; type "2" builds the same
                        // intent without it.
                        movieIntent.putExtra("CATEGORY_ID", "-23");
                        movieIntent.putExtra("FROM_PAGE_CODE", "JPUSH");
                        movieIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(movieIntent);
                    } catch (NumberFormatException e) {
                        PkLog.d("DealErrorCode", "到视频异常");
                        e.printStackTrace();
                        Intent movieIntent = new Intent(context, ClassifyErrorActivity.class);
                        movieIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(movieIntent);
                    }

                    break;
                // Same movie-detail jump as type "1", but it also defers while RenewActivity is
                // showing, skips checkTag and the static flag, and sends no CATEGORY_ID.
                case "2":
                    PkLog.e("uuumsg ", " openNotification " + mCurrentActivity.getLocalClassName());
                    if (mCurrentActivity instanceof RenewActivity
                            || mCurrentActivity instanceof DetainmentActivity
                            || mCurrentActivity instanceof LoginActivity
                            || mCurrentActivity instanceof MultifunctionActivity) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        return;
                    }
                    try {
                        int movieId = Integer.valueOf(mAliExtBean.getV());
                        Intent movieIntent = new Intent(context, MovieDetailAndCommentActivity.class);
                        movieIntent.putExtra("MOVIE_ID", movieId);
                        movieIntent.putExtra("MOVIE_TYPE", "");
                        movieIntent.putExtra("FROM_PAGE_CODE", "JPUSH");
                        movieIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(movieIntent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Intent movieIntent = new Intent(context, ClassifyErrorActivity.class);
                        movieIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(movieIntent);
                    }
                    break;
                case "3":
                    if (mCurrentActivity instanceof RenewActivity
                            || mCurrentActivity instanceof DetainmentActivity
                            || mCurrentActivity instanceof LoginActivity
                            || mCurrentActivity instanceof MultifunctionActivity) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        return;
                    }
                    // When the message list is already in front, the tap is ignored, and no new
                    // copy is started.
                    if (mCurrentActivity instanceof NewMessageActivity) {
                        return;
                    }
                    if (ResumeCheckUtil.checkTag(NotificationBarEvent.class.getSimpleName()))
                        return;

                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing NewMessageActivity in the task
                    // come to the top, and the screens above it are closed.
                    context.startActivity(new Intent(context, NewMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;

                // A user id of 0 counts as logged out: the payload is queued and LoginActivity
                // opens instead of the page.
                case "41":
                    if (UserInfoGlobal.getInstance().getUserId() == 0) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        // Logged in: v is passed unchanged as the page address, with CHOICE_MOVIE
                        // 0.
                        Intent autoWebIntent = new Intent(context, WebViewActivity.class);
                        autoWebIntent.putExtra("WEB_H5", mAliExtBean.getV());
                        autoWebIntent.putExtra("CHOICE_MOVIE", 0);
                        autoWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(autoWebIntent);
                    }
                    break;

                // Unlike "41", the web page opens with no login check and no screen-based
                // deferral.
                case "42":
                    Intent manualWebIntent = new Intent(context, WebViewActivity.class);
                    manualWebIntent.putExtra("WEB_H5", mAliExtBean.getV());
                    manualWebIntent.putExtra("CHOICE_MOVIE", 0);
                    manualWebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(manualWebIntent);
                    break;


                // Type "5" passes v as a string category id without parsing it, so there is no
                // error-screen fallback here.
                case "5":
                    if (mCurrentActivity instanceof RenewActivity
                            || mCurrentActivity instanceof DetainmentActivity
                            || mCurrentActivity instanceof LoginActivity
                            || mCurrentActivity instanceof MultifunctionActivity) {
                        CurrentMsgQueue.getInstance().setMsg(jsonData);
                        return;
                    }
                    Intent classifyIntent = new Intent(context, MovieClassifyActivity.class);
                    classifyIntent.putExtra("CATEGORY_ID", mAliExtBean.getV());
                    classifyIntent.putExtra("FROM_PAGE_CODE", "JPUSH");
                    classifyIntent.putExtra("CATEGORY_NAME", "");
                    classifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PkLog.d(logTag, "专题type_id---->" + mAliExtBean.getV());
                    context.startActivity(classifyIntent);
                    break;


            }
        } catch (Exception e) {
            // Any other exception, such as unparseable JSON or a null bean, is logged and the
            // notification is dropped.
            PkLog.e(logTag, e.getLocalizedMessage());
            return;
        }
    }

    /**
     * Receipt of a notification is only logged; nothing is dispatched.
     */
    public void receivingNotification(Context context, String jsonData) {
        PkLog.d(logTag, jsonData);
    }


    /**
     * Handles the JPush-style payload: it parses jump_type and jump_value, and the result depends
     * on the user's vipStatus.
     */
    public void openNotification(final Context context, String title, String jsonData) {
        PkLog.d(logTag, "jsonData---->" + jsonData);

        Gson gson = new Gson();
        // jump_value is carried as a string holding nested JSON; it is parsed separately below.
        JpushResult jpushResult = gson.fromJson(jsonData, JpushResult.class);

        String jump_type = jpushResult.jump_type;
        String jump_value = jpushResult.jump_value;


        try {

            jpushEntity = getJumpValueInfo(jump_value);
        } catch (JsonSyntaxException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }

        PkLog.d(logTag, "PumpkinGlobal.getInstance().vipStatus---->" + PumpkinGlobal.getInstance().vipStatus);
        // Unparseable jump_value ends the call before any vipStatus branch runs.
        if (jpushEntity == null){
            return;
        }
        // Status 2 navigates at once, but only jump_type "2" with a non-blank jump_value leads
        // anywhere; "1", "3" and other values do nothing.
        if (PumpkinGlobal.getInstance().vipStatus == 2) {
            switch (jump_type) {
                case "1":
                    break;

                case "2":
                    if (StringUtils.isNotBlank(jump_value)) {
                        JpushEntity entity = jpushEntity;
                        String extend_type = entity.extend_type;
                        String extend_info = entity.extend_info;
                        String extend_title = entity.extend_title;
                        PkLog.d(logTag, "extend_type---->" + extend_type);
                        PkLog.d(logTag, "extend_info---->" + extend_info);
                        PkLog.d(logTag, "extend_title---->" + extend_title);

                        // extend_type picks the target: "0" movie detail, "1" main screen, "2" and
                        // "3" classify, "4" trailer; any other value, or a null one that throws,
                        // opens nothing.
                        switch (extend_type) {

                            case "0":
                                try {
                                    // extend_info must be an integer here, e.g. "88" gives 88;
                                    // anything else opens ClassifyErrorActivity.
                                    int extend_id = Integer.valueOf(extend_info);
                                    PkLog.d(logTag, "剧type_id---->" + extend_id);
                                    Intent movieIntent = new Intent(context, MovieDetailAndCommentActivity.class);
                                    movieIntent.putExtra("MOVIE_ID", extend_id);
                                    movieIntent.putExtra("MOVIE_TYPE", extend_title);
                                    movieIntent.putExtra("FROM_PAGE_CODE", "JPUSH");
                                    movieIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(movieIntent);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    Intent movieIntent = new Intent(context, ClassifyErrorActivity.class);
                                    movieIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(movieIntent);
                                }
                                break;
                            case "1":
                                Intent mainIntent = new Intent(context, MainActivity.class);
                                // setFlags replaces any earlier flags, and addFlags below then
                                // adds NEW_TASK, so the intent carries CLEAR_TOP and NEW_TASK
                                // together.
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mainIntent.putExtra("id", 1);

                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(mainIntent);
                                PkLog.d(logTag, "分类type_id---->" + extend_info);
                                // The category id goes to preferences under JPUSH_CATAGORY_DATA
                                // instead of an intent extra; only the fixed "id" 1 travels with
                                // the intent.
                                SPUtils.getInstance().saveString("JPUSH_CATAGORY_DATA", extend_info);
                                break;

                            case "2":
                                Intent classifyIntent = new Intent(context, MovieClassifyActivity.class);
                                classifyIntent.putExtra("CATEGORY_ID", extend_info);
                                classifyIntent.putExtra("FROM_PAGE_CODE", "JPUSH");
                                classifyIntent.putExtra("CATEGORY_NAME", extend_title);
                                classifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PkLog.d(logTag, "专题type_id---->" + extend_info);
                                context.startActivity(classifyIntent);
                                break;

                            case "3":
                                // Builds the same intent as case "2"; only the log label differs.
                                Intent seriesIntent = new Intent(context, MovieClassifyActivity.class);
                                seriesIntent.putExtra("CATEGORY_ID", extend_info);
                                seriesIntent.putExtra("FROM_PAGE_CODE", "JPUSH");
                                seriesIntent.putExtra("CATEGORY_NAME", extend_title);
                                seriesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PkLog.d(logTag, "系列type_id---->" + extend_info);
                                context.startActivity(seriesIntent);
                                break;
                            case "4":
                                Intent prevueIntent = new Intent(context, PrevueActivity.class);
                                // Here MOVIE_ID is the raw extend_info string, not an int as in
                                // case "0", and extend_title is sent as CATEGORY_ID with page code
                                // "X3".
                                prevueIntent.putExtra("MOVIE_ID", extend_info);
                                prevueIntent.putExtra("CATEGORY_ID", extend_title);
                                prevueIntent.putExtra("FROM_PAGE_CODE", "X3");
                                prevueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PkLog.d(logTag, "预告片type_id---->" + extend_info);
                                context.startActivity(prevueIntent);
                                break;
                        }
                    }
                    break;

                case "3":
                    break;
            }
        } else if (PumpkinGlobal.getInstance().vipStatus == 3) {
            // Status 3 opens RenewActivity unless the running screen's name contains
            // RenewActivity, DetainmentActivity or PayWebActivity; a null running name also skips
            // it.
            if (PumpkinApplication.getRunningActivityName() != null && !PumpkinApplication.getRunningActivityName().contains("RenewActivity")
                    && !PumpkinApplication.getRunningActivityName().toString().contains("DetainmentActivity")
                    && !PumpkinApplication.getRunningActivityName().toString().contains("PayWebActivity")) {

                Intent intent = new Intent(context, RenewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("MULTIFUNCTION_TYPE", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // These writes happen whether or not the renewal screen was started, so the jump
            // target is kept in preferences either way.
            SPUtils.getInstance().saveInt("Main_FROM_PAGE", 2);
            SPUtils.getInstance().saveString("JPUSH_JUMP_TYPE",jump_type);
            // The three extend fields are saved only for a non-blank jump_value; JPUSH_JUMP_TYPE
            // and Main_FROM_PAGE are saved regardless.
            if (StringUtils.isNotBlank(jump_value)) {
                SPUtils.getInstance().saveString("SPLASH_INTERNAL_CHAIN_TYPE", jpushEntity.extend_type);
                SPUtils.getInstance().saveString("INTENT_INTERNAL_CHAIN", jpushEntity.extend_info);
                SPUtils.getInstance().saveString("SUBJECT_DESC", jpushEntity.extend_title);

            }
        } else {

            // For any other status, overseas users get no navigation and no saved preferences.
            if (!PumpkinGlobal.getInstance().isOverseas) {
                // Null user info or user_id 0 counts as logged out; MultifunctionActivity then
                // opens unless it or LoginActivity is already running.
                if (LoginUserManager.getInstance().getUserInfo() == null || LoginUserManager.getInstance().getUserInfo().user_id == 0) {

                    if (PumpkinApplication.getRunningActivityName() != null && !PumpkinApplication.getRunningActivityName().toString().contains("MultifunctionActivity")
                            && !PumpkinApplication.getRunningActivityName().toString().contains("LoginActivity")) {

                        Intent intent2 = new Intent(context, MultifunctionActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }

                } else {

                    // Logged-in users get the page stored under CHOICE_LIKE_MOVIES, with
                    // CHOICE_MOVIE 1 rather than the 0 used by push types "41" and "42".
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("WEB_H5", SPUtils.getInstance().getString("CHOICE_LIKE_MOVIES"));
                    intent.putExtra("CHOICE_MOVIE", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Same preference writes as the status-3 branch, done after either screen choice.
                SPUtils.getInstance().saveInt("Main_FROM_PAGE", 2);
                SPUtils.getInstance().saveString("JPUSH_JUMP_TYPE",jump_type);
                if (StringUtils.isNotBlank(jump_value)) {
                    SPUtils.getInstance().saveString("SPLASH_INTERNAL_CHAIN_TYPE", jpushEntity.extend_type);
                    SPUtils.getInstance().saveString("INTENT_INTERNAL_CHAIN", jpushEntity.extend_info);
                    SPUtils.getInstance().saveString("SUBJECT_DESC", jpushEntity.extend_title);

                }

            }

        }


    }

}
