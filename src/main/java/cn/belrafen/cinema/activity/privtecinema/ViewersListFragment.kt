/*
 * Shows the viewers currently in a private live room as a list, loading them through the presenter
 * and receiving results through the IViewerListView callbacks. initData asks the presenter for one
 * page of 30 viewers for channelId, and getOnlineUserListSuccess puts them into the adapter and
 * passes the total to the host PrivateLiveActivity. Item child clicks go to ItemChildClickHandler,
 * and getOtherUserSuccess then builds a LiveUserInfoDialog for currentViewer. updateRoomOwner
 * should run before that dialog opens, because it sets ownerId and isRoomOwner. channelId comes
 * from newInstance arguments or from saved state.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.privtecinema.adapter.ViewerListAdapter
import cn.belrafen.cinema.activity.privtecinema.presenter.ViewerListPresenter
import cn.belrafen.cinema.activity.privtecinema.presenter.ViewerListPresenterImpl
import cn.belrafen.cinema.activity.privtecinema.view.IViewerListView
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.privatelive.ViewerEntity
import cn.belrafen.cinema.entity.privatelive.ViewerInfo
import cn.belrafen.cinema.entity.user.SimpleUserEntity
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.DirectionScrollListener
import cn.belrafen.cinema.view.customdialog.LiveUserInfoDialog

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 观众列表
 */
class ViewersListFragment : BaseFragment2(), IViewerListView {
    /**
     * Page number sent to the presenter; it is reset to 1 before each reload triggered by a
     * visibility change.
     */
    private var page = 1

    /**
     * Created together with the fragment and given this fragment as its view, so results come back
     * to the override callbacks below.
     */
    internal var presenter: ViewerListPresenter = ViewerListPresenterImpl(this)
    /**
     * Set in onCreate; it stays empty when neither saved state nor arguments hold it.
     */
    private var channelId: String = ""
    private var ownerId: String = ""
    
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    internal var adapter: ViewerListAdapter? = null
    internal var userInfoDialog: LiveUserInfoDialog? = null
    /**
     * Viewer whose details are being shown; getOtherUserSuccess and onActivityResult do nothing
     * while it is null.
     */
    internal var currentViewer: ViewerInfo? = null
    private var isRoomOwner = false

    /**
     * Captured in onAttach and cleared in onDetach, so the remove dialog and count updates are
     * skipped while detached.
     */
    private var mContext: Context? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Read before the super call, so it reflects the state before this change, and the reload
        // runs whether the fragment becomes visible or hidden.
        val needLoad = isInit && isLoad
        super.setUserVisibleHint(isVisibleToUser)
        if (needLoad) {
            page = 1
            initData()
        }
    }

    /**
     * The whole root layout serves as the retry target for the state view.
     */
    override fun getStateViewRetryView(): View {
        return rootView
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_viewer_list
    }

    override fun initData() {
        presenter.getOnlineUserList(channelId, page, 30)
    }

    override fun initView(view: View) {
        rootView = view.findViewById(R.id.frg_fl_root_view)
        recyclerView = view.findViewById(R.id.frg_rv_viewer_list)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // With no item animator, setNewData and notifyDataSetChanged redraw rows without
        // animation.
        recyclerView.itemAnimator = null

        adapter = ViewerListAdapter().apply {
            bindToRecyclerView(recyclerView)
        }
        recyclerView.adapter = adapter
        // Both scroll directions log the same action code.
        recyclerView.addOnScrollListener(object: DirectionScrollListener(){
            override fun onScrollBottomFromTop() {
                VCLogGlobal.getInstance().setActionLog("FY34")
            }

            override fun onScrollTopFromBottom() {
                VCLogGlobal.getInstance().setActionLog("FY34")
            }
        })
        // The handler is given this fragment, and the internal members are reachable through it.
        adapter?.onItemChildClickListener = ItemChildClickHandler(this)
    }

    // 显示踢出房间对话框
    internal fun showRemoveUserDialog(viewer: ViewerInfo) {
        mContext?.let { context ->
            val dialog = DialogUtils.getInstance(context).init(0)
            dialog.setOnclickListener(object : DialogUtils.OnClickListener {
                override fun cancel() {
                    VCLogGlobal.getInstance().setActionLog("FY43")
                    dialog.dismiss()
                }

                override fun enter() {
                    dialog.dismiss()
                    VCLogGlobal.getInstance().setActionLog("FY44")
                    // Removal is requested only on confirm, and its outcome arrives in
                    // removeUserSuccess.
                    presenter.removeUserFromRoom(channelId, viewer.user_id)
                }
            })
            val title = getString(R.string.dialog_pvt_remove_user_text,
                    viewer.user_name)
            dialog.show("提示", title, "取消", "确定")
        }
    }

    /**
     * Other failures leave the list and count as they are.
     */
    override fun getOnlineUserListSuccess(result: SearchCallback<ViewerEntity>) {
        if (result.isSuccessful) {
            stateView?.showContent()
            val viewerList = result.t.content.data
            // A null or empty page clears the adapter instead of calling setNewData with nothing.
            if (viewerList.isNullOrEmpty()) {
                adapter?.data?.clear()
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.setNewData(viewerList)
            }
            // Falls back to an empty string when the result, content or total is null.
            var total = result.t?.content?.total_parse ?: ""
            updateViewerCount2(total)
        } else if (result.isNetworkFailed) {
            stateView?.showRetry()
            updateViewerCount2("")
        }
    }

    /**
     * The count is forwarded only when the host is a PrivateLiveActivity and is dropped otherwise.
     */
    private fun updateViewerCount2(total: String) {
        (mContext as? PrivateLiveActivity)?.updateViewerCount(total)
    }

    // 获取用户信息成功
    override fun getOtherUserSuccess(result: SearchCallback<SimpleUserEntity>) {
        // Dismissed before the result is checked, so it closes on failure as well.
        dismissProgressDialog()
        if (result.isSuccessful) {
            // Needs both an attached context and a currentViewer; if either is missing, nothing is
            // shown.
            context?.let { context ->
                currentViewer?.let { user ->
                    userInfoDialog = LiveUserInfoDialog(context,
                            result.t.content,
                            user,
                            ownerId)
                    userInfoDialog?.setOnPersonalPageClick(PersonalPageClickAction(this))    // 进入个人主页
                    userInfoDialog?.setDialogActionListener(DialogActionHandler(this)) // 对话框操作集合
                    userInfoDialog?.show(isRoomOwner)
                }
            }
        } else {
            ToastUtil.showToast(result.msg, 3000)
        }
    }

    override fun getAttentionSuccess(result: SearchCallback<AttentionResult>) {
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to an OK result for request code 666; a missing extra reads as not
        // following.
        if(resultCode == Activity.RESULT_OK && requestCode == 666){
            data?.getBooleanExtra("COMMENT_ATTENTION_STATUS", false)?.let { isAttention ->

                var user = currentViewer ?: return@let
                // The same state goes to the open dialog and to the list row, so both show the
                // same follow status.
                val state = if (isAttention)
                    Config.ATTENTION_TYPE
                else
                    Config.CANCEL_ATTENTION_TYPE
                userInfoDialog?.changeUserState(user.user_id, state)
                adapter?.changeUserFollowState(user.user_id, state)

            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.mContext = null
    }

    // 删除后回调
    override fun removeUserSuccess(result: SearchCallback<SendMovieMessageEntity>) {
        if (result.isSuccessful) {
            // Only an Int in result.obj is passed to removeUser; with any other type the list is
            // unchanged, but the dialog is still dismissed.
            when (result.obj) {
                is Int -> adapter?.removeUser(result.obj as Int)
            }
            userInfoDialog?.dismiss()
        }
    }

    override fun retry() {
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate restores the channel after recreation.
        outState.putString(CHANNEL_ID_KEY, channelId)
    }

    fun updateRoomOwner(ownId:String) {
        ownerId = ownId
        // Compares the current user's id as a string, so a userId of 42 and an ownId of "42" make
        // this user the owner.
        isRoomOwner = UserInfoGlobal.getInstance().userId.toString() == ownId
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments; for example, newInstance("abc") gives "abc"
        // on first creation and the saved "abc" after recreation.
        channelId = (savedInstanceState ?: arguments)?.getString(CHANNEL_ID_KEY) ?: ""
    }

    companion object {
        private const val CHANNEL_ID_KEY = "channel_id"

        @JvmStatic
        fun newInstance(id: String) = ViewersListFragment().apply {
            arguments = Bundle().apply {
                putString(CHANNEL_ID_KEY, id)
            }
        }
    }
}
