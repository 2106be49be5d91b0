/*
 * Runs the first-launch consent flow. showFirstDialog reads a persisted flag, and if the user has
 * already agreed it calls the listener's ok at once. Otherwise it shows a non-cancelable dialog
 * whose clicks arrive in onClick. Agreeing saves the flag and calls ok. Outside splash mode,
 * cancelling swaps the first dialog for a second prompt once, tracked by firstDialogPending, and
 * only cancelling that prompt reaches the listener's cancel. In splash mode, cancel goes straight
 * to the listener.
 */
package cn.belrafen.cinema.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ResumeCheckUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class FirstDialogUtil implements View.OnClickListener {
    private Activity activity;
    String tag = "FirstDialogUtil";
    private LoginDialogClickListener clickListener;
    private boolean firstDialogPending = true;
    private boolean isSplash = false;

    private Dialog dialog;


    public FirstDialogUtil(Activity activity) {
        this.activity = activity;
    }

    private void showDialog(int layId){
        dialog = new Dialog(activity, R.style.dialog_transparent_style);
        final View view = LayoutInflater.from(activity).inflate(layId, null);
        dialog.setContentView(view);
        // Back presses and outside touches cannot dismiss it, so only the buttons end the dialog.
        dialog.setCancelable(false);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 280/375 of the screen, multiplied before dividing; e.g. 1080 px gives 302400 /
        // 375 = 806 px.
        params.width = screenWidth * 280 / 375;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        //服务协议
        View serviceTerm = view.findViewById(R.id.service_term);
        serviceTerm.setOnClickListener(this);

        //隐私政策
        View privatePolicy = view.findViewById(R.id.private_policy);
        privatePolicy.setOnClickListener(this);

        //取消并退出
        View tv_cancel_and_exit = view.findViewById(R.id.tv_cancel_and_exit);
        tv_cancel_and_exit.setOnClickListener(this);

        //确定并同意
        View tv_ok_and_agree = view.findViewById(R.id.tv_ok_and_agree);
        tv_ok_and_agree.setOnClickListener(this);
        if (!dialog.isShowing()) {
            PkLog.d(tag, "show");
            dialog.show();
        } else {
            PkLog.d(tag, "not show");
        }
    }

    public void showFirstDialog(boolean isSplash, LoginDialogClickListener clickListener) {
        this.isSplash = isSplash;
        boolean isFirst =  SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true);
        // On this path the listener is called but never stored in the field.
        if (!isFirst){
            clickListener.ok();
            return;
        }
        this.clickListener = clickListener;
        //弹窗
        showDialog(R.layout.login_first_dialog_item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.private_policy:
                /**
                 * 隐私政策
                 */
                if (ResumeCheckUtil.checkTag(tag)) return;
                IntentUtil.INSTANCE.jumpExplorer(activity, Constants.getPrivacyRules());
                break;
            case R.id.service_term:
                /**
                 * 服务协议
                 */
                if (ResumeCheckUtil.checkTag(tag)) return;
                IntentUtil.INSTANCE.jumpExplorer(activity, Constants.TERMOFSERVICEURL);
                break;
            case R.id.tv_cancel_and_exit:
                /**
                 * 退出
                 */
                if(isSplash){
                    if(clickListener != null){
                        clickListener.cancel();
                    }
                    // In splash mode the dialog is not cancelled here and firstDialogPending is
                    // ignored.
                    return;
                }
                dialog.cancel();

                //首个弹窗被取消时，再弹出一次提示弹窗
                if(firstDialogPending){
                    showLoginDialog();
                }else{
                    if(clickListener != null){
                        clickListener.cancel();
                    }
                }
                break;
            case R.id.tv_ok_and_agree:
                /**
                 * 同意
                 */
                dialog.cancel();
                if(clickListener != null){
                    // The flag is saved only when a listener is present; without one, the next
                    // showFirstDialog call shows the dialog again.
                    SPUtils.getInstance().saveBoolean("IS_FIRST_START_APP_SPLASH", false);
                    clickListener.ok();
                }
                break;
        }
    }



    private void showLoginDialog(){
        firstDialogPending = false;
        showDialog(R.layout.login_dialog_item);
    }

    public interface  LoginDialogClickListener{
        public void ok();
        public void cancel();
    }
}
