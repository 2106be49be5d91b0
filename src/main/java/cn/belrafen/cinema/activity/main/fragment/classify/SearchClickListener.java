/*
 * Dispatches CatagoryOutFragment clicks by view id. The iv_search view logs action C4 and opens
 * SearchActivity2, while iv_drawerlayout and any other id do nothing.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.search.SearchActivity2;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class SearchClickListener implements View.OnClickListener{
    final CatagoryOutFragment fragment;

    SearchClickListener(CatagoryOutFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_drawerlayout:
                break;
            case R.id.iv_search:
                VCLogGlobal.getInstance().setActionLog("C4");
                // The Intent context is the static CatagoryOutFragment.activity, but the launch
                // goes through the fragment's startActivity.
                fragment.startActivity(new Intent(CatagoryOutFragment.activity, SearchActivity2.class));
                break;
            default:
                break;
        }
    }
}
