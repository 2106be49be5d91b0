/*
 * On click, starts SearchActivity2 with page code X5 in the FROM_PAGE_CODE extra, then records
 * action F1 in the global action log after the start call.
 */
package cn.belrafen.cinema.activity.classify;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.search.SearchActivity2;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class SearchLaunchListener implements View.OnClickListener {
    final MovieClassifyActivity activity;

    SearchLaunchListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(
                new Intent(activity.context, SearchActivity2.class).putExtra("FROM_PAGE_CODE", "X5"));
        VCLogGlobal.getInstance().setActionLog("F1");
    }
}
