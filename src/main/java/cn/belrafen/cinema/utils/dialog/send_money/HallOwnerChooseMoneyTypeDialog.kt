/*
 * Builds a bottom-anchored dialog where a hall owner picks what to send. It has a tab strip of 礼物,
 * plus 厅主 unless type is 1, linked both ways to a NestViewPager holding a GiftsListView and a
 * ChooseTypeView. The main constructor stores type and defSelectTab, then runs init(). init()
 * inflates the layout, builds and styles the tabs, wires the tab and page listeners and selects
 * the default tab. setChannelId must follow construction, since it reaches the pager set up in
 * init() and supplies the channel used by tab click logs. show() sizes the window and fetches the
 * user's pumpkin seed count to fill the seed view.
 */
package cn.belrafen.cinema.utils.dialog.send_money

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.entity.UserSeedEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.getColorFast
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.GiftsListView
import cn.belrafen.cinema.view.IconAndTextView
import cn.belrafen.cinema.view.NestViewPager

import com.google.android.material.tabs.TabLayout
import com.belrafen.basic.view.screen.dp

import retrofit2.Call
import retrofit2.Response

class HallOwnerChooseMoneyTypeDialog : AlertDialog {
    /**
     * Chooses the tab set in init(). 1 gives the gift tab alone and hides the red package page, 0
     * is rejected with an exception, and any other value gives both tabs. The second constructor
     * never sets it, so it stays 2 there.
     */
    var type = 2

    lateinit var mDetailTablayout: TabLayout
    lateinit var mDetailViewpager: NestViewPager

    lateinit var gifView: GiftsListView
    var redPackage: ChooseTypeView? = null
    lateinit var seedView: IconAndTextView

    var listener: HallOwnerChooseTypeListener? = null

    lateinit var content_view: View
    var titleList: List<String> = ArrayList()

    /*
     * 南瓜子数量
     */
    private var pumpkinSeed: Int = 0

    /**
     * Width, 337dp height and bottom gravity are applied after super.show(), so they act on the
     * window as shown. The seed request is sent on every show and updates the seed view only when
     * it succeeds.
     */
    override fun show() {
        super.show()
        setHelperStatus()
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = dp2px2Int(337)
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        getApiServiceInstance().getUserSeedCount().enqueue(object : BaseRetrofitCallBack<UserSeedEntity>() {
            override fun onSuccess(
                call: Call<UserSeedEntity>,
                response: Response<UserSeedEntity>,
                entity: UserSeedEntity
            ) {
                pumpkinSeed = entity.pumpkin_seed
                showSeedCount(pumpkinSeed)
            }
        })
    }

    interface HallOwnerChooseTypeListener {
        fun clickPumpkinSeed()
        fun clickUserVip()
    }

    @SuppressLint("InflateParams")
    fun init() {
        // A type of 0 throws before anything is inflated, so none of the lateinit views below are
        // set in that case.
        if (type == 0) {
            throw Exception("must set type")
        }
        //自定义布局文件
        content_view = View.inflate(context, R.layout.dialog_hall_owner_choose_money_type, null)
        content_view.setBackgroundDrawable(ShapeFactory.newInstanceWithFloatArray(
            floatArrayOf(15.dp.toFloat(), 15.dp.toFloat(), 15.dp.toFloat(), 15.dp.toFloat(), 0f, 0f, 0f, 0f), context.getColorFast(R.color.color_1c1c1c)
        ))
        mDetailTablayout = content_view.findViewById(R.id.detail_tablayout)
        mDetailTablayout.setTabTextColors(context.getColorFast(R.color.white_color), context.getColorFast(R.color.white_color))
        mDetailViewpager = content_view.findViewById(R.id.detail_viewpager)
        seedView = content_view.findViewById(R.id.dialog_hall_owner_choose_seed_view)
        seedView.setBackgroundDrawable(ShapeFactory.newInstance(
            12.dp.toFloat(), context.getColorFast(R.color.color_4D000000)
        ))
        // Tapping the seed view only records the FYY47 action log and opens nothing.
        seedView.setOnClickListener {
            //南瓜子点击日志
            VCLogGlobal.getInstance().setActionLog("FYY47")
        }
        if (type == 1) {
            mDetailTablayout.addTab(mDetailTablayout.newTab().setText("礼物"))
            mDetailViewpager.hideRedPackage()
        } else {
            mDetailTablayout.addTab(mDetailTablayout.newTab().setText("礼物"))
            mDetailTablayout.addTab(mDetailTablayout.newTab().setText("厅主"))
        }

        // A page swipe selects the matching tab, which runs onTabSelected below and so also
        // scrolls the pager to that page.
        mDetailViewpager.pageListener = object : NestViewPager.OnPageSelectedListener {
            override fun onPageSelected(page: Int) {
                mDetailTablayout.getTabAt(page)?.select()
            }
        }

        // Each tab gets the custom item layout with its text copied in. Tab 0 is styled as
        // selected by hand because TabLayout selects the first added tab automatically, and the
        // selection listener is attached only after this loop, so that selection fires no
        // callback.
        for (i in 0 until mDetailTablayout.tabCount) {
            val tab = mDetailTablayout.getTabAt(i)
            //自定义Tab选项布局
            tab?.setCustomView(R.layout.layout_detail_tab_item)
            val text = tab?.customView?.findViewById<TextView>(R.id.detail_tab_text)
            //设置第一个Tab项选中
            if (i == 0) {
                tab?.customView?.findViewById<TextView>(R.id.detail_tab_text)?.isSelected = true
                text?.setTextColor(context!!.resources.getColor(R.color.white_color))
                text?.paint?.isFakeBoldText = true
                tab?.customView?.findViewById<View>(R.id.detail_tab_line)?.visibility = View.GONE
            }
            text?.text = tab?.text
        }
        mDetailTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val position = tab.position
                mDetailViewpager.scrollToPage(position)
                //埋点 点击礼物和厅主
                var map = PageManager.P0146(channelId)
                // Position 0 is the gift tab and logs FYY52 and C0605. Any other position is the
                // hall owner tab and logs FYY51 and C0606.
                if (0 == position) {
                    //点击礼物 日志
                    VCLogGlobal.getInstance().setActionLog("FYY52")
                    VCLogGlobal.getInstance().setActionLog("CLICK", "C0605", map, map, null)
                } else {
                    //点击厅主 日志
                    VCLogGlobal.getInstance().setActionLog("FYY51")
                    VCLogGlobal.getInstance().setActionLog("CLICK", "C0606", map, map, null)
                }
                tab.customView?.findViewById<View>(R.id.detail_tab_text)?.isSelected = true
                val text = tab.customView?.findViewById<TextView>(R.id.detail_tab_text)
                text?.setTextColor(content_view.resources.getColor(R.color.white_color))
                text?.paint?.isFakeBoldText = true
                tab.customView?.findViewById<View>(R.id.detail_tab_line)?.visibility = View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                tab.customView?.findViewById<TextView>(R.id.detail_tab_text)?.isSelected = false
                val text = tab.customView?.findViewById<TextView>(R.id.detail_tab_text)
                text?.setTextColor(context!!.resources.getColor(R.color.color_9f9f9f))
                text?.paint?.isFakeBoldText = false
                tab.customView?.findViewById<View>(R.id.detail_tab_line)?.visibility = View.INVISIBLE
            }
        })
        setView(content_view)
        gifView = content_view.findViewById(R.id.gift_layout)
        if (gifView != null) {
            // Sending from either the gift page or the red package page closes the dialog.
            gifView.sendClickListener = {
                dismiss()
            }
        }
        redPackage = content_view.findViewById(R.id.red_package_layout)

        if (redPackage != null) {
            redPackage?.sendClickListener = {
                dismiss()
            }
            // Item clicks open the live helper only when the owner activity is a
            // PrivateLiveActivity; otherwise the click does nothing.
            redPackage?.setOnItemClickedListener {
                val privateLiveActivity = ownerActivity;
                if (privateLiveActivity is PrivateLiveActivity) {
                    privateLiveActivity.openLiveHelper(1)
                }
            }
        }

        // Selecting tab 0 again reaches only the empty onTabReselected. A defSelectTab of 1 goes
        // through onTabSelected, which scrolls the pager and writes the click logs. An index with
        // no tab, such as 1 when type is 1, yields null and is ignored.
        val tab = mDetailTablayout.getTabAt(defSelectTab)
        tab?.select()
    }


    private fun showSeedCount(pumpkinSeed: Int) {
        // The count is shown as plain digits with no formatting, so 1200 appears as 1200.
        seedView.setTextString(pumpkinSeed.toString())
    }

    private var channelId = ""

    /**
     * Must run after construction, since mDetailViewpager is set in init(). The id is kept for the
     * tab click logs and passed with ownerId to the pager.
     */
    fun setChannelId(channelId: String, ownerId: String) {
        this.channelId = channelId
        mDetailViewpager.setChannelId(channelId, ownerId)
    }

    /**
     * 设置目前助手的状态
     */
    fun setHelperStatus() {
        // ownerActivity is null unless the dialog was built with an Activity context or given one
        // later. In that case, or when no red package view was found, nothing is updated. show()
        // calls this on every display.
        val privateLiveActivity = ownerActivity;
        if (privateLiveActivity != null) {
            redPackage?.setHelperStatus(privateLiveActivity)
        }
    }

    private var defSelectTab: Int = 0

    constructor(
        context: Context,
        type: Int,
        defSelectTab: Int = 0
    ) : super(context) {
        // Property initializers have already run by this point, so these assignments replace the
        // defaults before init() reads them.
        this.type = type
        this.defSelectTab = defSelectTab;
        init()
    }

    /**
     * This form leaves type at 2 and defSelectTab at 0, so it shows both tabs with the gift tab
     * selected.
     */
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?)
            : super(context, cancelable, cancelListener) {
        init()
    }

    /**
     * Only the gift page is asked to load; the red package page is not touched here.
     */
    fun showIsLoadingVisible(isShowLoading: Boolean) {
        if (gifView != null) {
            gifView.getData(isShowLoading)
        }
    }
}
