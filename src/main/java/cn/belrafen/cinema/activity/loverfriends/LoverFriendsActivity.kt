/*
 * Hosts a shared-viewing screen: a video player sits in a container added at runtime, and a
 * vertical or horizontal fragment is swapped in above it as the orientation changes. initData asks
 * for permissions first. The intent's channel id and view source reach the view model only once
 * every must-have permission is granted. initListener connects the view model's LiveData to the
 * exit, partner-left and account-extruded dialogs. While the screen is resumed, it also forwards
 * intentFlow values to the video manager. An orientation switch hides and detaches the player,
 * then shows it again after a delay, with a one-second fallback.
 */
package cn.belrafen.cinema.activity.loverfriends

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.content.res.Configuration
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseFragmentVM
import cn.belrafen.cinema.activity.loverfriends.core.DetachIntent
import cn.belrafen.cinema.activity.loverfriends.core.LoverFriendsVideoManager
import cn.belrafen.cinema.activity.loverfriends.dialog.ExtrudedChannelDialog
import cn.belrafen.cinema.activity.loverfriends.dialog.ForHimExitAppSecondDialog
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.switchScreenDirection
import cn.belrafen.cinema.utils.ToastUtil
import com.airbnb.mvrx.MavericksView
import com.belrafen.vcinemalibrary.entity.MqttForHimExitAppEntity
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.Utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.collect

/**
 * 密友坊的首页面
 */
class LoverFriendsActivity : PumpkinBaseActivityVM<LoverFriendsViewModel>(R.layout.activity_lover_friends), MavericksView {

    /**
     * Left empty: this screen updates its UI from LiveData observers and flows in initListener,
     * not from Mavericks state.
     */
    override fun invalidate() {

    }

    private val TAG = LoverFriendsActivity::class.java.simpleName

    /**
     * Built at construction with the activity's lifecycle, so it already exists when initView
     * binds the video fragment.
     */
    val loverFriendsVideoManager: LoverFriendsVideoManager = LoverFriendsVideoManager(lifecycle)


    private var mParentLayout: FrameLayout? = null

    private var mIsFromPermissionSettingPageResume = false

    var mSameAccountNumberExtrudedDialog: ExtrudedChannelDialog? = null

    /**
     * Gets a generated id so bindVideoFragment can target it by id. It is first created in
     * initView, where it is added to the parent layout.
     */
    val mPlayerContainer: FrameLayout by lazy {
        FrameLayout(this).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * 必须授予的权限
     */
    private val REQUESTED_PERMISSIONS_MUST: Array<String> by lazy {
        // From Android 12 (API 31, S) BLUETOOTH_CONNECT is a runtime permission, so it joins the
        // required set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //新增蓝牙权限
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }
    /**
     * Optional: denying the microphone only turns audio off and never blocks the page.
     */
    private var REQUESTED_PERMISSIONS_MUST_NOT = arrayOf(
        Manifest.permission.RECORD_AUDIO,
    )
    /**
     * Reading the lazy required list here forces it at construction. Required permissions come
     * first, then optional, and all are requested together.
     */
    private var REQUESTED_PERMISSIONS = REQUESTED_PERMISSIONS_MUST + REQUESTED_PERMISSIONS_MUST_NOT

    /**
     * 离开密频房的弹出
     */
    private fun actionExitChannel() {
        // Cancel only dismisses the shared dialog. Confirm calls the overridden finish, which also
        // releases the player.
        DialogUtils.getInstance(this)
            .init(0)
            .setOnclickListener(object : DialogUtils.OnClickListener {
                override fun cancel() {
                    LoverLogManager.reportExitChannelTipCancel()
                    DialogUtils.getInstance(this@LoverFriendsActivity).dismiss()
                }

                override fun enter() {
                    LoverLogManager.reportExitChannelTipSure()
                    this@LoverFriendsActivity.finish()
                }

            })
            .show("提示", "厅内所有人都离开时密友厅就会关厅 \n 确认离开吗？", "取消", "退出")
    }

    //监听系统方向改变
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as a rotation, schedules the player to reappear after 300
        // ms and cancels the pending one-second fallback.
        setPlayerViewStatus(true)
    }

    private var playerViewStatusJob: Job? = null

    /**
     * ui层面修改播放器的状态
     */
    private fun setPlayerViewStatus(isShow: Boolean) {
        PkLog.i("lover_friends_view_status", "是否展示播放器 $isShow")
        // Cancelling first stops an older fallback from re-showing the player after a newer call.
        playerViewStatusJob?.cancel()
        if (!isShow) {
            mPlayerContainer.visibility = View.INVISIBLE
            loverFriendsVideoManager.videoManager.sendIntent(DetachIntent(true))
            // launchWhenResumed suspends while the screen is not resumed. If no later call cancels
            // the job within 1000 ms, the player is shown and reattached anyway.
            playerViewStatusJob = lifecycleScope.launchWhenResumed {
                delay(1000)
                PkLog.i("lover_friends_view_status", "尝试兜底展示")
                if (isActive) {
                    PkLog.i("lover_friends_view_status", "兜底展示")
                    // post runs the change on the view's message queue, after pending layout work.
                    mPlayerContainer.post {
                        mPlayerContainer.visibility = View.VISIBLE
                        loverFriendsVideoManager.videoManager.sendIntent(DetachIntent(false))
                    }
                }
            }
        } else {
            // This delayed show is not tied to playerViewStatusJob, so cancelling the job never
            // stops it.
            mPlayerContainer.postDelayed({
                mPlayerContainer.visibility = View.VISIBLE
                loverFriendsVideoManager.videoManager.sendIntent(DetachIntent(false))
            }, 300)
        }
    }

    /**
     * 横屏的返回
     */
    override fun onBackPressed() {
        // Fragments get the first chance, for example to close an open menu.
        if (onBackDismissMenu()) return
        // In landscape, back returns to portrait instead of leaving. It still passes the network
        // and double-click checks, so with no network it only shows a toast.
        if (ScreenUtils.isScreenLandscape(this)) {
            actionSwitchScreenDirection(LoverFriendsScreenDirection.VERTICAL)
        } else {
            actionExitChannel()
        }
    }

    /**
     * Every fragment's onBackPressed is called, even after one has returned true. The result is
     * true if any of them handled the event.
     */
    private fun onBackDismissMenu(): Boolean {
        var hasDealBackEvent = false
        supportFragmentManager.fragments.forEach {
            if (it is PumpkinBaseFragmentVM<*, *>) {
                if (it.onBackPressed()) {
                    hasDealBackEvent = true
                }
            }
        }
        return hasDealBackEvent
    }

    private var mForHimExitAppSecondDialog: ForHimExitAppSecondDialog? = null

    override fun initData() {
        // Releases any hold on the shared player under this key before the page requests
        // permissions.
        SinglePlayer.releasePointer("miyou")
        requestPermissionsForPage(REQUESTED_PERMISSIONS)
    }

    override fun initView() {
        mParentLayout = findViewById(R.id.activity_lover_friends_parent_layout)
        mParentLayout?.addView(mPlayerContainer)
        // Must run after addView so the generated container id is in the view hierarchy.
        loverFriendsVideoManager.bindVideoFragment(mPlayerContainer.id, this.supportFragmentManager)
        // Calls applyScreenDirection directly, skipping the network and double-click checks, so
        // the first fragment is always installed.
        applyScreenDirection(LoverFriendsScreenDirection.VERTICAL)
    }

    override fun initListener() {
        // The emitted value is ignored; each emission flips the current orientation.
        mViewModel?.switchScreenDirectionLiveData?.observe(this) {
            actionSwitchScreenDirection()
        }
        mViewModel?.exitChannelLiveData?.observe(this) {
            actionExitChannel()
        }
        mViewModel?.actionForHimExitApp?.observe(this) {
            it ?: return@observe
            dealForHimExitApp(it.first, it.second)
        }
        mViewModel?.actionForHimExitAppUpdateContentLiveData?.observe(this) {
            // Text updates are dropped unless the dialog is currently showing.
            mForHimExitAppSecondDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.updateContentText(it)
                }
            }
        }
        mViewModel?.actionStopForHimExitAppDialog?.observe(this) {
            mForHimExitAppSecondDialog?.dismiss()
        }
        mViewModel?.actionSameAccountNumberExtrudedDialogLiveData?.observe(this) {
            // Only true opens the dialog; false does nothing.
            if (it) {
                dealSameAccountNumberExtrudedDialog()
            }
        }
        mViewModel?.apply {
            // Both collectors pause while the screen is not resumed, so intents emitted meanwhile
            // wait until it resumes.
            lifecycleScope.launchWhenResumed {
                intentFlow.collect {
                    loverFriendsVideoManager.videoManager.sendIntent(it)
                }
            }
            lifecycleScope.launchWhenResumed {
                shouldResetPlayFlow.collect {
                    PkLog.w("LoverFriendsVideoFragment_tag","--------注意啊-------,这里重新移除播放器再添加了")
                    // Rebinds the video fragment into the same container id.
                    loverFriendsVideoManager.bindVideoFragment(mPlayerContainer.id, this@LoverFriendsActivity.supportFragmentManager)
                }

            }
        }
    }


    override fun onGrantedForRequestPermissionEnd(permissionNameList: MutableList<String>) {
        // If any required permission is missing, stop here. onDeniedForRequestPermissionEnd shows
        // the settings prompt.
        if (!checkMustPermissionIsAllGrant(this, REQUESTED_PERMISSIONS_MUST)) {
            return
        }
        // The channel id and source reach the view model only after the required permissions pass.
        val channelId = intent?.getStringExtra("channelId")
        val viewSource = intent?.getStringExtra("view_source")
        mViewModel?.apply {
            mChannelId = channelId
            setViewSource(viewSource)
        }
    }

    override fun onDeniedForRequestPermissionEnd(permissionNameList: MutableList<String>) {
        //  拒绝的是麦克风，不触发弹窗提醒
        if (permissionNameList.contains(Manifest.permission.RECORD_AUDIO)) {
            // A microphone denial switches audio off whether or not the required permissions were
            // granted.
            mViewModel?.isOpenAudioLiveData?.value = false
        }
        // If only optional permissions were denied, no prompt is shown.
        if (checkMustPermissionIsAllGrant(this, REQUESTED_PERMISSIONS_MUST)) {
            return
        }
        dismissNoAskPermissionDialog(this)
        // The positive action sets a flag so onResume asks again after returning from settings.
        // The negative action shows a toast and closes the page.
        showNoAskPermissionsDialog(
            this,
            false,
            "请前往“设置-应用-南瓜电影-权限“中打开手机状态、文件存储、蓝牙权限。",
            { mIsFromPermissionSettingPageResume = true },
            {
                ToastUtil.showToast("拒绝权限后不能正常使用密友厅")
                finish()
            }
        )
    }

    fun actionSwitchScreenDirection() {
        // Landscape becomes vertical; anything else becomes horizontal.
        actionSwitchScreenDirection(if (ScreenUtils.isScreenLandscape(this)) LoverFriendsScreenDirection.VERTICAL else LoverFriendsScreenDirection.HORIZONTAL)
    }

    /**
     * 处理横竖屏切换
     */
    fun actionSwitchScreenDirection(screenMode: LoverFriendsScreenDirection) {
        // Without a network the switch is refused with a toast before the double-click check runs.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("请检查网络连接")
            return
        }
        // A repeat call that Utils.isFastDoubleClick(500) flags is dropped.
        if (Utils.isFastDoubleClick(500)) return
        applyScreenDirection(screenMode)
    }

    private fun applyScreenDirection(screenMode: LoverFriendsScreenDirection) {
        // Any exception is only printed. If one is thrown after the player is hidden, the
        // one-second fallback shows it again.
        try {
            mViewModel?.getMovieDetail(false)
            val isVertical = screenMode == LoverFriendsScreenDirection.VERTICAL
            // The player is hidden and detached before the rotation and fragment swap.
            setPlayerViewStatus(false)
            this.switchScreenDirection(isVertical)
            val targetFragment: PumpkinBaseFragmentVM<*, *> = if (isVertical) {
                LoverFriendLiveVerticalFragment()
            } else {
                LoverFriendLiveHorizontalFragment()
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.alpha_show, R.anim.alpha_hide)
            // Only the fragment slot is replaced; the player container lives in the parent layout
            // and keeps its fragment.
            transaction.replace(R.id.activity_lover_friends_fragment_layout, targetFragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理他离开APP
     */
    fun dealForHimExitApp(entity: MqttForHimExitAppEntity?, showContent: String) {
        entity?.countdown
        // The ids are captured now so the dialog's callback uses this event's values.
        val forHimOfflineUserId = entity?.offline_user_id
        val forHimOperateUserId = entity?.operate_user_id
        // One dialog instance is reused for later events.
        if (mForHimExitAppSecondDialog == null) {
            mForHimExitAppSecondDialog = ForHimExitAppSecondDialog(this)
        }
        // The callback stops the view model's countdown, then sends the close-offline request with
        // the captured ids.
        mForHimExitAppSecondDialog?.showDialog({
            mViewModel?.actionStopForHimDialogCountDown()
            mViewModel?.requestFriendCloseOffline(forHimOfflineUserId, forHimOperateUserId)
        })
        mForHimExitAppSecondDialog?.updateContentText(showContent)
    }

    /**
     * 处理账号被异地登录：弹窗提示，确认后关闭密友厅
     */
    fun dealSameAccountNumberExtrudedDialog() {
        // One extruded dialog instance is reused; its confirm action closes the page.
        if (mSameAccountNumberExtrudedDialog == null) {
            mSameAccountNumberExtrudedDialog = ExtrudedChannelDialog(this)
        }
        mSameAccountNumberExtrudedDialog?.showDialog {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set only by the settings prompt's positive action. Permissions are requested
        // again once, and then the flag is cleared.
        if (mIsFromPermissionSettingPageResume) {
            requestPermissionsForPage(REQUESTED_PERMISSIONS)
            mIsFromPermissionSettingPageResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause runs after finish() too, so activityFinish and releasePointer can run twice;
        // both must tolerate repeat calls.
        if (isFinishing) {
            loverFriendsVideoManager.videoManager.activityFinish()
            SinglePlayer.releasePointer("miyou")
        }
    }

    override fun finish() {
        super.finish()
        // Releases the player as soon as finish is called, before onPause runs.
        loverFriendsVideoManager.videoManager.activityFinish()
        SinglePlayer.releasePointer("miyou")
    }
}
