package cn.belrafen.cinema.activity.clouddisk

import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.vm.FriendCloudDiskViewModel
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * One folder of a friend's cloud disk (owner, share and folder come in the share info). A folder
 * opens another such page; files open as they do on the friend's page.
 */
class FriendCloudDiskShareChildFileListActivity :
    PumpkinBaseActivityVM<FriendCloudDiskViewModel>(R.layout.activity_friend_cloud_disk_child_file_list) {

    private lateinit var titleView: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var fileListView: PdsFileListView

    override fun initView() {
        titleView = findViewById(R.id.top_title_content)
        refreshLayout = findViewById(R.id.child_file_list_refresh_layout)
        fileListView = findViewById(R.id.child_file_list_view)
        findViewById<View>(R.id.left_button).setOnClickListener { finish() }
    }

    override fun initData() {
        titleView.text = intent.getStringExtra(BUNDLE_KEY_TITLE) ?: ""
        val shareInfo = intent.getSerializableExtra(BUNDLE_KEY_SHARE_INFO) as JumpSharePreviewFileEntity?
        mViewModel?.initUserInfo(shareInfo?.userId, shareInfo?.userName, shareInfo?.shareId)
        mViewModel?.mFileParentId = shareInfo?.parentId
        mViewModel?.requestFriendFileList(true, "")
    }

    override fun initListener() {
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener { mViewModel?.requestFriendFileList() }
        fileListView.pdsFileActionListener = object : PdsFileListView.PdsFileListActionListener {
            override fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>) {}

            override fun clickSelect(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {}

            override fun clickAllArea(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {
                mViewModel?.actionFileOperation(type, category, pdsFileAction)
            }

            override fun clickImg(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {
                mViewModel?.actionFileOperation(type, category, pdsFileAction)
            }

            override fun onLongClickAllArea(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {}
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Page 1 replaces the list, later pages are appended.
        mViewModel?.fileListLiveData?.observe(this) { page ->
            refreshLayout.finishLoadMore()
            page ?: return@observe
            if (page.first <= 1) fileListView.setData(page.second, false) else fileListView.addData(page.second)
        }
        mViewModel?.listStateEmptyLiveData?.observe(this) {
            refreshLayout.finishLoadMore()
            fileListView.setData(null, false)
        }
        mViewModel?.listStateNoLoadMoreLiveData?.observe(this) {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    companion object {
        const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
        const val BUNDLE_KEY_SHARE_INFO = "BUNDLE_KEY_SHARE_INFO"
    }
}
