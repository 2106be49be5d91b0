/*
 * Binds ticket-stub entries into the VOD cell layout, sized from the constructor's width and
 * height. It loads the stub front image, using the VOD-specific background drawable as the
 * fallback, and loads the poster through GlideUtil. It fills the movie name, a "country | year"
 * line and a zero-padded stub number in a bordered text view. Text and border are white when
 * isTypeStandard is true and black otherwise.
 */
package cn.belrafen.cinema.activity.ticket_stub.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ticket.TicketStubPositionEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundedBackgroundTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TicketStubVodAdapter(var itemWidth: Float, var itemHeight: Float)
    : BaseQuickAdapter<TicketStubPositionEntity.TicketStubInfoBean, BaseViewHolder>(R.layout.item_ticket_stub_film_vod) {

    override fun convert(holder: BaseViewHolder, entity: TicketStubPositionEntity.TicketStubInfoBean?) {
        val params = holder.itemView.layoutParams
        // Truncates the Float sizes, so 150.5f gives 150 px; the params are set back on the item
        // view to apply them.
        params.width = itemWidth.toInt()
        params.height = itemHeight.toInt()
        holder.itemView.layoutParams = params
        val bg = holder.getView(R.id.item_ticket_stub_bg) as ImageView
        val poster = holder.getView(R.id.item_ticket_stub_poster) as ImageView
        val movieName = holder.getView(R.id.item_ticket_stub_movie_name) as TextView?
        val movieInfo = holder.getView(R.id.item_ticket_stub_movie_info) as TextView?
        val idTitle = holder.getView(R.id.item_ticket_stub_id_title) as TextView?
        val id = holder.getView(R.id.item_ticket_stub_id) as RoundedBackgroundTextView?
        val movieInfoBean = entity?.movie_info
        val ticketStubBean = entity?.ticket_stub
        GlideUtil.loadUrl(bg, ticketStubBean?.front_image, R.drawable.tikcet_stub_item_vod_bg, R.drawable.tikcet_stub_item_vod_bg)
        GlideUtil.loadUrl(poster, movieInfoBean?.poster_url
                ?: "", R.drawable.movie_detail_default_pic, R.drawable.movie_detail_default_pic)
        movieName?.text = movieInfoBean?.movie_name ?: ""
        // Missing country or year values appear as "null" through string interpolation.
        movieInfo?.text = "${movieInfoBean?.country}  |  ${movieInfoBean?.year}"
        val ticketStubNo = ticketStubBean?.ticket_stub_no ?: 0
        // A number below 10 gets a leading zero, so 3 gives "03"; a null stub gives "00".
        id?.text = if (ticketStubNo < 10) "0$ticketStubNo" else "${ticketStubNo}"

        // A null stub bean counts as non-standard, so its text and border fall back to black.
        val isStandard = ticketStubBean?.isTypeStandard() ?: false
        val textColor = ContextCompat.getColor(mContext, if (isStandard) R.color.white_color else R.color.black)
        movieName?.setTextColor(textColor)
        movieInfo?.setTextColor(textColor)
        idTitle?.setTextColor(textColor)
        id?.setBorderColor(textColor)
        id?.setTextColor(textColor)

    }

}
