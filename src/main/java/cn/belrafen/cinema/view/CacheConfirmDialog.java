/*
 * A confirm dialog whose message, continue text and cancel text come from three string resource
 * ids given to the constructor. onCreate sets the layout, then init wires the views, the back key
 * and a width fitted to the screen. The two buttons and the back key each report to a
 * ClickListenerInterface and then dismiss the dialog.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class CacheConfirmDialog extends Dialog {

    private Context context;
    private String subtitle;
    ClickListenerInterface clickListener;
    private int cancelResId;
    private int confirmResId;
    private int contentResId;

    /**
     * Only stores the ids. The strings are looked up in init, so a bad id fails when the dialog is
     * created, not here.
     */
    public CacheConfirmDialog(Context context, int contentResId, int confirmResId, int cancelResId) {
        super(context, R.style.dialog_activity_style);
        PkLog.i("HGHH", "context:" + context.toString());
        this.context = context;
        this.contentResId = contentResId;
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;
    }

    /**
     * Needs the content view already set, since it looks up views by id; onCreate calls it right
     * after setContentView.
     */
    public void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back reports onBack when a listener exists, dismisses, and returns true so the
                // default back handling is consumed. Other keys return false and keep their normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (clickListener != null) {
                        clickListener.onBack();
                    }
                    dialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        TextView txtTitle = (TextView) findViewById(R.id.txt_content);
        TextView txtCancel = (TextView) findViewById(R.id.txt_cancel);
        TextView txtConfirm = (TextView) findViewById(R.id.txt_continue);

        txtTitle.setText(context.getResources().getString(contentResId));
        txtCancel.setText(context.getResources().getString(cancelResId));
        txtConfirm.setText(context.getResources().getString(confirmResId));
        txtConfirm.setOnClickListener(new ButtonClickListener());
        txtCancel.setOnClickListener(new ButtonClickListener());
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;//当前所用的手机屏幕分辨率，组成的坐标系，坐标系的横坐标
        int screenHeight = displayMetrics.heightPixels;
        // Width is 332/360 of the shorter screen side, so rotation does not widen it. A 1080 x
        // 2340 portrait screen gives 1080 * 332 / 360 = 996 px.
        if (screenWidth < screenHeight) {//适配dialog
            layoutParams.width = (int) (screenWidth * 332 / 360);
        } else {
            layoutParams.width = (int) (screenHeight * 332 / 360);
        }
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cache_confirm_layout);
        init();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        clickListener = clickListenerInterface;
    }

    /**
     * One class serves both buttons and branches on view id. It calls the listener directly, so
     * setClicklistener needs to be called before either button is tapped.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_cancel:
                    clickListener.doCancel();
                    dismiss();
                    break;
                case R.id.txt_continue:
                    clickListener.doConfirm();
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * doCancel and doConfirm come from the buttons and onBack from the back key; each is followed
     * by dismiss.
     */
    public interface ClickListenerInterface {

        void doCancel();
        void doConfirm();
        void onBack();
    }
}
