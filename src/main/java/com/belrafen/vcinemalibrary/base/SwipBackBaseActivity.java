/*
 * Base activity that adds swipe-to-go-back through SwipeBackActivityHelper and registers itself
 * with PumpkinNetObserved for network changes. onCreate builds the helper and registers,
 * onPostCreate completes the helper setup, and onDestroy unregisters. The three network callbacks
 * are empty for subclasses to override.
 */
package com.belrafen.vcinemalibrary.base;

import android.os.Bundle;
import android.view.View;

import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class SwipBackBaseActivity extends RootActivity implements NetObserver, SwipeBackActivityBase {


    private static final String TAG = SwipBackBaseActivity.class.getSimpleName();

    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Views missing from the activity's own tree are looked up through the helper; the null
        // check covers lookups made before onCreate creates it.
        if (v == null && swipeBackHelper != null)
            return (T) swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate, since the helper is null until then.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PumpkinNetObserved.getInstance().removeNetObserver(this);
        PkLog.d(TAG,"onDestroy");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the activity underneath shows while this one
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void netChange(boolean isNetConnected) {

    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void nowNetIsWifi() {

    }

    @Override
    public void nowNetIsMobile() {

    }
}
