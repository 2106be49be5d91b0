/*
 * Shows the playback repair intro screen. On the start button, it opens the diagnosis flow with
 * the play URL, definition and page code it received, then closes itself. Leaving without
 * starting, by the back key, the top-left button or the start of an edge swipe, writes one action
 * log, while starting writes a different one.
 */
package cn.belrafen.cinema.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.pip.BelrafenPipWindow;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

public class PlayRepairActivity extends PumpkinBaseActivity implements View.OnClickListener {
    private final static String TAG = PlayRepairActivity.class.getName();

    private Button mBtnPlayRepairStart;
    private ImageView mLeftImageView;
    private TextView mTopTitleContent;
    private RelativeLayout mRepairContent;
    private String mPlayUrl;
    private String mDefinition;
    private String mPageCode;


    /**
     * Missing extras leave these fields null, and they are passed on to the diagnosis screen
     * unchanged.
     */
    private void initData() {
        Intent intent = getIntent();
        mPlayUrl = intent.getStringExtra("playUrl");
        mDefinition = intent.getStringExtra("definition");
        mPageCode = intent.getStringExtra("FROM_PAGE_CODE");
    }

    private void initView() {
        mBtnPlayRepairStart = (Button) findViewById(R.id.btn_play_repair_start);
        mBtnPlayRepairStart.setOnClickListener(this);

        mLeftImageView = (ImageView) findViewById(R.id.left_button);
        mLeftImageView.setVisibility(View.VISIBLE);
        mLeftImageView.setOnClickListener(this);

        mTopTitleContent = (TextView) findViewById(R.id.top_title_content);
        mTopTitleContent.setText(R.string.play_repair_title);

        mRepairContent = (RelativeLayout) findViewById(R.id.repair_content);
        mRepairContent.setVisibility(View.VISIBLE);

        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                VCLogGlobal.getInstance().setActionLog("ND8");
                // SwipeBackLayout needs a translucent window for the previous screen to show
                // beneath the swipe, so the window is converted as soon as an edge is touched.
                Utils.convertActivityToTranslucent(PlayRepairActivity.this);
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    private void startDiag() {
        // The activity finishes right after the launch, so backing out of diagnosis does not
        // return here.
        IntentUtil.INSTANCE.jumpToDiagnosisProcessActivity(PlayRepairActivity.this, mPlayUrl, mDefinition, mPageCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_repair);
        // Any picture-in-picture windows are stopped on entry, before the repair screen is set up.
        BelrafenPipWindow.INSTANCE.stopPipWindowAll();
        initData();
        initView();
    }

    /**
     * 添加打点
     */
    @Override
    public void onBackPressed() {
        VCLogGlobal.getInstance().setActionLog("ND8");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_repair_start:
                VCLogGlobal.getInstance().setActionLog("ND7");
                // Diagnosis starts only with a network connection; without one, a toast is the
                // only result.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    startDiag();
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;

            case R.id.left_button:
                VCLogGlobal.getInstance().setActionLog("ND8");
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
