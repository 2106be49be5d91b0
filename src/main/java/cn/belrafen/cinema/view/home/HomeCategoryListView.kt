/*
 * A full-screen overlay that lists either the home categories or a default list in a RecyclerView,
 * and stays hidden until signCategoryList or signDefaultList shows it and stores the click
 * callback. The isDefaultList flag is set by whichever of the two ran last. It decides whether a
 * clicked item's Int tag indexes HomeCategoryListAdapter.defaultList or
 * HomeFragmentModel.homeTitleCategoryList. onClick treats every view other than the close icon and
 * the overlay itself as a list item. Close and item clicks both hide the overlay through hide,
 * which always notifies the callback's onHide. While the overlay has focus, the back key is
 * consumed and hides it.
 */
package cn.belrafen.cinema.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.HomeCategoryListAdapter
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.HomeFragmentSlsLogManager
import cn.belrafen.cinema.view.home.face.HomeCategoryItemClickCallback
import cn.belrafen.cinema.view.home.face.HomeCategoryListShower

class HomeCategoryListView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), HomeCategoryListShower, View.OnClickListener {
    private lateinit var listImageView: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var closeIconView: View
    private lateinit var adapter: HomeCategoryListAdapter
    /**
     * Replaced on each show; hide notifies it but never clears it, so the last callback stays
     * referenced.
     */
    private var itemClickCallback: HomeCategoryItemClickCallback? = null
    private var isDefaultList = false

    /**
     * onHide fires on every call, even when the view is already GONE.
     */
    private fun hide() {
        itemClickCallback?.onHide()
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // The id lets onClick recognise taps on the overlay background and ignore them. Giving the
        // overlay a click listener makes it clickable, so those taps do not reach the views
        // beneath.
        id = R.id.home_category_list_view_blur
        LayoutInflater.from(context).inflate(R.layout.view_home_category_list_view, this)
        closeIconView = findViewById(R.id.home_blur_list_close)
        listImageView = findViewById(R.id.home_category_list_image_view)
        recyclerView = findViewById(R.id.view_home_category_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = HomeCategoryListAdapter(this)
        recyclerView.adapter = adapter
        visibility = View.GONE
        setOnClickListener(this)
        closeIconView.setOnClickListener(this)
    }

    /**
     * The tag must be an Int, otherwise the cast throws ClassCastException. The size check below
     * only guards the write to Constants.
     */
    private fun onCategoryItemClicked(v: View) {
        hide()
        val intValue = v.tag as Int
        if (
            !isDefaultList
            && HomeFragmentModel.homeTitleCategoryList != null
            && HomeFragmentModel.homeTitleCategoryList!!.size > intValue
        ) {
            Constants.HOME_TOP_FOR_AD_LOG_TYPE =
                HomeFragmentModel.homeTitleCategoryList!![intValue].category_id
        }
        // Default-list clicks forward the item's mode_type and return early, so they skip the
        // isBigStatus update and logging. For example, tag 2 leads to
        // onDefaultItemClick(defaultList[2].mode_type).
        if (isDefaultList) {
            itemClickCallback?.onDefaultItemClick(HomeCategoryListAdapter.defaultList[intValue].mode_type)
            return
        } else {
            itemClickCallback?.onCategoryItemClick(intValue)
        }
        // Clearing every flag and then setting the tapped one leaves exactly one highlighted
        // category. With tag 1 on a four-item list, only item 1 ends with isBigStatus true.
        HomeFragmentModel.homeTitleCategoryList?.apply {
            val categoryBean = this[intValue]
            forEach {
                it.isBigStatus = false
            }
            categoryBean.isBigStatus = true
            // 上报首页分类点击数据
            HomeFragmentSlsLogManager.createLog(action = 1, action_id = categoryBean.category_id, action_content = "home_click_pop_view_category_item")
            // 上报埋点数据
            VCLogGlobal.getInstance().setActionLog("ZR4", categoryBean.category_id)
        }
    }

    private fun showList(callback: HomeCategoryItemClickCallback) {
        // Focus moves into this view so that dispatchKeyEvent receives the back key while the list
        // is shown.
        closeIconView.requestFocus()
        itemClickCallback = callback
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both down and up of BACK return true, so the key never reaches the parent. Hiding only
        // on ACTION_UP means one press hides once.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                hide()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onClick(v: View) {
        // 如果点击关闭按钮，则关闭弹窗
        when (v.id) {
            R.id.home_blur_list_close -> {
                // The close event is logged under a different action depending on which list is
                // showing.
                if (isDefaultList) {
                    HomeFragmentSlsLogManager.createLog(1, "", "home_click_pop_view_close")
                    VCLogGlobal.getInstance().setActionLog("ZR19")
                } else {
                    HomeFragmentSlsLogManager.createLog(
                        1,
                        "",
                        "home_click_pop_view_close_of_category_type"
                    )
                }
                hide()
            }
            R.id.home_category_list_view_blur -> {
                // do nothing
            }
            else -> {
                // 如果点击列表项
                onCategoryItemClicked(v)
            }
        }
    }

    constructor(context: Context) : this(context, null)

    init {
        initViews(context, attrs)
    }

    /**
     * 展示分类列表
     */
    override fun signCategoryList(callback: HomeCategoryItemClickCallback) {
        showList(callback)
        isDefaultList = false
        val dataList = HomeFragmentModel.homeTitleCategoryList
        adapter.setDataList(dataList)
        // The overlay stays visible with a null list; the user only gets a toast.
        if (dataList == null) {
            ToastUtil.showToast("暂无分类信息，请稍后再试")
        }
    }

    /**
     * 展示默认列表
     */
    override fun signDefaultList(bigStatusCategory: String, callback: HomeCategoryItemClickCallback) {
        showList(callback)
        isDefaultList = true
        // Which default entry is highlighted comes from bigStatusCategory, passed on to the
        // adapter.
        adapter.changeHomeStatus(bigOne = bigStatusCategory)
    }

}
