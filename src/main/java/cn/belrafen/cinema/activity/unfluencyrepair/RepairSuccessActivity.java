/*
 * Shows a full-screen page after a successful repair. Both the "complete" button and the back
 * arrow just close it. Its onCreate and onResume set the window up in the same order as the
 * failure page, and onDestroy writes the action code "ND3".
 */
package cn.belrafen.cinema.activity.unfluencyrepair;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.base.RootActivity;

/**
 * 修复成功页面
 */
public class RepairSuccessActivity extends RootActivity implements View.OnClickListener {


    //针对沉浸式模式添加
    private LinearLayout mLayoutVideoRepairSuccess;
    /**
     * Both views get this activity as click listener in onCreate, and either tap ends the page.
     */
    private Button mBtnRepairComplete;
    private ImageView mRepairSuccessLeftArrow;

    @Override
    public void onClick(View v) {
        // Both handled ids call finish(); clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_repair_complete:
                finish();
                break;
            case R.id.repair_success_left_arrow:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, or the platform throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_video_repair_success);
        // Kept because onResume sets the immersive flags on this layout, which the lifecycle only
        // calls after onCreate has bound it.
        mLayoutVideoRepairSuccess = (LinearLayout) findViewById(R.id.layout_video_repair_success);
        mBtnRepairComplete = (Button) findViewById(R.id.btn_repair_complete);
        mBtnRepairComplete.setOnClickListener(this);
        mRepairSuccessLeftArrow = (ImageView) findViewById(R.id.repair_success_left_arrow);
        mRepairSuccessLeftArrow.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The action code is written when the page is destroyed, whether it was left through the
        // button, the arrow or back.
        VCLogGlobal.getInstance().setActionLog("ND3");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.BRAND.equals("Meizu")) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SHOW_BOTTOM_BAR"));
        }
        // API 19 and up use sticky immersive mode with hidden navigation; older versions only set
        // the bit that View.INVISIBLE shares with SYSTEM_UI_FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mLayoutVideoRepairSuccess.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.INVISIBLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            mLayoutVideoRepairSuccess.setSystemUiVisibility(View.INVISIBLE);
        }
    }
}
