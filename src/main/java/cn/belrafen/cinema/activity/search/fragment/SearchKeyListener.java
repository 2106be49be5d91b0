package cn.belrafen.cinema.activity.search.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * Enter in the search box of October1SearchFragment searches the typed keyword; a second Enter
 * within 2 s only hides the keyboard.
 */
class SearchKeyListener implements View.OnKeyListener {
    final October1SearchFragment fragment;

    SearchKeyListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        fragment.hideSoftInput();
        if (currentTime - fragment.lastSearchTime < 2000) {
            return false;
        }
        fragment.lastSearchTime = currentTime;
        String keyword = fragment.searchEditText.getText().toString().trim();
        VCLogGlobal.getInstance().setActionLog("Q9|" + keyword);
        if (fragment.getActivity() == null || !NetworkUtil.isNetworkValidate(fragment.getActivity())) {
            ToastUtil.showToast(R.string.text_no_network, 2000);
            return false;
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(R.string.search_notnull, 2000);
            return false;
        }
        fragment.searchWordsLayout.setVisibility(View.GONE);
        fragment.getSearchData(keyword, "");
        return false;
    }
}
