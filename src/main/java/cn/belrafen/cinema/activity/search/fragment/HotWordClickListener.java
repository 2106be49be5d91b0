package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.search.WordsSearchEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tapped suggested word fills the search box and is searched at once.
 */
class HotWordClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final October1SearchFragment fragment;

    HotWordClickListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.ll_hot || position >= adapter.getData().size()) {
            return;
        }
        TextView textView = (TextView) adapter.getViewByPosition(position, R.id.textView);
        String searchText = textView == null ? "" : textView.getText().toString().trim();
        String searchEntrance = ((WordsSearchEntity) adapter.getData().get(position)).type_str;
        // The box is filled without asking for words for the new text.
        fragment.skipNextSearch = true;
        fragment.searchEditText.setText(searchText);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        fragment.searchWordsLayout.setVisibility(View.GONE);
        fragment.hideSoftInput();
        fragment.getSearchData(searchText, searchEntrance);
        VCLogGlobal.getInstance().setActionLog("Q10|" + searchText);
    }
}
