/*
 * Drives the message centre: four fixed entry rows, each with a tip badge, above a list of recent
 * chats. initData subscribes the screen to five notice channels and binds the recent-chat adapter,
 * and onDestroy removes all five. Each receive method maps the notice's msg_code through
 * PumpkinRouterProtocolParser and checks it against a single code; four of them reload the
 * summary, and the recent-chat one reloads the list from page 1. onResume and retry both reload
 * the summary and the first page. deleteContact looks up the contact at a list position and passes
 * that position to its callback.
 */
package cn.belrafen.cinema.notice.activity;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.notice.adapter.RecentlyChatListAdapter;
import cn.belrafen.cinema.notice.bean.RecentlyChatListBean;
import cn.belrafen.cinema.view.Tip48whView;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration;

import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.control.PumpkinRouterProtocolParser;
import com.belrafen.vcinemalibrary.notice.observed.CommandMeObserved;
import com.belrafen.vcinemalibrary.notice.observed.ConnectCustomServiceObserved;
import com.belrafen.vcinemalibrary.notice.observed.RecentlyChatObserved;
import com.belrafen.vcinemalibrary.notice.observed.SupportMeObserved;
import com.belrafen.vcinemalibrary.notice.observed.SystemMsgObserved;
import com.belrafen.vcinemalibrary.notice.observer.CommandMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.ConnectCustomServiceObserver;
import com.belrafen.vcinemalibrary.notice.observer.RecentlyChatObserver;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;
import com.belrafen.vcinemalibrary.notice.observer.SystemMsgObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class MessageActivity extends BaseMessageRecyclerViewTitleActivity implements SupportMeObserver, CommandMeObserver, SystemMsgObserver,
        ConnectCustomServiceObserver, RecentlyChatObserver {
    private static final String TAG = "MessageActivity";
    private LinearLayout supportMeLayout;
    private LinearLayout commandMeLayout;
    private LinearLayout systemMsgLayout;
    private LinearLayout connectCustomServiceLayout;
    /**
     * One badge per entry row; each is found inside its own row by the shared id tip48wh_view.
     */
    Tip48whView supportMeTip;
    Tip48whView commandMeTip;
    Tip48whView systemMsgTip;
    Tip48whView connectCustomServiceTip;
    RecentlyChatListAdapter recentlyChatAdapter;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_message);
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    public void initData() {
        // Each add is paired with a remove in onDestroy; an unpaired one would keep the destroyed
        // screen referenced by that observed singleton.
        SupportMeObserved.getInstance().add(this);
        CommandMeObserved.getInstance().add(this);
        SystemMsgObserved.getInstance().add(this);
        ConnectCustomServiceObserved.getInstance().add(this);
        RecentlyChatObserved.getInstance().add(this);

        recentlyChatAdapter = new RecentlyChatListAdapter(R.layout.item_message_recently_chat);
        recyclerView.setAdapter(recentlyChatAdapter);

        // Binds the adapter to the same RecyclerView it was just set on.
        recentlyChatAdapter.bindToRecyclerView(recyclerView);
        recentlyChatAdapter.setOnItemChildClickListener(new RecentlyChatItemClickListener(this));
    }

    /**
     * One listener instance is shared by all four entry rows.
     */
    private View.OnClickListener clickListener = new LayoutClickListener(this);

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.message));
        supportMeLayout = (LinearLayout) findViewById(R.id.layout_support_me);
        commandMeLayout = (LinearLayout) findViewById(R.id.layout_command_me);
        systemMsgLayout = (LinearLayout) findViewById(R.id.layout_system_msg);
        connectCustomServiceLayout = (LinearLayout) findViewById(R.id.layout_connect_custom_service);

        // All four rows use the same child ids, so each lookup is scoped to its row. A lookup on
        // the activity would only ever find the first match.
        supportMeTip = (Tip48whView) supportMeLayout.findViewById(R.id.tip48wh_view);
        commandMeTip = (Tip48whView) commandMeLayout.findViewById(R.id.tip48wh_view);
        systemMsgTip = (Tip48whView) systemMsgLayout.findViewById(R.id.tip48wh_view);
        connectCustomServiceTip = (Tip48whView) connectCustomServiceLayout.findViewById(R.id.tip48wh_view);

        // The same type value, 0, is applied to all four badges.
        supportMeTip.setType(0);
        commandMeTip.setType(0);
        systemMsgTip.setType(0);
        connectCustomServiceTip.setType(0);

        supportMeTip.getCircleImageView().setImageResource(R.drawable.img_support_me);
        commandMeTip.getCircleImageView().setImageResource(R.drawable.img_command_me);
        systemMsgTip.getCircleImageView().setImageResource(R.drawable.img_system_msg);
        connectCustomServiceTip.getCircleImageView().setImageResource(R.drawable.img_connect_custom_service);

        ((TextView) supportMeLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.support_me));
        ((TextView) commandMeLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.command_me));
        ((TextView) systemMsgLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.system_msg));
        ((TextView) connectCustomServiceLayout.findViewById(R.id.textView)).setText(getResources().getString(R.string.connect_custom_service));

        supportMeLayout.setOnClickListener(clickListener);
        commandMeLayout.setOnClickListener(clickListener);
        systemMsgLayout.setOnClickListener(clickListener);
        connectCustomServiceLayout.setOnClickListener(clickListener);

        // Draws dividers in color_1c1c1c between the list items.
        RecyclerItemVerticalDecoration dividerItemDecoration = new RecyclerItemVerticalDecoration(this, 1, ContextCompat.getColor(this, R.color.color_1c1c1c));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Both pull-to-refresh and load-more go to a single RefreshLoadMoreListener.
        refresh_layout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SupportMeObserved.getInstance().remove(this);
        CommandMeObserved.getInstance().remove(this);
        SystemMsgObserved.getInstance().remove(this);
        ConnectCustomServiceObserved.getInstance().remove(this);
        RecentlyChatObserved.getInstance().remove(this);
    }

    @Override
    protected void onResume() {
        // Both loads start before super.onResume runs.
        loadNotifySummary();
        refresh();
        super.onResume();
    }

    @Override
    public void receiveSupportMe(NoticeBean bean) {
        String msgCode = bean.getMsg_code();
        // A new parser is created on each notice, and only a parsed value of exactly "30003"
        // triggers a summary reload.
        String protocolString = new PumpkinRouterProtocolParser().parseProtocolString(msgCode);
        if (protocolString != null && protocolString.equals("30003")) {
            loadNotifySummary();
        }
    }

    @Override
    public void receiveCommandMe(NoticeBean bean) {
        String msgCode = bean.getMsg_code();
        String protocolString = new PumpkinRouterProtocolParser().parseProtocolString(msgCode);
        // Same pattern as receiveSupportMe, but only for a parsed value of "30002".
        if (protocolString != null && protocolString.equals("30002")) {
            loadNotifySummary();
        }
    }

    @Override
    public void receiveSystemMsg(NoticeBean bean) {
        String msgCode = bean.getMsg_code();
        String protocolString = new PumpkinRouterProtocolParser().parseProtocolString(msgCode);
        // Only a parsed value of "30001" reloads the summary.
        if (protocolString != null && protocolString.equals("30001")) {
            loadNotifySummary();
        }
    }

    @Override
    public void receiveConnectCustomService(NoticeBean bean) {
        String msgCode = bean.getMsg_code();
        String protocolString = new PumpkinRouterProtocolParser().parseProtocolString(msgCode);
        // Only a parsed value of "30005" reloads the summary.
        if (protocolString != null && protocolString.equals("30005")) {
            loadNotifySummary();
        }
    }

    @Override
    public void receiveRecentlyChat(NoticeBean bean) {
        PkLog.d("Notice", "MessageActivity receiveRecentlyChat");
        String msgCode = bean.getMsg_code();
        String protocolString = new PumpkinRouterProtocolParser().parseProtocolString(msgCode);
        // Unlike the other four handlers, this one reloads the list from page 1 instead of the
        // summary.
        if (protocolString != null && protocolString.equals("30004")) {
            refresh();
        }
    }

    @Override
    protected void retry() {
        super.retry();
        loadNotifySummary();
        refresh();
    }

    final void loadNoticeList() {
        // Requests the page held by the base class, 30 items per request.
        RequestManager.get_notice_list(UserInfoGlobal.getInstance().getUserId(), page, 30, new NoticeListCallback(this, this));
    }

    private void loadNotifySummary() {
        RequestManager.get_notify_summary(new NotifySummaryCallback(this));
    }

    final void deleteContact(int position) {
        // The cast assumes the item at the position is a ContentBean, and the position must lie
        // inside the adapter's data. The callback receives the same position for that row.
        int mDeleteUserId = ((RecentlyChatListBean.ContentBean) recentlyChatAdapter.getData().get(position)).getContactUser().getUser_id();
        RequestManager.delete_contact_user(UserInfoGlobal.getInstance().getUserId(), mDeleteUserId, new DeleteContactCallback(this, position));
    }

    private void refresh() {
        // Resetting page before loading makes the list start again from the first page.
        page = 1;
        loadNoticeList();
    }
}
