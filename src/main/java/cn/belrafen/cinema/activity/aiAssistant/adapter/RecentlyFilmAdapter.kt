/*
 * Binds AI assistant movie cards in a two-type list, where convert sends item type 1000 to a
 * flipper card and 1001 to a pumpkin card. For flipper cards, handleItemDrive sets the flipper's
 * background, page content, cover behaviour and click handling, then gives it the card's
 * movie_details. A click checks the network, logs, posts a stop event on EventBus and then jumps
 * using the detail's terminal code and resource value. Pumpkin cards get rounded corners and a
 * background, then pass their details, title, a "DIALOG" tag and description to the list view.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.MovieCardInfoEntity
import cn.belrafen.cinema.entity.aiassistant.MovieDetail
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import cn.belrafen.cinema.view.ai_assistant.AiAssistantPumpkinListView
import cn.belrafen.cinema.view.flipper.FlipperData
import cn.belrafen.cinema.view.flipper.FlipperListView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import org.greenrobot.eventbus.EventBus

 class RecentlyFilmAdapter(data: List<MovieCardInfoEntity>):BaseMultiItemQuickAdapter<MovieCardInfoEntity, BaseViewHolder>(data) {

     /**
      * Each item type is tied to a layout here, and convert must switch on the same two numbers;
      * any other itemType binds nothing.
      */
     init {
         //云端卡片
         addItemType(1000,R.layout.item_ai_assistant_type_drive )
         //pumpkin 卡片
         addItemType(1001,R.layout.item_ai_assistant_type_pumpkin )
     }

    /**
     * 创建卡片的 itemView 为 FlipperListView 的viewHolder
     */
     @SuppressLint("SuspiciousIndentation")
     fun handleItemDrive(holder: BaseViewHolder, entity: MovieCardInfoEntity) {

        // Each bind sets the flipper's callbacks again, so they capture the entity of the current
        // bind.
        val  flipperListView = holder.getView<FlipperListView>(R.id.fl_ai_assistant_cloud)
         //背景处理和padding 的设置
         flipperListView.onCreateViewHolder = {
             flipperListView.setBackground(ShapeFactory.newInstanceStrokeGradientWidth(FloatArray(8){10.getDp2Float()}, Color.parseColor("#1C1C37"), 1.getDp(), Color.parseColor("#33ffffff")))
             flipperListView.setPadding(flipperListView.paddingLeft, 2.getDp(),flipperListView.paddingRight,2.getDp())
         }
         //设置 filpper 的 内容的viewHolder
         flipperListView.setInflaterView { flipperViewHolder, flipperData, viewPager2->
             val flipperTitle = flipperViewHolder.getView<TextView>(R.id.item_flipper_tv_title)
             // The content comes from each flipper item, but the title is always the card's own
             // title, so every page of one card shows the same title.
             val flipperContent = flipperViewHolder.getView<TextView>(R.id.item_flipper_tv_content)
             flipperContent?.apply {
                 setTextColor(Color.parseColor("#80ffffff"))
                 text = flipperData.getContent()
             }
             flipperTitle?.text = entity.title
         }
         // The cover callback ignores its arguments and only starts a fling.
         flipperListView.setOnCoverView { filpperviewHolder, flipperData, position->
                flipperListView.startFling(1000)
         }

         flipperListView.setOnItemClicked {
             //检测网络状态
             if(!NetworkUtils.isNetworkConnected(mContext)){
                 ToastUtil.showToast("当前无网络，请检查后重试")
                 return@setOnItemClicked
             }
             // The clicked item is cast to MovieDetail, and a null code or value becomes an empty
             // string, so logging and the jump always get non-null strings.
             val movieDetail = it as MovieDetail
             var code = ""
             var url = ""
             movieDetail.apply {
                 code = terminal_code?: ""
                 url = resource_value?: ""
             }
             //上报埋点
             AiAssistantLogManager.buriedAIAssistantToCloud(code,url)

             //停止对话以及 tts
             EventBus.getDefault().post(MessageEvent("STOP_DIALOG_AND_TTS"))
             // The log and the stop event both go out before the jump.
             CodeJumpUtils.jumpActivity(code,url)
         }

         // toMutableList hands the flipper a new list, so changes it makes to that list do not
         // reach entity.movie_details.
         flipperListView.setData(entity.movie_details.toMutableList())
    }

     /**
      * 创建卡片的 itemView 为 南瓜分享栏的的viewHolder
      */
     fun handleItemPumpkin(holder: BaseViewHolder, entity: MovieCardInfoEntity) {
         (holder.itemView as RoundRectConstraintLayout).setCornerRadius(10.getDp())
         // The shape gets eight radii of 10dp, matching the 10dp corner radius set on the rounded
         // layout just above.
         holder.itemView.setBackground(ShapeFactory.newInstanceStrokeGradientWidth(FloatArray(8){10.getDp2Float()}, Color.parseColor("#1C1C37"), 1.getDp(), Color.parseColor("#33ffffff")))

         val pumpkinListView = holder.getView<AiAssistantPumpkinListView>(R.id.item_ai_assistant_type_pumpkin)
         // A null title is passed as an empty string, while the description is passed unchanged.
         pumpkinListView.setData(entity.movie_details.toMutableList(),entity.title?:"","DIALOG",entity.description)
     }


     override fun convert(holder: BaseViewHolder, item: MovieCardInfoEntity) {
        // Item types other than 1000 and 1001 leave the holder unbound.
        when(item.itemType){
             //云端卡片
             1000->{
                 handleItemDrive(holder,item)
             }
             //pumpkin卡片
             1001->{
                 handleItemPumpkin(holder,item)
             }
         }
    }
}
