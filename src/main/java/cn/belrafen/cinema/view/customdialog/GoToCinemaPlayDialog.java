/*
 * Bottom-anchored dialog showing a message, one action button and a close image. The message and
 * button text arrive through the constructor and are applied in initViews when the dialog is first
 * created. The button notifies the listener and dismisses; the close image only dismisses.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;

public class GoToCinemaPlayDialog extends Dialog {

    private Context context;
    private String message;
    private String buttonText;

    public GoToCinemaPlayDialog(@NonNull Context context,String message,String buttonText) {
        super(context, R.style.dialog_activity_style);// 指定dialog样式
        this.context = context;
        this.message = message;
        this.buttonText = buttonText;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    ClickListenerInterface clickListener;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        clickListener = clickListenerInterface;
    }
    /**
     * Gives a full-width, wrap-height window anchored to the bottom; with bottom gravity the y
     * value is measured up from the bottom edge, so the dialog sits space_49 above it.
     */
    private void initViews() {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_gotocinema_layout, null);
        setContentView(mView);
        TextView txt_content = (TextView) mView.findViewById(R.id.txt_content);
        TextView txt_btn = (TextView) mView.findViewById(R.id.txt_btn);
        ImageView img_close = mView.findViewById(R.id.image_close);
        txt_content.setText(message);
        txt_btn.setText(buttonText);
        txt_btn.setOnClickListener(new GoToCinemaConfirmListener(this));
        img_close.setOnClickListener(new GoToCinemaCloseListener(this));

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = (int) context.getResources().getDimension(R.dimen.space_49);
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
    }

    public interface ClickListenerInterface {

        void doConfirm();
    }
}
