/*
 * Builds a dialog with a content text and two buttons, cancel and continue. Labels passed to the
 * constructor replace the layout's texts only when they are non-empty. When the dialog is created,
 * onCreate calls init, which inflates the layout, wires the buttons and sizes the window. Each
 * button runs the matching callback on the listener given to setClicklistener, then dismisses the
 * dialog. The button handler calls that listener directly, so setClicklistener is expected to be
 * called before a button is tapped.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class SettingUnLoginDialog extends Dialog {

    private TextView titleText;//标题
    private TextView contentText;//显示内容
    private TextView cancelText;//取消按钮
    private TextView continueText;//继续按钮
    private LinearLayout bottomLayout;//底部布局
    private View lineView;//水平分割线
    /* 按钮点击回调 */
    ClickListenerInterface clickListener;


    /*给控件赋值*/
    private String content;
    private String cancelLabel;
    private String continueLabel;
    private String message;
    private Context context;

    /**
     * Stores the labels only; they are applied to the views later in init, once the layout exists.
     */
    public SettingUnLoginDialog(Context context, String inforText, String continueText, String cancelText) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH","context:" + context.toString());
        this.context = context;
        content = inforText;
        continueLabel = continueText;
        cancelLabel = cancelText;
    }

    /**
     * All labels stay null, so the layout's own texts are shown.
     */
    public SettingUnLoginDialog(Context context) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH","context:" + context.toString());
        this.context = context;
    }

    public void init() {
        // The key listener is given this dialog so it can act on it.
        setOnKeyListener(new SettingUnLoginKeyListener(this));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_settingunlogin, null);
        setContentView(view);

        titleText = (TextView) view.findViewById(R.id.txt_title);
        contentText = view.findViewById(R.id.txt_content);
        // TextUtils.isEmpty is true for both null and "", so either keeps the layout's default
        // text.
        if(!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        cancelText = (TextView) view.findViewById(R.id.txt_cancel);
        if(!TextUtils.isEmpty(cancelLabel)) {
            cancelText.setText(cancelLabel);
        }
        continueText = (TextView) view.findViewById(R.id.txt_continue);
        if(!TextUtils.isEmpty(continueLabel)) {
            continueText.setText(continueLabel);
        }
        bottomLayout = view.findViewById(R.id.ll_bottom);
        lineView = view.findViewById(R.id.view_line_hor);

        // Both buttons share one listener class, which tells them apart by view id.
        continueText.setOnClickListener(new ButtonClickListener());
        cancelText.setOnClickListener(new ButtonClickListener());


        Window dialogWindow = getWindow();
        // Only the width is changed; other window attributes are kept as read here.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕分辨率
        int width = d.widthPixels;  //宽度取屏幕较短边的90%
        int high  = d.heightPixels;
        // Using the shorter side keeps the same width in both orientations: 1080x1920 and
        // 1920x1080 both give (int)(1080 * 0.9) = 972 pixels.
        if(width < high){
            lp.width = (int) (width * 0.9); // 宽度
        }else {
            lp.width = (int) (high * 0.9); // 宽度
        }
        // The edited attributes take effect only once they are written back to the window.
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views and window size are set before the dialog is
        // first shown.
        init();
    }

    /*取消、继续按钮点击处理回调*/
    private class ButtonClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Clicks from any other view id fall through and do nothing.
            switch (v.getId()) {
                case R.id.txt_cancel:

                    // The callback runs before dismiss, while the dialog is still showing.
                    clickListener.doCancel();
                    SettingUnLoginDialog.this.dismiss();
                    break;
                case R.id.txt_continue:
                    clickListener.doConfirm();
                    SettingUnLoginDialog.this.dismiss();
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; only the last one set is called.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * doCancel is tied to the cancel button and doConfirm to the continue button.
     */
    public interface ClickListenerInterface {
        void doCancel();
        void doConfirm();
        void onBack();
    }
}
