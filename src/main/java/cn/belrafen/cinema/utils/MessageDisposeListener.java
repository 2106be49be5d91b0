/*
 * Implements the system-message dispose callbacks. onResponse, onBack and onError do nothing.
 * onGetBeautifulUser forwards to ResponseJSUtils, and onOtherResponse opens the given URL through
 * PumpkinHandleServiceManager using the stored activity.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;

import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;

import com.belrafen.vcmessage.lib_message.SystemMessagesView;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;

class MessageDisposeListener implements SystemMessagesView.OnDisposeMessageListener {
    final CheckClipboardUtils utils;
    final Activity activity;

    MessageDisposeListener(CheckClipboardUtils checkClipboardUtils, Activity activity) {
        this.utils = checkClipboardUtils;
        this.activity = activity;
    }


    @Override
    public void onResponse(String callbackMethodName, MessageEntity.ParamsJsonStrBean paramsJsonStrBean) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onGetBeautifulUser() {
        ResponseJSUtils.setBeautifulSnowUser();
    }

    @Override
    public void onOtherResponse(String url) {
        // A new manager is created on each call, so no state is kept between jumps.
        new PumpkinHandleServiceManager().jumpPage(activity, url);
    }

    @Override
    public void onError() {

    }
}
