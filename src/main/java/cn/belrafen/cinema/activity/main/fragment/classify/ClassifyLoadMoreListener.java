/*
 * Handles ClassifyFragment's load-more request in pages of 20. It skips the request while a load
 * or refresh is running, and uses loadedItemCount to decide whether another page can exist. It
 * then either advances pageIndex and asks the presenter for data or marks the footer TheEnd. The
 * paging state is shared: pageIndex and refreshing live on the fragment, and loadedItemCount is
 * static. ClassifyRefreshListener resets all three and RefreshTimeoutTask clears refreshing.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;

import com.alibaba.fastjson.JSONArray;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

class ClassifyLoadMoreListener implements OnLoadMoreListener {
    final ClassifyFragment fragment;

    ClassifyLoadMoreListener(ClassifyFragment parent) {
        fragment = parent;
    }

    @Override
    public void onLoadMore() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(fragment.recyclerView);
        // A footer already at Loading or a pull-to-refresh in progress blocks a second request, so
        // a page is not fetched twice and pageIndex is not advanced during a refresh.
        if (state == LoadingFooter.State.Loading || fragment.refreshing) {
            PkLog.d("DDDD", "the state is Loading, just wait..");
            return;
        }
        // The footer is reset to Normal first; the page check below then moves it to Loading or
        // TheEnd.
        RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
        // Only a completely full set of pages means more may follow. With pageIndex 1, 40 loaded
        // items request page 2, while 35 items mean the last page was short and the footer shows
        // TheEnd.
        if (ClassifyFragment.loadedItemCount == (fragment.pageIndex + 1) * 20) {
            RecyclerViewStateUtils.setFooterViewState(ClassifyFragment.mainActivity, fragment.recyclerView, (fragment.pageIndex + 1) * 20, LoadingFooter.State.Loading, null);
            if (NetworkUtil.isNetworkValidate(ClassifyFragment.mainActivity)) {
                // The index is advanced before the cache read and presenter call, so pageIndex 1
                // becomes 2 and the key read is CLASSIFY_MOVIE_DATA2.
                fragment.pageIndex++;
                List<ClassifyEntity> content = new ArrayList<ClassifyEntity>();
                ClassifyEntityResult result = (ClassifyEntityResult) SPUtils.getInstance().readObject("CLASSIFY_MOVIE_DATA" + fragment.pageIndex);
                if (result != null && result.content != null && result.content.size() != 0) {
                    content = result.content;
                } else {
                    ClassifyEntity classifyEntity = new ClassifyEntity();
                    classifyEntity.category_id = "0";
                    classifyEntity.category_image_url = "string";
                    classifyEntity.category_index = "string";
                    classifyEntity.category_name = "string";
                    classifyEntity.category_page_code = "string";
                    classifyEntity.category_type = 0;
                    classifyEntity.movie_count = 0;
                    classifyEntity.movie_update_count = 0;
                    content.add(classifyEntity);
                }
                new JSONArray().addAll(content);
                fragment.presenter.loadClassifyList();
            } else {
                // Offline, pageIndex is left unchanged and the footer stays at Loading; the
                // fragment's handler receives message 2003 instead.
                fragment.handler.sendEmptyMessage(2003);
            }
        } else {
            RecyclerViewStateUtils.setFooterViewState(ClassifyFragment.mainActivity, fragment.recyclerView, (fragment.pageIndex + 1) * 20, LoadingFooter.State.TheEnd, null);
        }
    }
}
