/*
 * Contract for a suggestion view that is fed each input change and reports the chosen suggestion
 * text through AutoCompleteActionListener.
 */
package cn.belrafen.cinema.view.search

/**
 * 自动补全控件，根据输入框实时更新搜索词
 */
interface AutoCompleteSearchKey {

    /**当输入框内容改变的时候*/
    fun onEditTextChange(editTextText: CharSequence)

    fun setAutoCompleteItemClickListener(autoCompleteActionListener: AutoCompleteActionListener)

    interface AutoCompleteActionListener {
        fun onAutoCompleteKeyItemClick(autoCompleteKeyText: String)
    }
}
