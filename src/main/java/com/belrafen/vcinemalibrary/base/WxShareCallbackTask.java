/*
 * When run, calls wxShareCompleteCallBack unless the activity's wxShareCallbackDone flag is
 * already set; the flag is read only at run time.
 */
package com.belrafen.vcinemalibrary.base;

class WxShareCallbackTask implements Runnable{

    final RootActivity activity;
    WxShareCallbackTask(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!activity.wxShareCallbackDone)
            //如果微信没有回调，则默认执行分享完成的回调
            activity.wxShareCompleteCallBack();
    }
}
