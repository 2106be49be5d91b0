/*
 * Same capped word list as the search words adapter but without divider handling: up to 15 rows
 * with HTML-rendered names, the rank view hidden, and each row container registered for child
 * clicks.
 */
package cn.belrafen.cinema.activity.search.adapter;

import android.text.Html;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.WordsSearchEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 进行搜索的词条
 */

public class SearchWordsRecommendAdapter extends BaseQuickAdapter<WordsSearchEntity, BaseViewHolder> {

    public SearchWordsRecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public int getItemCount() {
        // With 20 entries only the first 15 are bound; shorter lists show in full.
        return getData().size() <= 15 ? getData().size() : 15;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordsSearchEntity item) {
        helper.setText(R.id.textView, Html.fromHtml(item.movie_name_str));
        helper.getView(R.id.txt_hot_rank).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.ll_hot);
    }
}
