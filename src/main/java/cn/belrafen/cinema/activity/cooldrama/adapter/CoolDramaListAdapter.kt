/*
 * Binds SeriesEntity rows into fixed-height horizontal list items. It loads the cover image, then
 * sets the name and duration. It then chooses the lock and price badges from can_play_status,
 * playlet_price and seed_number. An offline status is applied last and overrides part of that
 * result. Two adapter fields, currentPlayerPos and title, are read during each bind, so a change
 * to either shows only after rows are rebound. A Long extension formats a count of seconds as
 * clock text.
 */
@file:JvmName("CoolDramaListAdapterKt")

package cn.belrafen.cinema.activity.cooldrama.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.SeriesEntity
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.theme.sp
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * The listener gets the click-time layoutPosition and the entity. It runs only when the item is
 * not OFFLINE and the network is available.
 */
class CoolDramaListAdapter(
    // 与基类的 getOnItemClickListener() 区分开
    @get:JvmName("getOnItemClickListener_2")
    val onItemClickListener: ((pos: Int, item: SeriesEntity) -> Unit)? = null
) :
    BaseQuickAdapter<SeriesEntity, BaseViewHolder>(R.layout.item_cool_drama_horizontal) {

    //是否高亮
    var currentPlayerPos = -1
    /**
     * Written into tv_cool_current_series_name of every row during convert.
     */
    var title = ""

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        // Each created row gets new layout params: full width and a fixed 107dp height.
        baseViewHolder.itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            107.dp
        )
        return baseViewHolder
    }


    override fun convert(vh: BaseViewHolder?, seriesEntity: SeriesEntity?) {
        // A null entity or holder leaves the row unbound.
        seriesEntity ?: return
        vh ?: return
        // The cover is cropped with 2dp rounded corners. DiskCacheStrategy.DATA caches the fetched
        // source data. The black placeholder shape is shown while loading and on error.
        Glide.with(vh.getView<RoundedImageView>(R.id.riv_cover))
            .load(seriesEntity.playlet_vertical_img)
            .error(R.drawable.shape_placeholder_black)
            .placeholder(R.drawable.shape_placeholder_black)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        2.dp
                    )
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(vh.getView<RoundedImageView>(R.id.riv_cover))

        vh.setText(R.id.tv_cool_current_series, seriesEntity.playlet_name)
        vh.setText(R.id.tv_cool_drama_time, seriesEntity.playlet_duration_desc ?: "")

        val tvMemberResource = vh.getView<TextView>(R.id.tv_member_resource) //会员资源
        val tvPumpkinsResource = vh.getView<TextView>(R.id.tv_pumpkin_member_resource) //南瓜资源
        val ivLock = vh.getView<View>(R.id.iv_lock) //会员资源，南瓜资源
        val ivLockBg = vh.getView<View>(R.id.iv_lock_bg) //会员资源，南瓜资源
        val ivLink = vh.getView<View>(R.id.iv_cool_drama_pumpkin_pay) //连接

        // Only an explicit true hides every lock and price view; a null or false status takes the
        // locked branch.
        if (seriesEntity.can_play_status == true) {
            tvMemberResource.visibility = View.GONE
            tvPumpkinsResource.visibility = View.GONE
            vh.getView<View>(R.id.ll_member_layout).visibility = View.GONE
            //练额可播放时，不展示所有item的Ui
            ivLock.visibility = View.GONE
            ivLockBg.visibility = View.GONE
            ivLink.visibility = View.GONE
        } else {
            ivLock.visibility = View.VISIBLE
            ivLockBg.visibility = View.VISIBLE
            // The price block appears if either price is present. For example, playlet_price "9.9"
            // with an empty seed_number shows "¥9.9" and hides the pumpkin text and link.
            if (seriesEntity.playlet_price.isNullOrEmpty() && seriesEntity.seed_number.isNullOrEmpty()) {
                //会员资源和南瓜资源价格都不存在
                vh.getView<View>(R.id.ll_member_layout).visibility = View.GONE// 支付模块不显示
            } else {
                vh.getView<View>(R.id.ll_member_layout).visibility = View.VISIBLE
                if (!seriesEntity.playlet_price.isNullOrEmpty()) {
                    tvMemberResource.visibility = View.VISIBLE
                    tvMemberResource.setText("¥" + seriesEntity.playlet_price)
                } else {
                    tvMemberResource.visibility = View.GONE
                }
                if (!seriesEntity.seed_number.isNullOrEmpty()) {
                    tvPumpkinsResource.setText(seriesEntity.seed_number)
                    ivLink.visibility = View.VISIBLE //显示 连接
                    tvPumpkinsResource.visibility = View.VISIBLE
                } else {
                    tvPumpkinsResource.visibility = View.GONE
                    ivLink.visibility = View.GONE
                }
            }
        }



        //是否处于播放状态
        if (currentPlayerPos == vh.layoutPosition) {
            // The row is highlighted only when its layoutPosition equals currentPlayerPos. Both
            // branches set a color because holders are recycled.
            vh.itemView.setBackgroundColor(Color.parseColor("#333333"))
        } else {
            vh.itemView.setBackgroundColor(Color.parseColor("#2c2c2c"))
        }


        // This check runs after the lock branch, so it overrides it. The lock icon and member
        // price are hidden, the lock background stays visible, and the duration becomes the
        // pending text. The pumpkin price and link keep whatever the earlier branch set.
        if (seriesEntity.online_status == "OFFLINE") {
            ivLock.visibility = View.GONE
            ivLockBg.visibility = View.VISIBLE
            tvMemberResource.visibility = View.GONE
            vh.setText(R.id.tv_cool_drama_time, "待更新")
            vh.setTextColor(R.id.tv_cool_current_series, 0xFF9F9F9F.toInt())
            vh.setTextColor(R.id.tv_cool_current_series_name, 0xFF9F9F9F.toInt())
        } else {
            // White is reset here so a recycled holder does not keep the grey text of an earlier
            // offline row.
            vh.setTextColor(R.id.tv_cool_current_series, mContext.resources.getColor(R.color.white))
            vh.setTextColor(
                R.id.tv_cool_current_series_name,
                mContext.resources.getColor(R.color.white)
            )

        }

        vh.getView<TextView>(R.id.tv_cool_current_series_name).text = title

        // The listener is set again on each bind and captures this row's entity.
        vh.itemView.setOnClickListener {
            if (seriesEntity.online_status == "OFFLINE") {
                ToastUtil.showToast("即将上线 敬请期待")
                return@setOnClickListener
            }

            if (NetworkUtil.isNetworkAvailable(mContext)) {
                onItemClickListener?.invoke(vh.layoutPosition, seriesEntity)
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
            }
        }

    }

    /**
     * 生成带“¥”符号的金额文本，符号与金额使用不同字号。
     */
    private fun spanText(money: String): Spanned {
        // The symbol is spanned at 6sp over [0,1) and the amount at 10sp from index 1 to the end.
        // For example, "9.9" gives the spans [0,1) and [1,4).
        val ssb = SpannableStringBuilder("¥")
        ssb.setSpan(AbsoluteSizeSpan(6.sp), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(money)
        ssb.setSpan(AbsoluteSizeSpan(10.sp), 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

}

/***
 * - 支持以下格式：
 *   - `mm:ss` (< 1小时)
 *   - `hh:mm:ss` (≥ 1小时)
 */
fun Long.formatTime(): String {
    // For 3725 this gives hours 1, remainder 125, minutes 2 and seconds 5, which formats as
    // "01:02:05". For 59 it gives "00:59". Hours are not wrapped at 24.
    val hours = this / 3600
    val remainingSeconds = this % 3600
    val minutes = remainingSeconds / 60
    val secs = remainingSeconds % 60

    return if (hours > 0) {
        // String.format here uses the default locale.
        String.format("%02d:%02d:%02d", hours, minutes, secs)  // 1小时及以上
    } else {
        String.format("%02d:%02d", minutes, secs)  // 不足1小时
    }
}
