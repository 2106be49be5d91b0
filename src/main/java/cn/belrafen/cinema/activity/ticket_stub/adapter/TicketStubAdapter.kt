/*
 * Binds each ticket-stub entry into the item_ticket_stub cell. The cell is forced to the width and
 * height given to the constructor. GlideUtil loads the stub's front image and the movie poster,
 * falling back to local drawables. The name, the "country | year" line and a zero-padded stub
 * number are filled in. Text, the number's text and the number's border turn white when
 * isTypeStandard is true, and black otherwise, including when the stub bean is null.
 */
package cn.belrafen.cinema.activity.ticket_stub.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ticket.TicketStubPositionEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundedBackgroundTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TicketStubAdapter(var itemWidth: Float, var itemHeight: Float)
    : BaseQuickAdapter<TicketStubPositionEntity.TicketStubInfoBean, BaseViewHolder>(R.layout.item_ticket_stub) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, entity: TicketStubPositionEntity.TicketStubInfoBean?) {
        val params = holder.itemView.layoutParams
        // The Float sizes are truncated, so 123.9f becomes 123 px; the params are assigned back so
        // the cell takes the new size.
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
        GlideUtil.loadUrl(bg, ticketStubBean?.front_image, R.drawable.tikcet_stub_item_bg, R.drawable.tikcet_stub_item_bg)
        GlideUtil.loadUrl(poster, movieInfoBean?.poster_url
                ?: "", R.drawable.movie_detail_default_pic, R.drawable.movie_detail_default_pic)
        movieName?.text = movieInfoBean?.movie_name ?: ""
        // The string template prints a null country or year as the text "null".
        movieInfo?.text = "${movieInfoBean?.country}  |  ${movieInfoBean?.year}"
        val ticketStubNo = ticketStubBean?.ticket_stub_no ?: 0
        // Pads single digits, so 7 becomes "07" while 12 stays "12"; a missing stub number shows
        // "00".
        id?.text = if (ticketStubNo < 10) "0$ticketStubNo" else "${ticketStubNo}"

        val isStandard = ticketStubBean?.isTypeStandard() ?: false
        // mContext comes from BaseQuickAdapter; the chosen color is applied below to every text
        // view and to the number's border.
        val textColor = ContextCompat.getColor(mContext, if (isStandard) R.color.white_color else R.color.black)
        movieName?.setTextColor(textColor)
        movieInfo?.setTextColor(textColor)
        idTitle?.setTextColor(textColor)
        id?.setBorderColor(textColor)
        id?.setTextColor(textColor)

    }

}
