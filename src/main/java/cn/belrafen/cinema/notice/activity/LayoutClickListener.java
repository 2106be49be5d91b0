package cn.belrafen.cinema.notice.activity;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;

/**
 * The four entries of the message page: support me, comment me and system messages open their
 * lists; customer service opens the message centre, as its notification route does.
 */
class LayoutClickListener implements View.OnClickListener {
    final MessageActivity activity;

    LayoutClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
            case R.id.layout_support_me:
                target = MessageSupportMeActivity.class;
                break;
            case R.id.layout_command_me:
                target = MessageCommentMeActivity.class;
                break;
            case R.id.layout_system_msg:
                target = MessageSystemMsgActivity.class;
                break;
            case R.id.layout_connect_custom_service:
                target = NewMessageActivity.class;
                break;
            default:
                return;
        }
        activity.startActivity(new Intent(activity, target));
    }
}
