/*
 * Shows the purchase dialog for a movie opened from the ticket stub screen. It offers either a
 * paid on-demand option only, or a choice between a seed exchange and paid on-demand. showDialog
 * checks the entity's demand type list and calls showModePayOnly or showModeSeedsOrPay. Each one
 * builds a VodBuyDialog, fills in its texts (highlighted with the Spannable builders), and wires
 * its buttons to logging plus the MoviePayHelper calls showPayTypeDialog, requestExchange or
 * handleVipStatus. mVodBuyDialog holds the one dialog in use, and the parent's availability
 * callback is passed on to onVodBuyListener.
 */
package cn.belrafen.cinema.activity.ticket_stub.manager

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity
import cn.belrafen.cinema.movie.MoviePayHelper
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketStubLogManager
import cn.belrafen.cinema.pumpkinplayer.utils.PumpkinVodCheckUtil
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodTipDialog
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightTipDialog
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.text.DecimalFormat

/**
 * 电子票根页面购买的辅助类
 */
class TicketStubVodBuyHelper(
    var context: PumpkinBaseActivity,
    mMovieId: Int,
    var mMovieName: String?,
) : MoviePayHelper(
    context,
    mMovieId
) {
    /**
     * The dialog currently on screen. Both mode methods dismiss and drop the previous one before
     * creating a new one, so at most one is kept here, and the button handlers dismiss it through
     * this field.
     */
    var mVodBuyDialog: VodBuyDialog? = null

    /**
     * 购买回调
     */
    var onVodBuyListener: OnVodBuyCallback? = null


    /**
     * 创建南瓜消耗数量
     *
     * @param pumpkinNonUseCount 当前南瓜籽剩余
     * @param pumpkinCanUseCount 将减少的南瓜籽数量
     * @return spannable string
     */
    private fun createPumpkinCountAll(
        pumpkinNonUseCount: String?,
        pumpkinCanUseCount: String?,
    ): SpannableString? {
        // An empty remaining count yields null, which is passed straight to setSeedsResidual.
        if (TextUtils.isEmpty(pumpkinNonUseCount)) {
            return null
        }
        val remain = context.resources.getString(R.string.result_pumpkin_seed)
        val reduce = context.resources.getString(R.string.will_reduce)
        val remain1 = context.resources.getString(R.string.pumpkin_seed)
        // The layout is remain + balance + a one-character full-width comma + reduce + cost + seed
        // label; the span offsets below rely on this exact order.
        val text = "$remain$pumpkinNonUseCount，$reduce$pumpkinCanUseCount$remain1"
        // The same color value is used by all three text builders to highlight the numbers.
        val colorStateList = ColorStateList.valueOf(-775124)
        val spannableString = SpannableString(text)
        // Colors only the balance digits. For example, if remain is 4 characters and the balance
        // is "120", the span covers 4 to 7.
        spannableString.setSpan(
            TextAppearanceSpan(null, 0, 0, colorStateList, null), remain.length,
            remain.length + pumpkinNonUseCount!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The +1 skips the full-width comma. Continuing the example with reduce at 3 characters
        // and cost "30", the span runs from 4+3+1+3=11 to 13.
        spannableString.setSpan(
            TextAppearanceSpan(null, 0, 0, colorStateList, null),
            remain.length + pumpkinNonUseCount.length + 1 + reduce.length,
            remain.length + pumpkinNonUseCount.length + 1 + reduce.length + pumpkinCanUseCount!!.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 创建南瓜籽获取
     *
     * @param pumpkinNeedCount 南瓜消耗数量
     * @return spannable string
     */
    private fun createPumpkinNeed(pumpkinNeedCount: String?): SpannableString {
        val needText = context.resources.getString(R.string.need_pumpkin)
        val getText = context.resources.getString(R.string.pumpkin_get)
        val text = needText + pumpkinNeedCount + getText
        val colorStateList = ColorStateList.valueOf(-775124)
        val spannableString = SpannableString(text)
        // Highlights only the needed count between the two resource strings. A null count fails at
        // the !! here.
        spannableString.setSpan(
            TextAppearanceSpan(null, 0, 0, colorStateList, null), needText.length, needText.length
                    + pumpkinNeedCount!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 创建点播金额
     *
     * @param price 点播金额
     * @return spannable string
     */
    private fun createRedPrice(price: String?): SpannableString? {
        if (TextUtils.isEmpty(price)) {
            return null
        }
        val payStr = context.resources.getString(R.string.pay_movie_price)
        val csl = ColorStateList.valueOf(-775124)
        val ssb = SpannableString(payStr + price)
        // The end index subtracts 1, so the last character of price is not highlighted. For
        // example, with payStr of 5 characters and price "12.00", the span covers 5 to 9, coloring
        // "12.0".
        ssb.setSpan(
            TextAppearanceSpan(null, 0, 0, csl, null), payStr.length, payStr.length
                    + price!!.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    /**
     * 初始化新的电影合法性验证，仅显示点播
     */
    private fun showModePayOnly(entity: MovieDetailEntity?) {
        // Returns without any message when the helper has no activity.
        val mActivity = getActivity() ?: return
        if (entity == null) {
            ToastUtil.showToast("数据异常")
            return
        }
        // Overwrites the caller's entity name with this helper's name, or an empty string when it
        // is null.
        entity.movie_name = mMovieName ?: ""
        // Dismisses any earlier dialog first, so repeated calls never stack dialogs.
        if (mVodBuyDialog != null) {
            mVodBuyDialog?.dismiss()
            mVodBuyDialog = null
        }
        mVodBuyDialog = VodBuyDialog(mActivity)
        mVodBuyDialog?.show()
        val model = CopyrightPayVodTipDialog.MovieCopyrightTipMessage()
        // The "R" entry of the demand type list supplies the paid price. Without it, money and
        // moneyDesc keep the message's defaults.
        val ot = PumpkinVodCheckUtil.Util.getType(entity.demand_movie_type_list, "R")
        if (ot != null) {
            model.money = ot.product_price
            model.moneyDesc = ot.product_price_desc
        }
        model.movieName = entity.movie_name
        model.canPlayTime = entity.effect_time_desc
        // A zero price stops here with a toast, before any text or listener is set on the dialog.
        if (model.money == 0) {
            ToastUtil.showToast("价格错误", 2000)
            return
        }

        //显示购买电影的弹窗
        val title = if (mMovieName?.length ?: 0 >= 6) {
            // Names of six or more characters are cut to their first six plus "...". A
            // six-character name also gets "...", while a five-character name is shown whole.
            mMovieName?.substring(0, 6) + "..."
        } else {
            mMovieName
        }
        mVodBuyDialog?.setTitle("购买《${title}》")
        mVodBuyDialog?.setTip("购买成功后，可直接获得电子票根")
        mVodBuyDialog?.setCloseBtnVisibility(true)
        mVodBuyDialog?.setValidityTime(mActivity.resources.getString(R.string.look_yxq) + model.canPlayTime)
        // The highlighted price line is built from the price description, not from the numeric
        // money.
        mVodBuyDialog?.setSeedsResidual(createRedPrice(model.moneyDesc.toString()))
        mVodBuyDialog?.setLeftBtnText("取消")
        mVodBuyDialog?.setRightBtnText("确定")
        mVodBuyDialog?.onVodBuyDialogListener = object :
            VodBuyDialog.OnVodBuyDialogCallback {
            override fun onClickLeftBtn() {
                TicketStubLogManager.vodOnlyPayClickClean()
                mVodBuyDialog?.dismiss()
            }

            override fun onClickRightBtn() {
                // Logs the description, then replaces this dialog with the pay-type selection
                // using the same price.
                TicketStubLogManager.vodOnlyPayClickPay(model.moneyDesc ?: "", movieId)
                mVodBuyDialog?.dismiss()
                showPayTypeDialog(entity, model.money, model.moneyDesc)
            }

            override fun onClickTitleClose() {
                TicketStubLogManager.vodOnlyPayClickClose()
            }
        }
    }


    /**
     * 初始化新的电影合法性验证，仅显示点播或获得南瓜籽
     */
    private fun showModeSeedsOrPay(entity: MovieDetailEntity?) {
        val mActivity = getActivity() ?: return
        if (entity == null) {
            ToastUtil.showToast("数据异常")
            return
        }
        entity.movie_name = mMovieName ?: ""
        if (mVodBuyDialog != null) {
            mVodBuyDialog?.dismiss()
            mVodBuyDialog = null
        }
        mVodBuyDialog = VodBuyDialog(mActivity)
        mVodBuyDialog?.show()

        // Collects the seed balance, the seed price and the paid-option text used by the rest of
        // this method.
        val seedsEntity = covertToMoviePumpkinVodPayMessage(mMovieName, entity)

        //显示购买电影的弹窗
        val title = if (mMovieName?.length ?: 0 >= 6) {
            mMovieName?.substring(0, 6) + "..."
        } else {
            mMovieName
        }
        mVodBuyDialog?.setTitle("购买《${title}》")
        mVodBuyDialog?.setTip("购买成功后，可直接获得电子票根")
        // Paid on-demand counts as available only when an "R" entry produced payText. In that case
        // the close button is shown and the left button becomes the paid option instead of a plain
        // cancel.
        val supportPay = !TextUtils.isEmpty(seedsEntity.payText)
        mVodBuyDialog?.setCloseBtnVisibility(supportPay)
        val cancelText = if (supportPay) seedsEntity.payText else "取消"
        mVodBuyDialog?.setLeftBtnText(cancelText)
        // canPlay picks the right button: watch with seeds, or go get seeds.
        if (seedsEntity.canPlay()) {
            //可以观看，显示点播的按钮
            mVodBuyDialog?.setRightBtnText(mActivity.resources.getString(R.string.pumpkin_dot_vod))

            //显示有效期和南瓜籽数量
            mVodBuyDialog?.setValidityTime(mActivity.resources.getString(R.string.look_yxq) + seedsEntity.canPlayTime)
            // Shows the current balance and the amount that will be deducted.
            mVodBuyDialog?.setSeedsResidual(
                createPumpkinCountAll(
                    seedsEntity.pumpkinCount.toString(),
                    seedsEntity.pumpkinNeedCount.toString()
                )
            )
        } else {
            //不能观看，显示获取南瓜籽的按钮
            mVodBuyDialog?.setRightBtnText(mActivity.resources.getString(R.string.get_pumpkin))
            //显示所需南瓜籽数量
            mVodBuyDialog?.setValidityTime(createPumpkinNeed(seedsEntity.pumpkinNeedCount.toString()))
            // Without enough seeds, the residual line shows a prompt instead of counts.
            mVodBuyDialog?.setSeedsResidual(mActivity.resources.getString(R.string.please_get_pumpkin))
        }

        //设置点播提示框回调
        mVodBuyDialog?.onVodBuyDialogListener = object :
            VodBuyDialog.OnVodBuyDialogCallback {
            override fun onClickLeftBtn() {
                mVodBuyDialog?.dismiss()
                // When there is no paid option the left button was "取消", so it only logs a close.
                if (!supportPay) {
                    TicketStubLogManager.vodPayAndSeedsClickClose()
                    return
                }
                //其他点播支付方式,则调用该方法
                val ot = PumpkinVodCheckUtil.Util.getType(entity.demand_movie_type_list, "R")
                val price = ot?.product_price ?: 0
                val priceDesc = ot?.product_price_desc ?: ""
                showPayTypeDialog(entity, price, priceDesc)
                TicketStubLogManager.vodPayAndSeedsClickPayPay(priceDesc, movieId)
            }

            override fun onClickRightBtn() {
                mVodBuyDialog?.dismiss()
                // Without enough seeds, the right button leads to handleVipStatus instead of an
                // exchange.
                if (!seedsEntity.canPlay()) {
                    //获取南瓜籽
                    handleVipStatus(entity)
                    TicketStubLogManager.vodPayAndSeedsClickGetSeeds()
                    return
                }
                // Checks the network before sending the exchange request. When offline, the dialog
                // is already dismissed and only a toast remains.
                if (!NetworkUtil.isConnectNetwork(mActivity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                // Asks to exchange the movie for its seed price, keyed by goods_key.
                requestExchange(
                    movieId,
                    entity.goods_key,
                    mMovieName ?: "",
                    1,
                    0,
                    0,
                    seedsEntity.pumpkinNeedCount
                )
                TicketStubLogManager.vodPayAndSeedsClickSeedsPay(seedsEntity.pumpkinNeedCount, movieId)
            }

            override fun onClickTitleClose() {
                TicketStubLogManager.vodPayAndSeedsClickClose()
            }
        }
    }

    /**
     * 显示支付类型的dialog
     */
    private fun showPayTypeDialog(
        entity: MovieDetailEntity,
        price: Int,
        priceDesc: String?,
    ) {
        // Requests the pay types for this goods key, then registers a listener that only logs a
        // close or the chosen pay type with the description.
        requestPayTypes(entity.goods_key, entity)
        setOnClickBuyTypeDialogListener(object :
            MoviePayHelper.OnClickBuyTypeDialogCallback {
            override fun onClickClose() {
                TicketStubLogManager.vodPayChooseClickClose()
            }

            override fun onClickSurePay(payType: String) {
                TicketStubLogManager.vodPayChooseClickPay(priceDesc ?: "", movieId, payType)
            }
        })
    }

    /**
     * 将东西转成当前界面需要的的实体
     */
    fun covertToMoviePumpkinVodPayMessage(
        movieName: String?,
        entity: MovieDetailEntity,
    ): CopyrightTipDialog.MovieCopyrightTipMessage {
        // The "R" entry gives the paid-option text and the "S" entry gives the seed price. The
        // balance comes from the global user info.
        val ot = PumpkinVodCheckUtil.Util.getType(entity.demand_movie_type_list, "R")
        val messge = CopyrightTipDialog.MovieCopyrightTipMessage()
        messge.pumpkinCount = UserInfoGlobal.getInstance().pumpkinSeedNum
        PumpkinVodCheckUtil.Util.getType(entity.demand_movie_type_list, "S")?.let {
            messge.pumpkinNeedCount  = it.seed_price
        }
        // payText is set only when an "R" entry exists, and the seeds dialog uses that to decide
        // whether the paid option appears.
        if (ot != null) {
            val decimalFormat = DecimalFormat("0.00")
            messge.payText = ot.product_price_desc + "点播"
        }
        messge.movieName = movieName
        messge.canPlayTime = entity.effect_time_desc
        return messge
    }


    /**
     * A content failure gets no handling in this helper.
     */
    override fun getContentFailed() {
    }

    /**
     * Passes availability on to the listener whatever the movieId is.
     */
    override fun movieIsAvailable(movieId: Int) {
        onVodBuyListener?.onVodBuySuccess()
    }


    /**
     * 展示dialog
     */
    fun showDialog(entity: MovieDetailEntity?) {
        // Checks run in order: a null entity, then an empty type list, then an unsupported type
        // set. Only the last one shows a dialog instead of a toast.
        if (entity == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000)
            return
        }
        if (!PumpkinVodCheckUtil.Util.hasTypeData(entity.demand_movie_type_list)) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000)
            return
        }
        if (!PumpkinVodCheckUtil.Util.support(entity.demand_movie_type_list)) {
            showPayNotSupportDialog()
            return
        }

        //获取当前是只需要点播，还是可以兑换南瓜籽
        val onlySupportPayVod =
            PumpkinVodCheckUtil.Util.isOnlySupportPayVod(entity.demand_movie_type_list)
        // A list that supports paid on-demand only gets the simpler dialog, and any other
        // supported list gets the seeds-or-pay dialog.
        if (onlySupportPayVod) {
            //显示只需要点播的购买dialog
            showModePayOnly(entity)
        } else {
            //显示点播或南瓜籽兑换的购买dialog
            showModeSeedsOrPay(entity)
        }
        //log 记录一下，代表从电子票根页面进入到点播页面
        if (onlySupportPayVod) {
            // The entry log is written even when the mode method returned early without a usable
            // dialog.
            TicketStubLogManager.ticketToVodOnlyPay(movieId)
        } else {
            TicketStubLogManager.ticketToVodPayAndSeeds(movieId)
        }
    }


    /**
     * Implemented by the caller; it fires from movieIsAvailable once the parent reports the movie
     * can be played.
     */
    interface OnVodBuyCallback {
        /**
         * 电影购买成功
         */
        fun onVodBuySuccess()
    }
}
