/*
 * Receives broadcasts that tell the owning activity how to react to server error codes and
 * page-jump requests, dispatching on the intent action. A FINISH_ACTIVITY broadcast naming this
 * activity closes it at once. After that, any activity other than LoginActivity ignores the
 * broadcast unless it is on top. The extras string1, string2 and string3 carry the payload. Dialog
 * text is stored on PumpkinApplication before the activity is asked to show the dialog, and
 * several branches start another screen and finish this one.
 */
package cn.belrafen.cinema.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.belrafen.cinema.activity.alipush.ActivityShowingManager;
import cn.belrafen.cinema.activity.classify.ClassifyErrorActivity;
import cn.belrafen.cinema.activity.login.DetainmentActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.login.MultifunctionActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.activity.web.InternationalPayTipActivity;
import cn.belrafen.cinema.activity.web.NewPayRecordActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.receiver.NotificationBarEvent;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 错误码广播接收器
 */
class ErrorCodeReceiver extends BroadcastReceiver {
    /**
     * Activity the receiver acts for; its activityName decides which broadcasts are handled.
     */
    final PumpkinBaseActivity activity;
    ErrorCodeReceiver(PumpkinBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 返回上一个页面路由的广播
         */
        String action = intent.getAction();
        // If FINISH_ACTIVITY names another activity, control goes on to the checks and switch
        // below, where no case matches it, so nothing more happens.
        if(action.equals("FINISH_ACTIVITY")){
            // ROUTER_BEFORE_ACTIVITY_NAME is compared with this activity's name; a match finishes
            // the activity and stops all further handling.
            if(intent.getStringExtra("ROUTER_BEFORE_ACTIVITY_NAME").equals(((PumpkinBaseActivity)activity).activityName)){
                activity.finish();
                return;
            }
        }
        PkLog.i("DealErrorCode", ((PumpkinBaseActivity)activity).activityName + "---receive action--->" + action);
        // LoginActivity is exempt from the top-of-stack check, so it handles broadcasts even while
        // another activity is in front.
        if (!((PumpkinBaseActivity)activity).activityName.equals("LoginActivity")) {
            if(!activity.checkTopActivityIsNow(((PumpkinBaseActivity)activity).activityName)){
                PkLog.i("DealErrorCode", "---action--->" + action + "---activity is not at top return");
                return;
            }
        }

        switch (action){
            case "deal_error_code":
                PkLog.i("DealErrorCode", "------>终端码跳转" + ((PumpkinBaseActivity)activity).activityName);
                // For deal_error_code, string1 holds the jump type and string3 the code handed to
                // the router.
                String type = intent.getStringExtra("string1");
                String code = intent.getStringExtra("string3");
                // "000000" is skipped, "900001" opens a payment screen, and any other type goes
                // with the code to jumpRouterActivity.
                if(type.equals("000000")){ //无需处理
                } else if(type.equals("900001")){ //vip专享
                    PumpkinGlobal.getInstance().vipStatus = 3;
                    // When NotificationBarEvent.IS_NEED_JUMP_MOVIE_DETAIL is set, no screen is
                    // started here and only a log is written.
                    if(NotificationBarEvent.IS_NEED_JUMP_MOVIE_DETAIL){
                        PkLog.i("DealErrorCode", "---have push message to MovieDetailAndCommentActivity---");
                    }else {
                        Intent jumpIntent = new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Overseas users get InternationalPayTipActivity and others get
                        // RenewActivity. CLEAR_TOP brings an existing instance forward and closes
                        // the activities above it.
                        if(PumpkinGlobal.getInstance().isOverseas){
                            jumpIntent.setClass(activity.activity, InternationalPayTipActivity.class);
                        }else {
                            jumpIntent.setClass(activity.activity, RenewActivity.class);
                        }
                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(jumpIntent);
                    }
                }else {//正常跳转
                    activity.jumpRouterActivity(type, code);
                }
                break;
            case "kill_app"://杀死进程
                PkLog.i("DealErrorCode", "------>杀死app");
                // Turns the global voice flag off before killing the current process; nothing
                // after killProcess runs.
                PumpkinGlobal.getInstance().setVoice(false);
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case "exit_login"://退出登录
                PkLog.i("DealErrorCode", "------>退出登录");
                activity.exitLogin();
                break;
            case "dialog_two_button"://显示两个按钮的dialog
                PkLog.i("DealErrorCode", "------>两个按钮的dialog");
                //弹出两个按钮的dialog
                PumpkinApplication.getInstance().twoDialogContentInfo = intent.getStringExtra("string1");
                // The text from string1 is stored on PumpkinApplication first, and then
                // showTwoButtonDialog is called.
                activity.showTwoButtonDialog();
                break;
            case "dialog_one_button":
                PkLog.i("DealErrorCode", "------>一个按钮的dialog");
                // string1 is the content, string2 the action code and string3 the dialog code.
                // OneDialogClickListener reads the last two when its button is pressed.
                PumpkinApplication.getInstance().oneDialogContent = intent.getStringExtra("string1");
                PumpkinApplication.getInstance().oneDialogActionCode = intent.getStringExtra("string2");
                PumpkinApplication.getInstance().oneDialogCode = intent.getStringExtra("string3");
                PkLog.i("DealErrorCode", "---DIALOG_ONE_BUTTON--->"
                        + "\n---content--->" + PumpkinApplication.getInstance().oneDialogContent
                        + "\n---actionCode--->" + PumpkinApplication.getInstance().oneDialogActionCode
                        + "\n---dialogCode--->" + PumpkinApplication.getInstance().oneDialogCode);
                activity.showOneButtonDialog();
                break;
            case "show_toast"://吐司
                PkLog.i("DealErrorCode", "------>吐司");
                ToastUtil.showToast(intent.getStringExtra("string1"), 1);
                break;
            case "update_app": //更新app
                // Marks the update as coming from an error code and runs check(true, true). This
                // requires the owning activity to be a CheckNewAppVersionActivity, or the cast
                // fails.
                PkLog.i("DealErrorCode", "------>更新app");
                ((CheckNewAppVersionActivity)activity).isUpdateErrorCode = true;
                ((CheckNewAppVersionActivity)activity).check(true, true);
                break;
            case "go_to_public_webview"://公共报错页面
                PkLog.i("DealErrorCode", "------>公共报错页面");
                // go_to_public_webview and to_web_view behave the same. string1 passes through
                // dealWebUrl and reaches WebViewActivity as the WEB_H5 extra.
                String publicWebViewUrl = intent.getStringExtra("string1");
                Intent jumpIntent = new Intent(activity.activity, WebViewActivity.class);
                jumpIntent.putExtra("WEB_H5", activity.dealWebUrl(publicWebViewUrl));
                activity.activity.startActivity(jumpIntent);
                break;
            case "to_web_view"://跳转web链接
                PkLog.i("DealErrorCode", "------>web页面api传参");
                String webviewUrl = intent.getStringExtra("string1");
                Intent toWebViewPageIntent = new Intent(activity.activity, WebViewActivity.class);
                toWebViewPageIntent.putExtra("WEB_H5", activity.dealWebUrl(webviewUrl));
                activity.activity.startActivity(toWebViewPageIntent);
                break;

            case "JUMP_TO_LOGINACTIVITY":
                /**
                 * 跳转到登录界面
                 */
                Intent intent1 = new Intent(activity.activity, LoginActivity.class);
                // CLEAR_TOP reuses a LoginActivity already in the stack and closes whatever sits
                // above it. The current activity is finished as well.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.activity.startActivity(intent1);
                activity.activity.finish();
                break;
            case "JUMP_TO_MUTIFUNCTION_ACTIVITY":
                /**
                 * 跳转到MultifunctionActivity
                 */
                Intent intent2 = new Intent(activity.activity, MultifunctionActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task, leaving MultifunctionActivity as its
                // only activity. session_error is copied through and defaults to false.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.putExtra("session_error",intent.getBooleanExtra("session_error",false));
                activity.activity.startActivity(intent2);
                activity.activity.finish();
                break;
            case "JUMP_TO_CLASSFY_ERROR_ACTIVITY":
                activity.activity.startActivity(new Intent(activity.activity, ClassifyErrorActivity.class));
                // Only a movie detail activity is finished behind the error screen; other screens
                // stay in the stack.
                if(activity.activity instanceof MovieDetailAndCommentActivity){
                    activity.activity.finish();
                }
                break;
            case "JUMP_TO_OVERSEASACTIVITY":
                // Skipped when already on InternationalPayTipActivity. Otherwise the global
                // overseas flag is set before the page opens.
                if(!(activity.activity instanceof InternationalPayTipActivity)){
                    PumpkinGlobal.getInstance().isOverseas = true;
                    Intent intent3 = new Intent(activity.activity, InternationalPayTipActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.activity.startActivity(intent3);
                    activity.activity.finish();
                }
                break;
            case "JUMP_TO_RENEWACTIVITY":
                // Returns early if RenewActivity is already current, or if this activity is the
                // player or the pay web page.
                if(ActivityShowingManager.getInstance().getCurrentActivity() instanceof RenewActivity){
                    return;
                }
                // Set before the time check below, which compares it with the startTimestamp left
                // by the previous jump.
                activity.lastBackTime = SystemClock.elapsedRealtime();
                PkLog.e("4444", "onPageJumpBroadcastReceiver--->" + activity.activity.getClass().toString());
                if((activity.activity instanceof HorizontalActivityNewPlayer) ||((activity.activity instanceof PayWebActivity))){
                    return;
                }
                // Because && binds tighter than ||, any activity other than LoginActivity passes.
                // A LoginActivity passes only when user info is present, none of the excluded
                // types match and more than 3000 ms have passed. Example: startTimestamp 10000 and
                // lastBackTime 12500 give 2500, so no jump happens.
                if (!(activity.activity instanceof LoginActivity) || (((activity.activity instanceof LoginActivity) && LoginUserManager.getInstance().getUserInfo() != null) &&
                        !(activity.activity instanceof MultifunctionActivity) && !(activity.activity instanceof RenewActivity) && !(activity.activity instanceof DetainmentActivity) &&
                        ((activity.lastBackTime - activity.startTimestamp) > 3000L)) && !(activity.activity instanceof NewPayRecordActivity)) {
                    // Records this jump's time, so a later jump from LoginActivity within 3000 ms
                    // is blocked.
                    activity.startTimestamp = activity.lastBackTime;
                    PumpkinGlobal.getInstance().vipStatus = 3;
                    PkLog.i("4444", "MultifunctionActivity------>" + PumpkinGlobal.getInstance().isOverseas);
                    if(PumpkinGlobal.getInstance().isOverseas){
                        Intent overseaActivity = new Intent(activity.activity, InternationalPayTipActivity.class);
                        overseaActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.activity.startActivity(overseaActivity);
                    }else {
                        Intent renewActivity = new Intent(activity.activity, RenewActivity.class);
                        renewActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.activity.startActivity(renewActivity);
                    }
                }
                break;
        }
    }
}
