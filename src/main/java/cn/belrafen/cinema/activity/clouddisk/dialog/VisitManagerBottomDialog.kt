/*
 * Shows a bottom dialog where the user picks a visit mode, either "FOLLOW" or "TIP", and in tip
 * mode picks an amount from a horizontal list. initView binds the views and click handlers,
 * initData sets the starting mode, and initListener watches view-model LiveData for the service
 * charge, the amount list and a successful update. The chosen mode and amount position live in the
 * view model as currVisitState and currChooseRewardMoneyPosition, which mode switches, item clicks
 * and list refreshes all write. Confirming calls requestSureUpdate, and only the success LiveData
 * passes the mode, amount and product code back and dismisses.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.BaseFixedBottomDialogFragmentVM
import cn.belrafen.cinema.activity.clouddisk.adapter.VisitManagerRewardMoneyAdapter
import cn.belrafen.cinema.activity.clouddisk.vm.VisitManagerViewModel
import cn.belrafen.cinema.entity.clouddisk.CloudDiskSelfUserInfoEntity
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * mSelfEntity supplies the saved visit_type and tip_product_code used for preselection, and
 * mUpdateSuccessCallback receives (mode, tip_amount, product_code) after a successful update,
 * where the last two may be null.
 */
class VisitManagerBottomDialog(
    var mSelfEntity: CloudDiskSelfUserInfoEntity? = null,
    var mUpdateSuccessCallback: ((String,String?,String?)->Unit)? = null
) : BaseFixedBottomDialogFragmentVM<VisitManagerViewModel>() ,View.OnClickListener,BaseQuickAdapter.OnItemClickListener{

    //控件
    private var mTitleClose: ImageView ?= null
    private var mChooseVisitLayout: RadioGroup ?= null
    private var mVisitModeFollowView: LinearLayout ?= null
    private var mVisitModeFollowBtn: RadioButton ?= null
    private var mVisitModeRewardView: LinearLayout ?= null
    private var mVisitModeRewardBtn: RadioButton ?= null
    //打赏模式选择的子布局
    private var mRewardMoneyChooseLayout: LinearLayout ?= null
    private var mRewardMoneyMoneyListView: RecyclerView ?= null
    private var mRewardMoneyServiceCharge: TextView ?= null
    private var mSureBtn: TextView ?= null

    //RV adapter
    private val mMoneyListAdapter = VisitManagerRewardMoneyAdapter(R.layout.item_visit_manager_reward_money)




    /**
     * 设置选中模式
     */
    private fun actionCheckMode(isActionFollow: Boolean) {
        // Follow mode hides the amount picker and makes no request, while tip mode requests the
        // amounts each time it is chosen, so the list observer runs its position correction again.
        if(isActionFollow) {
            mVisitModeFollowBtn?.isChecked = true
            mVisitModeRewardBtn?.isChecked = false
            mRewardMoneyChooseLayout?.visibility = View.GONE
            //赋值 currVisitState
            mViewModel?.currVisitState = "FOLLOW"  //跟随
            mViewModel?.currChooseRewardMoneyPosition = 0  //跟随时，清空 选中金额时的item postion
            return
        }
        mVisitModeFollowBtn?.isChecked = false
        mVisitModeRewardBtn?.isChecked = true
        mRewardMoneyChooseLayout?.visibility = View.VISIBLE
        //请求字段
        mViewModel?.currVisitState = "TIP"  //打赏
        //执行一次打赏模式时，进行请求
        mViewModel?.requestRewardMoneyData()
    }

    override fun initData() {
        super.initData()
        //根据当前的访客模式 来选择，默认跟随
        //进入后请求一次
        actionCheckMode(!TextUtils.equals(mSelfEntity?.visit_type,"TIP"))
        // Requests the amount list whatever the starting mode; in tip mode this follows the
        // request that actionCheckMode has just made.
        mViewModel?.requestRewardMoneyData()
    }

    override fun initListener() {
        super.initListener()
        // Both observers use the dialog as lifecycle owner, so updates stop once it is destroyed.
        mViewModel?.visitManagerServiceChargeLiveData?.observe(this, Observer {
            mRewardMoneyServiceCharge?.setText("平台将收取${it}%服务费")
        })
        mViewModel?.visitManagerRewardMoneyEntityLiveData?.observe(this, Observer {
            mMoneyListAdapter.setNewData(it)
            //需要根据之前已有选中的金额，矫正选中位置
            var chooseLocatPos = -1
            // The labelled run lets the first matching product_code end the scan early.
            run loop@{
                it.forEachIndexed { index, visitManagerRewardMoneyEntity ->
                    if(TextUtils.equals(visitManagerRewardMoneyEntity.product_code,mSelfEntity?.tip_product_code)) {
                        //如果当前选中的 product_code与item中的相同。获取到位置
                        chooseLocatPos = index
                        return@loop
                    }
                }
            }
            // With no match the stored position falls back to 0, so a later confirm reads the
            // first amount.
            mViewModel?.currChooseRewardMoneyPosition = if(chooseLocatPos < 0) 0 else chooseLocatPos
            //矫正选中条目的位置
            mMoneyListAdapter.setChooseItem(chooseLocatPos)
        })
        //访问模式更新成功
        mViewModel?.updateSuccessLiveData?.observe(this, Observer {
            //获取修改之后点 模式
            val visitType = mViewModel?.currVisitState ?: "FOLLOW"
            //设置钱
            val rewardMoney = mMoneyListAdapter.data.getOrNull(mViewModel?.currChooseRewardMoneyPosition ?: 0)?.tip_amount
            //赋值code
            val rewardCode = mMoneyListAdapter.data.getOrNull(mViewModel?.currChooseRewardMoneyPosition ?: 0)?.product_code
            // In follow mode the position was reset to 0, so the first item's amount and code are
            // still passed when the list is non-empty.
            mUpdateSuccessCallback?.invoke(
                visitType,
                rewardMoney,
                rewardCode
            )      //如果修改了成功，进行回调
            // Dismisses only after the callback has run.
            dismiss()
        })
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        mTitleClose = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_choose_visit_title_close)
        mChooseVisitLayout = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_choose_visit_radiogroup)
        mVisitModeFollowView = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_choose_visit_follow)
        mVisitModeFollowBtn = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_follow_radio_btn)
        mVisitModeRewardView = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_choose_visit_reward)
        mVisitModeRewardBtn = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_reward_radio_btn)
        mRewardMoneyChooseLayout = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_reward_money_choose_layout)
        mRewardMoneyMoneyListView = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_reward_money_choose)
        mRewardMoneyServiceCharge = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_reward_money_service_charge)
        mSureBtn = contentView.findViewById(R.id.dialog_cloud_disk_visit_manager_reward_money_sure_btn)

        // Items scroll horizontally; taps are routed to onItemClick on this dialog.
        mRewardMoneyMoneyListView?.also{
            it.adapter = mMoneyListAdapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            mMoneyListAdapter.onItemClickListener = this
        }

        //设置监听
        mTitleClose?.also {
            it.setOnClickListener(this)
        }
        mVisitModeFollowView?.also {
            it.setOnClickListener(this)
        }
        mVisitModeRewardView?.also {
            it.setOnClickListener(this)
        }
        mSureBtn?.also {
            it.setOnClickListener(this)
        }

    }

    override fun getLayoutId(): Int = R.layout.dialog_cloud_disk_visit_manager

    override fun isBgTransparent(): Boolean = false


    /**
     * Storing the position in the view model is what the success observer later reads to build the
     * callback values.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        mViewModel?.currChooseRewardMoneyPosition = position
        mMoneyListAdapter.setChooseItem(position)
    }

    override fun onClick(v: View?) {
        // A null view maps to -1, which matches no branch.
        when(v?.id ?: -1) { //防止空指针
            R.id.dialog_cloud_disk_visit_manager_choose_visit_title_close ->  {//关闭
                // Closing logs the event and dismisses without any callback.
                CloudDiskLogManager.reportCloseVisitManagerPage()
                dismiss()
            }
            R.id.dialog_cloud_disk_visit_manager_choose_visit_follow ->  //跟随
                actionCheckMode(true)
            R.id.dialog_cloud_disk_visit_manager_choose_visit_reward ->  //打赏
                actionCheckMode(false)
            // Confirming only sends the update; the dialog closes when updateSuccessLiveData
            // fires.
            R.id.dialog_cloud_disk_visit_manager_reward_money_sure_btn ->  //确定的点击
                mViewModel?.requestSureUpdate()
        }
    }


}
