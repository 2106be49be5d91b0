/*
 * Shows a waiting card for a nearby-people friend apply, with a movie poster and details, an
 * animated ellipsis and a countdown in seconds. Construction inflates the layout and calls
 * bindViews, which styles the views, wires both buttons and starts the dot animator and the
 * countdown. When the countdown reaches zero, or either button is tapped, cancelFriendApply sends
 * the cancel request and then dismisses the parent, clears the item's id and stops the countdown.
 * Callers supply the movie item through setData and receive button taps through onEvent.
 */
package cn.belrafen.cinema.view.nearby_people

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.countDownTime
import cn.belrafen.cinema.view.RoundImageView
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import java.io.Serializable
import kotlinx.coroutines.Job

class WaitingEnterView constructor(context: Context, attributeSet: AttributeSet? = null) : BaseChildViewLayout(context, attributeSet),
    View.OnClickListener {
    private lateinit var countDownView: TextView
    private lateinit var closeView: ImageView
    private lateinit var waitingView: TextView
    private lateinit var posterView: RoundImageView
    private lateinit var movieDetailLayout: RoundRectConstraintLayout
    private lateinit var classificationView: TextView
    private lateinit var movieNameView: TextView
    private lateinit var movieDetailView: TextView
    private lateinit var cancelView: TextView
    private var animator : ValueAnimator? = null
    var movieInfo : Data? = null
    var onEvent : OnEventClicked? = null
    private var countDownJob: Job? = null
    /**
     * Starting value for the countdown; it is read only once, in bindViews during init, so
     * changing it after construction has no effect.
     */
    private var countDownSeconds = 20

    // 等待中的省略号帧，需在 init 之前初始化
    private val dotFrames = arrayOf(
            "", ".", "..", "..."
    )

    /**
     * Tells the listener which button was tapped, the first user's id or an empty string when
     * there is none, and the movie id as text.
     */
    interface OnEventClicked{
        fun onCancelOrCloseBtnClicked(isCancel : Boolean, otherId : String, movieId : String)
    }



    init {
        val mRootView =
            LayoutInflater.from(context).inflate(R.layout.view_nearby_people_waiting_enter, this)
        bindViews(mRootView)

    }
    /**
     * Success and failure run the same teardown, so the view closes whether or not the cancel
     * request succeeds.
     */
    private fun cancelFriendApply() {
        NearbyPeopleModel.friendApplyCancel(movieInfo?.id.toString(), {apply->
            this.dismissParent()
            movieInfo?.id = null
            countDownJob?.cancel()
        }, {
            this.dismissParent()
            movieInfo?.id = null
            countDownJob?.cancel()
        })
    }

    private fun bindViews(rootView: View){
        countDownView = rootView.findViewById(R.id.tv_nearby_people_countdown)
        closeView = rootView.findViewById(R.id.iv_nearby_people_close)
        waitingView  = rootView.findViewById(R.id.tv_nearby_people_dot)
        posterView = rootView.findViewById(R.id.iv_nearby_people_movie_poster)
        movieDetailLayout = rootView.findViewById(R.id.cl_nearby_people_movie_detail)
        classificationView = rootView.findViewById(R.id.tv_nearby_people_movie_classifications)
        movieNameView = rootView.findViewById(R.id.tv_nearby_people_movie_name)
        movieDetailView = rootView.findViewById(R.id.tv_nearby_people_movie_detail)
        cancelView = rootView.findViewById(R.id.tv_nearby_people_cancel)

        movieDetailLayout.setCornerRadius(4)
        movieDetailLayout.background = ShapeFactory.newInstance(4.getDp2Float(),Color.parseColor("#33000000"))
        cancelView.background = ShapeFactory.newInstance(22.getDp2Float(),Color.parseColor("#FFFFFF"))
        closeView.setOnClickListener(this)
        cancelView.setOnClickListener(this)
        // 动效
        animator = animator?:ValueAnimator.ofInt(0, 4).setDuration(1200)
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.addUpdateListener{
            updateWaitingDots(it)
        }

        // 开始 动画
        animator?.start()
        // 开启 倒计时
        countDownJob = countDownTime(countDownSeconds,{
            countDownView.text = "$it"+"s"
            if(it==0){
                ToastUtil.showToast("换个人试试吧")
                cancelFriendApply()
            }
        },{})
    }

    /**
     * Maps the animated value to a frame with modulo: 3 gives "..." and the end value 4 gives 4 %
     * 4 = 0, the empty frame, so the index stays in range.
     */
    private fun updateWaitingDots(animator: ValueAnimator){
            val value = animator.animatedValue as Int
            waitingView.text = dotFrames[value % dotFrames.size]
    }

    /**
     * 取消 倒计时
     */
    fun cancelTimer(){
        countDownJob?.cancel()
    }

    /**
     * Dismissing stops the countdown and the dot animator; the view is removed right after.
     */
    override fun dismiss() {
        cancelTimer()
        release()
    }

    fun getValueAnimator() = animator
    /**
     * Only swaps the reference: it neither cancels the old animator nor adds the dot listener to
     * the new one.
     */
    fun setValueAnimator(animator1 : ValueAnimator?) {
        animator = animator1
    }


    override fun show(data: Serializable?) {
    }

    /**
     * Both buttons cancel the apply; the flag passed to onEvent is true for the cancel button and
     * false for the close icon, and onEvent is called only when movieInfo is set.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_nearby_people_close -> {
                cancelFriendApply()
                movieInfo?.let { info ->
                    onEvent?.onCancelOrCloseBtnClicked(false,info.user_infos?.firstOrNull()?.user_id?:"",info.movie_id.toString())
                }
            }
            R.id.tv_nearby_people_cancel -> {
                cancelFriendApply()
                movieInfo?.let { info ->
                    onEvent?.onCancelOrCloseBtnClicked(true,info.user_infos?.firstOrNull()?.user_id?:"",info.movie_id.toString())
                }
            }
        }
    }

    /**
     * Cancels the animator and drops it, so getValueAnimator returns null afterwards.
     */
    fun release() {
        animator?.cancel()
        animator = null
        waitingView.clearAnimation()
    }



    /**
     * Stores the item so later cancel requests and click callbacks can read its id, movie_id and
     * user_infos; it does not restart the countdown or the animation.
     */
    fun setData(friendInfo : Data?) {
        movieInfo = friendInfo
        GlideUtil.loadUrl(posterView,friendInfo?.movie_info?.poster_url)
        movieNameView.text = friendInfo?.movie_info?.movie_name
        val classifications = "类型：${friendInfo?.movie_info?.classifications}"
        classificationView.text = classifications
        val movieDetail = "国家：${friendInfo?.movie_info?.country}\n年份：${friendInfo?.movie_info?.year}"
        movieDetailView.text = movieDetail

    }
}
