/*
 * Shows a warning dialog whose message and button label come from string resource ids given to the
 * constructor. init runs from onCreate: it installs WarnKeyListener, inflates the layout, resolves
 * both ids, attaches WarnConfirmListener and sizes the window. Both listeners are handed this
 * dialog.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;

public class WarnDialog extends Dialog {

    /**
     * Both ids start at -1 and are replaced in the constructor. init resolves them with getString,
     * so they must name real string resources by the time the dialog is first shown.
     */
    private int messageResId = -1;
    private int confirmResId = -1;
    private Context context;

    /**
     * 点击事件接口
     */
    public interface ClickListenerInterface{

        public void doConfirm();

    }

    /**
     * Null until setClicklistener is called.
     */
    ClickListenerInterface clickListener;

    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListener = clicklistener;
    }

    public WarnDialog(Context ctx, int msgResId, int confResId) {
        super(ctx, R.style.dialog_activity_style);
        context = ctx;
        messageResId = msgResId;
        confirmResId = confResId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        setOnKeyListener(new WarnKeyListener(this));

        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        setContentView(view);

        TextView txt_reminder_content = (TextView)view.findViewById(R.id.txt_reminder_content);
        TextView txt_ok = (TextView) view.findViewById(R.id.txt_ok);

        txt_reminder_content.setText(context.getResources().getString(messageResId));
        txt_ok.setText(context.getResources().getString(confirmResId));

        txt_ok.setOnClickListener(new WarnConfirmListener(this));


        //设置对话框
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 75% of the display width, for example 810 px on a 1080 px screen; the height
        // attribute is left unchanged.
        params.width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.75);
        window.setAttributes(params);
    }


}
