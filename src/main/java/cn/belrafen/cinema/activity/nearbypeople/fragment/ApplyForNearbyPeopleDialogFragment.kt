/*
 * Shows a bottom dialog while the user waits for someone to accept a watch-together invitation for
 * a movie, filling the poster and movie text from the given Data and cycling a trailing-dots
 * indicator. initView starts a 20-second countdown; reaching zero, the close button and the cancel
 * button all go through cancelWaiting, which stops the countdown, asks
 * NearbyPeopleModel.friendApplyCancel to withdraw the request and dismisses on either outcome. A
 * lifecycle callback on the parent fragment manager withdraws and dismisses when a fragment there
 * pauses. An EventBus success message dismisses without withdrawing, and onDestroy releases the
 * animator, callback and subscription.
 */
package cn.belrafen.cinema.activity.nearbypeople.fragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import cn.belrafen.cinema.utils.countDownTime
import cn.belrafen.cinema.view.RoundImageView
import cn.belrafen.cinema.view.RoundRectConstraintLayout

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *邀请界面
 */
class ApplyForNearbyPeopleDialogFragment(var movieInfo: Data?, val pageFrom: Map<String, String?>) :
    BaseFixedBottomDialogFragment(),
    View.OnClickListener {

    private lateinit var mNearbyPeopleBottomDetail: ConstraintLayout
    private lateinit var mNearbyPeopleCountDown: TextView
    private lateinit var mNearbyPeopleClose: ImageView
    private lateinit var mNearbyPeopleWaiting: TextView
    private lateinit var mNearbyPeoplePoster: RoundImageView
    private lateinit var mNearbyPeopleClMovieDetail: RoundRectConstraintLayout
    private lateinit var mNearbyPeopleMovieName: TextView
    private lateinit var mNearbyPeopleMovieDetail: TextView
    private lateinit var mNearbyPeopleMovieClassifications: TextView
    private lateinit var mNearbyPeopleCancel: TextView

    /**
     * Starting number of seconds for the countdown; it is read only when initView starts the
     * countdown.
     */
    private var mCountDownTime = 20
    /**
     * Handle of the running countdown; the pause callback checks isCancelled to tell whether the
     * wait was already ended.
     */
    private var countDownTime: Job? = null
    /**
     * Kept so a later initView and onDestroy can unregister this exact instance.
     */
    private var pauseCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null
    var valueAnimator: ValueAnimator? = null
    /**
     * Four animation frames, from no dots up to three dots.
     */
    private val dotText = arrayOf("", ".", "..", "...")
    override fun getLayoutId() = R.layout.dialog_apply_for_nearby_people

    override fun isCanceledOnTouchOutside() = false

    override fun isBgTransparent() = false

    override fun initView(contentView: View) {

        mNearbyPeopleBottomDetail = contentView.findViewById(R.id.cl_nearby_people_bottom_detail)
        mNearbyPeopleCountDown = contentView.findViewById(R.id.tv_nearby_people_countdown)
        mNearbyPeopleClose = contentView.findViewById(R.id.iv_nearby_people_close)
        mNearbyPeopleWaiting = contentView.findViewById(R.id.tv_nearby_people_dot)
        mNearbyPeoplePoster = contentView.findViewById(R.id.iv_nearby_people_movie_poster)
        mNearbyPeopleClMovieDetail = contentView.findViewById(R.id.cl_nearby_people_movie_detail)
        mNearbyPeopleMovieName = contentView.findViewById(R.id.tv_nearby_people_movie_name)
        mNearbyPeopleMovieDetail = contentView.findViewById(R.id.tv_nearby_people_movie_detail)
        mNearbyPeopleMovieClassifications =
            contentView.findViewById(R.id.tv_nearby_people_movie_classifications)
        mNearbyPeopleCancel = contentView.findViewById(R.id.tv_nearby_people_cancel)

        mNearbyPeopleClMovieDetail.setCornerRadius(4)

        // The first four radii are 14dp and the last four are zero.
        mNearbyPeopleBottomDetail.background = ShapeFactory.newInstanceWithFloatArray(
                floatArrayOf(
                        getDp2Float(14),
                        getDp2Float(14),
                        getDp2Float(14),
                        getDp2Float(14),
                        0f,
                        0f,
                        0f,
                        0f
                ), Color.parseColor("#5945B5")
        )

        mNearbyPeopleClMovieDetail.background = ShapeFactory.newInstance(
                getDp2Float(4),
                Color.parseColor("#33000000")
        )

        mNearbyPeopleCancel.background = ShapeFactory.newInstance(
                getDp2Float(22),
                Color.parseColor("#FFFFFF")
        )

        mNearbyPeopleClose.setOnClickListener(this)
        mNearbyPeopleCancel.setOnClickListener(this)

        val posterUrl = movieInfo?.movie_info?.poster_url
        GlideUtil.loadUrl(mNearbyPeoplePoster, posterUrl)
        mNearbyPeopleMovieName.text = movieInfo?.movie_info?.movie_name
        mNearbyPeopleMovieClassifications.text = "类型：${movieInfo?.movie_info?.classifications}"
        mNearbyPeopleMovieDetail.text =
            "国家：${movieInfo?.movie_info?.country}\n年份：${movieInfo?.movie_info?.year}"

        // The animator is built once per instance; onDestroy nulls it, so only a destroyed and
        // re-created view builds a new one.
        if (valueAnimator == null) {
            // Values run from 0 to 4 over 1200ms and the modulo maps the end value 4 back to index
            // 0, so, for example, 2 shows ".." and 4 shows nothing.
            valueAnimator = ValueAnimator.ofInt(0, dotText.size).setDuration(1200).also {
                it.repeatCount = ValueAnimator.INFINITE
                it.addUpdateListener { animation ->
                    val value = (animation.animatedValue as Int) % dotText.size
                    mNearbyPeopleWaiting.text = dotText[value]
                }
            }
        }
        valueAnimator?.start()

        // onTick receives the remaining seconds. At 0 it shows a toast and withdraws the request
        // the same way the buttons do.
        countDownTime = countDownTime(
            mCountDownTime,
            onTick = {
                mNearbyPeopleCountDown.text = "${it}s"
                if (it == 0) {
                    ToastUtil.showToast("换个人试试吧")
                    cancelWaiting()
                }
            },
            {})

        // Removes a registration left by an earlier initView, so that duplicate callbacks do not
        // each send a cancel request on pause.
        pauseCallbacks?.let { parentFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        //页面暂停时取消邀请并关闭弹窗
        val callbacks = object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                // A null id means there is no request to withdraw, so the dialog only closes. The
                // cancel callbacks also set id to null after they finish.
                if (movieInfo?.id != null) {
                    // A cancelled Job means cancelWaiting or the success event already ended the
                    // wait, so no second cancel request is sent.
                    if (countDownTime?.isCancelled == true) {
                        // The state-loss variant is used because a pause can come just before the
                        // host saves its state.
                        dismissAllowingStateLoss()
                    } else {
                        countDownTime?.cancel()
                        // Both outcomes close the dialog and clear the id, so a failed request
                        // still leaves the dialog closed.
                        NearbyPeopleModel.friendApplyCancel(
                            movieInfo?.id.toString(),
                            onDataSuccess = {
                                dismissAllowingStateLoss()
                                movieInfo?.id = null
                            },
                            onFail = {
                                dismissAllowingStateLoss()
                                movieInfo?.id = null
                            })
                    }
                } else {
                    dismissAllowingStateLoss()
                }
            }
        }
        pauseCallbacks = callbacks
        // Passing true makes the callback fire for fragments nested below the parent manager too,
        // not only its direct children.
        parentFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)

    }

    /**
     * Shared end path for timeout, close and cancel. The countdown stops first so no later tick
     * can start a second cancel request.
     */
    private fun cancelWaiting() {
        countDownTime?.cancel()
        NearbyPeopleModel.friendApplyCancel(
            movieInfo?.id.toString(),
            onDataSuccess = {
                dismiss()
                movieInfo?.id = null
            },
            onFail = {
                dismiss()
                movieInfo?.id = null
            })
    }

    /**
     * Gives the first user's id as a string, or an empty string when user_infos is null or empty;
     * it is used only for the log calls.
     */
    private fun getOtherUserId(): String {
        return if (movieInfo?.user_infos?.isNotEmpty() == true) {
            movieInfo?.user_infos?.first()?.user_id.toString()
        } else {
            ""
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_nearby_people_close -> {
                //一起看-关闭
                NearbyPeopleLogManager.buriedNearbyHomeWatchTogetherClose(
                        pageFrom, getOtherUserId(), movieInfo?.movie_id ?: ""
                )
                cancelWaiting()
            }

            R.id.tv_nearby_people_cancel -> {
                //取消按钮
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast(getString(R.string.text_no_network))
                    return
                }

                //一起看-取消
                NearbyPeopleLogManager.buriedNearbyHomeWatchTogetherCancel(
                        pageFrom, getOtherUserId(), movieInfo?.movie_id ?: ""
                )
                cancelWaiting()
            }
        }
    }

    /**
     * Registration here pairs with the guarded unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化EventBus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        valueAnimator?.cancel()
        valueAnimator = null
        // The callback is removed here because the parent fragment manager would otherwise keep a
        // reference to this dialog.
        pauseCallbacks?.let { parentFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        pauseCallbacks = null
        mNearbyPeopleWaiting.clearAnimation()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so dismiss can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "JOIN_LOVER_HALL_SUCCESS" -> {
                // A successful join stops the countdown without calling friendApplyCancel. The id
                // stays set, and the pause callback then sees a cancelled Job and only dismisses.
                countDownTime?.cancel()
                dismiss()
            }
        }
    }
}
