/*
 * Wraps a vertically scrolling RecyclerView inside a SmartRefreshLayout and snaps it page by page.
 * Each constructor builds rvList in initView and attaches the lazily created snap helper. When the
 * helper reports a new page, currentIndex is updated and onPageSelected receives that page's item
 * view and position.
 */
package cn.belrafen.cinema.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.view.snaphelper.SplendidSnapHelper

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class VideoLayout : SmartRefreshLayout {

	private val snapHelper : SplendidSnapHelper by
	lazy {
		SplendidSnapHelper().apply {
			// 页面切换时记录当前位置并通知外部
			setOnPageSelectListener { position ->
				if (this@VideoLayout.currentIndex == position) {
					return@setOnPageSelectListener
				}
				this@VideoLayout.currentIndex = position
				this@VideoLayout.onPageSelected?.apply {
					// The holder is null if that position is not laid out, so the callback can
					// receive a null view.
					val holder = rvList.findViewHolderForAdapterPosition(this@VideoLayout.currentIndex)
					onPageSelected(holder?.itemView, this@VideoLayout.currentIndex)
				}
			}
		}
	}


	/**
	 * Changed only by the snap listener; setting it from outside does not scroll the list.
	 */
	var currentIndex = 0

	lateinit var rvList : RecyclerView

	var onPageSelected : OnPageSelected? = null

	var videoList : MutableList<IVideoData>? = null

	//1. Java 代码直接创建
	constructor(context : Context) : super(context) {
		initView(context)
	}

	//2. 布局 XML 创建
	constructor(context : Context, attrs : AttributeSet?) : super(
		context,
		attrs
	) {
		initAttrs(context, attrs)
		initView(context)
	}

	//3. 定义默认样式
	constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int)
			: super(context, attrs, defStyleAttr) {
		initAttrs(context, attrs)
		initView(context)
	}


	private fun initView(context : Context) {
		rvList = RecyclerView(context)
		rvList.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
		rvList.setLayoutManager(LinearLayoutManager(context))
		// This first access creates the lazy snap helper, with its listener, before rvList is
		// added.
		snapHelper.attachToRecyclerView(rvList)
		addView(rvList)
	}

	private fun initAttrs(context : Context, attrs : AttributeSet?) {

	}


	interface OnPageSelected {
		fun onPageSelected(current : View?, currentPos : Int)
	}
}
