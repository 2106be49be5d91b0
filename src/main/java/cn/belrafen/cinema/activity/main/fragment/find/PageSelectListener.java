/*
 * Reacts to the snap helper selecting a page of the find list. It loads the next page when the
 * selection nears the end and logs whether the user moved back or forward. It then makes the new
 * position the adapter's top item and resets its player UI.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListAdapter;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.snaphelper.FindListCustomSnapHelper;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PageSelectListener implements FindListCustomSnapHelper.OnPageSelectListener {
    final FindListContentFragmentNew fragment;

    PageSelectListener(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPageSelected(int position) {
        PkLog.d(fragment.logTag, "onPageSelected position = "
                + position + ", scrollPosition = " + fragment.loadedCount);
        // Triggers within the last three items: with 20 items, size - 4 is 16, so positions 17, 18
        // and 19 load the next page.
        if(position > fragment.findListAdapter.getData().size() - 4){
            fragment.loadNextPage();
        }
        // loadedCount still holds the previous selection here, so a lower position logs F16 and
        // any other logs F17.
        if(position < fragment.loadedCount){
            VCLogGlobal.getInstance().setActionLog("F16");
        }else {
            VCLogGlobal.getInstance().setActionLog("F17");
        }
        // Selecting the page that is already current stops here, after the load and log checks.
        if (position == fragment.loadedCount){
            return;
        }
        if (position != fragment.findListAdapter.getTopPosition()
                && fragment.findListAdapter.getViewByPosition(position,R.id.img_short_play_gone) != null){
            fragment.findListAdapter.getViewByPosition(position,R.id.img_short_play_gone).performClick();
        }
        // The new position becomes both loadedCount and the adapter's top position before the
        // player UI is reset for it.
        fragment.loadedCount = position;
        ((BaseFindListAdapter)fragment.findListAdapter).setTopPosition(position);
        fragment.findListAdapter.resetPlayerUI(position,true);
    }
}
