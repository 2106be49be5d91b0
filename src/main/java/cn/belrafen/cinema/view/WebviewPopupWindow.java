/*
 * Shows a bottom-sheet dialog holding a web page whose URL comes from shared preferences. A single
 * lazily created instance builds a fresh Dialog and web view on each showDialog call and stores
 * them in the static fields. The page can close itself through the JS callback's closeThisPage.
 * The dismiss listener destroys the web view and clears the statics.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.js.PumpkinWebCallback;
import cn.belrafen.cinema.utils.ResumeCheckUtil;

import com.common.view.library.croping.UtilMethod;
import com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseWebView;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**********
 *  底部弹出的网页 dialog
 */
public class WebviewPopupWindow {

    /**
     * dialog and webView are static. They refer to the most recently shown popup, whichever
     * activity showed it, until that popup is dismissed.
     */
    private static WebviewPopupWindow instance;
    /**
     * TAG is also the key passed to ResumeCheckUtil.checkTag before a dialog is shown.
     */
    public static final String TAG = "WebviewPopupWindow";
    public static Dialog dialog;
    public static PumpkinBaseWebView webView;

    private void initWebView(PumpkinBaseActivity activity, PumpkinBaseWebView webView) {
        webView.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        webView.addOnWebJsCallback(new PopupWebCallback(activity, webView));
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside the lock stops two threads from each creating an instance.
     */
    public static WebviewPopupWindow getInstance() {
        if (instance == null) {
            synchronized (WebviewPopupWindow.class) {
                if (instance == null) {
                    instance = new WebviewPopupWindow();
                }
            }
        }
        return instance;
    }

    class PopupWebCallback extends PumpkinWebCallback {
        public PopupWebCallback(PumpkinBaseActivity activity, PumpkinBaseWebView baseWebView) {
            super(activity, baseWebView);
        }

        @Override
        public void closeThisPage() {
            Log.e(TAG, "close popup view window");
            // webView is cleared before the dismiss, so the dismiss listener's equality check
            // skips it, but the listener still destroys the web view it captured.
            webView = null;
            dialog.dismiss();
            dialog = null;
        }
    }


    public void setNull(){
        // This drops the static dialog reference without dismissing the dialog, so a dialog that
        // is showing stays on screen.
        if(dialog!=null){
            dialog=null;
        }
    }

    /*******
     *
     * 展示dialog弹窗
     * @param activity
     */
    public void showDialog(PumpkinBaseActivity activity) {
        // When checkTag returns true for this tag, no dialog is created and the statics keep their
        // earlier values.
        if (ResumeCheckUtil.checkTag(TAG)) {
            return;
        }
        dialog = new Dialog(activity, R.style.dialog_style);
        // 弹出框内容
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_webview, null);
        webView = view.findViewById(R.id.webview_popup_window);
        initWebView(activity, webView);

        dialog.setContentView(view);
        // These local copies let the dismiss listener tell whether the statics still refer to this
        // popup, so a newer popup's dialog and web view are left alone.
        final Dialog shownDialog = dialog;
        final PumpkinBaseWebView shownWebView = webView;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                shownWebView.destroy();
                if (webView == shownWebView) {
                    webView = null;
                }
                if (dialog == shownDialog) {
                    dialog = null;
                }
            }
        });
        // 设置底部弹出，添加界面效果
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = UtilMethod.dp2px(activity, 400);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
        String url = SPUtils.getInstance().getString("REVIEW_RULES_URL");
        PkLog.d(TAG, "webview popup window load url is：" + url);
        // With no saved URL, the dialog stays open with an empty web view.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }
}
