/*
 * After a share completes, submits a share record for the item's trailer through the fragment and
 * raises the item's displayed share count by one.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.utils.UMShareUtils;

class ShareResultListener2 implements UMShareUtils.OnUMShareResultListener {
    final FindListContentFragmentNew fragment;
    final RenewCategoryDetail detail;

    ShareResultListener2(FindListContentFragmentNew fragment,RenewCategoryDetail detail){
        this.fragment = fragment;
        this.detail = detail;
    }
    @Override
    public void onUMResult() {
        fragment.submitShareRecord("" + detail.trailler_id);
        try {
            // The count is stored as a string: "12" becomes "13". A null or non-numeric value
            // throws NumberFormatException and leaves the count unchanged, after the record was
            // already submitted.
            int origin_share = Integer.parseInt(detail.clip_share_count);
            origin_share += 1;
            detail.clip_share_count = String.valueOf(origin_share);
            fragment.findListAdapter.notifyDataSetChanged();
        }catch (NumberFormatException error){
            error.printStackTrace();
        }
    }
}
