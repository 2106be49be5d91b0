/*
 * Handles a tap on a category row. It marks only the tapped entry as clicked in the adapter's
 * list, then reports the position captured at bind time to the adapter's item-click callback.
 * Finally it redraws every row.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import android.view.View;

import cn.belrafen.cinema.entity.renew.RenewCategoryType;

import com.belrafen.vcinemalibrary.utils.PkLog;

class CategoryItemClickListener implements View.OnClickListener {
    final RenewCategoryAdapter adapter;
    final int position;

    CategoryItemClickListener(RenewCategoryAdapter renewCategoryAdapter, int i) {
        this.adapter = renewCategoryAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // All is_click flags are cleared so only this position stays selected. position must lie
        // within mRenewCategoryTypeList, or get throws.
        for (int i = 0; i < adapter.mRenewCategoryTypeList.size(); i++) {
            ((RenewCategoryType) adapter.mRenewCategoryTypeList.get(i)).is_click = false;
        }
        ((RenewCategoryType) adapter.mRenewCategoryTypeList.get(this.position)).is_click = true;
        // The callback reference is logged even when it is null, so a missing callback shows in
        // the log.
        PkLog.e("RenewCategoryAdapter", "mOnRenewCategoryItemClick:" + adapter.mOnRenewCategoryItemClick);
        if (adapter.mOnRenewCategoryItemClick != null) {
            adapter.mOnRenewCategoryItemClick.onItemClick(this.position);
        }
        // A full refresh is needed because the tap also cleared the flag of the row that was
        // selected before, and that row must redraw too.
        adapter.notifyDataSetChanged();
    }
}
