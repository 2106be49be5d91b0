/*
 * Gives screen-casting activities one popup window held in a static field. The first activity
 * whose getter finds the field null creates the popup and becomes its owner. Only that owner, when
 * destroyed, removes the popup from the network observer and clears the field, so the next caller
 * builds a fresh one.
 */
package cn.belrafen.cinema.pumpkincling;

import android.os.Bundle;

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.view.popup_window.ProjectScreenActionPopupWindow;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;

public abstract class BaseProjectScreenActivity extends PumpkinBaseActivity {

    private static final String TAG = HorizontalActivityNewPlayer.class.getSimpleName() + " - " + BaseProjectScreenActivity.class.getSimpleName();


    public static ProjectScreenActionPopupWindow projectScreenActionPopupWindow;

    /**
     * True only in the instance that created the shared popup; other activities reuse it and leave
     * its teardown to that owner.
     */
    private boolean ownsProjectScreenActionPopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ProjectScreenActionPopupWindow getProjectScreenActionPopupWindow() {
        if (projectScreenActionPopupWindow == null) {
            //投屏浮窗
            projectScreenActionPopupWindow = new ProjectScreenActionPopupWindow(this);
            ownsProjectScreenActionPopupWindow = true;
        }
        // Runs on every call, including when the popup already existed and was created by another
        // activity.
        projectScreenActionPopupWindow.initMqttListener();
        return projectScreenActionPopupWindow;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PkLog.d(TAG,"onDestroy");
        if (ownsProjectScreenActionPopupWindow) {
            PumpkinNetObserved.getInstance().removeNetObserver(projectScreenActionPopupWindow);
            projectScreenActionPopupWindow = null;
            ownsProjectScreenActionPopupWindow = false;
        }
    }
}
