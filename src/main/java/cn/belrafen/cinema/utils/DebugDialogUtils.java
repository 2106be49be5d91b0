/*
 * Shows a debug text in a full-screen dialog on whichever activity BaseApplication reports as
 * current. Callers fetch a lazily made shared instance through getInstance. showShareDiaolog then
 * builds a fresh dialog from the debug layout, puts the text into its text view, stretches the
 * window and shows it.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.base.BaseApplication;

/**
 * 调试结果dialog
 */
public class DebugDialogUtils {

    static DebugDialogUtils instance;
    private Dialog shareDialog;
    private String tag = "ShakeDialogUtils";
    private int counter = 0;
    private Activity currentActivity;
    private View dialogView;

    public static DebugDialogUtils getInstance() {
        // The object is made on the first call, and every later call returns that same object.
        if (instance == null) {
            instance = new DebugDialogUtils();
        }
        return instance;
    }

    public void showShareDiaolog(String toshow) {
        // Each call makes a new dialog and overwrites the field. An earlier dialog that is still
        // open can then no longer be reached through this object.
        shareDialog = new Dialog(BaseApplication.getCurrentActivity(), R.style.dialog_transparent_style);
        dialogView = LayoutInflater.from(BaseApplication.getCurrentActivity()).inflate(R.layout.debug_result_item, null);
        shareDialog.setContentView(dialogView);

        TextView tv_remind = dialogView.findViewById(R.id.tv_top_remind);
        tv_remind.setText(toshow);

        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        shareDialog.getWindow().setAttributes(layoutParams);

        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

}
