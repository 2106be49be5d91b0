/*
 * Adds a floating quick button to the window's content FrameLayout while a projection-screen
 * session runs in stand mode, and removes it otherwise. onCreate looks up the content parent once,
 * and each onResume decides again whether the button should show. Before adding, it removes an
 * earlier button so resumes don't stack copies. A click checks the network, then opens the player
 * with ProjectScreenManager's current init params. Subclasses can turn the button off or change
 * the click action.
 */
package cn.belrafen.cinema.activity.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

public abstract class PumpkinProjectScreenQuickBtnActivity extends CheckNewAppVersionActivity{

    private static final String TAG = "PumpkinProjectScreenQuickBtnActivity";
    /**
     * The window's android.R.id.content view, set in onCreate; while it is null,
     * showProjectScreenQuickBtn does nothing.
     */
    private FrameLayout contentParent;

    private void initDecorView() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        contentParent = decorView.findViewById(android.R.id.content);
    }

    private void showProjectScreenQuickBtn(boolean show) {
        if (contentParent == null)
            return;
        if (show) {
            //先移除原来的
            for (int i = 0; i < contentParent.getChildCount(); i++) {
                View childView = contentParent.getChildAt(i);
                if (childView.getId() == R.id.layout_project_screen_quick) {
                    contentParent.removeViewAt(i);
                    break;
                }
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 44 dp square sits 128 dp above the bottom edge and 14 dp from the right,
            // converted to pixels for this display.
            layoutParams.width = AppUtil.dp2px(this, 44f);
            layoutParams.height = AppUtil.dp2px(this, 44f);
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            layoutParams.bottomMargin = AppUtil.dp2px(this, 128f);
            layoutParams.rightMargin = AppUtil.dp2px(this, 14f);


            // Inflated with no parent, so the params must be set before addView.
            View quickBtnView = LayoutInflater.from(this).inflate(R.layout.project_screen_quick_btn, null);
            ImageView imgQuickProjectScreen = quickBtnView.findViewById(R.id.img_quick_project_screen);
            quickBtnView.setLayoutParams(layoutParams);
            contentParent.addView(quickBtnView);


            quickBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkValidate(PumpkinProjectScreenQuickBtnActivity.this)) {
                        ToastUtil.showToast(getResources().getString(R.string.text_no_network));
                        return;
                    }
                    clickProjectScreenDoingBtn();
                }
            });
        } else {
            // A count of one means only the activity's own content is present, so nothing is
            // searched.
            if (contentParent.getChildCount() > 1) {
                //先移除原来的
                for (int i = 0; i < contentParent.getChildCount(); i++) {
                    View childView = contentParent.getChildAt(i);
                    if (childView.getId() == R.id.layout_project_screen_quick) {
                        contentParent.removeViewAt(i);
                    }
                }
            }
        }
    }

    /**
     * 点击切换一体机投屏视频
     */
    protected void clickProjectScreenDoingBtn(){
        Bundle bundle = new Bundle();
        // The player receives the serializable init params under the key "PLAYER_PARAMS".
        bundle.putSerializable("PLAYER_PARAMS", ProjectScreenManager.getInstance().getProjectScreenInitParams());
        IntentUtil.INSTANCE.jumpPlayerWithBundle(this, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDecorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PkLog.e(TAG, String.valueOf(" isProjectScreenDoing = " + ProjectScreenManager.getInstance().isProjectScreenDoing()));
        // Outside stand mode the button is always removed.
        if (ModeManager.Companion.getInstance().isStandMode()) {
            //一体机更新的值
            showProjectScreenQuickBtn((isNeedProjectScreenDoingBtn() && ProjectScreenManager.getInstance().isProjectScreenDoing()));
        } else {
            showProjectScreenQuickBtn(false);
        }
    }

    /**
     * Default true; returning false hides the button even while a session runs.
     */
    protected boolean isNeedProjectScreenDoingBtn(){
        return true;
    }

}
