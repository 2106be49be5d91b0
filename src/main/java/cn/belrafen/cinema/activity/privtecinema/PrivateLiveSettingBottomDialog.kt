/*
 * Shows the settings sheet for a private live room and applies the switches a user flips there. A
 * caller builds the sheet with the secondary constructor and calls show(manager). That call first
 * loads the channel settings through PrivateLiveSettingStateFunction and only displays the sheet
 * once the load succeeds. initData then turns that state into rows for PrivateLiveSettingAdapter,
 * and onItemCheck routes each switch event to a logged server request. The picture-in-picture row
 * may send the user to the system overlay permission screen, and onActivityResult finishes that
 * path through the stored mPipSwitchView.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.privtecinema.adapter.PrivateLiveSettingAdapter
import cn.belrafen.cinema.activity.privtecinema.function.PrivateLiveSettingStateFunction
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.privatelive.GetChannelSettingEntity
import cn.belrafen.cinema.entity.privatelive.PrivateLiveSettingEntity
import cn.belrafen.cinema.entity.report.SetRoomTypeBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.SwitchView
import cn.belrafen.cinema.view.pip.util.WindowPermissionCheck
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import cn.belrafen.cinema.R

/**
 * The secondary constructor sets the fields and keeps them in the arguments as well. When the
 * system re-creates the dialog through the no-argument constructor, onCreate reads them back and
 * takes the host activity as mActivity.
 */
class PrivateLiveSettingBottomDialog() : BaseFixedBottomDialogFragment() {

    
    private var rv_setting_list:RecyclerView?=null
    private var iv_close:ImageView?=null
    private var mAdapter:PrivateLiveSettingAdapter?=null
    /**
     * Set when the picture-in-picture row is toggled, so that onActivityResult can turn that same
     * switch on after the permission screen returns.
     */
    private var mPipSwitchView:SwitchView?=null
    var mIsTypeOfPublic = true
    var mChannelId = ""
    var mMovieId = ""
    var mMovieName = ""
    var mIsShowPip = true
    /**
     * Read once, when the fragment is constructed, and used only for the switch requests;
     * switchOpenStatus takes its user id from LoginUserManager instead.
     */
    var mUserId = UserInfoGlobal.getInstance().userId
    /**
     * May be null after re-creation until onCreate copies the host activity in; the loading
     * helpers do nothing while it is null or not a PumpkinBaseActivity.
     */
    var mActivity:Activity?=null
    var mIsRoomOwner = false


    /**
     * Row ids for the adapter entries, which are separate from the setting keys 1000 (voice) and
     * 1001 (picture-in-picture) sent to PrivateLiveSettingStateFunction.
     */
    companion object{


        const val ID_SETTING_ALLOW_VOICE = 3000

        const val ID_SETTING_PRIVACY = 3001

        const val ID_SETTING_PIP = 3002
    }
    constructor(activity: Activity?, isRoomOwner: Boolean, isTypeOfPublic: Boolean, channelId: String, movieId: String, movieName: String?, isShowPip: Boolean) : this() {
        this.mIsTypeOfPublic = isTypeOfPublic
        this.mChannelId = channelId
        this.mMovieId = movieId
        this.mMovieName = movieName?:""
        this.mIsShowPip = isShowPip
        this.mActivity = activity
        this.mIsRoomOwner = isRoomOwner
        arguments = Bundle().apply {
            putBoolean("isRoomOwner", isRoomOwner)
            putBoolean("isTypeOfPublic", isTypeOfPublic)
            putString("channelId", channelId)
            putString("movieId", movieId)
            putString("movieName", mMovieName)
            putBoolean("isShowPip", isShowPip)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults match the field initialisers, so a missing argument gives isTypeOfPublic =
        // true, isShowPip = true, isRoomOwner = false and empty strings.
        arguments?.let {
            mIsRoomOwner = it.getBoolean("isRoomOwner")
            mIsTypeOfPublic = it.getBoolean("isTypeOfPublic", true)
            mChannelId = it.getString("channelId") ?: ""
            mMovieId = it.getString("movieId") ?: ""
            mMovieName = it.getString("movieName") ?: ""
            mIsShowPip = it.getBoolean("isShowPip", true)
        }
        // A caller-passed activity takes priority; the host is used only when none was given.
        if (mActivity == null) mActivity = activity
    }


    override fun getLayoutId() = R.layout.dialog_live_setting

    override fun initView(contentView: View) {
        super.initView(contentView)
        rv_setting_list = contentView.findViewById(R.id.rv_setting_list)
        iv_close = contentView.findViewById(R.id.iv_close)
        mAdapter = PrivateLiveSettingAdapter()
        mAdapter?.setHasStableIds(true)
        rv_setting_list?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        onItemCheck()

        iv_close?.setOnClickListener {
            dismiss()
        }
    }


    /**
     * 是否开启小窗 是否开启语音，隐私房间。
     */
    private fun onItemCheck() {
        // The page record is built once from mChannelId and reused by every click log in the
        // handler below.
        val pagerRecord = PageManager.P0209(mChannelId)
        mAdapter?.onCheckStateEvent = onCheckStateEvent@{ view, entity, isChecked ->
            val index = entity.id
            when(index){
                ID_SETTING_ALLOW_VOICE->{
                    VCLogGlobal.getInstance().setActionLog("CLICK","C0513",pagerRecord,
                        pagerRecord, ElementManager.E0402(mMovieId,mMovieName,if(isChecked) "1" else "0"))
                    switchFunction(1000,isChecked)
                }
                ID_SETTING_PRIVACY->{
                    VCLogGlobal.getInstance().setActionLog("CLICK","C0514",pagerRecord,
                        pagerRecord, ElementManager.E0403(mMovieId,mMovieName,if(isChecked) "1" else "0"))
                    switchOpenStatus()
                    dismiss()
                }
                ID_SETTING_PIP->{
                    mPipSwitchView = view
                    VCLogGlobal.getInstance().setActionLog("CLICK","C0308",pagerRecord,
                        pagerRecord, ElementManager.E0157(mMovieId,mMovieName,if(isChecked) "1" else "0"))
                    val activity = activity
                    // Turning picture-in-picture on inside a PrivateLiveActivity whose isShowPip()
                    // is false is refused: a toast explains that official rooms do not support the
                    // small window, the switch is flipped back, and no request is sent.
                    if(activity != null && !activity.isFinishing && activity is PrivateLiveActivity && !activity.isShowPip() && isChecked){
                        ToastUtil.showToast("官方放映厅暂不支持开启小窗")
                        view.reversalStatus(false)
                        return@onCheckStateEvent
                    }
                    // With overlay permission granted, both on and off are sent as key 1001.
                    // Without it, only turning on does anything; turning off is ignored.
                    if(WindowPermissionCheck.checkPermission(BaseApplication.getContext())){
                        if(isChecked) VCLogGlobal.getInstance().setActionLog("FYY95") else VCLogGlobal.getInstance().setActionLog("FYY94")
                        switchFunction(1001,isChecked)
                    }else{
                        if(isChecked){
                            val activity = getActivity()
                            if(activity is PrivateLiveActivity){
                                // Set before leaving for the permission screen, so that the
                                // activity is told to skip its stop-picture-in-picture handling
                                // while it is in the background.
                                activity.setIsSkipStopPipFun(true)
                            }
                            view.reversalStatus(true)
                            // Passing the fragment lets the result arrive in this dialog's
                            // onActivityResult.
                            WindowPermissionCheck.jumpToSystemPermission(this)
                        }
                    }

                }
            }
        }
    }



    /**
     * 修改设置项开关状态
     */
    private fun switchFunction(key:Int,isOpen:Boolean) {
        // The loading indicator shows only when mActivity is a PumpkinBaseActivity; both callbacks
        // hide it again.
        showLoading()
        PrivateLiveSettingStateFunction.INSTANCE.settingItemSwitch(mChannelId,mUserId.toString(),key, isOpen,object : PrivateLiveSettingStateFunction.SettingStatusUpdateListener {
            override fun onError(msg: String) {
                dismisLoading()
                ToastUtil.showToast(msg)
            }

            override fun onSuccess(isUpdateSuccess: Boolean) {
                dismisLoading()
                // The adapter receives the setting key (1000 or 1001), not the row id, along with
                // the server's success flag.
                mAdapter?.updateUiItemState(key,isUpdateSuccess)
                val activity = getActivity()
                // Only the voice setting is forwarded to the activity, which reads the new audio
                // state back from PrivateLiveSettingStateFunction.isOpenAudio().
                if(key == 1000 && activity is PrivateLiveActivity){
                    activity.updateSwitchAudioState(false,PrivateLiveSettingStateFunction.isOpenAudio())
                }
            }
        })

    }

    private fun switchOpenStatus() {
        showProgressDialog()
        // The flag is flipped before the request, and the request body, the log action and the
        // success callback all read the new value. Example: a public room (true) sends
        // PRIVATE_CREATE_BY_USER and logs FY4.
        mIsTypeOfPublic = !mIsTypeOfPublic
        val userId = LoginUserManager.getInstance().getUserInfo().user_id
        if (mIsTypeOfPublic) VCLogGlobal.getInstance().setActionLog("FY5") else VCLogGlobal.getInstance().setActionLog("FY4")
        RequestManager.setRoomType(SetRoomTypeBody(mChannelId,userId,if(mIsTypeOfPublic) "PUBLIC_CREATE_BY_USER" else "PRIVATE_CREATE_BY_USER"), object : ObserverCallback<SendMovieMessageEntity>() {
            override fun onFailed(message: String?) {
                dismissProgressDialog()
                if (message != null) {
                    ToastUtil.showToast(message)
                }
            }

            override fun onSuccess(result: SendMovieMessageEntity?) {
                dismissProgressDialog()
                if (result != null) {
                    val searchCallback = SearchCallback(result)
                    if (searchCallback.isSuccessful) {
                        val channelType = if (mIsTypeOfPublic) "PUBLIC_CREATE_BY_USER" else "PRIVATE_CREATE_BY_USER"
                        // The dialog is already dismissed when this runs, so the host is reached
                        // through the mActivity field, which nothing clears, rather than
                        // getActivity().
                        if (mActivity is PrivateLiveActivity) {
                            (mActivity as PrivateLiveActivity).setChannelType(channelType)
                        }
                    }
                }
            }
        })
    }

    /**
     * The fragment is shown only when the settings request succeeds; on error the loading
     * indicator is hidden and nothing is displayed or reported.
     */
    fun show(manager:FragmentManager) {
        showLoading()
        PrivateLiveSettingStateFunction.INSTANCE.requestGetChannelSettingData(mChannelId,mIsShowPip,object : PrivateLiveSettingStateFunction.SettingStatusAllListener {
            override fun onError(msg: String) {
                dismisLoading()
            }

            override fun onSuccess(entity: GetChannelSettingEntity.GetChannelSettingContent) {
                dismisLoading()
                showDialog(manager)
            }
        })

    }

    /**
     * Runs after show's settings request has completed, so the visibility and on/off values read
     * below come from PrivateLiveSettingStateFunction after that load.
     */
    override fun initData() {
        super.initData()
        val isShowPip = PrivateLiveSettingStateFunction.INSTANCE.getItemShow(1001)
        val isShowAudio = PrivateLiveSettingStateFunction.INSTANCE.getItemShow(1000)


        val isOpenPIp = PrivateLiveSettingStateFunction.isOpenPip()
        val isOpenAudio = PrivateLiveSettingStateFunction.isOpenAudio()


        val data = mutableListOf<PrivateLiveSettingEntity>()
        // Row order is voice, privacy, picture-in-picture. The first two rows are for the room
        // owner only, and voice also needs getItemShow(1000). Example: a non-owner with
        // picture-in-picture visible gets a single row.
        if(mIsRoomOwner){
            if(isShowAudio){
                data.add(PrivateLiveSettingEntity(ID_SETTING_ALLOW_VOICE,"允许发送语音消息",isOpenAudio))
            }
            // The privacy switch is checked when the room is not public.
            data.add(PrivateLiveSettingEntity(ID_SETTING_PRIVACY,"设为隐私房间",!mIsTypeOfPublic))
        }
        if(isShowPip){
            data.add(PrivateLiveSettingEntity(ID_SETTING_PIP,"默认自动开启画中画",isOpenPIp))
        }
        mAdapter?.setNewData(data)
    }

    private fun showLoading() {
        if (mActivity != null && mActivity is PumpkinBaseActivity) {
            (mActivity as PumpkinBaseActivity).showProgressDialog(mActivity)
        }
    }
    private fun dismisLoading() {
        if (mActivity != null && mActivity is PumpkinBaseActivity) {
            (mActivity as PumpkinBaseActivity).dismissProgressDialog()
        }

    }

    /**
     * requestCode and resultCode are ignored, and the permission is re-checked on any result. When
     * permission is now granted, the switch is turned on; its listener sends the enable request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The second argument, 1000, is passed through to WindowPermissionCheck as given.
        val isAllow = WindowPermissionCheck.onActivityForResult(context, 1000)
        PkLog.d("nihao_dev","更新了权限 是否开启: "+isAllow)
        if(isAllow){
            mPipSwitchView?.reversalStatus(true)
        }
    }

    /**
     * Every dismissal logs C0012, whether it comes from the close button, the privacy switch, or
     * the system. The log uses page P0209 and parent page P0096 for this channel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val pager = PageManager.P0209(mChannelId)
        val parPager = PageManager.P0096(mChannelId)
        VCLogGlobal.getInstance().setActionLog("CLICK","C0012",pager,parPager, ElementManager.E0152(mMovieId,mMovieName))
    }

}
