/*
 * Shows a horizontal list of launcher icons loaded from the server, previews the chosen one, and
 * switches the app's launcher icon when the user confirms. initView reads the stored icon id into
 * ChangeLauncherIconUtil.currentLauncherIcon, which serves as shared state that the click handlers
 * and onResume all compare against. It also builds the adapter. onResume fetches the list through
 * LauncherIconModel.getAllAppIcon and selects either the icon in use or the default one. Item
 * clicks move the selection, update the preview and enable or disable the submit button. A submit
 * click checks the allowed-id list, then branches on use_status: confirm and apply, open the pay
 * page, or show a toast.
 */
package cn.belrafen.cinema.activity.setting.fragment

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.adapter.LauncherIconListAdapter
import cn.belrafen.cinema.activity.personwidgetext.viewmodel.PersonWidgetViewModel
import cn.belrafen.cinema.activity.setting.dialog.LauncherIconBottomDialog
import cn.belrafen.cinema.activity.setting.dialog.LauncherIconInsBottomDialog
import cn.belrafen.cinema.activity.setting.model.LauncherIconModel
import cn.belrafen.cinema.entity.LauncherIconEntity
import cn.belrafen.cinema.network.net.NetBaseFragment
import cn.belrafen.cinema.pumpkin_log.LauncherIconLogManager
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.ChangeLauncherIconUtil
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.EncryptUtils
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.ShapeFLayout
import cn.belrafen.cinema.view.roundimageview.RoundedImageView
import com.belrafen.vcinemalibrary.utils.SPUtils
import java.util.Locale

class LauncherIconFragment : NetBaseFragment<PersonWidgetViewModel>(), View.OnClickListener {

    private lateinit var launcherPreview: ConstraintLayout
    private lateinit var launcherIconRecyclerview: RecyclerView
    lateinit var actionSubmitView: ShapeFLayout
    lateinit var tvMainTitle: TextView
    private lateinit var mLauncherIcon: RoundedImageView
    private lateinit var mLauncherIns: ImageView
    /**
     * selectPosition of -1 marks that no list has been shown yet; onResume relies on this to tell
     * the first load from later ones.
     */
    var mLauncherListAdapter: LauncherIconListAdapter? = null
    private var launcherIconBottomDialog: LauncherIconBottomDialog? = null
    private var launcherIconInsBottomDialog: LauncherIconInsBottomDialog? = null
    private lateinit var launcherIconModel: LauncherIconModel
    /**
     * Holds only the id read in initView; after that, the live value is kept in
     * ChangeLauncherIconUtil.currentLauncherIcon.
     */
    private lateinit var currentLauncherIcon: String


    override fun getLayoutId(): Int = R.layout.fragment_launcher_icon

    override fun getViewModelClass(): Class<PersonWidgetViewModel> = PersonWidgetViewModel::class.java

    /**
     * 初始化界面
     */
    override fun initView(savedInstanceState: Bundle?) {
        launcherIconModel = LauncherIconModel()
        // With nothing stored, the default is the MD5 hex of a fixed name, lowercased with
        // Locale.ROOT so the result does not depend on the device locale.
        currentLauncherIcon = SPUtils.getInstance().getString(Constants.CURRENT_LAUNCHER_ICON, EncryptUtils.encryptMD5ToString("app_icon_nanguatoulogo1_1").lowercase(Locale.ROOT))
        // 统一管理当前图标
        ChangeLauncherIconUtil.currentLauncherIcon = currentLauncherIcon

        launcherPreview = findViewById(R.id.cl_launcher_preview) as ConstraintLayout
        launcherIconRecyclerview = findViewById(R.id.rv_launcher_icon_list) as RecyclerView
        actionSubmitView = findViewById(R.id.actionSubmitView) as ShapeFLayout
        tvMainTitle = findViewById(R.id.tvMainTitle) as TextView
        mLauncherIcon = findViewById(R.id.iv_launcher_icon) as RoundedImageView
        mLauncherIns = findViewById(R.id.iv_ins) as ImageView


        launcherIconRecyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Views that are being removed report NO_POSITION, so they get no offsets.
                val itemPosition = parent.getChildLayoutPosition(view)
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return
                }
                // The first item gets a 27dp leading gap and every item except the last gets a
                // 10dp gap on its right; with 4 items, positions 0 to 2 get 10dp and position 3
                // gets 0.
                if (itemPosition == 0) {
                    outRect.left = 27.dp
                }

                outRect.right = if (itemPosition < mLauncherListAdapter!!.itemCount - 1) {
                    10.dp
                } else {
                    0
                }
            }
        })

        mLauncherListAdapter = LauncherIconListAdapter(requireActivity()).apply {

            // The preview changes even on a blacklisted model; only the title and button state are
            // blocked there.
            setOnItemClickListener { _, _, position ->
                mLauncherListAdapter?.selectPosition = position
                mLauncherListAdapter?.notifyDataSetChanged()
                // 更换预览图标
                GlideUtil.loadUrl(mLauncherIcon, mLauncherListAdapter?.getItem(position)?.icon_url)
                // 机型黑名单
                val disabledModels = ChangeLauncherIconUtil.disabledList
                if (disabledModels.contains(Build.MODEL)) {
                    tvMainTitle.text = "该机型无法更换图标"
                    actionSubmitView.isSelected = false
                    return@setOnItemClickListener
                }
                // If the picked icon differs from the one in use, the button shows the server's
                // button_title and is enabled; picking the icon in use shows the "in use" text and
                // disables it.
                if (!TextUtils.equals(ChangeLauncherIconUtil.currentLauncherIcon, mLauncherListAdapter?.getItem(position)?.icon_id)) {
                    tvMainTitle.text = mLauncherListAdapter?.getItem(position)?.button_title
                    actionSubmitView.isSelected = true
                } else {
                    tvMainTitle.text = "当前使用中"
                    actionSubmitView.isSelected = false
                }

            }
        }

        launcherIconRecyclerview.apply {
            // Horizontal and not reversed, so the list scrolls left to right from position 0.
            layoutManager = LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false)
            adapter = mLauncherListAdapter
        }

        actionSubmitView.setOnClickListener(this)
        mLauncherIns.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.actionSubmitView -> {
                // 不可选中状态不可点击
                if (!actionSubmitView.isSelected) {
                    return
                }
                val mLauncherList = ChangeLauncherIconUtil.mLauncherList
                val iconEntity = mLauncherListAdapter!!.getItem(mLauncherListAdapter!!.selectPosition)
                // An id missing from ChangeLauncherIconUtil.mLauncherList stops the flow with a
                // toast and a failure log, before use_status is looked at.
                if (!mLauncherList.contains(iconEntity.icon_id)) {
                    ToastUtil.showToast("升级后才可使用哦")
                    LauncherIconLogManager.buriedChangeAppIconFail(iconEntity.icon_id)
                    return
                }

                // 1-可用，点击后更换图标 2-点击后跳转支付页面 其他-等级不够
                when (mLauncherListAdapter?.getItem(mLauncherListAdapter!!.selectPosition)?.use_status) {
                    "1" -> {
                        // Dismissing any earlier dialog before replacing the reference keeps at
                        // most one confirm dialog shown.
                        launcherIconBottomDialog?.dismiss()
                        launcherIconBottomDialog = LauncherIconBottomDialog(requireContext())
                        // The icon is applied when the dialog closes, and the selected item is
                        // read again at that moment rather than captured at click time.
                        launcherIconBottomDialog?.setOnDismissListener {
                            // 弹窗关闭后使用该图标
                            val currentLauncherIcon = mLauncherListAdapter!!.getItem(mLauncherListAdapter!!.selectPosition)
                            // Inside the useIcon callback, the steps run in order: update the
                            // shared id, persist it so the next initView reads it, refresh the
                            // isUsed flags, redraw, switch the real launcher icon, then disable
                            // the button and log.
                            launcherIconModel.useIcon(currentLauncherIcon.icon_id) {
                                ChangeLauncherIconUtil.currentLauncherIcon = currentLauncherIcon.icon_id
                                SPUtils.getInstance().saveString(Constants.CURRENT_LAUNCHER_ICON, ChangeLauncherIconUtil.currentLauncherIcon)
                                // map is used only for its side effect on each entity; the
                                // resulting list is discarded.
                                mLauncherListAdapter?.data?.map {
                                    it.isUsed = TextUtils.equals(ChangeLauncherIconUtil.currentLauncherIcon, it.icon_id)
                                }

                                mLauncherListAdapter?.notifyDataSetChanged()

                                setLauncherIcon(ChangeLauncherIconUtil.currentLauncherIcon)
                                tvMainTitle.text = "当前使用中"
                                actionSubmitView.isSelected = false
                                LauncherIconLogManager.buriedChangeAppIcon(ChangeLauncherIconUtil.currentLauncherIcon)
                            }
                        }
                        launcherIconBottomDialog?.show()
                    }
                    "2" -> {
                        LauncherIconLogManager.buriedToPay()
                        // The pay URL comes from preferences, and entry_type=icon is appended to
                        // it as a query parameter.
                        IntentUtil.jumpPayActivity(requireContext(), SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") + "&entry_type=icon", "LauncherIconFragment")
                    }
                    else -> {
                        ToastUtil.showToast("你的等级还不够哦")
                    }
                }
            }
            R.id.iv_ins -> {

                launcherIconInsBottomDialog?.dismiss()
                launcherIconInsBottomDialog = LauncherIconInsBottomDialog(requireContext())
                launcherIconInsBottomDialog?.show()
            }
        }
    }

    internal fun setLauncherIcon(launcherIcon: String) {
        // The icon is switched only while the host activity is neither finishing nor destroyed.
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            ChangeLauncherIconUtil.changLauncherIcon(
                requireContext(),
                requireActivity().packageManager,
                launcherIcon
            )
        }
    }

    /**
     * The list is reloaded on every resume, so coming back from the pay page picks up changed
     * use_status values.
     */
    override fun onResume() {
        super.onResume()
        // The first callback resets the preview to the bundled ic_launcher drawable; the second
        // receives the icon list.
        launcherIconModel.getAllAppIcon(
            {
                mLauncherIcon.setImageResource(R.drawable.ic_launcher)
            },
            { body ->
                // 已经使用的图标服务器未下发时
                val currentUsed = body.firstOrNull { TextUtils.equals(ChangeLauncherIconUtil.currentLauncherIcon, it.icon_id) }
                if (currentUsed == null) {
                    changeDefaultIcon(body)
                    return@getAllAppIcon
                }
                // 首次进入页面，选中当前使用的图标
                if (mLauncherListAdapter != null && mLauncherListAdapter!!.selectPosition == -1) {
                    body.mapIndexed { index, launcherEntity ->
                        if (TextUtils.equals(ChangeLauncherIconUtil.currentLauncherIcon, launcherEntity.icon_id)) {
                            GlideUtil.loadUrl(mLauncherIcon, launcherEntity.icon_url)
                            mLauncherListAdapter?.selectPosition = index
                            launcherEntity.isUsed = true
                            actionSubmitView.isSelected = false
                        } else {
                            launcherEntity.isUsed = false
                        }
                    }

                    mLauncherListAdapter?.setNewData(body)
                    // Scrolling brings the current icon into view when it lies beyond the first
                    // screen of items.
                    launcherIconRecyclerview.scrollToPosition(mLauncherListAdapter!!.selectPosition)
                    mLauncherListAdapter?.notifyDataSetChanged()
                    return@getAllAppIcon
                }


                // On later resumes the user's selection is kept and only the isUsed flags are
                // recomputed against the shared id.
                body.mapIndexed { _, entity ->
                    entity.isUsed = TextUtils.equals(ChangeLauncherIconUtil.currentLauncherIcon, entity.icon_id)
                }

                mLauncherListAdapter?.setNewData(body)

                // 机型黑名单
                val disabledModels = ChangeLauncherIconUtil.disabledList
                // The blacklist check runs after setNewData, so a blacklisted model still sees the
                // refreshed list but keeps the button disabled.
                if (disabledModels.contains(Build.MODEL)) {
                    tvMainTitle.text = "该机型无法更换图标"
                    actionSubmitView.isSelected = false
                    return@getAllAppIcon
                }

                // This applies the same title and button rule as the item click handler, using the
                // retained selection.
                if (!TextUtils.equals(ChangeLauncherIconUtil.currentLauncherIcon, mLauncherListAdapter?.getItem(mLauncherListAdapter!!.selectPosition)?.icon_id)) {
                    tvMainTitle.text = mLauncherListAdapter?.getItem(mLauncherListAdapter!!.selectPosition)?.button_title
                    actionSubmitView.isSelected = true
                } else {
                    tvMainTitle.text = "当前使用中"
                    actionSubmitView.isSelected = false
                }
            }
        )
    }

    /**
     * 当前使用的图标不在列表中时，选中默认图标
     */
    private fun changeDefaultIcon(body: List<LauncherIconEntity>) {
        // The entry whose type is "0" becomes selected and marked used. If more than one has that
        // type, the last one is selected; if none does, selectPosition is left unchanged.
        body.mapIndexed { index, item ->
            if (TextUtils.equals(item.type, "0")) {
                mLauncherListAdapter?.selectPosition = index
                item.isUsed = true
            } else
                item.isUsed = false
        }
        mLauncherListAdapter?.setNewData(body)
        GlideUtil.loadUrl(mLauncherIcon, mLauncherListAdapter?.getItem(mLauncherListAdapter!!.selectPosition)?.icon_url)

        launcherIconRecyclerview.scrollToPosition(mLauncherListAdapter!!.selectPosition)
        // The default icon is treated as the one in use, so the button is disabled.
        tvMainTitle.text = "当前使用中"
        actionSubmitView.isSelected = false
    }
}
