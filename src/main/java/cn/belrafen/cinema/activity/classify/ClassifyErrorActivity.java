/*
 * Error screen for the category section that reads a category id and a movie id from the launching
 * intent and wires the left button. When the movie id is non-empty, leaving by the back key or the
 * left button opens the preview screen for that movie and category. onCreate also opens the
 * preview at once when the global VIP status equals 3, but it does not finish this screen, so the
 * error screen stays beneath it. initView must run after setContentView, because its view lookups
 * need that layout.
 */
package cn.belrafen.cinema.activity.classify;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * 分类页面错误页
 */

public class ClassifyErrorActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private ImageView errorIv;
    private String mCategoryId;
    /**
     * Filled from the MOVIE_ID extra; when it is null or empty, every jump to the preview screen
     * is skipped.
     */
    private String mTraillerId;
    private ImageView leftButton;

    private void initView() {
        leftButton = findViewById(R.id.left_button);
        errorIv = findViewById(R.id.error_iv);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the jump, so the preview is started while this
        // screen is closing.
        super.onBackPressed();
        if (!TextUtils.isEmpty(mTraillerId)){
            IntentUtil.INSTANCE.jumpToSplendidPreviewActivity(this, mTraillerId,mCategoryId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                if (!TextUtils.isEmpty(mTraillerId)){
                    IntentUtil.INSTANCE.jumpToSplendidPreviewActivity(this, mTraillerId,mCategoryId);
                }
                // Runs whether or not a movie id exists, so the button always closes this screen.
                finish();
                break;
                default:break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_error);
        mCategoryId = getIntent().getStringExtra("CATEGORY_ID");
        mTraillerId = getIntent().getStringExtra("MOVIE_ID");
        // VIP status 3 goes straight to the preview page
        if (PumpkinGlobal.getInstance().vipStatus == 3 && !TextUtils.isEmpty(mTraillerId)){
            IntentUtil.INSTANCE.jumpToSplendidPreviewActivity(this, mTraillerId,mCategoryId);
        }
        initView();
    }
}
