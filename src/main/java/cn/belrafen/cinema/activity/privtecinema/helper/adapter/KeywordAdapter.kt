/*
 * Shows search keyword suggestions in a list. Each entry's movie_name_str is rendered as HTML into
 * tv_content, and a tap reports that entry's keyword as plain text to the caller's callback.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.adapter

import android.text.Html
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.WordsSearchEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KeywordAdapter(
    val dataList: List<WordsSearchEntity>,
    val onItemClickListener: (keyword: String) -> Unit
) : BaseQuickAdapter<WordsSearchEntity, BaseViewHolder>(R.layout.item_keyword, dataList) {


    override fun convert(helper: BaseViewHolder?, item: WordsSearchEntity?) {
        helper?.getView<TextView>(R.id.tv_content)?.apply {
            text = Html.fromHtml(item?.movie_name_str)
            tag = helper.layoutPosition
            setOnClickListener {
                // The keyword is read back from the view's displayed text, so any HTML markup is
                // already gone and surrounding whitespace is trimmed before the callback runs.
                onItemClickListener(text.toString().trim())
            }
        }
    }
}
