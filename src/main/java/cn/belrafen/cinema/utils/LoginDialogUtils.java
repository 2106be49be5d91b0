/*
 * Shows a non-cancelable, centred agreement dialog with two links and two buttons. The links open
 * the terms-of-service and privacy pages in a web view. The buttons report to a
 * LoginDialogClickListener. One shared instance holds the listener and the dialog currently shown.
 * The click handlers read the listener field when clicked, so a listener set after showing still
 * gets the clicks. showFirstDialog reports cancel at once. showLoginRemindDiaolog instead answers
 * cancel with a second dialog, and only that dialog's cancel reaches the listener.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

/**
 * 作为登录时提醒用户工具
 */
public class LoginDialogUtils {

    /**
     * Used both as the log tag and as the key passed to ResumeCheckUtil.checkTag before each
     * web-view jump.
     */
    String tag = "LoginDialogUtils";

    /**
     * Created on the first getInstance call; every caller then shares the same listener and dialog
     * fields.
     */
    static LoginDialogUtils instance;

    private Activity activity;

    /**
     * The dialog most recently built by either show method; dismissDialog dismisses it and sets it
     * back to null.
     */
    private Dialog dialog;
    private View dialogView;
    private TextView serviceTermView,privacyView,cancelView,okView;

    private LoginDialogClickListener clickListener;

    /**
     * The null check makes a second call harmless, for example when a button handler runs after
     * the dialog was already cleared.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public static LoginDialogUtils getInstance(){
        if (instance == null){
            instance = new LoginDialogUtils();
        }
        return instance;
    }

    /**
     * Returns this so a caller can chain a show call right after setting the listener.
     */
    public LoginDialogUtils setLoginDialogClickListener(LoginDialogClickListener listener){
        this.clickListener = listener;
        return this;
    }





    /**
     * ok and cancel are called from the button handlers; neither is called when no listener is
     * set.
     */
    public interface LoginDialogClickListener {
        void ok();

        void cancel();
    }


    /**
     * show the dialog with the given layout
     * @param layoutType 布局
     * @param type 0 时取消后再显示登录弹窗
     */
    private void showLayoutDialog(final Activity activity, int layoutType, final int type) {
        // Each call builds a new Dialog and overwrites the shared dialog and view fields, so
        // dismissDialog only reaches the newest one.
        dialog = new Dialog(activity, R.style.dialog_transparent_style);
        dialogView = LayoutInflater.from(activity).inflate(layoutType, null);
        dialog.setContentView(dialogView);
        // With cancel disabled, the back key and outside taps cannot close it; only the two
        // buttons dismiss it.
        dialog.setCancelable(false);

        int width = ScreenUtils.getScreenWidth(activity);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 280/375 of the screen width with integer math, e.g. 1080 px gives
        // 1080*280/375 = 806 px.
        params.width = width * 280 / 375;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        serviceTermView = dialogView.findViewById(R.id.service_term);
        privacyView = dialogView.findViewById(R.id.private_policy);
        cancelView = dialogView.findViewById(R.id.tv_cancel_and_exit);
        okView = dialogView.findViewById(R.id.tv_ok_and_agree);

        //跳服务条款webview
        serviceTermView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The web page opens only when ResumeCheckUtil.checkTag(tag) returns false.
                if (!ResumeCheckUtil.checkTag(tag)) {
                    IntentUtil.INSTANCE.jumpToWebViewActivity(activity, Constants.TERMOFSERVICEURL, null, null, null);
                }
            }
        });
        //跳转隐私协议webview
        privacyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ResumeCheckUtil.checkTag(tag)) {
                    IntentUtil.INSTANCE.jumpToWebViewActivity(activity, Constants.getPrivacyRules(), null, null, null);
                }
            }
        });
        //取消按钮
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                // With type 0 the first dialog is replaced by the login_dialog_item layout shown
                // with type 1, so the listener's cancel fires only on the second refusal.
                if (type == 0){
                    showLayoutDialog(activity,R.layout.login_dialog_item,1);
                }else {
                    if (clickListener != null){
                        clickListener.cancel();
                    }
                }

            }
        });
        //确定按钮
        okView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null){
                    // The listener runs before the dialog is dismissed, so it still sees the
                    // dialog on screen.
                    clickListener.ok();
                }
                dismissDialog();
            }
        });

        if (!dialog.isShowing()){
            PkLog.d(tag,"show");
            dialog.show();
        }else {
            PkLog.d(tag,"not show");
        }

    }


    /**
     * show the first dialog
     * @param activity activity
     */
    public void showFirstDialog(final Activity activity) {
        // Builds the same layout and handlers as showLayoutDialog, but keeps the four views in
        // locals, and its cancel reports straight to the listener.
        dialog = new Dialog(activity, R.style.dialog_transparent_style);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.login_first_dialog_item, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        int width = ScreenUtils.getScreenWidth(activity);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width * 280 / 375;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        TextView serviceTermView = dialogView.findViewById(R.id.service_term);
        TextView privacyView = dialogView.findViewById(R.id.private_policy);
        TextView cancelView = dialogView.findViewById(R.id.tv_cancel_and_exit);
        TextView okView = dialogView.findViewById(R.id.tv_ok_and_agree);

        //跳服务条款webview
        serviceTermView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ResumeCheckUtil.checkTag(tag)) {
                    IntentUtil.INSTANCE.jumpToWebViewActivity(activity, Constants.TERMOFSERVICEURL, null, null, null);
                }
            }
            });

        //跳转隐私协议webview
        privacyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ResumeCheckUtil.checkTag(tag)) {
                    IntentUtil.INSTANCE.jumpToWebViewActivity(activity, Constants.getPrivacyRules(), null, null, null);
                }
            }
            });

        //取消按钮
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener's cancel runs first, then the dialog is dismissed.
                if (clickListener != null){
                    clickListener.cancel();
                }
                dismissDialog();
            }
        });

        //确定按钮
        okView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.ok();
                }
                dismissDialog();
            }
        });

        if (!dialog.isShowing()){
            PkLog.d(tag,"show");
            dialog.show();
        }else {
            PkLog.d(tag,"not show");
        }

    }

    /**
     * 显示弹出框
     */
    public void showLoginRemindDiaolog(Activity activity) {
        // Type 0 chains a second dialog after the first cancel.
        showLayoutDialog(activity, R.layout.login_first_dialog_item, 0);
    }

}
