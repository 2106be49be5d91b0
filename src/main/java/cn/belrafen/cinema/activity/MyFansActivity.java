/*
 * Shows the paged fan list of the user whose id arrives in the "COMMENT_USER_ID" extra. The list
 * starts at page 1 for the signed-in user and at page 0 for anyone else. refresh resets page to
 * firstPage, and each successful response advances it. No load is started in initData, so onResume
 * makes the first request and repeats it on every return to the screen. Follow and unfollow go
 * through RelationStateManager, whose callbacks here reload the list or toggle the progress
 * dialog.
 */
package cn.belrafen.cinema.activity;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.activity.relation.INetResultCallback;
import cn.belrafen.cinema.activity.relation.RelationStateManager;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkin_log.loveren.LoverEnLogManager;
import cn.belrafen.cinema.user.adapter.FansListAdapter;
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

public class MyFansActivity extends BaseTitleRecyclerViewActivity implements RelationStateManager.IRelationStateChangedListener {
    private FansListAdapter adapter;
    /**
     * This activity is both the context and the listener, so follow-state changes come back
     * through the overridden callbacks below.
     */
    private final RelationStateManager stateManager = new RelationStateManager(this, this);
    /**
     * Stays 0 until initView reads the intent. isMine in initData reads this field, so it must
     * already be set for firstPage and the adapter mode to be right.
     */
    private int other_user_id = 0;
    private int firstPage = 0;

    private BaseQuickAdapter<ICommonUser, BaseViewHolder> getAdapter() {
        return this.adapter;
    }

    /**
     * The progress dialog is shown only when loading the first page.
     */
    private void getData() {
        if (this.page == this.firstPage) {
            showProgressDialog(this);
        }
        RequestManager.get_user_fans_list(this.other_user_id, this.page, 30, new INetResultCallback<List<? extends ICommonUser>>() {
            @Override
            public void error(@Nullable Throwable throwable) {
                MyFansActivity.this.dismissProgressDialog();
                MyFansActivity.this.refresh_layout.finishRefresh();
                MyFansActivity.this.refresh_layout.finishLoadMore();
            }

            @Override
            public void success(List<? extends ICommonUser> entity) {
                MyFansActivity.this.dismissProgressDialog();
                if (MyFansActivity.this.page == MyFansActivity.this.firstPage) {
                    if (entity != null && !entity.isEmpty()) {
                        MyFansActivity.this.stateView.showContent();
                        // The wildcard list is copied into a new ArrayList, giving setNewData a
                        // list of ICommonUser that the adapter can later append to.
                        MyFansActivity.this.getAdapter().setNewData(new ArrayList<>(entity));
                    } else {
                        MyFansActivity.this.stateView.showEmpty();
                    }
                    // Each first-page response re-enables load-more, which an earlier empty page
                    // may have switched off.
                    MyFansActivity.this.refresh_layout.setNoMoreData(false);
                    MyFansActivity.this.refresh_layout.finishRefresh();
                } else {
                    if (entity != null && !entity.isEmpty()) {
                        MyFansActivity.this.getAdapter().addData(entity);
                    } else {
                        // The end of the list is found only when a later page comes back empty.
                        MyFansActivity.this.refresh_layout.setNoMoreData(true);
                    }
                    MyFansActivity.this.refresh_layout.finishLoadMore();
                }
                // Example for one's own list: refresh asks for page 1 and leaves 2; load-more asks
                // for 2 and leaves 3.
                MyFansActivity.this.page++;
            }
        });
    }

    /**
     * Compares the shown user's id with the signed-in user's id.
     */
    private boolean isMine() {
        return this.other_user_id == UserInfoGlobal.getInstance().getUserId();
    }

    private void refresh() {
        this.page = this.firstPage;
        getData();
    }

    @Override
    public void beforeToAttentionOrCancel(@NonNull IChatUser chatUser, boolean isAttention) {
        // Only unfollow actions are reported, before the request is sent.
        if (!isAttention) {
            LoverEnLogManager.INSTANCE.reportCancelAttention(chatUser.getUserId());
        }
    }

    @Override
    public void cancelFollow(@NonNull IChatUser chatUser) {
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter's second argument is whether this is the signed-in user's own list.
        this.adapter = new FansListAdapter(R.layout.item_my_fans, isMine());
        this.recyclerView.setAdapter(getAdapter());
        // Own fan list starts paging at 1, another user's at 0
        if (isMine()) {
            this.firstPage = 1;
        } else {
            this.firstPage = 0;
        }
        this.page = this.firstPage;
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MyFansActivity.this.onFansItemChildClick(baseQuickAdapter, view, i);
            }
        });
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is bounds-checked against the current data before it is read.
                List data = MyFansActivity.this.getAdapter().getData();
                if (position < 0 || position >= data.size()) {
                    return;
                }
                ICommonUser iCommonUser = (ICommonUser) data.get(position);
                // Row taps act only on one's own fan list: a fan with curStatus 1 opens the chat
                // and is logged, and any other fan shows the user_has_not_used toast.
                if (UserInfoGlobal.getInstance().isSelf(MyFansActivity.this.other_user_id)) {
                    if (iCommonUser != null && iCommonUser.getCurStatus() == 1) {
                        MyFansActivity.this.getChatUrl(iCommonUser.getUserId(), iCommonUser.getNickName());
                        VCLogGlobal.getInstance().setActionLog("ZF2|" + iCommonUser.getUserId());
                        return;
                    }
                    ToastUtil.showToast(R.string.user_has_not_used, 2000);
                }
            }
        });
    }

    /**
     * Header taps open the fan's profile; taps on iv_chuo or tv_action advance the follow state
     * and report relation action 2; other views are ignored.
     */
    private void onFansItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (i < 0 || i >= getAdapter().getData().size()) {
            return;
        }
        // An ICommonUser is used as an IChatUser, as RelationStateManager expects.
        IChatUser iChatUser = (ICommonUser) getAdapter().getData().get(i);
        int id = view.getId();
        if (id != R.id.img_user_header) {
            if (id == R.id.iv_chuo || id == R.id.tv_action) {
                this.stateManager.nextState(iChatUser);
                LoverEnLogManager.INSTANCE.reportRelationAction(2, iChatUser.getEnhancedStatus(), iChatUser.getUserId());
                return;
            }
            return;
        }
        if (iChatUser != null) {
            Integer jIntOrNull = StringExtensionKt.toJIntOrNull(iChatUser.getUserId());
            // A user id that toJIntOrNull turns into null opens no profile and logs nothing.
            if (jIntOrNull != null) {
                IntentUtil.INSTANCE.jumpFriendsInfoActivity(this, jIntOrNull);
                VCLogGlobal.getInstance().setActionLog("ZF1|" + iChatUser.getUserId());
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setBarBackground(Color.parseColor("#000000"));
        setTitle(getResources().getString(R.string.fans));
        // Load-more continues from the current page, while a pull-to-refresh starts over at
        // firstPage.
        this.refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                MyFansActivity.this.getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MyFansActivity.this.refresh();
            }
        });
        this.other_user_id = getIntent().getIntExtra("COMMENT_USER_ID", 0);
    }

    @Override
    protected void onResume() {
        // This call makes the initial request and reloads the list after returning from a profile
        // or chat screen.
        super.onResume();
        refresh();
    }

    @Override
    public void requestAttention(@NonNull IChatUser chatUser) {
        refresh();
    }

    @Override
    public void requestLoadingStatus(boolean isShowLoading) {
        // The loading state requested by RelationStateManager is shown with the same progress
        // dialog the list uses.
        if (isShowLoading) {
            showProgressDialog(this);
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    protected void retry() {
        refresh();
    }

    @Override
    public void toAttention(@NonNull IChatUser chatUser) {
        refresh();
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_fans_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_fans_text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    /** Opens the chat with the user tapped in the list. */
    void getChatUrl(String userId, String nickName) {
        IntentUtil.INSTANCE.jumpChatActivity(this, userId, nickName, null);
    }
}
