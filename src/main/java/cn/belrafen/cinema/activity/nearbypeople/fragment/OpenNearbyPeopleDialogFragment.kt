/*
 * Shows a bottom dialog for nearby-people location settings, with a virtual-location switch, a
 * watch-together sync switch and an arrow that opens this app's system settings page. initView
 * reads both switch states once from the activity-scoped view model's userLocationLiveData and
 * draws them. The sync switch is sent to the server as soon as it is tapped, and the view model's
 * entity is updated in the request callback. The virtual-location switch only changes local state;
 * when the dialog is dismissed, onDialogDismiss hears about it only if the value differs from the
 * one read at start.
 */
package cn.belrafen.cinema.activity.nearbypeople.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyViewModel
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import com.huantansheng.easyphotos.utils.settings.SettingsUtils
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class OpenNearbyPeopleDialogFragment : BaseFixedBottomDialogFragment(), View.OnClickListener {


    private val REQUEST_CODE_OPEN_GPS = 1

    private lateinit var mNearbyPeopleClose: ImageView
    private lateinit var mNearbyPeopleCloseLocation: TextView
    private lateinit var mNearbyPeopleRightArrow: ImageView
    /**
     * Snapshot of virtual_location_status taken in initView and never changed afterwards;
     * onDismiss compares isSwitchOpen against it.
     */
    private var isToggleVirtual: Boolean? = false
    private lateinit var mNearbyPeopleCloseLocationToggle: ImageView
    private lateinit var mNearbyPeopleSynchronizeToggle: ImageView

    private var isSynchronizeToggle = false // 同步开关状态
    /**
     * Local virtual-location state; tapping its switch only flips it, and nothing is sent to the
     * server from here.
     */
    private var isSwitchOpen = false // 初始状态为 false，表示关闭
    private lateinit var mNearbyPeopleBottomDetail: ConstraintLayout
    private val vm: NearbyViewModel by activityViewModels()

    /**
     * Called only from onDismiss, and only when the virtual-location switch ends in a different
     * state from where it started.
     */
    interface OnDialogDismiss {
        fun onToggleStatusChanged(toggleStatus: Boolean)
    }

    /**
     * The host sets this before showing the dialog; while it is null, a changed virtual-location
     * state is not reported.
     */
    var onDialogDismiss: OnDialogDismiss? = null

    // 更新开关状态的UI显示
    private fun updateSwitchStatus(isToggle: Boolean, imageView: ImageView) {
        if (isToggle) {
            // 开关打开状态
            imageView.setImageResource(R.drawable.icon_nearby_toggle_open) // 设置打开状态的图片
        } else {
            // 开关关闭状态
            imageView.setImageResource(R.drawable.icon_nearby_toggle_close) // 设置关闭状态的图片
        }
    }

    override fun initView(contentView: View) {
        // 根据UserLocationEntity对象的值更新UI
        mNearbyPeopleBottomDetail =
            contentView.findViewById(R.id.cl_nearby_people_bottom_detail) // 底部详情布局
        mNearbyPeopleCloseLocation = contentView.findViewById(R.id.tv_nearby_people_close_location) // 底部点击关闭位置布局
        mNearbyPeopleClose = contentView.findViewById(R.id.iv_nearby_people_close) // 底部关闭按钮
        mNearbyPeopleRightArrow = contentView.findViewById(R.id.iv_nearby_right_arrow) // 底部点击下一步按钮
        mNearbyPeopleCloseLocationToggle =
            contentView.findViewById(R.id.iv_nearby_close_location_toggle) // 底部关闭位置开关
        mNearbyPeopleSynchronizeToggle =
            contentView.findViewById(R.id.iv_nearby_synchronize_toggle) // 底部同步一起看开关


        // 定义圆角的浮点数值
        val topLeftRadius = 14.getDp2Float()
        val topRightRadius = 14.getDp2Float()
        val bottomRightRadius = 14.getDp2Float()
        val bottomLeftRadius = 14.getDp2Float()

        // 创建圆角矩形背景并设置颜色
        val drawable = ShapeFactory.newInstanceWithFloatArray(
            floatArrayOf(
                topLeftRadius,
                topRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                0f,
                0f,
                0f,
                0f
            ), Color.parseColor("#5945B5")
        )

        // 将新的drawable设置为Dialog的底部详情布局的背景
        mNearbyPeopleBottomDetail.background = drawable

        // All five views route to the single onClick below, which dispatches on the view id.
        mNearbyPeopleClose.setOnClickListener(this)
        mNearbyPeopleCloseLocation.setOnClickListener(this)
        mNearbyPeopleRightArrow.setOnClickListener(this)
        mNearbyPeopleCloseLocationToggle.setOnClickListener(this)
        mNearbyPeopleSynchronizeToggle.setOnClickListener(this)

        // If the LiveData holds no value or its second element is null, each comparison is false,
        // so both switches start off and the arrow is shown.
        isSynchronizeToggle = vm.userLocationLiveData.value?.second?.enable_together_watch_status == true
        isSwitchOpen = vm.userLocationLiveData.value?.second?.virtual_location_status == true
        isToggleVirtual = isSwitchOpen

        val isVirtualLocation = vm.userLocationLiveData.value?.second?.virtual_location_status == true
        // Chosen once at setup: with a virtual location the arrow is hidden but still takes up
        // space, and the switch is shown; otherwise only the arrow is usable. Later taps do not
        // change which one is visible.
        if (isVirtualLocation) {
            mNearbyPeopleRightArrow.visibility = View.INVISIBLE
            mNearbyPeopleCloseLocationToggle.visibility = View.VISIBLE
            updateSwitchStatus(isSwitchOpen, mNearbyPeopleCloseLocationToggle)
        } else {
            mNearbyPeopleRightArrow.visibility = View.VISIBLE
            mNearbyPeopleCloseLocationToggle.visibility = View.INVISIBLE
        }
        updateSwitchStatus(isSynchronizeToggle, mNearbyPeopleSynchronizeToggle)
        // The label comes from currentVirtualLocationLiveData, not from virtual_location_status,
        // so the two can disagree.
        mNearbyPeopleCloseLocation.text =if (vm.currentVirtualLocationLiveData.value == true) "虚拟定位" else "关闭定位"
    }

    override fun getLayoutId(): Int = R.layout.dialog_open_nearby_people
    override fun isBgTransparent(): Boolean = false
    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_nearby_people_close -> {
                NearbyPeopleLogManager.buriedNearbyLocationClose()
                dismiss()
            }
            R.id.iv_nearby_right_arrow -> {
                // Opens this app's system details page; the dialog closes right away and does not
                // handle any result here.
                SettingsUtils.startMyApplicationDetailsForResult(
                    requireActivity(),
                    requireActivity().packageName
                )
                NearbyPeopleLogManager.buriedNearbyToSystemLocation()
                dismiss()
            }

            R.id.iv_nearby_close_location_toggle -> {
                // The network check comes before the flip, so when offline the state, icon and log
                // stay unchanged.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast(getString(R.string.text_no_network))
                    return
                }
                isSwitchOpen = !isSwitchOpen
                updateSwitchStatus(isSwitchOpen, mNearbyPeopleCloseLocationToggle)
                // Logs the new state as "1" for on and "0" for off.
                NearbyPeopleLogManager.buriedNearbyLocationToggle(if (isSwitchOpen) "1" else "0")
            }

            R.id.iv_nearby_synchronize_toggle -> {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast(getString(R.string.text_no_network))
                    return
                }
                isSynchronizeToggle = !isSynchronizeToggle
                updateSwitchStatus(isSynchronizeToggle, mNearbyPeopleSynchronizeToggle)
                NearbyPeopleLogManager.buriedNearbySynchronize(if (isSynchronizeToggle) "1" else "0")
                // The payload holds the new sync flag and the current user id.
                val map = linkedMapOf<String, Any?>().apply {
                    this["enable_together_watch_status"] = isSynchronizeToggle
                    this["user_id"] = UserInfoGlobal.getInstance().userId
                }
                // The entity is updated only inside the callback. The callback reads
                // isSynchronizeToggle when it runs, so if the user taps again before that, the
                // newer value is written.
                NearbyPeopleModel.updateUserLocationSingle(map, {
                    vm.userLocationLiveData.value?.second?.enable_together_watch_status =
                        isSynchronizeToggle
                })
            }

            else -> {}
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Example: the switch starts true and the user taps once, so the state is false, which
        // differs from true, and the listener gets false. Two taps restore true, and no call is
        // made.
        if (isToggleVirtual != isSwitchOpen) {
            onDialogDismiss?.onToggleStatusChanged(isSwitchOpen)
        }
        // The listener runs before super.onDismiss hands off to the base class.
        super.onDismiss(dialog)
    }


    /**
     * Runs on every start: the back key is disabled here, and outside touches are blocked both
     * here and by isCanceledOnTouchOutside. The dialog closes only through the close button or the
     * arrow.
     */
    override fun onStart() {
        super.onStart()
        // 禁止用户点击取消
        setCancelable(false)
        // 禁止点击外部取消
        dialog?.setCanceledOnTouchOutside(false)
    }

}
