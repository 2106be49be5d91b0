/*
 * Fragment base that shows a RecyclerView with a vertical list layout and a divider, inside an
 * optional SmartRefreshLayout. It plugs into BaseFragment2's lazy setup: initView finds and
 * configures the list, and initData sets up the empty-state look on the injected OldStateView.
 * Subclasses override small hooks for the layout manager, list id, empty image and text, and
 * divider size and color, and use page and pageDataIsLoading to track paging.
 */
package cn.belrafen.cinema.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemVerticalDecoration;
import cn.belrafen.cinema.view.stateview.OldStateView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRecyclerViewFragment extends BaseFragment2 {

    public RecyclerView recyclerView;
    /**
     * Applied to the list in initView and again by setNestedScrollingEnabled.
     */
    private boolean nestedScrollingEnabled = true;
    /**
     * Flag exposed through isPageDataIsLoading; it is never changed in this class.
     */
    public boolean pageDataIsLoading;
    //页数
    public int page = 0;
    public boolean loadLxy = true;
    public SmartRefreshLayout refresh_layout;

    /**
     * 布局中没有R.id.refresh_layout时可覆写此方法，返回false
     */
    protected boolean openSmartRefreshLayout() {
        return true;
    }

    /**
     * Runs after initStateView in BaseFragment2.lazyLoad, so stateView is already set when the
     * subclass returned a retry view.
     */
    @Override
    public void initData() {
        if (stateView != null) {
            stateView.setOnInflateListener(new OldStateView.OnInflateListener() {
                @Override
                public void onInflate(int viewType, View inflated) {
                    // For inflate type 0 only, the inflated view's imageView and textView get
                    // getEmptyViewRes and getEmptyViewTip; other types keep the state view's
                    // defaults.
                    if (viewType == 0) {
                        ((ImageView) inflated.findViewById(R.id.imageView)).setImageResource(getEmptyViewRes());
                        ((TextView) inflated.findViewById(R.id.textView)).setText(getResources().getString(getEmptyViewTip()));
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public void initView(View view) {
        // When disabled, refresh_layout stays null, so callers must check it.
        if (openSmartRefreshLayout()) {
            refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        }
        // The layout must contain this id; otherwise findViewById returns null and the next line
        // throws NullPointerException.
        recyclerView = (RecyclerView) view.findViewById(getRecyclerViewId());
        recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        recyclerView.setLayoutManager(getLayoutManager());
        // Adds a new divider each time initView runs, which is once per created view because of
        // BaseFragment2's first-load flag.
        recyclerView.addItemDecoration(new RecyclerItemVerticalDecoration(getContext(), getItemDecorationHeightDp(), getItemDecorationColor()));
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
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



    /**
     * 以dp为单位，默认2dp
     */
    protected int getItemDecorationHeightDp() {
        // Default divider thickness, for example 2 dp, which RecyclerItemVerticalDecoration
        // receives as the number 2.
        return 2;
    }

    /**
     * colors.xml文件中的资源id，默认黑色
     */
    protected int getItemDecorationColor() {
        return R.color.black;
    }

    public boolean isPageDataIsLoading() {
        return pageDataIsLoading;
    }

    /**
     * Stores the flag and applies it at once, so it must be called after initView has set
     * recyclerView, or it throws NullPointerException.
     */
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        this.nestedScrollingEnabled = nestedScrollingEnabled;
        recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
    }
}
