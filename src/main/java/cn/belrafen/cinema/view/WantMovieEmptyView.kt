/*
 * A vertical LinearLayout that inflates want_movie_empty_layout into itself and wires up its
 * tv_ai_search_all_net view. A click on that view first logs an event through PumpkinLogManager,
 * then opens the AI assistant screen through IntentUtil with empty search content and the openFrom
 * tag "SEARCH_NO_KEY_CLICK". Every constructor runs initView.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.utils.IntentUtil

class WantMovieEmptyView : LinearLayout{

    /**
     * Assigned in initView from the inflated layout, so it is usable once construction finishes.
     */
    lateinit var tv_ai_search_all_net: TextView


    constructor(context: Context?) : super(context){
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initView()
    }

    private fun initView(){
        orientation = VERTICAL
        // Passing this as root attaches the inflated children directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.want_movie_empty_layout, this)
        tv_ai_search_all_net = findViewById(R.id.tv_ai_search_all_net)
        tv_ai_search_all_net.setOnClickListener {
            onSearchAllNetClick(this)
        }
    }

    private fun onSearchAllNetClick(wantMovieEmptyView: WantMovieEmptyView){
        // 上报点击事件
        PumpkinLogManager().emptyClickSearchAllNet()
        // The search content is empty, so the assistant opens without a query.
        IntentUtil.jumpToAiAssistantActivityWithPush(
            context = wantMovieEmptyView.getContext(),
            searchContent = "",
            openFrom = "SEARCH_NO_KEY_CLICK"
        )
    }
}
