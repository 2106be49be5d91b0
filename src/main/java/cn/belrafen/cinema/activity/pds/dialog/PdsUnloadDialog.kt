/*
 * A bottom-anchored dialog that lets the user choose whether fans may download: not at all, for
 * free, or for a price picked from a horizontal list that is shown only for the paid choice.
 * newInstance packs the price entity and the current setting into the arguments. afterInflateView
 * reads them back, sets up both lists, fills in the paid description and prices, restores the
 * saved choice, and only then wires the click listeners. Selection lives in curSelectGroup, the
 * isSelected flags of the shared unloadSelectDataList that the group adapter draws, and
 * curSelectPricePos. Saving passes the chosen group, plus the price item for the paid choice only,
 * to saveSettingFunc.
 */
package cn.belrafen.cinema.activity.pds.dialog

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.adapter.VisitManagerRewardMoneyAdapter
import cn.belrafen.cinema.activity.pds.data.UnloadSelectData
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.clouddisk.VisitManagerRewardMoneyEntity
import cn.belrafen.cinema.entity.pukpds.PdsUnloadSetting
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.getScreenWidth
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PdsUnloadDialog : PKBaseDialog() {

    companion object {

        private const val KEY_BUNDLE_SETTING = "setting"
        private const val KEY_BUNDLE_MONEY = "money"
        /**
         * These ids are compared with PdsUnloadSetting.copy_status and are the keys of indexIdMap.
         */
        const val ID_CANT_UNLOAD = "not_available" //不开放下载
        const val ID_FREE_UNLOAD = "free" //粉丝可免费下载
        const val ID_PAY_UNLOAD = "paid" //粉丝付费下载

        fun newInstance(
            moneyEntity: VisitManagerRewardMoneyEntity,
            setting: PdsUnloadSetting
        ): PdsUnloadDialog {
            // Both objects go into the arguments bundle as Serializable, so afterInflateView reads
            // them from there rather than from fields.
            return PdsUnloadDialog().apply {
                val bundle = Bundle()
                bundle.putSerializable(KEY_BUNDLE_MONEY, moneyEntity)
                bundle.putSerializable(KEY_BUNDLE_SETTING, setting)
                arguments = bundle
            }
        }
    }

    /**
     * Stays -1 until notifyPriceChoose runs, and that happens in initSetting only when moneyEntity
     * is non-null.
     */
    private var curSelectPricePos = -1
    /**
     * The second argument is the price item at curSelectPricePos for the paid group, and null for
     * the other two groups.
     */
    var saveSettingFunc: ((UnloadSelectData, VisitManagerRewardMoneyEntity.VisitMoneyItemEntity?) -> Unit)? =
        null
    var closeSettingFunc: (() -> Unit)? = null

    /**
     * Built when the dialog object is constructed; the paid entry's description is empty until
     * initMoneyView formats it with the service charge.
     */
    private val unloadSelectDataList: ArrayList<UnloadSelectData> =
        arrayListOf(
            UnloadSelectData(
                ID_CANT_UNLOAD,
                PumpkinApplication.getInstance().getString(R.string.cant_unload),
                PumpkinApplication.getInstance().getString(R.string.not_allow_fans_unload),
                true
            ),
            UnloadSelectData(
                ID_FREE_UNLOAD,
                PumpkinApplication.getInstance().getString(R.string.free_unload),
                PumpkinApplication.getInstance().getString(R.string.allow_fans_unload)
            ),
            UnloadSelectData(
                ID_PAY_UNLOAD,
                PumpkinApplication.getInstance().getString(R.string.pay_unload),
                ""
            )
        )

    /**
     * Filled in afterInflateView before any lookup, which the non-null assertions on it depend on.
     */
    private val indexIdMap = hashMapOf<String, Int>()
    /**
     * Must hold an entry before notifySelectGroup runs, because that method clears the old entry's
     * flag first.
     */
    private lateinit var curSelectGroup: UnloadSelectData
    private var moneyEntity: VisitManagerRewardMoneyEntity? = null

    private lateinit var rvGroup: RecyclerView
    private lateinit var rvItem: RecyclerView
    private lateinit var groupAdapter: SelectGroupAdapter
    private lateinit var itemAdapter: VisitManagerRewardMoneyAdapter

    /**
     * Runs after initSetting, so restoring the saved state does not go through these handlers. A
     * group click refreshes every row because two rows change their flag.
     */
    private fun initListener() {
        groupAdapter.clickFunc = { selectData ->
            notifySelectGroup(selectData)
            groupAdapter.notifyDataSetChanged()
        }
        itemAdapter.setOnItemClickListener { _, _, position ->
            notifyPriceChoose(position)
        }
    }

    /**
     * With no moneyEntity the price list stays empty and the paid description keeps its empty
     * text; a null service_charge is formatted as "".
     */
    private fun initMoneyView() {
        moneyEntity?.let {
            itemAdapter.setNewData(it.tip_prop_list)
            unloadSelectDataList[indexIdMap[ID_PAY_UNLOAD]!!].desc = String.format(
                getString(R.string.fans_with_price),
                it.service_charge ?: ""
            )
        }
    }

    /**
     * A missing setting falls back to not-available. An unknown copy_status maps to index 0; for
     * example "paid" maps to index 2, which selects the paid row and shows the price list.
     */
    private fun initSetting() {
        val setting =
            (arguments?.get(KEY_BUNDLE_SETTING) as? PdsUnloadSetting) ?: PdsUnloadSetting(
                copy_status = ID_CANT_UNLOAD
            )
        notifySelectGroup(
            unloadSelectDataList.getOrNull(indexIdMap[setting.copy_status] ?: 0)
                ?: unloadSelectDataList[0]
        )
        moneyEntity?.let {
            // Defaults to the first price when tip_code is null or matches no product_code.
            var selectPos = 0
            setting.payment_goods?.tip_code?.let { tipCode ->
                for ((index, item) in it.tip_prop_list.withIndex()) {
                    if (item.product_code == tipCode) {
                        selectPos = index
                        break
                    }
                }
            }
            notifyPriceChoose(selectPos)
            // Posting waits until the list has been laid out. For a match at index 3, item 3 is
            // scrolled to the start edge; index 0 is already there, so no scroll is made.
            rvItem.post {
                if (selectPos != 0) {
                    (rvItem.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        selectPos,
                        0
                    )
                }
            }
        }

    }

    private fun notifyPriceChoose(position: Int) {
        itemAdapter.setChooseItem(position)
        curSelectPricePos = position
    }

    /**
     * The adapter holds these same objects, so rows bound later read the new flags. Picking the
     * current group again clears its flag and then sets it back.
     */
    private fun notifySelectGroup(selectData: UnloadSelectData) {
        curSelectGroup.isSelected = false
        curSelectGroup = selectData
        selectData.isSelected = true
        rvItem.visibility =
            if (curSelectGroup.id == ID_PAY_UNLOAD) View.VISIBLE else View.GONE
    }

    override fun getLayoutRes(): Int = R.layout.dialog_pds_unload

    /**
     * The order matters: indexIdMap before curSelectGroup, and both adapters before initMoneyView
     * and initSetting, which use them.
     */
    override fun afterInflateView(rootView: View) {
        unloadSelectDataList.forEachIndexed { index, unloadSelectData ->
            indexIdMap[unloadSelectData.id] = index
        }
        curSelectGroup = unloadSelectDataList[indexIdMap[ID_CANT_UNLOAD]!!]
        moneyEntity =
            arguments?.getSerializable(KEY_BUNDLE_MONEY) as VisitManagerRewardMoneyEntity?


        rootView.findViewById<View>(R.id.viewClose).onSafeClick {
            closeSettingFunc?.invoke()
            dismiss()
        }
        // Saving needs moneyEntity even for the free or not-available choice; without it a toast
        // is shown and the dialog stays open.
        rootView.findViewById<View>(R.id.viewSaveSetting).onSafeClick {
            moneyEntity?.let {
                saveSettingFunc?.invoke(
                    curSelectGroup,
                    if (curSelectGroup.id == ID_PAY_UNLOAD) itemAdapter.getItem(
                        curSelectPricePos
                    ) else null
                )
                dismiss()
            }
                ?: ToastUtil.showToast(R.string.process_error)

        }

        rvGroup = rootView.findViewById(R.id.rvGroup)
        rvItem = rootView.findViewById(R.id.rvItem)

        rvGroup.layoutManager = LinearLayoutManager(context)
        groupAdapter = SelectGroupAdapter()
        groupAdapter.setNewData(unloadSelectDataList)
        rvGroup.adapter = groupAdapter

        itemAdapter = VisitManagerRewardMoneyAdapter(R.layout.item_visit_manager_reward_money_two)
        rvItem.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvItem.adapter = itemAdapter
        // Puts a 9dp gap to the right of every price item except the last one.
        rvItem.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val adapterPosition = parent.getChildLayoutPosition(view)
                if (adapterPosition == RecyclerView.NO_POSITION) return
                // Compares the layout position with the last index; with 4 items, only position 3
                // gets no right offset.
                if (adapterPosition >= itemAdapter.itemCount - 1) {
                    outRect.right = 0
                } else {
                    outRect.right = getDp(9)
                }
            }
        })

        initMoneyView()
        initSetting()

        initListener()
    }

    /**
     * Anchors the window to the bottom of the screen at full screen width.
     */
    override fun beforeSetAttribute(attributes: WindowManager.LayoutParams) {
        super.beforeSetAttribute(attributes)
        attributes.also {
            it.gravity = Gravity.BOTTOM
            it.width = getScreenWidth()
        }
    }

    /**
     * Row clicks come in through the child click on viewContainer, which is registered when each
     * holder is created.
     */
    class SelectGroupAdapter :
        BaseQuickAdapter<UnloadSelectData, BaseViewHolder>(R.layout.item_unload_group, ArrayList()) {

        var clickFunc: ((UnloadSelectData) -> Unit)? = null

        init {
            onItemChildClickListener = OnItemChildClickListener { _, _, position ->
                if (position != -1) {
                    getItem(position)?.let {
                        clickFunc?.invoke(it)
                    }
                }
            }
        }

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).also {
                it.addOnClickListener(R.id.viewContainer)
            }
        }

        override fun convert(holder: BaseViewHolder?, setting: UnloadSelectData) {
            if (holder == null) return

            holder.getView<View>(R.id.ivSelect).isSelected = setting.isSelected
            holder.setText(R.id.tvTitle, setting.title ?: "")
            holder.setText(R.id.tvDesc, setting.desc ?: "")
            // The divider is transparent on the last row; with no header and 3 items, only the row
            // at position 2 is transparent.
            holder.getView<View>(R.id.vLine)
                .setBackgroundColor(
                    if (holder.layoutPosition + headerLayoutCount
                        == data.size - 1
                    )
                        Color.TRANSPARENT
                    else
                        Color.parseColor("#333333")
                )
        }
    }
}
