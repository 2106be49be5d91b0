/*
 * Watches one homepage section's horizontal list. When scrolling goes idle it records the first
 * visible position in this section's indexLogList entry and starts a five-second timer that pushes
 * log data. Any other state cancels the timer and pauses Glide. On every state change it also
 * checks whether a full page is loaded and fetches the next one, using the page-wide isLoadFailed
 * flag as a guard that ResetLoadingFlagTask clears after five seconds.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.main.fragment.home.adapter.HomeProductsRecyclerAdapter;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.utils.TimerUtil;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Handles paging and visible-range tracking for one homepage section's horizontal list.
 */
class SectionScrollListener extends RecyclerView.OnScrollListener {

    final FragmentHomePage.HomeCategoryAdapter section;
    final HomeEntity entity;
    final WrapContentLinearLayoutManager layoutManager;
    /**
     * Index into homePage.indexLogList; the list must hold an entry at this index for the start
     * and offset updates.
     */
    final int sectionIndex;
    final HomeProductsRecyclerAdapter adapter;
    final FragmentHomePage.HomeCategoryAdapter.CategoryViewHolder itemHolder;

    SectionScrollListener(
            FragmentHomePage.HomeCategoryAdapter section,
            HomeEntity entity,
            WrapContentLinearLayoutManager layoutManager,
            int sectionIndex,
            HomeProductsRecyclerAdapter adapter,
            FragmentHomePage.HomeCategoryAdapter.CategoryViewHolder itemHolder) {
        this.section = section;
        this.entity = entity;
        this.layoutManager = layoutManager;
        this.sectionIndex = sectionIndex;
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        PkLog.i(FragmentHomePage.TAG + " - 7777",
                "recyclerView.getLayoutManager().getItemCount():" + recyclerView.getLayoutManager().getItemCount());
        PkLog.i(FragmentHomePage.TAG + " - 7777", "entity.pageNum:" + entity.pageNum);
        if (newState == 0) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            layoutManager.findLastVisibleItemPosition();
            section.homePage.indexLogList.get(sectionIndex).setStart(firstVisibleItemPosition);
            TimerUtil.timer(5000L, new SectionAutoScrollTimerCallback(this));
        } else {
            TimerUtil.cancel();
        }

        // Paging rule with 20 items per page: the count must be an exact multiple of 20 and exceed
        // what pageNum covers. For example, 40 items with pageNum 1 gives 40 % 20 == 0 and 1 < 2,
        // so page 2 is requested; 45 items never triggers a request.
        if (recyclerView.getLayoutManager().getItemCount() % 20 == 0
                && entity.pageNum < recyclerView.getLayoutManager().getItemCount() / 20) {
            // isLoadFailed lives on the page and is shared by all sections, so for five seconds
            // after any section requests a page, no section requests another.
            if (!section.homePage.isLoadFailed) {
                entity.pageNum = recyclerView.getLayoutManager().getItemCount() / 20;
                section.homePage.isLoadFailed = true;
                // Ids "-14" and "-15" load play records and favorites. Otherwise only
                // category_type 1 loads a movie list; other types still advance pageNum and set
                // the flag without fetching.
                if (entity.category_id.equals("-14")) {
                    section.homePage.loadPlayRecords(entity.pageNum, adapter);
                } else if (entity.category_id.equals("-15")) {
                    section.homePage.loadFavoriteMovies(entity.pageNum, adapter);
                } else if (entity.category_type == 1) {
                    PkLog.i(FragmentHomePage.TAG + " - 7777",
                            "entity.category_id:" + entity.category_id + "  entity.classification_type:" + entity.classification_type
                                    + " entity.category_index:" + entity.category_index);
                    section.homePage.loadHomeMovieList(
                            entity.category_id,
                            entity.pageNum,
                            entity.classification_type,
                            entity.category_index,
                            adapter);
                }
                // The flag is cleared after 5000 ms whether or not the load succeeded.
                section.homePage.handler.postDelayed(new ResetLoadingFlagTask(this), 5000L);
            }
        } else {
            PkLog.i(FragmentHomePage.TAG + " - 7777", "else is ");
        }

        if (newState == 0) {
            Glide.with(BaseApplication.getContext()).resumeRequests();
        } else {
            Glide.with(BaseApplication.getContext()).pauseRequests();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The logged offset is the number of child views currently attached to the holder's list,
        // not a position; the try block keeps a failed update from interrupting the scroll
        // callback.
        try {
            section.homePage.indexLogList.get(sectionIndex).setOffset(itemHolder.productRecycler.getChildCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
