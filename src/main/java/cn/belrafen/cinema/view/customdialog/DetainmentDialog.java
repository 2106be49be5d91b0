/*
 * Dialog with a transparent background and continue and cancel buttons, sized to 80% of the
 * screen's shorter side. The layout is built in init, which runs from onCreate, so the views exist
 * only after the first show. Each button calls the matching method on the listener from
 * setClicklistener and then dismisses the dialog. Back-key events go to a separate listener built
 * with this dialog.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class DetainmentDialog extends Dialog {
    private Context context;
    private String message;

    public DetainmentDialog(Context context) {
        super(context, R.style.dialog_activity_style);// 指定dialog样式
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
    }

    ClickListenerInterface clickListener;


    public DetainmentDialog(Context context, int cancelable, int cancelButtonImg, int confirmButtonImg) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
    }


    public void init() {
        //设置返回键监听
        setOnKeyListener(new DetainmentBackKeyListener(this));
        // The transparent window background means only the inflated layout's own drawing is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_detainment, null);
        setContentView(mView);
        //自定义显示的内容
        TextView txt_content = mView.findViewById(R.id.txt_content);
        TextView txt_continue = (TextView) mView.findViewById(R.id.txt_continue);
        TextView txt_cancel = (TextView) mView.findViewById(R.id.txt_cancel);
        txt_continue.setOnClickListener(new DetainmentButtonListener());
        txt_cancel.setOnClickListener(new DetainmentButtonListener());
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // Using the shorter side keeps the width the same in either orientation: on a 1080 x 1920
        // screen both branches give 864 pixels.
        if (display.widthPixels < display.heightPixels) {
            lp.width = (int) (display.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
        } else {
            lp.width = (int) (display.heightPixels * 0.8); // 宽度为屏幕高度的0.8
        }
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(); // 初始化
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        clickListener = clickListenerInterface;
    }

    private class DetainmentButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // clickListener is called without a null check, so setClicklistener must be called
            // before either button can be tapped; the callback runs before the dismiss.
            switch (view.getId()) {
                case R.id.txt_cancel:
                    clickListener.doCancel();
                    dismiss();
                    break;
                case R.id.txt_continue:
                    clickListener.doConfirm();
                    dismiss();
                    break;
            }
        }
    }


    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();

        void onBack();
    }
}
