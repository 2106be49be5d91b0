/*
 * Exposes methods to page JavaScript in a WebView. getRefer returns the shared request head as
 * JSON, jumpOtherPage forwards a URI, and msgJSInterface parses a message JSON, maps its type
 * through MessageRouterProtocolParser and reports the outcome to the listener given at
 * construction. The WebView calls @JavascriptInterface methods on a background thread, not the
 * main thread.
 */
package com.belrafen.vcmessage.lib_message.webview;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.belrafen.vcbase.lib_base.util.WebLog;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;
import com.belrafen.vcmessage.lib_message.listener.DisposeMessageListListener;
import com.belrafen.vcmessage.lib_message.manager.MessageRouterProtocolParser;
import com.belrafen.vcmessage.lib_message.manager.PumpkinMessagesManager;

/**
 * describe：js调用原生方法处理
 */

public class JavaScriptInterface {

    /**
     * jumpOtherPage allows a null listener, but msgJSInterface calls it without a check, so it
     * must be non-null when that method runs.
     */
    private DisposeMessageListListener mListener;

    public JavaScriptInterface(DisposeMessageListListener listener) {
        this.mListener = listener;
    }

    //-----------------------------------js to android -------------------------------------

    /**
     * 方法2： JS向JAVA传递参数，获取公共参数
     */
    @JavascriptInterface
    public String getRefer() {
        Gson gson = new Gson();
        // Serialized again on each call, so the page sees the manager's current values.
        String requestHeadStr = gson.toJson(PumpkinMessagesManager.getInstance().getRequesrHeadEntity());
        WebLog.i("lib_message","getRefer----"+requestHeadStr);
        return requestHeadStr;
    }

    /**
     * 方法1： JS向JAVA传递参数，跳转到各个页面（或形成的别的响应方式）
     *
     * @param uri 网页uri
     */
    @JavascriptInterface
    public void jumpOtherPage(String uri) {
        WebLog.i("lib_message","jumpOtherPage uri = " + uri);
        if (mListener != null) {
            mListener.onOtherResponse(uri);
        }
    }

    /**
     * 方法3定义了JS脚本调用的方法 JS 回调 参数用于跳转页面
     * 链接组成格式（对应page）：
     * Page://系统功能/?action=跳转目标页&id=跳转目标页对应id
     * 链接组成格式（对应H5）：
     * url://系统功能/?action=跳转目标页&id=跳转目标页对应id
     * 规则：不讨论参数数量，两个必须存在   action(等于)=参数   参数1&参数N
     * id = null 传null
     *
     * @param paramsJsonStr 消息参数 JSON
     */
    @JavascriptInterface
    public void msgJSInterface(String paramsJsonStr) {
        WebLog.i("lib_message","paramsJsonStr---" + paramsJsonStr);
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, which leads to onError, while malformed
        // JSON throws JsonSyntaxException out of this method.
        MessageEntity messageEntity = gson.fromJson(paramsJsonStr, MessageEntity.class);
        if (messageEntity == null) {
            mListener.onError();
        } else {
            String message_type = new MessageRouterProtocolParser().parseMessageType(messageEntity.getMsgType());
            // A parsed type equal to "0" goes to onError; any other value is passed on together
            // with the message's parameter string.
            if (message_type.equals("0")) {
                mListener.onError();
            } else {
                mListener.onResponse(message_type, messageEntity.getParamsJsonStr());
            }
        }
    }
}
