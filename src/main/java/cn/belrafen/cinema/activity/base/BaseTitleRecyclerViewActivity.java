/*
 * Title-bar activity whose content is a RecyclerView in a SmartRefreshLayout, with an optional
 * select-all and delete bar at the bottom. initView finds these views and links the bottom bar's
 * callbacks to the all_item_select and delete_item hooks. initData sets up the empty-state image
 * and text on the state view injected by BaseTitleActivity. stopRefresh and the show and hide
 * methods let subclasses end refreshes and toggle the delete bar.
 */
package cn.belrafen.cinema.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.AllSelectBottomDeleteView;
import cn.belrafen.cinema.view.stateview.OldStateView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseTitleRecyclerViewActivity extends BaseTitleActivity {

    //当前页数
    public int page = 0;
    protected RelativeLayout rlRoot;
    protected AllSelectBottomDeleteView allSelectBottomDeleteView;
    public SmartRefreshLayout refresh_layout;
    public RecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_title_recycler_view;
    }
    @Override
    public void initView() {

        // Looked up without a check, so refresh_layout is null if the subclass layout lacks this
        // id; stopRefresh checks for that.
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        // The list view is required; if it is missing, setLayoutManager throws
        // NullPointerException.
        recyclerView = (RecyclerView) findViewById(getRecyclerViewId());

        recyclerView.setLayoutManager(getLayoutManager());

        rlRoot = (RelativeLayout)findViewById(R.id.rl_root);

        allSelectBottomDeleteView = (AllSelectBottomDeleteView)findViewById(R.id.all_select_delete_bottom_view);

        // The bottom bar is optional, so its callbacks are wired only when the layout contains it.
        if (this.allSelectBottomDeleteView != null) {
            allSelectBottomDeleteView.setAllSelectBottomDeleteViewListener(new AllSelectBottomDeleteView.AllSelectBottomDeleteViewListener() {
                @Override
                public void allSelect() {//全选
                    all_item_select();
                }

                @Override
                public void delete() {//删除
                    delete_item();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the parent's onResume.
        super.onResume();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
    }

    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }


    protected int getEmptyViewRes() {
        return R.drawable.img_no_net;
    }


    protected int getEmptyViewTip() {
        return R.string.sample_empty_view_tips;
    }


    @Override
    public void initData() {
        // BaseTitleActivity calls initStateView just before initData, so stateView is set here
        // when getStateViewRetryView returned a view.
        if (stateView!=null) {
            stateView.setOnInflateListener(new OldStateView.OnInflateListener() {
                @Override
                public void onInflate(int viewType, View inflated) {
                    // Only inflate type 0 gets this screen's empty image and tip text.
                    if (viewType == 0) {
                        ((ImageView) inflated.findViewById(R.id.imageView)).setImageResource(getEmptyViewRes());
                        //填使用的TextView的id
                        ((TextView) inflated.findViewById(R.id.textView)).setText(getResources().
                                getString(getEmptyViewTip()));
                    }
                }
            });
        }
    }

    /** Ends the refresh layout's pull-to-refresh and load-more. */
    protected void stopRefresh() {
        // Ends both the pull-to-refresh and the load-more indicators; it does nothing when the
        // layout has no refresh view.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    /**
     * 全选
     */
    protected void all_item_select() {

    }

    /**
     * 删除
     */
    protected void delete_item() {

    }

    protected void hideBottomDeleteView() {
        // Assumes the layout has the bottom delete view; if it is missing this throws
        // NullPointerException.
        this.allSelectBottomDeleteView.setVisibility(View.GONE);
    }

    protected  void showBottomDeleteView() {
        // Same requirement as hideBottomDeleteView.
        this.allSelectBottomDeleteView.setVisibility(View.VISIBLE);
    }
}
