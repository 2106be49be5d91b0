/*
 * Shows a list of hot-search entries in a three-column grid. initView sets up the RecyclerView
 * with a grid layout manager and a border decoration. initData then attaches the adapter, fills it
 * from the "list" parcelable array in the fragment arguments and installs the item click listener.
 * initData uses the RecyclerView that initView looked up, so initView has to run first.
 */
package cn.belrafen.cinema.activity.search.fragment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.search.adapter.HotSearchAdapter2;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemGridColumn_3_BorderDecoration;

import java.util.ArrayList;

/**
* 热搜推荐
 * */

public class HotFragment2 extends BaseFragment2 {
    private static final String TAG = "HotFragment2";
    HotSearchAdapter2 adapter;

    /**
     * The same value goes to both the adapter and the grid decoration, so changing it here changes
     * both.
     */
    private int pageSize = 14;

    private RecyclerView recyclerView;
    int currentPosition;
    int tabType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot2;
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void retry() {

    }

    @Override
    public void initView(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);


        // The decoration gets the page size and a transparent colour from resources.
        RecyclerItemGridColumn_3_BorderDecoration decoration = new RecyclerItemGridColumn_3_BorderDecoration(getActivity(), pageSize, ContextCompat.getColor(getActivity(), R.color.transparent));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void initData() {
        adapter = new HotSearchAdapter2(R.layout.item_hot_search, pageSize);
        recyclerView.setAdapter(adapter);
        // When there are no arguments, the adapter stays empty but still gets the click listener.
        if (getArguments() != null) {
            ArrayList data = getArguments().getParcelableArrayList("list");
            adapter.setNewData(data);
        }

        adapter.setOnItemClickListener(new HotTitleItemClickListener(this));
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
