/*
 * Binds each category entity to a row by writing its category_name into tv_category_name, using
 * the row layout that is passed to the constructor.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchOctober1Adapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> {
    /**
     * The layout id goes to the base adapter, which inflates it for every row.
     */
    public SearchOctober1Adapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyEntity item) {
        TextView textView = helper.getView(R.id.tv_category_name);
        textView.setText(String.valueOf(item.category_name));
    }
}
