/*
 * Handles pull-to-refresh for ClassifyFragment by restarting paging at page 0 and asking the
 * presenter to reload. On every path past the early exit, it posts a RefreshTimeoutTask to run
 * 30000 ms later. It shares pageIndex, refreshing and the static loadedItemCount with
 * ClassifyLoadMoreListener, which refuses to load while refreshing is true.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;

import com.alibaba.fastjson.JSONArray;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

class ClassifyRefreshListener implements OnRefreshListener {
    final ClassifyFragment fragment;

    ClassifyRefreshListener(ClassifyFragment parent) {
        fragment = parent;
    }

    @Override
    public void onRefresh() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(fragment.recyclerView);
        // When a load-more is running or a refresh is already active, the new pull is closed at
        // once, so the indicator does not hang and paging state is not reset mid-load.
        if (state == LoadingFooter.State.Loading || fragment.refreshing) {
            fragment.recyclerView.refreshComplete();
            return;
        }
        // The count is reset so that the load-more check compares against items loaded since this
        // refresh only.
        ClassifyFragment.loadedItemCount = 0;
        // While this flag is true, load-more requests are ignored; RefreshTimeoutTask clears it if
        // it is still set.
        fragment.refreshing = true;
        fragment.pageIndex = 0;
        //网络可用时加载数据
        if (NetworkUtil.isNetworkValidate(ClassifyFragment.mainActivity)) {
            List<ClassifyEntity> content = new ArrayList<ClassifyEntity>();
            // With pageIndex just reset, the key read here is always CLASSIFY_MOVIE_DATA0.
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
            fragment.handler.sendEmptyMessage(2003);
        }
        // 超时后结束刷新状态
        fragment.handler.postDelayed(new RefreshTimeoutTask(this, state), 30000);
    }
}
