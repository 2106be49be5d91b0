/*
 * A confirm dialog with up to three lines of text and two buttons whose labels come from resource
 * ids. Constructors only store text and ids; init, run from onCreate, inflates
 * dialog_affrim_layout, fills the views, and sizes the window. Button taps call the
 * ClickListenerInterface and then dismiss, and ConfirmBackKeyListener routes the back key to its
 * onBack. The ConfirmListener overload wraps a single boolean callback into that interface.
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
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 用于确认动作的dialog
 */

public class ConfirmDialog extends Dialog {

    private Context context;
    ClickListenerInterface clickListener;

    private String title, content, secondContent;
    private int contentResId, confirmResId, cancelResId;

    public interface ClickListenerInterface {
        void doCancel();

        void doConfirm();

        void onBack();

    }


    /**
     * Text passed in as strings wins over resources. When content is empty, the content line comes
     * from contentResId, and the title keeps its layout text unless a non-empty title was given.
     */
    public void init() {
        this.setOnKeyListener(new ConfirmBackKeyListener(this));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_affrim_layout, null);
        this.setContentView(view);

        TextView dialog_title = (TextView) view.findViewById(R.id.txt_title);
        TextView dialog_content = (TextView) view.findViewById(R.id.txt_content);
        TextView dialog_content2 = (TextView) view.findViewById(R.id.txt_content2);
        TextView cancel = (TextView) view.findViewById(R.id.txt_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.txt_continue);

        if (!TextUtils.isEmpty(title)) {
            dialog_title.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            dialog_content.setText(content);
        } else {
            dialog_content.setText(context.getResources().getString(contentResId));
        }
        // The second content line is made visible only for non-empty secondContent; otherwise it
        // keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(secondContent)) {
            dialog_content2.setText(secondContent);
            dialog_content2.setVisibility(View.VISIBLE);
        }

        cancel.setText(context.getResources().getString(cancelResId));
        confirm.setText(context.getResources().getString(confirmResId));
        confirm.setOnClickListener(new ButtonClickListener());
        cancel.setOnClickListener(new ButtonClickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The width is 80 percent of the shorter screen side, whatever the orientation: 1080 by
        // 1920 gives 864.
        if (width < height) {
            lp.width = (int) (width * 0.8);
        } else {
            lp.width = (int) (height * 0.8);
        }

        dialogWindow.setAttributes(lp);
    }

    /**
     * The listener is called before dismiss, and a listener must be set before a tap, because
     * clickListener is used without a null check.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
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

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Both buttons answer through one call: true for confirm, false for cancel.
     */
    public interface ConfirmListener {
        void buttonConfirmed(boolean isConfirmed);
    }

    /**
     * Maps confirm to true and cancel to false. onBack is left empty, so with this adapter the
     * back key is consumed with no callback.
     */
    public void setClicklistener(final ConfirmListener confirmListener) {
        setClicklistener(new ClickListenerInterface() {
            @Override
            public void doCancel() {
                confirmListener.buttonConfirmed(false);
            }

            @Override
            public void doConfirm() {
                confirmListener.buttonConfirmed(true);
            }

            @Override
            public void onBack() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    public ConfirmDialog(Context context, int contentResId, int confirmResId, int cancelResId) {
        super(context, R.style.dialog_activity_style);
        // Each constructor logs the context it receives under the HGHH tag.
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.contentResId = contentResId;
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;
    }


    public ConfirmDialog(Context context, String content, int confirmResId, int cancelResId) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.content = content;
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;
    }

    public ConfirmDialog(Context context, String title, String content, String secondContent, int confirmResId, int cancelResId) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.title = title;
        this.content = content;
        this.secondContent = secondContent;
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;
    }

}
