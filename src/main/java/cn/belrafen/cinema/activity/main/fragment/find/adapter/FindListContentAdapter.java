/*
 * A find-list item adapter that binds each RenewCategoryDetail through the inherited convert
 * unchanged and reports "-8" as its view source. It also keeps an actionPosition field that stays
 * at -1 until a caller sets it.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;

import com.chad.library.adapter.base.BaseViewHolder;

public class FindListContentAdapter extends BaseFindListServiceAdapterNew {
    private static final String TAG = "FindListContentAdapter";
    public FindListContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    private int actionPosition = -1;

    public int getActionPosition() {
        return actionPosition;
    }

    public void setActionPosition(int actionPosition) {
        this.actionPosition = actionPosition;
    }

    @Override
    protected void convert(final BaseViewHolder holder, RenewCategoryDetail item) {
        super.convert(holder, item);
    }

    @Override
    public String getViewSource() {
        return "-8";
    }
}
