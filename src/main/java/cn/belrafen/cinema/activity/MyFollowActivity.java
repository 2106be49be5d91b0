/*
 * Shows a paged list of the users that one user follows, where that user's id comes from the
 * intent's COMMENT_USER_ID extra, and lets the viewer change follow relations from each row.
 * initView reads the id and wires pull-to-refresh and load-more, and initData builds the adapter,
 * picks the first page number and attaches the row listeners. getData fetches 30 entries per page,
 * then replaces the list for the first page or appends for later ones, and advances page after
 * each success. Row action taps go to a RelationStateManager, whose callbacks on this activity
 * reload the list, toggle a progress dialog, log unfollows or remove one row.
 */
package cn.belrafen.cinema.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.activity.relation.INetResultCallback;
import cn.belrafen.cinema.activity.relation.RelationStateManager;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskShareUserListEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkin_log.loveren.LoverEnLogManager;
import cn.belrafen.cinema.user.adapter.FollowListAdapter;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.extension.StringExtensionKt;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.notice.bean.IChatUser;
import com.belrafen.vcinemalibrary.notice.bean.ICommonUser;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Des: 我的关注
 */

public class MyFollowActivity extends BaseTitleRecyclerViewActivity implements RelationStateManager.IRelationStateChangedListener {

    private static final String TAG = MyFollowActivity.class.getSimpleName();

    /**
     * User whose follow list is shown; it holds 0 until initView reads COMMENT_USER_ID, and stays
     * 0 when that extra is absent.
     */
    private int other_user_id = 0;

    /**
     * This activity is passed as both constructor arguments and implements the manager's listener
     * interface, so the relation callbacks below are how state changes come back here.
     */
    private final RelationStateManager stateManager = new RelationStateManager(this, this);

    private FollowListAdapter adapter;

    /**
     * Page number the list starts at: 1 for one's own follows, 0 for another user's; getData
     * compares page against it to tell a reload from a load-more.
     */
    private int firstPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    public void initData() {
        super.initData();
        // isMine() compares the signed-in id with other_user_id, so it only reflects the intent
        // value once initView has read it.
        adapter = new FollowListAdapter(R.layout.item_my_follow).isMine(isMine());
        // Example: viewing one's own list sets firstPage to 1, so the first request asks for page
        // 1; another user's list starts at page 0.
        if (isMine()) {
            firstPage = 1;
        } else {
            firstPage = 0;
        }
        // Starting page at firstPage makes the first getData call take the reload branch.
        page = firstPage;
        recyclerView.setAdapter(getAdapter());
        // Child views: the action button and the poke icon advance the relation state, and the
        // avatar opens that user's profile.
        getAdapter().setOnItemChildClickListener((adapter, view, i) -> {
            ICommonUser entity = getAdapter().getData().get(i);
            if (entity == null) return;
            if (Integer.valueOf(entity.getCurStatus()) == null) return;
            switch (view.getId()) {
                case R.id.tv_action:
                case R.id.iv_chuo:
                    // The log call takes the enhanced status after nextState has run, with 1 as
                    // its first argument.
                    stateManager.nextState(entity);
                    LoverEnLogManager.INSTANCE.reportRelationAction(1, entity.getEnhancedStatus(), entity.getUserId());
                    break;
                case R.id.img_user_header:
                    // The string id is converted to Integer; a null result, for example from a
                    // non-numeric id, skips navigation and logging.
                    Integer  targetUserId = StringExtensionKt.toJIntOrNull(entity.getUserId());
                    if (targetUserId != null) {
                        IntentUtil.INSTANCE.jumpFriendsInfoActivity(this,targetUserId);
                        VCLogGlobal.getInstance().setActionLog(String.format("%s|%s", "ZG1", entity.getUserId()));
                    }
            }
        });
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whole-row taps only act when the list belongs to the signed-in user; a status of
                // 1 opens the chat, and any other status shows a toast for 2000.
                if (UserInfoGlobal.getInstance().isSelf(other_user_id)) {
                    ICommonUser entity = getAdapter().getItem(position);
                    if (entity == null) return;
                    if (entity.getCurStatus() == 1) {
                        getChatUrl(entity.getUserId(), entity.getNickName());
                        VCLogGlobal.getInstance().setActionLog(String.format("%s|%s", "ZG2", entity.getUserId()));
                    } else {
                        ToastUtil.showToast(R.string.user_has_not_used, 2000);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.follow));
        setBarBackground(Color.parseColor("#000000"));

        // Load-more just calls getData, because page was already advanced after the previous
        // success; pull-to-refresh resets to firstPage first.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        other_user_id = getIntent().getIntExtra("COMMENT_USER_ID", 0);
    }

    private BaseQuickAdapter<ICommonUser, BaseViewHolder> getAdapter() {
        return adapter;
    }

    private void getData() {
        // The blocking dialog is only shown for a reload; load-more relies on the refresh layout's
        // own footer indicator.
        if (page == firstPage) {
            showProgressDialog(this);
        }
        RequestManager.get_user_follow_list(other_user_id, page, 30, new INetResultCallback<List<? extends ICommonUser>>() {

            @Override
            public void success(List<? extends ICommonUser> entity) {
                dismissProgressDialog();
                if (page == firstPage) {
                    // A null or empty first page switches the state view to its empty image and
                    // tip instead of clearing the adapter.
                    if (entity == null || entity.isEmpty()) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                        // The response is typed List<? extends ICommonUser>, so it is copied into
                        // a List<ICommonUser> that setNewData accepts.
                        List<ICommonUser> data = new ArrayList<>(entity);
                        getAdapter().setNewData(data);
                    }
                    // After a reload, load-more is enabled again, in case an earlier empty page
                    // had marked the end.
                    refresh_layout.setNoMoreData(false);
                    refresh_layout.finishRefresh();
                } else {
                    // An empty later page marks the end of the list, so the layout stops offering
                    // load-more.
                    if (entity == null || entity.isEmpty()) {
                        refresh_layout.setNoMoreData(true);
                    } else {
                        getAdapter().addData(entity);
                    }
                    refresh_layout.finishLoadMore();
                }
                // Page grows after every success, empty pages included. Example with firstPage 1:
                // a reload fetches page 1 and leaves page at 2, so the next load-more fetches page
                // 2.
                page++;
            }

            @Override
            public void error(@Nullable Throwable t) {
                // On error, both indicators are finished and page is left as it was, so the next
                // load-more or retry asks for the same page again.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

        });
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    private boolean isMine() {
        return UserInfoGlobal.getInstance().getUserId() == other_user_id;
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_follow_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_follow_text;
    }

    @Override
    protected void retry() {
        refresh();
    }

    /**
     * 下拉刷新界面
     */
    private void refresh() {
        // Resetting page before fetching sends the next response down the first-page branch, which
        // replaces the data.
        page = firstPage;
        getData();
    }

    @Override
    public void requestAttention(@NonNull IChatUser user) {
        // A sent friend request reloads the whole list so rows show their new state.
        refresh();
        ToastUtil.showToast("已发送好友请求，戳一下TA回复更快！");
    }

    @Override
    public void requestLoadingStatus(boolean isShowLoading) {
        if (isShowLoading) {
            showProgressDialog(this);
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void toAttention(@NonNull IChatUser user) {
        refresh();
    }

    /**
     * Only unfollows are reported; follow actions log nothing here.
     */
    @Override
    public void beforeToAttentionOrCancel(@NonNull IChatUser user, boolean isAttention) {
        if (!isAttention) {
            LoverEnLogManager.INSTANCE.reportCancelAttention(user.getUserId());
        }
    }

    // 找到待删除的位置
    private int getPosition(@NonNull IChatUser user) {
        List<ICommonUser> data = getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            IChatUser compareUser = (IChatUser) data.get(i);
            if (compareUser != null &&
                    TextUtils.equals(compareUser.getUserId(), user.getUserId()) &&
                    compareUser.getEnhancedStatus() == user.getEnhancedStatus()
            ) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void cancelFollow(@NonNull IChatUser user) {
        // Rows are only removed in place for CloudDiskShareUserListEntity.DataEntity users; for
        // other user types this callback leaves the list as it is.
        if (user instanceof CloudDiskShareUserListEntity.DataEntity) {
            int position = getPosition(user);
            if (position != -1) {
                getAdapter().remove(position);
                // Removing the last row triggers a reload, which shows the empty state if the
                // server also returns nothing.
                if (getAdapter().getData().size() == 0) {
                    retry();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the activity comes back to the foreground, so changes made on
        // other screens show up.
        refresh();
    }

    /** Opens the chat with the user tapped in the list. */
    void getChatUrl(String userId, String nickName) {
        IntentUtil.INSTANCE.jumpChatActivity(this, userId, nickName, null);
    }
}
