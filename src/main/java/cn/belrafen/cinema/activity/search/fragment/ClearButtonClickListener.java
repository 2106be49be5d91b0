package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.view.ClearEditText;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.SoftInputUtil;

/**
 * The clear icon empties the search box without asking for words, hides the word list and keeps
 * the keyboard up for new input.
 */
class ClearButtonClickListener implements ClearEditText.OnRightDrawableClickListener {
    final October1SearchFragment fragment;

    ClearButtonClickListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightDrawableClick() {
        VCLogGlobal.getInstance().setActionLog("Q8|" + fragment.searchEditText.getText().toString().trim());
        fragment.skipNextSearch = true;
        fragment.searchEditText.setText("");
        fragment.searchWordsLayout.setVisibility(View.GONE);
        fragment.searchEditText.requestFocus();
        SoftInputUtil.showSoftInput(fragment.searchEditText);
    }
}
