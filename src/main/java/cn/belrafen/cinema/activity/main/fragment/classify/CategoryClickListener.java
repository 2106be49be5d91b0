/*
 * Opens the classification list screen for the adapter's fragment on click, behind a rapid-click
 * guard and a network check. The action log entry is written before the network check, so an
 * offline click is still logged and then only shows a toast.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class CategoryClickListener implements View.OnClickListener {
    /**
     * Adapter whose fragment field supplies the source code, names, ids and page type that go into
     * the launch extras.
     */
    final CatagoryFragment.CategoryAdapter holder;

    CategoryClickListener(CatagoryFragment.CategoryAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View v) {
        // When noFastClick returns false, the click is dropped entirely, with no logging and no
        // navigation.
        if (NoFastClickUtils.noFastClick()) {
            VCLogGlobal.getInstance().setActionLog("C10",
                    holder.fragment.pageType);
            if (NetworkUtil.isNetworkValidate(CatagoryFragment.mainActivity)) {
                // The Intent context is the static CatagoryFragment.mainActivity, so that field
                // must be set before any click arrives.
                Intent intent = new Intent(CatagoryFragment.mainActivity, MovieClassifyActivity.class);
                intent.putExtra("CATEGORY_ID", holder.fragment.sourceCode);
                intent.putExtra("CATEGORY_NAME", holder.fragment.outsideCategoryId);
                intent.putExtra("CATEGORY_OUTSIDE_ID", holder.fragment.sourceName);
                intent.putExtra("CATEGORY_PAGE_TYPE", holder.fragment.pageType);
                intent.putExtra("FROM_PAGE_CODE", "X4");
                intent.putExtra("TO_PAGE_CODE", "X5");
                intent.putExtra("CATEGORY_TYPE", 0);
                intent.putExtra("IS_CLICK_BUTTON_ALL",true);
                // The activity is started through the fragment rather than through mainActivity.
                holder.fragment.startActivity(intent);


            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }
}
