/*
 * Shows a one-to-one message thread with the ChatUser passed in the intent bundle. initData
 * registers the screen as a NoticeObserver and binds the adapter to the messages list. initView
 * reads the chat user and attaches the refresh, touch, resize and send listeners, onResume loads
 * the send status, and onDestroy unregisters the observer. The listener and callback helpers
 * receive the activity and call back into its package-private loaders and fields; page comes from
 * the base class.
 */
package cn.belrafen.cinema.notice.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.adapter.ChatMessageListAdapter;
import cn.belrafen.cinema.notice.widget.ChatInputBox;
import cn.belrafen.cinema.notice.widget.CheckSoftInputLayout;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.AddBlackListPopupWindow;

import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observed.NoticeObserved;
import com.belrafen.vcinemalibrary.notice.observer.NoticeObserver;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseMessageRecyclerViewTitleActivity implements NoticeObserver {
    final static String TAG = ChatActivity.class.getSimpleName();
    /**
     * The same list instance is given to the adapter in initData and is never reassigned here.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    ChatMessageListAdapter chatAdapter;
    /**
     * Read by onRightClick; if it is null, or lacks content or a code, the more-menu does nothing.
     */
    CanChatBean canChatBean;
    ChatUser chatUser;
    CheckSoftInputLayout softInputLayout;
    private ChatInputBox chatInputBox;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_chat);
    }

    @Override
    public void initData() {
        // Registration here is undone in onDestroy, so receive is only called while this screen
        // exists.
        NoticeObserved.getInstance().add(this);

        chatAdapter = new ChatMessageListAdapter(messages);
        recyclerView.setAdapter(chatAdapter);

        chatAdapter.setOnItemChildClickListener(new ChatItemClickListener(this));

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();

        // If the bundle or the user is missing, setup stops with no title or listeners attached.
        // loadSendStatus then skips its request, and loadMessageList shows an error toast and
        // finishes the screen.
        Bundle mBundle = getIntent().getBundleExtra("MESSAGE_CHAT_USER_BUNDLE");
        if (mBundle == null) {
            return;
        }
        chatUser = (ChatUser) mBundle.get("MESSAGE_CHAT_USER");
        if (chatUser == null) {
            return;
        }

        // String.valueOf turns a null nickname into the text "null".
        setTitle(String.valueOf(chatUser.getUser_nickname()));
        setRightRes(R.drawable.img_white_more_chat);

        softInputLayout = (CheckSoftInputLayout) findViewById(R.id.layout_out);
        softInputLayout.setOnResizeListener(new ChatSoftInputListener(this));

        // Load-more is turned off, so only pull-to-refresh triggers loading.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(new ChatRefreshListener(this));

        recyclerView.setOnTouchListener(new ChatTouchListener(this));

        chatInputBox = (ChatInputBox) findViewById(R.id.chat_input_box);
        chatInputBox.setOnSendBtnClickListener(new SendClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoticeObserved.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSendStatus();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Four guards in a row: no network shows a toast, while a null bean, null content or null
        // code exit silently.
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        if (canChatBean == null) {
            return;
        }

        if (canChatBean.getContent() == null) {
            return;
        }

        String mCacheKey = canChatBean.getContent().getCode();

        if (mCacheKey == null) {
            return;
        }
        VCLogGlobal.getInstance().setActionLog("LT2");
        // A code of "1101" selects the remove label, and any other code selects add. The chosen id
        // is also handed to the listener.
        int mStringId = mCacheKey.equals("1101") ? R.string.remove_black_list : R.string.add_black_list;
        AddBlackListPopupWindow.choiceItem(this, 0, mStringId, R.string.cancel,
                new BlackListClickListener(this, mStringId));
    }

    @Override
    public void receive(NoticeBean bean) {
        PkLog.d("Notice", "ChatActivity receive");

        String msgCode = bean.getMsg_code();

        // For each of the two codes, the id in the notice is compared with the partner's id as a
        // string, for example partner 42 matches "42"; a match reloads the thread from page 1.
        if (msgCode != null && msgCode.equals("30004")) {
            String sendMessageUserId = bean.getContent().getSend_message_user_id();
            PkLog.d("Notice", "zhang p2p" + sendMessageUserId + " " + chatUser.getUser_id());

            if (sendMessageUserId != null && sendMessageUserId.equals(String.valueOf(chatUser.getUser_id()))) {
                refresh();
            }
        }

        if (msgCode != null && msgCode.equals("30006")) {
            String receiveMessageUserId = bean.getContent().getReceive_message_user_id();
            PkLog.d("Notice", "zhang read" + receiveMessageUserId + " " + chatUser.getUser_id());

            if (receiveMessageUserId != null && receiveMessageUserId.equals(String.valueOf(chatUser.getUser_id()))) {
                refresh();
            }
        }
    }


    final void loadSendStatus() {
        if (chatUser == null) {
            return;
        }
        RequestManager.get_send_status(UserInfoGlobal.getInstance().getUserId(), chatUser.getUser_id(), new SendStatusCallback(this));
    }

    final void loadMessageList() {
        if (chatUser == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 0);
            finish();
            return;
        }
        // Requests the page held by the base class, 30 messages per request.
        RequestManager.get_user_message_list(
                UserInfoGlobal.getInstance().getUserId(),
                chatUser.getUser_id(),
                page,
                30,
                new MessageListCallback(this));
    }

    final void refresh() {
        // Resetting to page 1 makes the next load start from the first page again.
        page = 1;
        loadMessageList();
    }

    final void changeBlackList(String mCacheKey) {
        // The cache key is forwarded unchanged to the add-or-delete request for the current chat
        // partner.
        RequestManager.add_or_del_black_user(UserInfoGlobal.getInstance().getUserId(), chatUser.getUser_id(), mCacheKey, new BlackUserCallback(this));
    }

}
