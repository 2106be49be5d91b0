/*
 * Shows the empty-result layout for nearby people and passes taps on its refresh text to whatever
 * listener the host has set.
 */
package cn.belrafen.cinema.activity.nearbypeople.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.drawable.ShapeFactory

import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.vcinemalibrary.base.BaseFragment

class NearbyEmptyDataFragment : BaseFragment() {

    private var mRefresh: TextView? = null

    /**
     * Read on every click, so the host can set or replace it at any time after creation.
     */
    var onClickRefreshListener: OnClickRefreshInterface? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_nearby_people_empty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefresh = view.findViewById(R.id.tv_refresh)
        mRefresh?.apply {
            // Gives the refresh text a shape background built by ShapeFactory from a 16dp value
            // and a fixed purple colour.
            background = ShapeFactory.newInstance(16.dp2Float, Color.parseColor("#5945B5"))
        }
        mRefresh?.setOnClickListener {
            // If no listener is set at tap time, the tap does nothing.
            onClickRefreshListener?.onClickRefresh()
        }
    }

    interface OnClickRefreshInterface {
        fun onClickRefresh()
    }
}
