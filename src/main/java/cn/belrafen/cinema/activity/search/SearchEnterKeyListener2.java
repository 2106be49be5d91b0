/*
 * Runs a keyword search on the choice screen when Enter goes down in the search box.
 */
package cn.belrafen.cinema.activity.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 回车搜索.
 */
class SearchEnterKeyListener2 implements View.OnKeyListener {
    final ChoiceMovieNewActivity activity;

    SearchEnterKeyListener2(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            String keyWord = activity.searchEditText.getContentText();
            // Both branches log the typed keyword, even an empty one; which code is used depends
            // on whether it equals the hint movie name.
            if (keyWord.equals(activity.hintMovieName)) {
                VCLogGlobal.getInstance().setActionLog("FYT14", keyWord);
            } else {
                VCLogGlobal.getInstance().setActionLog("FYT15", keyWord);
            }
            if (TextUtils.isEmpty(keyWord)) {
                // 显示提示语，请输入搜索内容
               ToastUtil.showToast(R.string.search_movie_emptycue, 2000);
               // An empty keyword consumes the Enter press after showing a toast for 2000 ms.
               return true;
            } else {
                // A new search restarts paging at 0 and drops the screen conditions (null);
                // load-more later continues from this page.
                activity.pageNum = 0;
                activity.requestFilterResult(activity.buildSearchParams(keyWord, String.valueOf(activity.pageNum),
                        String.valueOf(30), null), true);
            }
        }
        // A search that was sent, and every other key or action, returns false, so the key event
        // is not consumed.
        return false;
    }
}
