/*
 * Runs a keyword search when an Enter key event reaches the search field. The event action is not
 * checked, so a down and up pair both arrive here, and a repeat within 2000 ms of the last
 * accepted search only hides the keyboard. An accepted press records the time, reads the keyword,
 * sets the hint-word flag, feeds the keyword to the environment switches, logs Q9 and calls
 * getSearchData if the network is up and the keyword is not empty.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;

import com.belrafen.vcinemalibrary.utils.EnvChangeUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class SearchKeyListener2 implements View.OnKeyListener{
    final SearchFragment fragment;

    SearchKeyListener2(SearchFragment searchFragment){
        fragment = searchFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        long currentTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_ENTER) {

            // If the last search was at 10,000 ms and Enter comes at 11,500 ms, the gap of 1,500
            // is under 2000, so nothing is searched and lastSearchTime stays 10,000.
            if ((currentTime - fragment.lastSearchTime) < 2000) {
                fragment.hideSoftInput();

                return false;
            }

            fragment.lastSearchTime = currentTime;
            // The keyword stays empty if the field is not a ClearEditText, which ends in the
            // empty-keyword toast.
            String keyword = "";
            EditText editText = fragment.getEditText();
            if (editText instanceof ClearEditText) {
                ClearEditText clearEditText = ((ClearEditText) editText);
                keyword = clearEditText.getContentText();

            }
            // pendingFlagU records whether the hint word was searched.
            // SearchMovieItemClickListener later passes it as IS_INIT_SEARCH_RESULT.
            if (keyword.equals(fragment.hintWord)) {

                fragment.pendingFlagU = true;
                VCLogGlobal.getInstance().setActionLog("Q23"+"|"+keyword);

            } else {
                fragment.pendingFlagU = false;
            }

            EnvChangeUtil.setCurEnvState(keyword);
            EnvChangeUtil.setCurLogState(keyword);
            EnvChangeUtil.setHostDevBranchNum(keyword);
            EnvChangeUtil.showNowHostDevBranchNum(keyword);
            fragment.hideSoftInput();
            VCLogGlobal.getInstance().setActionLog("Q9"+"|"+keyword);
            PkLog.d(SearchFragment.TAG,"VCLogGlobal Q9");
            if (fragment.getActivity() == null || !NetworkUtil.isNetworkValidate(fragment.getActivity())) {
                ToastUtil.showToast(R.string.text_no_network, 2000);
                return false;
            }
            if (!TextUtils.isEmpty(keyword)) {//如果字段不为空，进行搜索

                fragment.getSearchData(keyword,"");


            } else {
                ToastUtil.showToast(R.string.search_notnull, 2000);


            }
        }

        // Returning false in every case leaves the event to the view's default key handling.
        return false;
    }
}
