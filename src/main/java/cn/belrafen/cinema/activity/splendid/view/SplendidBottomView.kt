/*
 * Shows the bottom bar of the splendid preview screen, with an animated play button in the centre,
 * a collect toggle near the left edge and a detail button near the right edge. Assigning data sets
 * the collect icon from the item's collection_status. A single click listener picks the action by
 * which view was clicked: play logs and opens the player, collect flips the local state, shows a
 * toast and calls MovieStatusManager, and detail opens the detail and comment page.
 * setPlayButtonStatus sets the play button's animation flag, and that flag also chooses which
 * action log code a play click sends.
 */
package cn.belrafen.cinema.activity.splendid.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.theme.centerVertical
import cn.belrafen.cinema.theme.centerView
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.AnimatedPlayButton

class SplendidBottomView(context: Context, attributeSet: AttributeSet? = null) : ViewGroup(context, attributeSet) {

    //是否已经收藏
    private var collected: Boolean = false
        set(value) {
            // An unchanged value returns early so the icon is not reloaded.
            if (field == value) {
                return
            }
            val res = if (value) R.drawable.icon_video_detail_collect_success
            else R.drawable.icon_home_daily_collect
            splendidBottomCollectBtn.setImageResource(res)
            field = value
        }

    var data: PreviewPlayListItemEntity? = null
        set(value) {
            // Only collection_status 1 counts as collected, and null data resets the bar to not
            // collected.
            collected = value != null && value.collection_status == 1
            field = value
        }

    /**
     * The lambda reads the view fields only when a click happens, so it can be created before init
     * assigns them.
     */
    private val clickEvent: OnClickListener = OnClickListener {
        when (it) {
            playButton -> {
                // The log code depends on the animation flag: "JC1" when it is idle and "JCC1"
                // when it is running.
                if(!playButton.animationRunning){
                    VCLogGlobal.getInstance().setActionLog("JC1｜${data?.movie_id}")
                }else{
                    VCLogGlobal.getInstance().setActionLog("JCC1｜${data?.movie_id}")
                }
                SplendidPreviewActivity.IS_APP_GOING_BACKGROUND = false
                PlayerLogCreater.stopPlayLogNumber4()
                // With null data the movie id falls back to 0 and the type to -1. If viewSource is
                // empty, the source is the plain constant. Otherwise, including when viewSource is
                // null, it is temId's string, then "｜", then the constant; for example temId 3
                // gives "3｜" followed by the constant.
                IntentUtil.jumpPlayer(context, data?.movie_id?.toInt() ?: 0, data?.movie_type
                        ?: -1, if (data?.viewSource?.isEmpty() == true) Config.SPLENDID_PREVIEW_PLAYER else ((data?.temId
                        ?: null).toString() + "｜" + Config.SPLENDID_PREVIEW_PLAYER))
            }
            splendidBottomCollectBtn -> {
                VCLogGlobal.getInstance().setActionLog("JC2｜${data?.movie_id}")
                // The icon and toast change at once, before MovieStatusManager is called, and the
                // delete call is given an empty callback.
                if (collected) {
                    collected = false
                    ToastUtil.showToast(resources.getString(R.string.video_detail_collect_delete_tip), 2000)
                    MovieStatusManager.deleteCollectMovie((data?.movie_id
                            ?: null).toString()) {}
                } else {
                    ToastUtil.showToast(resources.getString(R.string.video_detail_collect_tip), 2000)
                    collected = true
                    MovieStatusManager.collectMovie((data?.movie_id ?: null).toString())
                }
            }
            splendidBottomDetailBtn -> {
                SplendidPreviewActivity.IS_APP_GOING_BACKGROUND = false
                VCLogGlobal.getInstance().setActionLog("JC3｜${data?.movie_id}")
                PlayerLogCreater.stopPlayLogNumber4()
                // Null fields become the string "null" through toString, and an empty viewSource
                // sends "-25" as the source.
                IntentUtil.jumpMovieDetailAndCommentActivity(context, (data?.movie_id
                        ?: null).toString(), (data?.movie_type
                        ?: null).toString(), "", "", if (data?.viewSource?.isEmpty() == true) "-25" else ((data?.temId
                        ?: null).toString() + "｜" + Config.SPLENDID_PREVIEW_PLAYER), false)
            }
        }

    }

    private val playButton: AnimatedPlayButton
    private val splendidBottomCollectBtn: ImageView
    private val splendidBottomDetailBtn: ImageView

    init {
        playButton = AnimatedPlayButton(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setOnClickListener(clickEvent)
        }
        addView(playButton)
        splendidBottomCollectBtn = ImageView(context).apply {
            setImageResource(R.drawable.icon_home_daily_collect)
            setOnClickListener(clickEvent)
            // A 40dp square with 10dp padding on every side leaves a 20dp area for the icon.
            layoutParams = LayoutParams(getDp(40), getDp(40))
            setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
        }
        addView(splendidBottomCollectBtn)

        splendidBottomDetailBtn = ImageView(context).apply {
            setImageResource(R.drawable.icon_home_daily_detail)
            setOnClickListener(clickEvent)
            setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
            layoutParams = LayoutParams(getDp(40), getDp(40))
        }
        addView(splendidBottomDetailBtn)
    }

    /**
     * The collect button's left edge is 39dp from the left, and the detail button's right edge is
     * 39dp from the right.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        playButton.centerView(this)
        splendidBottomCollectBtn.centerVertical(this, getDp(39))
        splendidBottomDetailBtn.centerVertical(this, measuredWidth - splendidBottomDetailBtn.measuredWidth - getDp(39))

    }



    /**
     * Children are measured with the parent's own specs. The height comes only from the play
     * button, so the h spec's size is ignored.
     */
    override fun onMeasure(w: Int, h: Int) {
        measureChildren(w, h)
        setMeasuredDimension(MeasureSpec.getSize(w), playButton.measuredHeight)
    }

    fun setPlayButtonStatus(status: Int) {
            // A status of 0 stops the animation, and any other value starts it.
            playButton.animationRunning = status != 0
    }
}
