/*
 * Drives the queue of emoji messages shown on the fragment's image overlay using two message
 * codes. Code 2 fills and shows the overlay from the message's Bundle, then schedules code 4 two
 * seconds later. Code 4 drops the head of the activity's emoji message list, then hides the
 * overlay if the list is empty or otherwise shows the next entry through the fragment. The list
 * belongs to the activity and is changed in place here, so the head entry must always be the one
 * currently displayed.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.privtecinema.BaseLiveActivity;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.belrafen.vcinemalibrary.entity.EmojiMsg;

import java.util.List;

class ChatMessageHandler extends Handler {
    ChatMessageHandler(LiveChatFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    final LiveChatFragment fragment;

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                //隐藏发送表情的消息
                BaseLiveActivity baseLiveActivity = fragment.getLiveActivity();
                if (baseLiveActivity == null) {
                    return;
                }
                List<EmojiMsg> msgList = baseLiveActivity.getEmojiMsg();
                if (msgList == null) {
                    return;
                }
                // The head entry is the one that just finished showing; removing it makes index 0
                // the next to show.
                if (msgList.size() > 0) {
                    msgList.remove(0);
                }
                if (msgList.size() == 0) {
                    fragment.messageHandler.removeMessages(4);//没有其他的表情消息了,就判断隐藏
                    fragment.imgLayout.setVisibility(View.GONE);
                } else {
                    fragment.showEmojiMsg(true, msgList.get(0));
                    //这里表示上一条表情消息显示完毕了,还有下一条表情消息需要显示
                }
                break;
            // Reads name, content, contentUrl and headPortrait from the Bundle; any of them may be
            // null.
            case 2:
                String title = msg.getData().getString("name");
                String lagerContent = msg.getData().getString("content");
                String url = msg.getData().getString("contentUrl");
                String userHeadImg = msg.getData().getString("headPortrait");
                fragment.imgLayout.setVisibility(View.VISIBLE);
                LiveUtils.getInstance().leftToRight(fragment.imgLayout);
                // Names are capped at ten characters, e.g. a 12-character name becomes its first
                // 10 characters plus "..."; a null or empty name becomes "".
                if (TextUtils.isEmpty(title)) {
                    title = "";
                } else if (title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                fragment.usernameView.setText(title);
                fragment.imgCueView.setText(lagerContent);
                //加载表情图标
                GlideUtils.loadImageViewLoadingFitCenter(fragment.getContext(), url, fragment.expressionImgView
                        , R.drawable.default_splendid_preview
                        , R.drawable.default_splendid_preview);
                //加载聊天头像
                GlideUtils.loadImageViewLoadingFitCenter(fragment.getContext(), userHeadImg, fragment.userIconView
                        , R.drawable.userphoto_login
                        , R.drawable.userphoto_login);
                // Cancelling a pending code 4 first restarts the two-second timer, so each newly
                // shown emoji gets its full display time instead of being cut short by an earlier
                // timer.
                fragment.messageHandler.removeMessages(4);
                //2秒后处理下一条表情消息
                fragment.messageHandler.sendEmptyMessageDelayed(4, 2000);
                break;
        }
    }
}
