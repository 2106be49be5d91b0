/*
 * Copies the on-screen sizes of the thumbnail view and the big image view into the view pager view
 * as floats, logs them, and derives the scroll offset from them. View sizes read as zero before
 * layout, so the values are only meaningful once both views have been laid out.
 */
package cn.belrafen.cinema.view;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

final  class ViewSizeRunnable implements Runnable {
    ViewSizeRunnable(PumpkinFragmentViewPagerView fragmentViewPagerView) {this.fragmentView=fragmentViewPagerView;}

    final PumpkinFragmentViewPagerView fragmentView;
    @Override
    public final void run() {
        fragmentView.setWs(fragmentView.getIv_mp_thumb().getWidth() * 1.0f);
        fragmentView.setHs(fragmentView.getIv_mp_thumb().getHeight() * 1.0f);
        fragmentView.setWb(fragmentView.getIv_star_big_image().getWidth() * 1.0f);
        fragmentView.setHb(fragmentView.getIv_star_big_image().getHeight() * 1.0f);

        PkLog.d("nihao_zmq", "  小宽 ： " + fragmentView.getWs() + "  小高 ： " + fragmentView.getHs()
                + "   大宽 ： " + fragmentView.getWb() + "   大高 ： " + fragmentView.getHb() + "    187dp  :  " + AppUtil.dp2px(fragmentView.getContext(), 187.0f));

        // The offset is the big image height minus the toolbar's minimum height; for example, 600
        // - 150 = 450.
        fragmentView.setOffset(fragmentView.getHb() - fragmentView.getToolBarMinHeight() * 1.0f);
    }
}
