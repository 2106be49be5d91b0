/*
 * A home-screen block that shows one category's title, an optional more arrow and a horizontal
 * list of special-film items. The constructor inflates the layout into itself and wires the views,
 * adapter and item spacing. setData must then be called with a category entity: it fills the
 * adapter, or, when the entity has no list yet, clears it and asks HomeFragmentModel to load data
 * for the entity's adapter position. Item taps and arrow taps log an event and open a detail or
 * list screen, unless setRenewGuideSign has switched arrow taps to the guide callback.
 */
package cn.belrafen.cinema.activity.special

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.special.adapter.HomeSpecialListAdapter
import cn.belrafen.cinema.adapter.HomeNewAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.pumpkin_log.SpecialFilmLogManager
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.basic.view.screen.getDp

class HomeSpecialComponentView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * Set only by setData; both click paths read its ids and names with !!, so a tap before
     * setData, or on an entry missing those fields, throws.
     */
    private var dataEntity: HomeCategoryEntity? = null
    private lateinit var mAdapter: HomeSpecialListAdapter
    private var mSpecialTitle: ConstraintLayout? = null
    private var mSpecialTitleText: TextView? = null
    private var mSpecialToSpecial: ImageView? = null
    private var mSpecialRecyclerView: RecyclerView? = null
    private var isRenewGuideSign: Boolean = false
    var actionListener: HomeNewAdapter.OnListActionListener? = null

    init {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_home_special_film_component, this)
        // Inflating with this as root attaches the layout to this view, so the findViewById calls
        // in initView search this component's own children.
        view.initView()
    }

    fun View.initView() {
        mSpecialTitle = findViewById<ConstraintLayout>(R.id.ctl_special_title)
        mSpecialTitleText = findViewById<TextView>(R.id.tv_special_title)
        mSpecialToSpecial = findViewById<ImageView>(R.id.iv_to_special)
        mSpecialRecyclerView = findViewById<RecyclerView>(R.id.rv_special_list)
        // The lambda receives the tapped item's position and reads that entry's column_id and
        // column_name from dataList to log the tap and open its detail screen.
        mAdapter = HomeSpecialListAdapter(context) {
            SpecialFilmLogManager.buriedHomeToSpecialFilmDetail(dataEntity?.dataList?.get(it)?.column_id!!, dataEntity?.dataList?.get(it)?.column_name!!)
            IntentUtil.jumpSpecialFilmActivity(
                context,
                dataEntity?.dataList?.get(it)?.column_id!!,
                dataEntity?.dataList?.get(it)?.column_name!!,
                "P0001",
                temId = dataEntity?.tem_id
            )
        }
        mSpecialRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mSpecialRecyclerView?.adapter = mAdapter
        // The first item gets a 12dp left inset, and every item except the last gets an 8dp right
        // gap; with three items, positions 0 and 1 get 8dp and position 2 gets 0.
        mSpecialRecyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childLayoutPosition = parent.getChildLayoutPosition(view)
                // A child without a layout position gets no offsets.
                if (childLayoutPosition != RecyclerView.NO_POSITION) {
                    if (childLayoutPosition == 0) {
                        outRect.left = 12.getDp()
                    }
                    outRect.right =
                        if (childLayoutPosition < (mAdapter.getItemCount() - 1)) 8.getDp() else 0
                }
            }
        })
        mSpecialToSpecial?.setOnClickListener(this@HomeSpecialComponentView)
    }

    override fun onClick(v: View?) {
        // While the guide flag is set, any click goes to onGuideClick whatever the view id, and no
        // navigation happens.
        if (isRenewGuideSign) {
            actionListener?.onGuideClick()
        } else {
            when (v?.id) {
                R.id.iv_to_special -> {
                    // When offline, a toast is shown and the method returns before logging or
                    // navigating.
                    if (!NetworkUtil.isNetWorkConnected()) {
                        ToastUtil.showToast(context?.getString(R.string.text_no_network) ?: "")
                        return
                    }
                    SpecialFilmLogManager.buriedSpecialFilmMore(dataEntity?.tem_id!!, dataEntity?.tem_name!!)
                    IntentUtil.jumpSpecialFilmListActivity(context, dataEntity?.tem_id!!, dataEntity?.tem_name!!, "P0001")
                }
            }
        }
    }

    fun setData(entity: HomeCategoryEntity) {
        dataEntity = entity
        mSpecialTitleText?.text = dataEntity?.tem_name
        // A null or false isShow_more_status hides the arrow.
        mSpecialToSpecial?.visibility =
            if (dataEntity?.isShow_more_status == true) VISIBLE else View.GONE
        // A null list means data is not loaded yet, so the adapter is cleared rather than left
        // showing the previous entity's items.
        if (null == entity.dataList) {
            mAdapter.setData(null)
            HomeFragmentModel.getHomeHorizontalListData(
                entity,
                entity.adapterPosition
            )
        } else {
            mAdapter.setData(entity.dataList!!)
        }
    }

    /**
     * The flag is only ever set to true here and nothing shown clears it.
     */
    fun setRenewGuideSign() {
        isRenewGuideSign = true
    }
}
