/*
 * Receives the chat history response for the live chat fragment: a non-empty history replaces the
 * chat adapter's data, a default DataEntity is appended once per channel id tracked in the
 * fragment's static userIdSet, and the list then scrolls to its last item; on failure a default
 * DataEntity is appended instead.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import cn.belrafen.cinema.activity.videoplay.adapter.LiveChatAdapter;
import cn.belrafen.cinema.entity.privatelive.ChatContent;
import cn.belrafen.cinema.entity.privatelive.ChatHistory;
import cn.belrafen.cinema.network.ObserverCallback;

import java.util.List;

class ChatHistoryCallback extends ObserverCallback<ChatHistory> {
    ChatHistoryCallback(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    final LiveChatFragment fragment;

    @Override
    public void onSuccess(ChatHistory result) {
        List<ChatContent> chatContents = result.getContent();
        if (chatContents != null && !chatContents.isEmpty()) {
            List<LiveChatAdapter.DataEntity> entities = fragment.convertChatContents(chatContents);
            fragment.chatAdapter.setData(entities);
        }
        // userIdSet is static, so the extra entry is added only the first time a channel's history
        // succeeds in the process, not once per fragment instance.
        if (!LiveChatFragment.userIdSet.contains(fragment.channelId)) {
            fragment.chatAdapter.addData(new LiveChatAdapter.DataEntity());
            LiveChatFragment.userIdSet.add(fragment.channelId);
        }
        fragment.chatRecyclerView.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
    }

    @Override
    public void onFailed(String code) {
        fragment.chatAdapter.addData(new LiveChatAdapter.DataEntity());
    }
}
