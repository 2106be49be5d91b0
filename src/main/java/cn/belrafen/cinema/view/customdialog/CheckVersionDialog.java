/*
 * Shows an update prompt built from an AppInfo: a title with its version, its update content, and
 * update and cancel buttons. The layout is inflated in onCreate. Button clicks and key events go
 * to listener classes constructed with this dialog, and the callback set through setClicklistener
 * is kept in the package-visible clickListener field. show and dismiss bracket the dialog with
 * ShakeUtil: shake is closed just before showing and opened again on dismiss.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.utils.ShakeUtil;

import com.belrafen.vcinemalibrary.utils.StringUtils;

/**
 * 检查版本
 */
public class CheckVersionDialog extends Dialog {

    private AppInfo appInfo;
    private Context context;
    ClickListenerInterface clickListener;

    public interface ClickListenerInterface {
        public void onContinue();

        public void onWait();

        public void onBackKey();

    }


    public CheckVersionDialog(Context context, AppInfo appInfo) {
        super(context, R.style.version_dialog_style);
        this.context = context;
        this.appInfo = appInfo;
    }

    /**
     * 消失
     */
    @Override
    public void dismiss() {
        // openShake runs on every dismiss, pairing with the closeShake in show.
        ShakeUtil.getInstance().openShake();
        super.dismiss();

    }


    //初始化界面控件
    private void initView() {
        this.setOnKeyListener(new CheckVersionKeyListener(this));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        this.setContentView(view);

        TextView title = (TextView) view.findViewById(R.id.tv_du_updateDate);
        title.setText("欢迎更新至示例应用" + appInfo.version + "版本!");

        TextView content = (TextView) view.findViewById(R.id.tv_du_content);
        content.setText(StringUtils.setText(appInfo.updateContent));

        Button cancel = (Button) view.findViewById(R.id.bt_du_cancel);
        View line =  view.findViewById(R.id.line);
        //是否需要强制升级
        if (appInfo.isForceUpdate==1){
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new CheckVersionWaitListener(this));
        Button update = (Button) view.findViewById(R.id.bt_du_update);
        update.setOnClickListener(new CheckVersionContinueListener(this));

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //界面控件
        initView();
    }

    @Override
    public void show() {
        // The dialog is shown only when the context is an Activity that is neither finishing nor
        // destroyed. For any other context, null included, show does nothing and closeShake is not
        // called.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            ShakeUtil.getInstance().closeShake();   //暂停摇一摇
            super.show();
        }
    }
}
