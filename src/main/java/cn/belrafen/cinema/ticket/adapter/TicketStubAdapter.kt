/*
 * Binds ticket entities into two row layouts chosen by view type. Type 0 is a two-sided ticket
 * whose front and back are SawtoothViews turned over by a flip button, and type 1 is a one-sided
 * badge. Each bind first rescales text sizes with dp2px4ScaleFloat, which grows with screen
 * height. It then loads the poster and background images with Glide and fills the text from
 * movie_info, ticket_stub and user_name, turning nulls into empty strings. Number and time views
 * are shown or hidden for each item, and tapping the flip button starts the CameraRotateLayout and
 * logs the flip through TicketLogManager.
 */
package cn.belrafen.cinema.ticket.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ticket.TicketEntity
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketLogManager
import cn.belrafen.cinema.view.BoxTextView
import cn.belrafen.cinema.view.CameraRotateLayout
import cn.belrafen.cinema.view.SawtoothView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.content.Context
import android.content.res.Resources

/**
 * ui页面尺寸格式转化
 */
fun Int.dp2px4Scale(context: Context) = (1624f / Resources.getSystem().displayMetrics.heightPixels * context.resources.displayMetrics.density * this).toInt()

/**
 * Scales a size by the context's screen height against 812. With heightPixels 1624, a value of 18
 * gives 1624 / 812 * 18 = 36. The result is a raw pixel Float, so callers use it with
 * COMPLEX_UNIT_PX, and screen density plays no part.
 */
fun dp2px4ScaleFloat(value: Int, context: Context) = context.resources.displayMetrics.heightPixels / 812f * value

/**
 * Starts with a null list, so data is supplied later; each entity's item type picks one of the
 * layouts registered in init.
 */
class TicketStubAdapter : BaseMultiItemQuickAdapter<TicketEntity, BaseViewHolder?>(null) {

    /**
     * Type 0 maps to the two-sided e-ticket layout and type 1 to the remember-ticket layout; these
     * keys must match the cases in convert.
     */
    init {
        addItemType(0, R.layout.item_e_ticket)
        addItemType(1, R.layout.item_remember_ticket)
    }

    /**
     * A null item returns before the row is touched, and a null helper skips all binding through
     * helper?.run.
     */
    override fun convert(helper: BaseViewHolder?, item: TicketEntity?) {
        if (item == null) {
            return
        }
        helper?.run {
            // Any other view type falls to the empty else branch and binds nothing.
            when (itemViewType) {
                0 -> {
                    // Sizes are set in px from dp2px4ScaleFloat, so they follow screen height: 18
                    // becomes 36 px on a screen 1624 px tall and stays 18 px on one 812 px tall.
                    getView<TextView>(R.id.tv_movie_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(18, mContext!!))
                    getView<TextView>(R.id.tv_movie_motto).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(24, mContext!!))
                    getView<TextView>(R.id.tv_movie_detail).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_pumpkin_num).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(12, mContext!!))
                    // BoxTextView takes its size as a raw Float through mTextSize rather than
                    // setTextSize, using the same scaled px value as the label next to it.
                    getView<BoxTextView>(R.id.btv_number).mTextSize = dp2px4ScaleFloat(12, mContext!!)
                    getView<TextView>(R.id.tv_movie_motto).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(24, mContext!!))
                    //正
                    getView<TextView>(R.id.tv_movie_motto_english).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(16, mContext!!))
                    getView<TextView>(R.id.tv_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_time_year).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_country).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_movie_country).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_time_year).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_director).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_movie_director).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_actor).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_movie_actor).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_watch_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_watch_movie_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_watch_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_watch_movie_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    //反
                    getView<TextView>(R.id.tv_behind_pumpkin_num).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(12, mContext!!))
                    getView<BoxTextView>(R.id.btv_behind_number).mTextSize = dp2px4ScaleFloat(12, mContext!!)
                    // setOnClickListener replaces any listener left from an earlier bind, so the
                    // lambda captures this bind's holder and item.
                    helper.getView<Button>(R.id.dialog_btn_flip).setOnClickListener { view: View? -> logTicketFlip(helper, item, view) }
                    //海报
                    Glide.with(getView<ImageView>(R.id.iv_movie_cover))
                            .load(item.movie_info?.poster_url ?: "")
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .error(R.drawable.img_movie_ticket_poster_placeholder)
                            .placeholder(R.drawable.img_movie_ticket_poster_placeholder)
                            .into(getView(R.id.iv_movie_cover) as ImageView)

                    //正面背景图
                    val iv_sv_bg_font: SawtoothView = getView(R.id.sv_bg_font)
                    // The front image goes onto the SawtoothView's background through a
                    // SimpleTarget instead of into an ImageView. A null front_image is passed as
                    // an empty string, and on failure onLoadFailed receives the error drawable
                    // from placeholderResId().
                    Glide.with(iv_sv_bg_font).asDrawable().load(item.ticket_stub?.front_image
                            ?: "").error(item.ticket_stub?.placeholderResId())
                            .into(object : SimpleTarget<Drawable?>() {
                                // Setting the error drawable as the background means a failed load
                                // still replaces what this recycled view showed before.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    iv_sv_bg_font.background = errorDrawable
                                }

                                // The transition is ignored and the drawable is applied at once.
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                    iv_sv_bg_font.background = resource
                                }
                            })
                    helper.setText(R.id.tv_movie_name, item.movie_info?.movie_name ?: "")
                    // Joins country and year with " | "; a missing part becomes empty, so a null
                    // country with year 2019 shows " | 2019".
                    helper.setText(R.id.tv_movie_detail, "${item.movie_info?.country ?: ""} | ${item.movie_info?.year
                            ?: ""}")
                    val btv_number = helper.getView<BoxTextView>(R.id.btv_number)
                    val tv_pumpkin_num = helper.getView<TextView>(R.id.tv_pumpkin_num)
                    // A null stub number hides both the box and its label with INVISIBLE, which
                    // keeps their space so the layout does not shift. Both branches set visibility
                    // because the view may come from a row that was in the other state.
                    if (item.ticket_stub?.ticket_stub_no == null) {
                        btv_number.visibility = View.INVISIBLE
                        tv_pumpkin_num.visibility = View.INVISIBLE
                    } else {
                        btv_number.visibility = View.VISIBLE
                        tv_pumpkin_num.visibility = View.VISIBLE
                        // ticket_stub is non-null here, because its ticket_stub_no was just
                        // checked and found non-null.
                        btv_number.textContent = item.ticket_stub!!.formatTicketStubNo()
                    }
                    // The motto line repeats the movie name.
                    helper.setText(R.id.tv_movie_motto, item.movie_info?.movie_name ?: "")
                    //英文标题处理
                    val tv_movie_motto_english = helper.getView<TextView>(R.id.tv_movie_motto_english)
                    // isEmpty covers both a null and an empty English name; GONE collapses the
                    // line.
                    if (TextUtils.isEmpty(item.movie_info?.movie_english_name)) {
                        tv_movie_motto_english.visibility = View.GONE
                    } else {
                        tv_movie_motto_english.visibility = View.VISIBLE
                        tv_movie_motto_english.text = item.movie_info?.movie_english_name ?: ""
                    }
                    helper.setText(R.id.tv_time_year, item.movie_info?.year ?: "")
                    helper.setText(R.id.tv_movie_country, item.movie_info?.country ?: "")
                    helper.setText(R.id.tv_movie_director, item.movie_info?.director ?: "")
                    helper.setText(R.id.tv_movie_actor, item.movie_info?.actor ?: "")
                    helper.setText(R.id.tv_watch_movie_time, item.ticket_stub?.get_time ?: "")
                    helper.setText(R.id.tv_watch_movie_name, item.user_name ?: "")

                    //背面背景图
                    val base_ticket_back: SawtoothView = getView(R.id.sv_bg_behind)
                    // Colors depend on the mode. Standard mode strokes the front and uses
                    // white_color text with color_4DFFFFFF dividers; otherwise the stroke is off
                    // and both colors are colorBlack.
                    var color_4DFFFFFF: Int
                    var white_color: Int
                    if (item.isStandardMode) {
                        iv_sv_bg_font.isStroke = true
                        color_4DFFFFFF = mContext!!.resources.getColor(R.color.color_4DFFFFFF)
                        white_color = mContext!!.resources.getColor(R.color.white_color)
                    } else {
                        iv_sv_bg_font.isStroke = false
                        color_4DFFFFFF = mContext!!.resources.getColor(R.color.colorBlack)
                        white_color = color_4DFFFFFF
                    }
                    // The same color pair is applied to the front and the back so both sides
                    // match.
                    iv_sv_bg_font.setTextColorAndDividerColor(white_color, color_4DFFFFFF)
                    base_ticket_back.setTextColorAndDividerColor(white_color, color_4DFFFFFF)
                    // The back image follows the front's pattern: a null back_image is passed as
                    // an empty string, and on failure the error drawable from placeholderResId()
                    // is set as the background.
                    Glide.with(base_ticket_back).asDrawable().load(item.ticket_stub?.back_image
                            ?: "").error(item.ticket_stub?.placeholderResId()).into(object : SimpleTarget<Drawable?>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            base_ticket_back.background = errorDrawable
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                            base_ticket_back.background = resource
                        }
                    })
                    val btv_behind_number = helper.getView<BoxTextView>(R.id.btv_behind_number)
                    val tv_behind_pumpkin_num = helper.getView<TextView>(R.id.tv_behind_pumpkin_num)
                    val tv_watch_movie_time = helper.getView<View>(R.id.tv_watch_movie_time)
                    // An empty or null get_time hides only the time value view, with GONE.
                    if (TextUtils.isEmpty(item.ticket_stub?.get_time)) {
                        tv_watch_movie_time.visibility = View.GONE
                    } else {
                        tv_watch_movie_time.visibility = View.VISIBLE
                    }
                    // The back repeats the front's stub number rule, hiding the number with
                    // INVISIBLE when ticket_stub_no is null.
                    if (item.ticket_stub?.ticket_stub_no == null) {
                        btv_behind_number.visibility = View.INVISIBLE
                        tv_behind_pumpkin_num.visibility = View.INVISIBLE
                    } else {
                        btv_behind_number.visibility = View.VISIBLE
                        tv_behind_pumpkin_num.visibility = View.VISIBLE
                        btv_behind_number.textContent = item.ticket_stub!!.formatTicketStubNo()
                    }
                }
                // The badge layout has one side and no flip button; its colors are always
                // colorBlack, with no standard-mode branch.
                1 -> {
                    getView<TextView>(R.id.tv_movie_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(24, mContext!!))
                    getView<TextView>(R.id.tv_movie_detail).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(14, mContext!!))
                    getView<TextView>(R.id.tv_pumpkin_num).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4ScaleFloat(12, mContext!!))
                    //正面背景图
                    val iv_sv_bg_font: SawtoothView = getView(R.id.sv_bg_font)
                    val colorBlack = mContext!!.resources.getColor(R.color.colorBlack)
                    iv_sv_bg_font.setTextColorAndDividerColor(colorBlack, colorBlack)
                    // The front background loads as in type 0, with the error drawable set as the
                    // background on failure.
                    Glide.with(iv_sv_bg_font).asDrawable().load(item.ticket_stub?.front_image
                            ?: "").error(item.ticket_stub?.placeholderResId()).into(object : SimpleTarget<Drawable?>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            iv_sv_bg_font.background = errorDrawable
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                            iv_sv_bg_font.background = resource
                        }
                    })
                    //海报
                    val iv_movie_cover = getView<ImageView>(R.id.iv_movie_cover)
                    Glide.with(iv_movie_cover)
                            .load(item.movie_info?.poster_url ?: "")
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .error(R.drawable.img_movie_ticket_poster_placeholder)
                            .placeholder(R.drawable.img_movie_ticket_poster_placeholder)
                            .into(iv_movie_cover)
                    helper.setText(R.id.tv_movie_name, item.movie_info?.movie_name ?: "")
                    // The fixed prefix is kept even without a stub, so a null ticket_stub leaves
                    // only the prefix and its trailing space.
                    helper.setText(R.id.tv_pumpkin_num, "南瓜编号 " + (item.ticket_stub?.formatTicketStubNo() ?: ""))
                    // The status text is fixed and does not depend on the item.
                    helper.setText(R.id.tv_movie_detail, "已成功领取")
                    helper.setText(R.id.tv_badge_time, item.ticket_stub?.get_time ?: "")
                }
                else -> {
                }
            }
        }
    }


    /** 日志埋点*/
    private fun logTicketFlip(helper: BaseViewHolder, item: TicketEntity?, view: View?) {
        // Starts the rotation, then logs the stub number, a side flag, the stub type and the movie
        // id. The side flag is read from isFont() after start() is called: "0" when it reports
        // true and "1" otherwise.
        val dialog_crl = helper.getView<CameraRotateLayout>(R.id.dialog_crl)
        dialog_crl.start()

        // The stub number and movie id go through (x ?: "").toString(), so a null value is sent as
        // an empty string rather than "null".
        TicketLogManager.buriedMovieTicketListFlip((item?.ticket_stub?.ticket_stub_no ?: "").toString(), if (dialog_crl.isFont()) "0" else "1", item?.ticket_stub?.type ?: "", (item?.movie_info?.movie_id ?: "").toString())
    }
}
