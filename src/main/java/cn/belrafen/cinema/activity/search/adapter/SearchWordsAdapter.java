/*
 * Lists matching search words as text rows capped at 15, with the rank view hidden and the divider
 * hidden under the last shown row. Taps on a row's container are registered as child clicks, so
 * they reach BaseQuickAdapter's child click listener rather than an item click.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.text.Html;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.WordsSearchEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchWordsAdapter extends BaseQuickAdapter<WordsSearchEntity, BaseViewHolder> {

    public SearchWordsAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public int getItemCount() {
        // Caps the visible rows at 15 while getData keeps every entry, so 20 results show 15 rows.
        return getData().size() <= 15 ? getData().size() : 15;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordsSearchEntity item) {
        // The name is parsed as HTML, so markup inside it is shown as styled text.
        helper.setText(R.id.textView, Html.fromHtml(item.movie_name_str));
        helper.getView(R.id.txt_hot_rank).setVisibility(View.GONE);
        // Compares with the capped item count, so the last shown row hides its divider.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.ll_hot);
    }
}
