/*
 * Shows a screening room screen with a flipping strip of bulletin entries above a hot-or-new list
 * fragment, and lets the user reserve an entry. The activity binds each entry's text and reserve
 * button through callbacks on the flipper and sends reserve clicks to the presenter. The presenter
 * reports back through the view interface, and the activity then changes the matching entry in
 * place and refreshes only its button. The bulletin list is requested in onCreate and again in
 * every onResume.
 */
package cn.belrafen.cinema.activity.renew

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.renew.presenter.RenewChoosePresenter
import cn.belrafen.cinema.activity.renew.view.IRenewChooseLiveView
import cn.belrafen.cinema.activity.search.fragment.HotOrNewFragment
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.flipper.FlipperListView
import cn.belrafen.cinema.view.flipper.MarqueeLimitTextView

import com.belrafen.vcinemalibrary.utils.NetworkUtil

import java.util.HashMap

class RenewChooseLiveListActivity : PumpkinBaseActivity(), IRenewChooseLiveView {

    /**
     * Built on first use, which is the first list request in onCreate.
     */
    private val presenter by lazy { RenewChoosePresenter(this) }

    lateinit var flv: FlipperListView

    /**
     * Both the inflate callback and the cover callback call this, so the reserve button reads the
     * same entry flags on either path.
     */
    fun updateButtonStatus(
        flipperViewHolder: FlipperListView.FlipperViewHolder,
        flipperData: BulletinBoardEntity.DataBean
    ) {
        flipperViewHolder.getView<TextView>(R.id.item_flipper_reserve)?.apply {
            if (flipperData.show_button_status) {
                visibility = View.VISIBLE
                text = flipperData.button_text
                // Enabled follows whether the entry can be reserved at all, while selected marks
                // that this user has already reserved it.
                isEnabled = flipperData.reserve_status
                isSelected = flipperData.user_reserve_status
                if (flipperData.reserve_status) {
                    // A click listener is attached only to reservable entries.
                    setOnClickListener{
                        // Clicks do nothing once the user has reserved, so the same entry is not
                        // requested twice.
                        if (!flipperData.user_reserve_status) {
                            if (NetworkUtil.isNetworkValidate(this@RenewChooseLiveListActivity)) {
                                // The adapter position goes along so the success or failure
                                // callback can refresh just this row.
                                presenter.reserveBulletinBoard(
                                    flipperData.bulletin_id,
                                    flipperViewHolder.absoluteAdapterPosition,
                                    flipperData
                                )
                            } else {
                                ToastUtil.showToast(R.string.play_no_network, 2000)
                            }
                        }
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renew_choose_live_list)
        flv = findViewById(R.id.activity_renew_choose_flv)
        flv.apply {
            // Called for each item; the second argument is the item's data, and it is bound only
            // if it is a bulletin entry.
            setInflaterView { holder, pos, viewPager2 ->
                if (pos is BulletinBoardEntity.DataBean) {
                    holder.getView<MarqueeLimitTextView>(R.id.item_flipper_tv_content)
                        ?.apply {
                            setTextColor(flv.resources.getColor(R.color.white))
                            bindViewPager(viewPager2)
                            textSize = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                14f,
                                flv.resources.displayMetrics
                            )
                            text = pos.text

                            setOnTextFullyDisplayed(object :
                                MarqueeLimitTextView.OnTextFullyDisplayed {
                                override fun onTextFullDisplayed(txtHash: Int) {
                                    // Only the entry whose own content hash matches the reported
                                    // hash starts the flip, with 2000 as the delay. This keeps a
                                    // finished marquee on another page from moving the strip.
                                    if (pos.getContent().hashCode() == txtHash) {
                                        flv.startFling(2000)
                                    }
                                }

                                //文字可滚动
                                override fun onTextStartScroll(canScroll: Boolean, txtHash: Int) {
                                    //如果当前的item的动画和文字可滚的都对应
                                    if (flv.dataList[viewPager2.currentItem].getContent().hashCode() == txtHash) {
                                        // While the current page's text can still scroll, auto
                                        // flipping stops so the text can run; text that fits
                                        // starts the flip at once.
                                        if (canScroll) {
                                            //文本可滚动，暂不滚动
                                            flv.stopFling()
                                        } else {
                                            //文字不可滚动
                                            flv.startFling()
                                        }
                                    }
                                }

                                // Returns true only when the list holds more than one entry.
                                override fun isOnlySingleData(): Boolean {
                                    return flv.dataList.size > 1
                                }
                            })
                        }

                    // The button is bound even if the text view is missing from the holder.
                    updateButtonStatus(holder, pos)
                }
            }

            // When a page comes to the front, flipping restarts with 1500 and the button is
            // rebound from that page's data.
            setOnCoverView { holder, pos, position ->
                flv.startFling(1500)
                updateButtonStatus(holder, pos as BulletinBoardEntity.DataBean)
            }
        }


        findViewById<View>(R.id.left_button).apply {
            visibility = View.VISIBLE
            // Finishes first, then logs the back click.
            setOnClickListener {
                finish()
                buriedBack()
            }
        }
        findViewById<TextView>(R.id.top_title_content).apply {
            visibility = View.VISIBLE
            text = "放映厅"
        }

        // The fragment is created at most once per activity instance, and the same fragment is
        // reused whenever this block runs again.
        if (hotOrNewFragment == null) {
            hotOrNewFragment = HotOrNewFragment().apply {
                setViewSource("-104")
                setCurrItemPosition(1)
                setIsFromRenew(true)
            }
        }
        hotOrNewFragment?.let {
            // commitNow attaches the fragment synchronously, before the list request below.
            supportFragmentManager.beginTransaction().replace(R.id.fl_layout, it)
                .commitNow()
        }

        // On first launch onResume requests the list as well, so two requests go out.
        presenter.getBulletinBoardList()
    }

    /**
     * Holds the list fragment between runs of onCreate's setup.
     */
    var hotOrNewFragment: HotOrNewFragment? = null


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Sends a CLICK action log for C0236, with P0300 as the current page and P0100 as the source
     * page.
     */
    fun buriedBack() {
        // C0236
        val curPageInfo = HashMap<String, String>()
        curPageInfo["page_id"] = "P0300"
        val fromPageInfo = HashMap<String, String>()
        fromPageInfo["page_id"] = "P0100"
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            curPageInfo,
            fromPageInfo,
            null
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the bulletins each time the screen comes back, so reservation states made
        // elsewhere appear.
        presenter.getBulletinBoardList()
    }

    /**
     * 服务器返回数据信息
     */
    override fun onBulletinListSuccess(result: BulletinBoardEntity) {
        //服务器返回的数据为空时隐藏
        val list = result.content
        // An empty server list hides the whole flipper instead of showing an empty strip.
        if (list.isNotEmpty()) {
            flv.visibility = View.VISIBLE
            flv.setData(list.toMutableList())
        } else {
            flv.visibility = View.GONE
        }
    }

    override fun onBulletinReserveFailure(
        code: String,
        messge: String,
        pos: Int,
        itemEntity: BulletinBoardEntity.DataBean
    ) {
        // This one error code is handled like a reservation: entries equal to the requested one
        // are marked reserved. Any other failure code changes nothing.
        if (code == "110010000000") {
            //直接修改数据
            flv.dataList.forEach { flipperData ->
                if (flipperData == itemEntity) {
                    (flipperData as BulletinBoardEntity.DataBean).apply {
                        user_reserve_status = true
                        button_text = getString(R.string.reserved)
                    }
                }
            }
            // The payload lets the adapter rebind only the button for this position.
            flv.mAdapter.notifyItemChanged(pos, "payloads_button")
        }
    }

    override fun onBulletinReserveSuccess(
        pos: Int,
        itemEntity: BulletinBoardEntity.DataBean,
        entity: BulletinBoardStatusEntity
    ) {
        //修改按钮
        flv.dataList.forEach { flipperData ->
            if (flipperData == itemEntity) {
                (flipperData as BulletinBoardEntity.DataBean).apply {
                    // The reserved flag is set only when error_code is "0", but the button text
                    // reads reserved either way.
                    user_reserve_status = "0" == entity.error_code
                    button_text = getString(R.string.reserved)
                }
            }
        }
        // Uses the same partial refresh payload as the failure path.
        flv.mAdapter.notifyItemChanged(pos, "payloads_button")
        // Shows the message text returned by the server.
        ToastUtil.showToast(entity.content)
    }
}
