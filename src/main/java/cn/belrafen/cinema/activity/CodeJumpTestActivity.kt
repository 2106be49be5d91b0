/*
 * Shows a fixed list of jump entries as tappable rows and, on a tap, passes that entry's code and
 * JSON parameter string to CodeJumpUtils.jumpActivity. The activity is also the adapter's click
 * listener. Each bound row stores its position in its tag, and onClick uses that tag to index back
 * into `list`. So the adapter's data and `list` must stay in the same order.
 */
package cn.belrafen.cinema.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.CodeJumpUtils
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

class CodeJumpTestActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var adapter: Adapter
    /**
     * Each entry holds a code, a row title and a JSON parameter string, with an empty string where
     * no parameters are sent; the index here is what onClick looks up.
     */
    private val list = mutableListOf(
        JumpEntity("550003", "聊天窗口--", "{\"contact_user_id\":\"3554\",\"user_nickname\":\"昵称\"}"),
        JumpEntity("550002", "提现页面", ""),
        JumpEntity("550001", "解说某个视频页--", "{\"video_id\":\"xxx\", \"comment_id\":\"xxxx\",\"reply_id\":\"xxx\"}"),
        JumpEntity("64", "他人用户主页--", "{\"other_user_id\":\"3555\"}"),
        JumpEntity("640010", "放映厅私人--", "{\"channel_id\":\"xxx\",\"lottery_id\":\"\"}"),
        JumpEntity("790001", "南瓜籽-明细", ""),
        JumpEntity("77", "影评详情-展示页--", "{\"comment_id\":\"xxx\"}"),
        JumpEntity("41", "应用内h5--", "{\"url\":\"xxx\"}"),
        JumpEntity("66", "离线缓存", ""),
        JumpEntity("640003", "勋章", ""),
        JumpEntity("640008", "实验室", ""),
        JumpEntity("71", "支付", ""),
        JumpEntity("73", "设置", ""),
        JumpEntity("730004", "联系我们", "")
    )

    override fun onClick(v: View) {
        // The tag is the position written in onBindViewHolder, so tapping the third row gives 2
        // and opens the "550001" entry.
        val position = v.tag as Int
        val entity = list[position]
        CodeJumpUtils.jumpActivity(entity.code, entity.jsonStr)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        val recyclerView = findViewById<RecyclerView>(R.id.ksdkjfklajlk)
        adapter = Adapter(this)
        recyclerView.adapter = adapter

        adapter.setData(list)
    }


    /**
     * Builds every row in code as one styled TextView, so no item layout file is used; the click
     * listener is attached once per created view.
     */
    class Adapter(val onClickListener: View.OnClickListener) :
        BaseAdapterLibrary<RecyclerView.ViewHolder, JumpEntity>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context)
            textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(50))
            textView.setTextColor(parent.context.resources.getColor(R.color.black))
            textView.setTextSize(40f)
            textView.gravity = Gravity.CENTER
            textView.background = ShapeFactory.newInstance(getDp2Float(5), parent.context.resources.getColor(R.color.white_color))
            textView.setOnClickListener(onClickListener)
            // An anonymous ViewHolder is enough because the row is the TextView itself and is
            // reached through itemView.
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val jumpEntity = getDataListItem(position) ?: return
            (holder.itemView as TextView).text = jumpEntity.jumpTitle
            // The tag is rewritten on every bind because a recycled view can be bound to a
            // different position.
            holder.itemView.tag = position
        }
    }


    /**
     * jsonStr is nullable and mutable, unlike code and jumpTitle.
     */
    data class JumpEntity(
        val code: String,
        val jumpTitle: String,
        var jsonStr: String?
    )
}
