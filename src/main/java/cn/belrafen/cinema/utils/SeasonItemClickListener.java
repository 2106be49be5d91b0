/*
 * Stores the tapped position into ShakeDialogUtils.seasonIndex and logs it. A click changes only
 * that field.
 */
package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SeasonItemClickListener implements ShakeUtilsSeasonAdapter.OnRecyclerItemListener {
    final ShakeDialogUtils dialogUtils;

    SeasonItemClickListener(ShakeDialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }

    @Override public void onItemClick(int position) {
        PkLog.d("zmq","----onItemClick--->"+position);
        dialogUtils.seasonIndex = position;
    }
}
