package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.view.snaphelper.CustomSnapHelper;

/**
 * The video the snap helper moved to the top becomes the adapter's top row, which always shows
 * its play button and description.
 */
class RenewPageSelectListener implements CustomSnapHelper.OnPageSelectListener {
    final AbsRenewFragment fragment;

    RenewPageSelectListener(AbsRenewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == fragment.lastPosition) {
            return;
        }
        fragment.lastPosition = position;
        if (fragment.renewAdapter instanceof BaseRenewServiceAdapter) {
            ((BaseRenewServiceAdapter) fragment.renewAdapter).setTopPosition(position);
        }
    }
}
