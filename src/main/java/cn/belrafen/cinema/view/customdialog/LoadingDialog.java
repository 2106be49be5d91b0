/*
 * Loading dialog that inflates its layout when first created and sets its window width to 80% of
 * the screen width.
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

import cn.belrafen.cinema.R;

public class LoadingDialog extends Dialog {

    private Context context;


    public LoadingDialog(Context context) {
        super(context, R.style.case_dialog_style);// 指定dialog样式
        this.context = context;
    }



    public void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        setContentView(mView);//导入布局view
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // Only the width is set, e.g. 864 pixels on a screen 1080 wide; height keeps the window's
        // existing value, and in landscape the width follows the longer side.
        lp.width = (int) (display.widthPixels * 0.8); // 宽度为屏幕宽度的0.8
        dialogWindow.setAttributes(lp);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(); // 初始化
    }
}
