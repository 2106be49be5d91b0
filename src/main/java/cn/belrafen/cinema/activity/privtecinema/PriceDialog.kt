/*
 * Shows a lottery result panel as a fragment: the whole panel shakes, then the result content
 * slides down into place and lists the entries. The host creates it with newInstance, passes the
 * status bean through setData, and later hands over the result through setLivePriceDetail. That
 * call starts the shake only when the fragment is resumed and the lottery ids match. The shake's
 * end sets canShowResult, and startContentAnimator needs both that flag and a stored result, so
 * the slide-in only runs once the shake has finished and a result is present. The inner adapter
 * puts the user's own entry first with a highlight and can link to a web page built from the
 * result's vote_h5.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.price_vote.PriceAndVoteLogFactory
import cn.belrafen.cinema.entity.price_vote.PriceInfoEntity
import cn.belrafen.cinema.entity.price_vote.PriceItemEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.theme.setRectClick
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.extension.appendUrlArguments
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.utils.extension.setActionLog
import cn.belrafen.cinema.view.WidgetAvatarView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean
import com.belrafen.vcinemalibrary.utils.PkLog

class PriceDialog : Fragment() {

    /**
     * Status bean supplied by setData; its lottery_id decides whether setLivePriceDetail acts, and
     * it tags each log event sent from this class.
     */
    internal var priceBean: LivePriceStatusBean? = null

    /**
     * Result stored by setLivePriceDetail; read when the content animation starts and when an
     * address link is clicked.
     */
    internal var priceInfoEntity: PriceInfoEntity? = null

    private var containerView: View? = null

    /**
     * Filled in onViewCreated from the arguments that newInstance sets.
     */
    private var channelId: String? = null

    var priceRequestCallback: PriceRequestCallback? = null

    /**
     * Becomes true only when the shake animation ends; startContentAnimator does nothing while it
     * is false.
     */
    private var canShowResult: Boolean = false
    /**
     * Shake animation built at inflation; it is set to null once started, so a later matching
     * setLivePriceDetail does not start it again.
     */
    private var rotateAnimation: AnimatorSet? = null
    /**
     * Holds the started shake so onDestroy can detach its listener and cancel it.
     */
    private var runningRotateAnimation: AnimatorSet? = null
    private var contentAnimation: AnimatorSet? = null

    /**
     * Starts empty; notifyShowData replaces its data.
     */
    private val priceAdapter = PriceAdapter(ArrayList())

    private var lightAnimation: LottieAnimationView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no parent, the layout is inflated without parent layout params; otherwise the
        // container supplies params, but the view is not attached because the fragment manager
        // attaches the returned view.
        containerView = if (container == null) {
            inflater.inflate(R.layout.dialog_price, null, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.dialog_price, container, false)
        }
        // The wiring needs the inflated root, so it runs before the view is returned.
        afterInflateView(containerView!!)
        return containerView
    }

    override fun onDestroy() {
        super.onDestroy()
        rotateAnimation?.end()
        rotateAnimation?.cancel()
        // Listeners are removed first because cancelling an animator also calls onAnimationEnd,
        // which would set canShowResult and start the content animation during destruction.
        runningRotateAnimation?.removeAllListeners()
        runningRotateAnimation?.cancel()
        runningRotateAnimation = null
        lightAnimation?.clearAnimation()
        lightAnimation?.cancelAnimation()
        contentAnimation?.end()
        contentAnimation?.cancel()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RESTORE_TAG, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelId = arguments?.getString("price_channel_id")
    }

    /**
     * A null bean is ignored, and any earlier bean is kept.
     */
    fun setData(bean: LivePriceStatusBean?) {
        if (bean == null) {
            return
        }
        this.priceBean = bean
    }

    private fun afterInflateView(rootView: View) {
        rotateAnimation = createRotateAnimator(rootView)

        // Close hotspot on the top image
        setRectClick(rootView.findViewById<View>(R.id.ivTop), 277f, 55f, 235.5f, 1.5f, 32f, 29.5f) {
            // Logs the orientation, channel and lottery id before asking the callback to dismiss;
            // if no callback is set, nothing closes.
            val orientation = BaseApplication.getContext().resources.configuration.orientation
            setActionLog(PriceAndVoteLogFactory.getPriceCloseLogBean(orientation, channelId, priceBean?.lottery_id))
            priceRequestCallback?.dismiss()
        }

        // Consume clicks on the content area
        rootView.findViewById<View>(R.id.llContainer).setOnClickListener { }

        val rvPrice = rootView.findViewById<RecyclerView>(R.id.rvPrice)
        rvPrice.adapter = priceAdapter
        rvPrice.layoutManager = LinearLayoutManager(context)

        lightAnimation = rootView.findViewById(R.id.light_animation)
        // A repeat count of -1 loops forever, and REVERSE plays every other loop backward.
        lightAnimation?.let {
            it.repeatMode = LottieDrawable.REVERSE
            it.repeatCount = -1
            it.playAnimation()
        }
        rotateAnimation?.addListener(object : InnerAnimationListener() {

            override fun onAnimationStart(animator: Animator?, isReverse: Boolean) {
                super.onAnimationStart(animator, isReverse)
            }

            // Marks the result as showable and tries the slide-in; if no result is stored yet,
            // startContentAnimator returns without animating.
            override fun onAnimationEnd(animation: Animator?) {
                canShowResult = true
                startContentAnimator(rootView.findViewById(R.id.priceContent))
            }
        })
    }

    /**
     * Rotates the whole root view through 0, -7, 0, 7 and 0 degrees in 200 ms. With repeatCount 10
     * this runs 11 times, so after the 200 ms start delay the shake ends at about 2400 ms.
     */
    private fun createRotateAnimator(view: View): AnimatorSet {
        val animatorSet = AnimatorSet()

        val repeatCount = 10
        val viewAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -7f, 0f, 7f, 0f)
            .setDuration(200L)
        viewAnimator.repeatCount = repeatCount

        animatorSet.play(viewAnimator)
        animatorSet.startDelay = 200L
        return animatorSet
    }

    /**
     * The title depends on the luck flag, and the description shows the lucky count.
     */
    internal fun notifyShowData(infoEntity: PriceInfoEntity) {
        containerView?.findViewById<TextView>(R.id.tvTitle)?.text =
            if (infoEntity.luck == true) "恭喜你！中奖啦" else "很遗憾，未中奖"
        containerView?.findViewById<TextView>(R.id.tvDesc)?.text =
            "幸运人数：${infoEntity.audience_num}"
        // The user's own entry goes first and is flagged isUserType so the adapter highlights it;
        // a null own entry or list is skipped.
        val priceItems = ArrayList<PriceItemEntity>()
        infoEntity.user_lottery?.let {
            it.isUserType = true
            priceItems.add(it)
        }
        infoEntity.lottery_audience_model_list?.let {
            priceItems.addAll(it)
        }

        priceAdapter.replaceData(priceItems)
        val orientation = BaseApplication.getContext().resources.configuration.orientation
        setActionLog(PriceAndVoteLogFactory.getPriceShowLogBean(orientation, channelId, priceBean?.lottery_id))

    }

    private fun startContentAnimator(view: View?) {
        val priceInfoEntity = this.priceInfoEntity
        // Acts only when the shake has ended, a result is stored and the view exists.
        if (canShowResult && priceInfoEntity != null && view != null) {
            // Posted so the view's height is measured before it is used as the start offset. For
            // example, a 300 px tall view starts at translationY -300 and slides to 0 over 1500
            // ms.
            view.post {
                val set = AnimatorSet()
                set.addListener(object : InnerAnimationListener() {
                    // The view turns visible and gets its data only when the slide begins.
                    override fun onAnimationStart(animation: Animator?) {
                        view.visibility = View.VISIBLE
                        notifyShowData(priceInfoEntity)
                    }
                })
                val translationY = ObjectAnimator.ofFloat(
                    view,
                    "translationY",
                    -view.height.toFloat(),
                    0f
                ).setDuration(1500)
                set.play(translationY)
                set.start()
                // Kept so onDestroy can end and cancel it.
                contentAnimation = set
            }
        }
    }

    fun setLivePriceDetail(lotteryId: String?, priceInfoEntity: PriceInfoEntity) {
        lifecycleScope.launchWhenResumed {
            // Runs only once the fragment is resumed; a result for a different lottery id is
            // dropped.
            if (priceBean?.lottery_id == lotteryId) {
                // The shake starts once. Moving it to runningRotateAnimation and nulling
                // rotateAnimation makes later matching calls skip the start while still storing
                // the new result and retrying the slide-in.
                rotateAnimation?.start()
                rotateAnimation?.let { runningRotateAnimation = it }
                rotateAnimation = null
                this@PriceDialog.priceInfoEntity = priceInfoEntity
                // On the first call canShowResult is still false, so the slide-in is normally
                // triggered by the shake's end listener instead.
                startContentAnimator(containerView?.findViewById(R.id.priceContent))
            }
        }

    }

    inner class PriceAdapter(data: List<PriceItemEntity>) :
        com.chad.library.adapter.base.BaseQuickAdapter<PriceItemEntity, BaseViewHolder>(
            R.layout.item_price, data
        ) {
        /**
         * Highlight for the user's own row; other rows use 0, which is fully transparent.
         */
        val mineColor by lazy {
            Color.parseColor("#33FFFFFF")
        }
        val otherColor = 0

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val viewHolder = super.onCreateDefViewHolder(parent, viewType)
            viewHolder.addOnClickListener(R.id.clItemLayout)
            return viewHolder
        }

        override fun convert(helper: BaseViewHolder?, item: PriceItemEntity) {
            helper ?: return
            helper.setText(R.id.tvName, item.user_name)
            // Only the user's own entry with reward_type "1" shows the address link, and in that
            // case the first description is hidden; both descriptions get the same text.
            val goOtherAddress = item.isUserType && item.reward_type == "1"
            helper.setVisible(
                R.id.llGoAddress,
                goOtherAddress
            )
            helper.setVisible(R.id.tvGoodsDesc1, !goOtherAddress)
            helper.setText(R.id.tvGoodsDesc1, item.lottery_content)
            helper.setText(R.id.tvGoodsDesc2, item.lottery_content)
            helper.setBackgroundColor(
                R.id.clItemLayout,
                if (item.isUserType) mineColor else otherColor
            )

            // Padding depends on row type and orientation. For example, the user's own row in
            // landscape uses index 1, which gives getDp(5) on top and getDp(6) at the bottom.
            val flWidgetContainer = helper.getView<View>(R.id.flWidgetContainer)
            val imageVerticalMargin =
                getImageViewVerticalMargin(item.isUserType)

            flWidgetContainer?.setPadding(
                0, imageVerticalMargin[0], 0, imageVerticalMargin[1]
            )

            val llGoAddress = helper.getView<View>(R.id.llGoAddress)
            llGoAddress.onSafeClick {
                // The link URL is vote_h5 with lottery_audience_id appended. If vote_h5 or the id
                // is missing, or the append returns null, h5url stays empty and the click does
                // nothing.
                var h5url = ""
                priceInfoEntity?.vote_h5?.apply {
                    if (!item.lottery_audience_id.isNullOrEmpty()) {
                        h5url = this.appendUrlArguments(
                            mapOf(
                                "lottery_audience_id" to (item.lottery_audience_id ?: "")
                            )
                        ) ?: ""
                    }
                }

                if (h5url.isNotEmpty()) {
                    PkLog.d("vote_tag", "h5url $h5url")
                    IntentUtil.jumpWebView(context, h5url)
                    val orientation = BaseApplication.getContext().resources.configuration.orientation
                    setActionLog(PriceAndVoteLogFactory.getPriceH5AddressLogBean(orientation, priceBean?.lottery_id))
                }

            }
            // A null head photo is passed as an empty string.
            val avatarView = helper.getView<WidgetAvatarView>(R.id.userFaceUrl)
            avatarView.loadImage(
                item.user_head_photo ?: "", item.sex, item.widget_url
            )
        }

        /**
         * Each pair holds top and bottom padding; index 0 applies outside landscape and index 1 in
         * landscape.
         */
        private val imageMineViewVerticalMargin = arrayOf(
            arrayOf(getDp(6), getDp(8)), arrayOf(getDp(5), getDp(6))
        )

        private val imageOtherViewVerticalMargin = arrayOf(
            arrayOf(getDp(5), getDp(2)), arrayOf(getDp(4), getDp(2))
        )

        private fun getImageViewVerticalMargin(isMine: Boolean): Array<Int> {
            return if (isMine) {
                imageMineViewVerticalMargin[getPosition()]
            } else {
                imageOtherViewVerticalMargin[getPosition()]
            }
        }

        /**
         * Returns 1 for landscape and 0 for every other orientation, indexing the padding tables.
         */
        private fun getPosition() =
            if (this@PriceDialog.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 0

    }


    /**
     * No-op listener, so subclasses override only the callbacks they need.
     */
    open inner class InnerAnimationListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }
    }

    /**
     * dismiss is called from the close hotspot.
     */
    interface PriceRequestCallback {
        fun fetchPrice(livePriceStatus: LivePriceStatusBean?)
        fun dismiss()
    }


    companion object {
        private const val RESTORE_TAG = "restore_tag"

        /**
         * Stores the channel id under the key that onViewCreated reads back.
         */
        fun newInstance(channelId: String?): PriceDialog {
            return PriceDialog().apply {
                arguments = Bundle().apply {
                    putString("price_channel_id", channelId)
                }
            }
        }
    }
}
