/*
 * Shows search words in a RecyclerView using two row kinds, chosen by each entity's itemType. Type
 * 0 rows are single-line TextViews built in code that show HTML-formatted movie_name_str. Any
 * other type inflates a layout that holds a text and a delete icon. getItemViewType feeds
 * onCreateViewHolder, and onBindViewHolder then casts to the holder class created there.
 * setNewData replaces the whole list, and a header row's delete icon clears both the stored
 * history and the list; click actions also send a log through VCLogGlobal.
 */
package cn.belrafen.cinema.adapter.search

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.WordsSearchEntity
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.basic.view.screen.dp
import org.litepal.LitePal

/**
 * 搜索词补全列表 Adapter
 * 功能：
 * - 显示搜索历史（本地）/ 搜索补全（网络）两种类型
 * - 支持删除历史记录
 *
 */

const val ITEM_LOCAL_SEARCH_HISTORY = 1 //本地搜索的历史记录
const val ITEM_NET_SEARCH_HISTORY = 0//网络搜索的历史记录

/**
 * The one listener is shared by every clickable row, so it has to tell rows apart from the view it
 * receives.
 */
class AutoCompleteKeyAdapter(val onClickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter and changed only by setNewData or by the header's delete icon.
     */
    private var entities : MutableList<WordsSearchEntity> = mutableListOf()

    inner class NetSearchViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun getItemCount(): Int = entities.size

    /**
     * The type is taken straight from the data, so any value other than 0 is handled as a
     * local-history row here and in both create and bind; the super call's result is discarded.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return entities[position].itemType
    }

    inner class LocalSearchHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvContent: TextView = itemView.findViewById(R.id.tv_content) //本地搜索数据
        val ivDel: ImageView = itemView.findViewById(R.id.iv_del) // 删除本地搜索真个列表
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = entities[position] //数据实体
        if (getItemViewType(position) == ITEM_NET_SEARCH_HISTORY) { //网络搜索历史匹配
            // This cast holds because onCreateViewHolder builds a bare TextView as the root for
            // type 0.
            val itemView = holder.itemView as TextView
            itemView.text = Html.fromHtml(entity.movie_name_str)
            // The tag holds the row's position so the shared listener can find the clicked entity.
            itemView.tag = position
            itemView.setOnClickListener(onClickListener)
        } else { //本地搜索历史匹配
            //本地搜索历史展示
            val viewHolder = holder as LocalSearchHolder
            // A row with isTitle 1 is a header: its delete icon is shown and its text is not
            // clickable.
            if (entity.isTitle == 1) { //主标题
                viewHolder.ivDel.visibility = View.VISIBLE
                // Tapping deletes every stored WordsSearchEntity row whose pageType is "0", then
                // empties the in-memory list and redraws it, so the header disappears as well.
                viewHolder.ivDel.setOnClickListener { v ->
                    LitePal.deleteAll(WordsSearchEntity::class.java, "pageType = ?", "0")
                    entities.clear()
                    this@AutoCompleteKeyAdapter.notifyDataSetChanged()

                    //埋点：点击清除按钮
                    val pumpkinLogPage = PumpkinLogPage().apply { page_id = "P0004" }
                    VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(PumpkinLogPage().apply { page_id = "P0004" }, pumpkinLogPage, "C0424", null, "CLICK"))
                }
                viewHolder.tvContent.text = entity.title
                // Holders are reused, so a holder last bound as a content row would otherwise keep
                // that row's click handler.
                viewHolder.tvContent.setOnClickListener(null)
            } else { //搜索内容
                // The shared listener receives the text view itself; the log then records that
                // view's trimmed text.
                viewHolder.tvContent.setOnClickListener { v ->
                    onClickListener.onClick(v)
                    val pumpkinLogPage = PumpkinLogPage().apply { page_id = "P0004" }
                    val element = PumpkinLogComponentElement().apply {
                        setElement_id("E0233") //组件编号
                        search_history_record = viewHolder.tvContent.text.toString().trim() //搜索历史记录
                    }
                    VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(PumpkinLogPage().apply { page_id = "P0004" }, pumpkinLogPage, "C0423", element, "CLICK"))
                }
                viewHolder.tvContent.text = entity.movie_name_str
                // INVISIBLE keeps the icon's layout space. It has to be reset here because a
                // reused holder may have been bound as a header before.
                viewHolder.ivDel.visibility = View.INVISIBLE
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 rows have no XML layout: one line ellipsized at the end, at least 45dp high, with
        // 14dp side padding.
        return if (viewType == 0) { //网络搜索补全列表项
            val view = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setLines(1)
                textSize = 15f
                minHeight = 45.dp
                setTextColor(parent.context.resources.getColor(R.color.white))
                setPadding(14.dp, 0, 14.dp, 0)
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
            }
            NetSearchViewHolder(view)
        } else { //本地搜索历史项
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_local_search_history, parent, false)
            LocalSearchHolder(rootView)
        }
    }

    /**
     * Null is treated as an empty list. The elements are copied into the adapter's own list, so
     * later changes to dataList itself don't reach it.
     */
    fun setNewData(dataList: List<WordsSearchEntity>?) {
        entities.clear()
        if (dataList != null) {
            entities.addAll(dataList)
        }
        notifyDataSetChanged()
    }
}
