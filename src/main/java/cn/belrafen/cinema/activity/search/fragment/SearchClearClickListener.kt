/*
 * Clears the search box when it has text, cancels on searchFragment if one exists, drops focus and
 * hides the clicked clear icon.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.view.View

import cn.belrafen.cinema.view.ClearEditText

internal class SearchClearClickListener(private val fragment: NewSearchFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val mEditText: ClearEditText = fragment.etInputText
        //当前editView 有内容 则清除内容
        if (mEditText.getText().toString().length > 0) {
            mEditText.setText("")
        }
        fragment.searchFragment?.cancelClicked()
        mEditText.clearFocus()
        //点击之后 清除图标直接隐藏
        v.visibility = View.GONE
    }

}
