package com.belrafen.vcinemalibrary.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities: shows or hides the system navigation bar.
 */
public class RootActivity extends AppCompatActivity {

    /** False from startObserveWxShare until the share started then is over. */
    boolean wxShareCallbackDone = true;
    private boolean observingWxShare = false;
    private boolean leftForWxShare = false;

    /** Set while a back press waits for its second one; ExitHandler clears it on its looper. */
    boolean isExit = false;

    /**
     * A WeChat share is about to open WeChat. When this page comes back and the share has not been
     * reported over by then, it counts as complete (WxShareCallbackTask).
     */
    public void startObserveWxShare() {
        wxShareCallbackDone = false;
        observingWxShare = true;
        leftForWxShare = false;
    }

    /**
     * The WeChat share is over; pages that report shares extend this.
     */
    protected void wxShareCompleteCallBack() {
        wxShareCallbackDone = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (observingWxShare) {
            leftForWxShare = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (observingWxShare && leftForWxShare) {
            observingWxShare = false;
            getWindow().getDecorView().postDelayed(new WxShareCallbackTask(this), 1000);
        }
    }

    /**
     * Hides the navigation and status bars until the user swipes from an edge.
     */
    public void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void showNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
