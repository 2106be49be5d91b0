package cn.belrafen.cinema.notice.activity;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tap on a row's avatar opens the home page of that row's sender.
 */
class ChatItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ChatActivity activity;

    ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.img_user_header || position < 0 || position >= activity.chatAdapter.getData().size()) {
            return;
        }
        ChatMessage message = activity.chatAdapter.getData().get(position);
        if (message == null || message.getSendUser() == null) {
            return;
        }
        IntentUtil.INSTANCE.jumpFriendsInfoActivity(activity, message.getSendUser().getUser_id());
    }
}
