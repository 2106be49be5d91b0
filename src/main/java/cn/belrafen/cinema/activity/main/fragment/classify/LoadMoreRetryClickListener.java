/*
 * Retries loading ClassifyFragment's next page when the footer's retry view is clicked. Unlike
 * ClassifyLoadMoreListener, it checks neither the footer state, the refreshing flag nor
 * loadedItemCount. It goes straight to the presenter after advancing pageIndex; offline it only
 * shows a toast.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.belrafen.cinema.utils.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

//加载更多的重试机制
class LoadMoreRetryClickListener implements View.OnClickListener {
    final ClassifyFragment fragment;

    LoadMoreRetryClickListener(ClassifyFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(View v) {

        if (NetworkUtil.isNetworkValidate(ClassifyFragment.mainActivity)) {
            // The footer is set to Loading with (pageIndex + 1) * 20 as the item count, for
            // example 40 when pageIndex is 1, before the index moves on.
            RecyclerViewStateUtils.setFooterViewState(ClassifyFragment.mainActivity, fragment.recyclerView, (fragment.pageIndex + 1) * 20, LoadingFooter.State.Loading, null);
            // The index advances only on the online path, so an offline tap leaves the page number
            // as it was and the next tap targets the same page.
            fragment.pageIndex++;
            List<ClassifyEntity> content = new ArrayList<ClassifyEntity>();
            // The key uses the advanced index, so retrying from pageIndex 1 reads
            // CLASSIFY_MOVIE_DATA2.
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
            // The error toast is shown for 3000 ms.
            ToastUtil.showToast(R.string.net_error_check_net, 3000);
        }
    }
}
