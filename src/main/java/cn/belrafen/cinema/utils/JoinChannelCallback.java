/*
 * Reports the result of a join-channel request. On success it jumps to the page for the stored
 * message type and ID; on failure it shows the server message with ToastUtil, duration 2000.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class JoinChannelCallback extends ObserverCallback<JoinChannelEntity> {
    final CheckClipboardUtils utils;
    final String type;//消息类型
    final String id;//数据ID

    JoinChannelCallback(CheckClipboardUtils checkClipboardUtils, String type, String id) {
        this.utils = checkClipboardUtils;
        this.type = type;
        this.id = id;
    }

    @Override
    public void onSuccess(JoinChannelEntity body) {
        utils.jumpRouterActivityListener.jumpActivity(type, id);//成功之后 直接跳转
    }

    @Override
    public void onFailed(String message) {
        ToastUtil.showToast(message, 2000);
    }
}
