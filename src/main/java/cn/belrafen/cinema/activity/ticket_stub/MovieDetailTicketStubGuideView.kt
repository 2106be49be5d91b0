/*
 * A full-screen overlay that inflates the ticket-stub guide layout and starts hidden. Tapping the
 * overlay itself hides it and cancels the Lottie animation. Tapping the Lottie button is routed
 * through onClick, which hides the overlay and then notifies onClickTicketStubListener.
 */
package cn.belrafen.cinema.activity.ticket_stub

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.belrafen.cinema.R

import com.airbnb.lottie.LottieAnimationView

class MovieDetailTicketStubGuideView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs), View.OnClickListener {

    private var mTicketStubBtn: LottieAnimationView? = null
    var onClickTicketStubListener = null as OnClickTicketStubCallback?

    init {
        inflate(context, R.layout.view_movie_detail_ticket_stub_guide, this)
        // Set to GONE right after inflating, so the guide is never visible until some caller
        // changes its visibility.
        visibility = View.GONE
        mTicketStubBtn = findViewById(R.id.img_movie_detail_ticket_stub_guide)
        setOnClickListener {
            visibility = View.GONE
            mTicketStubBtn?.cancelAnimation()
        }
        mTicketStubBtn?.setOnClickListener(this)
    }

    fun firstShow() {
        visibility = View.GONE
    }

    interface OnClickTicketStubCallback {
        fun onClickTicketStub()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_movie_detail_ticket_stub_guide -> {
                visibility = View.GONE
                // Runs after the view is hidden, so the listener finds the guide already
                // dismissed; with a null listener the tap only hides it.
                onClickTicketStubListener?.onClickTicketStub()
            }
        }
    }

}
