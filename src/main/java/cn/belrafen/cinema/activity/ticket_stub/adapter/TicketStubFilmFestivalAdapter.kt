/*
 * Binds ticket-stub entries into the film-festival cell layout, sized to the constructor's width
 * and height. The front image and poster load through GlideUtil with local fallbacks. The cell
 * shows the movie name, a "country | year" line, the stub's get_time string and a labelled,
 * zero-padded stub number. Text is white for standard stubs and black otherwise. The number here
 * is a plain TextView, so no border color is set.
 */
package cn.belrafen.cinema.activity.ticket_stub.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ticket.TicketStubPositionEntity
import cn.belrafen.cinema.utils.GlideUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TicketStubFilmFestivalAdapter(var itemWidth: Float, var itemHeight: Float)
    : BaseQuickAdapter<TicketStubPositionEntity.TicketStubInfoBean, BaseViewHolder>(R.layout.item_ticket_stub_film_festival) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, entity: TicketStubPositionEntity.TicketStubInfoBean?) {
        val params = holder.itemView.layoutParams
        params.width = itemWidth.toInt()
        // The Float sizes are truncated toward zero before being applied, for example 200.7f
        // becomes 200 px.
        params.height = itemHeight.toInt()
        holder.itemView.layoutParams = params
        val bg = holder.getView(R.id.item_ticket_stub_bg) as ImageView
        val poster = holder.getView(R.id.item_ticket_stub_poster) as ImageView
        val movieName = holder.getView(R.id.item_ticket_stub_movie_name) as TextView?
        val movieInfo = holder.getView(R.id.item_ticket_stub_movie_info) as TextView?
        val id = holder.getView(R.id.item_ticket_stub_id) as TextView?
        val completeDate = holder.getView(R.id.item_ticket_stub_complete_date) as TextView?
        val movieInfoBean = entity?.movie_info
        val ticketStubBean = entity?.ticket_stub
        GlideUtil.loadUrl(bg, ticketStubBean?.front_image, R.drawable.tikcet_stub_item_bg, R.drawable.tikcet_stub_item_bg)
        GlideUtil.loadUrl(poster, movieInfoBean?.poster_url
                ?: "", R.drawable.movie_detail_default_pic, R.drawable.movie_detail_default_pic)
        movieName?.text = movieInfoBean?.movie_name ?: ""
        // A null country or year appears as the literal text "null" in this line.
        movieInfo?.text = "${movieInfoBean?.country}  |  ${movieInfoBean?.year}"
        // Shows an empty string when the stub or its get_time is null.
        completeDate?.text = ticketStubBean?.get_time ?: ""
        val ticketStubNo = ticketStubBean?.ticket_stub_no ?: 0
        val idString = if (ticketStubNo < 10) "0$ticketStubNo" else "${ticketStubNo}"
        // The padded number follows a fixed label and a space, so stub number 5 is shown as the
        // label followed by "05", and a missing number as the label followed by "00".
        id?.text = "南瓜编号 $idString"

        val isStandard = ticketStubBean?.isTypeStandard() ?: false
        // Black is the fallback whenever the stub bean is absent, since isStandard then defaults
        // to false.
        val textColor = ContextCompat.getColor(mContext, if (isStandard) R.color.white_color else R.color.black)
        movieName?.setTextColor(textColor)
        movieInfo?.setTextColor(textColor)
        id?.setTextColor(textColor)
    }

}
