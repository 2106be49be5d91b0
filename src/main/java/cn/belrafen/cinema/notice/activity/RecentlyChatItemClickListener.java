package cn.belrafen.cinema.notice.activity;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.bean.RecentlyChatListBean;
import cn.belrafen.cinema.utils.IntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A recent chat row opens the chat with that contact; its delete button removes the contact.
 */
class RecentlyChatItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MessageActivity activity;

    RecentlyChatItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= activity.recentlyChatAdapter.getData().size()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_parent: {
                RecentlyChatListBean.ContentBean item = activity.recentlyChatAdapter.getData().get(position);
                if (item != null && item.getContactUser() != null) {
                    IntentUtil.INSTANCE.jumpChatActivity(activity, item.getContactUser().getUser_id(), item.getContactUser().getUser_nickname());
                }
                break;
            }
            case R.id.tv_delete:
                activity.deleteContact(position);
                break;
            default:
                break;
        }
    }
}
