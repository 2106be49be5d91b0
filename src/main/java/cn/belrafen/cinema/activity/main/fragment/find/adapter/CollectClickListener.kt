/*
 * Turns a click into adapter.collect for this holder and item, picking the operation code from the
 * current text of rePlayTextView.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.entity.renew.RenewCategoryDetail

import com.chad.library.adapter.base.BaseViewHolder

class CollectClickListener(private var adapter: BaseFindListServiceAdapterNew,private var rePlayTextView: TextView,private var holder: BaseViewHolder,private var item: RenewCategoryDetail) : View.OnClickListener {
    override fun onClick(v: View?) {
        var isOp = 0
        // Only the exact text 移出片单 sends 1; any other text sends 0.
        if (rePlayTextView.text.toString() == "移出片单") {
            isOp = 1
        }
        adapter.collect(isOp,holder,item)
    }
}
