/*
 * Shows medal categories, each with a name, an earned count, a total count and a swipeable pager
 * of medal images. Each category's medal list is cut into pages of six. Every page is shown as a
 * 3-column grid by the inner MedalItemAdapter, and medal taps are forwarded through the sub-item
 * listener.
 */
package cn.belrafen.cinema.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.user.bean.MedalListBean;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemGridColumn_3_Decoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class MedalListAdapter extends BaseQuickAdapter<MedalListBean.ContentBean.MedalCatgEntityListBean, BaseViewHolder> {

    private static final String TAG = "MedalListAdapter";
    /**
     * Six medals fill two rows of the 3-column grid on each page.
     */
    private int itemsPerPage = 6; // 每页显示的项目数量

    // 按每页数量将勋章列表分页
    private List<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>> groupItemsIntoPages(List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> medalList) {
        List<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>> pages = new ArrayList<>();

        // A null list yields zero pages.
        if(null == medalList){
            pages.clear();
            return pages;
        }
        // Short lists, including an empty one, become a single page that reuses the caller's list
        // instead of a copy.
        if(medalList.size()<itemsPerPage){
            pages.add(medalList);
            return pages;
        }
        if(medalList.size() % itemsPerPage!=0 ){
            // With a remainder there is one extra page. For 14 medals, 14 / 6 + 1 = 3 pages.
            for (int page = 0; page < (medalList.size() / itemsPerPage) + 1; page++) {
                List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> pageItems = new ArrayList<>();
                for (int i = 0; i < medalList.size(); i++) {
                    // Full pages take indices in [6·page, 6·page + 6). The last page is excluded
                    // here and handled by the next check.
                    if (i < itemsPerPage * (page + 1) && i >= itemsPerPage * page && !(page == (medalList.size() / itemsPerPage) )) {
                        pageItems.add(medalList.get(i));
                    }
                    // The last page takes every index from 6·page to the end. For 14 medals that
                    // is page 2 with indices 12 and 13.
                    if (page == (medalList.size() / itemsPerPage) && i >= itemsPerPage * page) {
                        pageItems.add(medalList.get(i));
                    }
                }
                pages.add(pageItems);
            }
        }else {
            // When the size divides evenly, every page is full; 12 medals give pages 0 and 1.
            for (int page = 0; page < medalList.size() / itemsPerPage; page++) {
                List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> pageItems = new ArrayList<>();
                for (int i = 0; i < medalList.size(); i++) {
                    if (i < itemsPerPage * (page + 1) && i >= itemsPerPage * page) {
                        pageItems.add(medalList.get(i));
                    }
                }
                pages.add(pageItems);
            }

        }


        return pages;
    }


    /**
     * 子item点击
     */
    public interface OnSubItemClickListener {
        void onSubItemClick(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem ListItem);
    }

    /**
     * Checked on each tap, so it may be set or changed after binding.
     */
    private MedalListAdapter.OnSubItemClickListener subItemClickListener;

    public void setOnSubItemClickListener(MedalListAdapter.OnSubItemClickListener listener) {
        subItemClickListener = listener;
    }

    public MedalListAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, MedalListBean.ContentBean.MedalCatgEntityListBean item) {
        // String.valueOf turns a null category name into the text "null" instead of throwing.
        helper.setText(R.id.tv_name, String.valueOf(item.getMedalCatgName()))
                .setText(R.id.tv_get, String.valueOf(item.getMovieHonorsCount()))
                .setText(R.id.tv_all, String.valueOf(item.getMovieHonorsTotal()));

        List<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>> pages = groupItemsIntoPages(item.getMedalList());

        GlideViewPager mViewPager = helper.getView(R.id.viewPager);
        LinearLayout indicator = helper.getView(R.id.indicator);
        // The indicator is hidden, but keeps its space, only for exactly one page. Zero pages from
        // a null list still leave it visible.
        if(null!=pages&&pages.size()==1){
            indicator.setVisibility(View.INVISIBLE);
        }else {
            indicator.setVisibility(View.VISIBLE);
        }
        mViewPager.setPageListener(
                //设置页数据属性等
                new PageBean.Builder<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>>()

                        .setDataObjects(pages)
                        .setIndicator(indicator)
                        .builder()
                , R.layout.item_medal_pager, new PageHelperListener<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>>() {
                    @Override
                    public void getItemView(View view, List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> item) {

                        RecyclerView medalRecyclerView = view.findViewById(R.id.recyclerView);
                        // Each page shows its six medals as two rows of three.
                        medalRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                        medalRecyclerView.addItemDecoration(new RecyclerItemGridColumn_3_Decoration(mContext, 20, ContextCompat.getColor(mContext, R.color.transparent)));
                        // Each page gets its own adapter holding that page's sublist, so the
                        // clicked position indexes within the page.
                        final MedalItemAdapter medalAdapter = new MedalItemAdapter(R.layout.item_medal_list_sub_medal, item);
                        medalRecyclerView.setAdapter(medalAdapter);
                        medalAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (subItemClickListener == null) {
                                    return;
                                }
                                // The medal comes from the page adapter's data, not from the
                                // category's full list.
                                subItemClickListener.onSubItemClick(medalAdapter.getData().get(position));
                            }
                        });

                    }
                });





    }



    /**
     * Inner class, so it shares mContext handling with BaseQuickAdapter and is built only inside
     * this adapter.
     */
    class MedalItemAdapter extends BaseQuickAdapter<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem, BaseViewHolder> {

        private MedalItemAdapter(int layoutResId, @Nullable List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem item) {
            GlideUtils.loadImageViewLoadingFitCenterSaveDisk(mContext,item.getHonorImg(),(ImageView) helper.getView(R.id.imageView),R.drawable.img_medal_default, R.drawable.img_medal_default);
        }
    }

}
