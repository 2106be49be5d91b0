/*
 * Links the system-message and chat-message views back to ChatMessageViewActivity: back closes the
 * activity, other links go to the router's jumpPage, and typed messages open a routed page through
 * jumpRouterActivity. onError does nothing.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.ResponseJSUtils;
import cn.belrafen.cinema.view.ChatMessageView;

import com.belrafen.vcmessage.lib_message.SystemMessagesView;
import com.belrafen.vcmessage.lib_message.entity.MessageEntity;

public class MessageDisposeListener implements SystemMessagesView.OnDisposeMessageListener, ChatMessageView.OnDisposeMessageListener {
    final ChatMessageViewActivity activity;

    MessageDisposeListener(ChatMessageViewActivity activity) { this.activity = activity; }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onGetBeautifulUser() {
        ResponseJSUtils.setBeautifulSnowUser();
    }

    @Override
    public void onOtherResponse(String url) {
        new PumpkinHandleServiceManager().jumpPage(this.activity, url);
    }

    @Override
    public void onResponse(String type, MessageEntity.ParamsJsonStrBean bean) {
        // Type "77" routes by the message's comment id and every other type by its movie id; type
        // must be non-null because equals is called on it.
        if (type.equals("77")) {
            String intentStr = bean.getComment_id();
            this.activity.jumpRouterActivity(type, intentStr);
        } else {
            String intentStr = bean.getMovie_id();
            this.activity.jumpRouterActivity(type, intentStr);
        }
    }
}
