/*
 * Shows a small panel with two clickable layouts, pinned to the vertical center of the right edge.
 * The layout is built in onCreate through initView, so the view fields stay null until the dialog
 * is first created. Outside touches and cancel both close it. Key events go first to a
 * CartonKeyListener holding this dialog, and clicks on either layout arrive at onClick.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;

/**
 * 播放卡顿处理
 */
public class CartonDialog extends Dialog implements View.OnClickListener {



    /**
     * The context is kept so that initView can inflate the layout later, from onCreate.
     */
    private Context context;
    private LinearLayout normalView;
    private LinearLayout cartonView;

    public CartonDialog(@NonNull Context context) {
        super(context, R.style.dialog_carton_style);
        this.context = context;

    }



    //初始化界面控件
    private void initView() {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setOnKeyListener(new CartonKeyListener(this));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_play_carton, null);
        this.setContentView(view);
        normalView = (LinearLayout) view.findViewById(R.id.play_normal);
        normalView.setOnClickListener(this);
        cartonView = (LinearLayout) view.findViewById(R.id.play_carton);
        cartonView.setOnClickListener(this);

        // The window wraps its content, sits at the right edge centered vertically, and uses the
        // RighttoLeftAnimation style for entering and leaving.
        WindowManager.LayoutParams mParams = this.getWindow().getAttributes();  //获取对话框当前的参数值
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mParams.windowAnimations = R.style.RighttoLeftAnimation;

        this.getWindow().setAttributes(mParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_carton:

                break;
            case R.id.play_normal:

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
