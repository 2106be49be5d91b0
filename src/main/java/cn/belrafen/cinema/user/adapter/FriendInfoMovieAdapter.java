/*
 * Binds each movie category to a row holding a title and a horizontal list of that category's
 * movies, built by a fresh FriendInfoMovieHorizontalAdapter on every bind. Taps and load-more
 * requests from any inner list are not handled here; they are forwarded through the two
 * sub-listeners along with the inner adapter they came from. The caller can then append data to
 * that adapter or read its page counter.
 */
package cn.belrafen.cinema.user.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieEntity;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.belrafen.cinema.view.CustomClassifyRecyclerView;
import cn.belrafen.cinema.view.HorizontalLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;

public class FriendInfoMovieAdapter extends BaseQuickAdapter<CommentChooseMovieEntity, BaseViewHolder> {
    /**
     * Read only when an inner list asks for more, so a listener set after binding still takes
     * effect; when null, load-more requests are ignored.
     */
    private FriendInfoMovieAdapter.OnSubLoadMoreListener loadMoreListener;
    /**
     * Read only when an inner item is tapped; when null, taps are ignored.
     */
    private FriendInfoMovieAdapter.OnSubItemClickListener itemClickListener;

    /**
     * 子item点击
     */
    public interface OnSubItemClickListener {
        /**
         * Receives the inner adapter, the tapped movie taken from that adapter's data, and the
         * category entity the row was bound from.
         */
        void onSubItemClick(FriendInfoMovieHorizontalAdapter friendInfoMovieHorizontalAdapter, CommentChooseMovieInfo commentChooseMovieInfo, CommentChooseMovieEntity commentChooseMovieEntity);
    }

    /**
     * 子item的LoadMore
     */
    public interface OnSubLoadMoreListener {
        /**
         * The category id identifies which row needs more data, and the adapter is where the
         * caller adds it.
         */
        void onSubLoadMore(String categoryId, FriendInfoMovieHorizontalAdapter friendInfoMovieHorizontalAdapter);
    }

    public void setOnSubItemClickListener(FriendInfoMovieAdapter.OnSubItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSubLoadMoreListener(FriendInfoMovieAdapter.OnSubLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public FriendInfoMovieAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentChooseMovieEntity entity) {
        // 获得recyclerView控件
        helper.setText(R.id.title, entity.category_name);
        // The row's horizontal list sits in the view with id viewpager; its layout manager is
        // replaced on every bind.
        CustomClassifyRecyclerView recyclerView = helper.getView(R.id.viewpager);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setHasFixedSize(false);

        //在这个地方去设置Adapter
        final FriendInfoMovieHorizontalAdapter horizontalAdapter = new FriendInfoMovieHorizontalAdapter(R.layout.item_home_serial);
        recyclerView.setAdapter(horizontalAdapter);
        // entity.contents must not be null, because its size is read just below.
        horizontalAdapter.setNewData(entity.contents);
        horizontalAdapter.setLoadMoreView(new HorizontalLoadMoreView());
        // Paging is switched on only when the first batch holds at least 30 movies, so a category
        // with 29 or fewer never asks for more.
        if (entity.contents.size() >= 30) {
            horizontalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (loadMoreListener != null) {
                        // Passing the inner adapter lets the caller append to this exact row, for
                        // example with addData and its own page counter.
                        loadMoreListener.onSubLoadMore(entity.category_id, horizontalAdapter);
                    }
                }
            }, getRecyclerView());
        }
        horizontalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (itemClickListener != null) {
                    // The position indexes the inner adapter's data, so the movie comes from this
                    // row and not from the outer list.
                    itemClickListener.onSubItemClick(horizontalAdapter, horizontalAdapter.getData().get(position), entity);
                }
            }
        });
    }
}
