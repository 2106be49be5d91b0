package cn.belrafen.cinema.activity.clouddisk

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.activity.pds.dialog.UnloadFileSelectDialog
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.CloudDiskMakeHotResultEntity
import cn.belrafen.cinema.entity.FileSearchLabelEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.pumpkin_log.index.FileSearchLogManager
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.SoftInputUtil

import retrofit2.Call
import retrofit2.Response

/**
 * A tapped history label is searched again, as if typed and submitted.
 */
internal class HistoryAdapterListener(private val activity: FriendCloudDiskShareSearchActivity) :
    (FileSearchLabelEntity) -> Unit {
    override fun invoke(entity: FileSearchLabelEntity) {
        val content = entity.content
        activity.cetSearch.setText(content)
        activity.cetSearch.setSelection(content.length)
        activity.cacheContent = content
        activity.srlRefresh.setEnableLoadMore(true)
        activity.mViewModel?.requestFriendFileList(true, content)
        activity.hideSoft()
        activity.historyViewMode.insertSearchData(content)
        FileSearchLogManager.buriedSearchRecent(activity.mViewModel?.mOwnerUserId, activity.mViewModel?.mShareId, content)
    }
}

/**
 * Compares the labels on screen with a new history list; a label is the same entry when user and
 * keyword match, and unchanged when its time matches too.
 */
internal class HistoryDiffCallback(
    activity: FriendCloudDiskShareSearchActivity,
    newList: List<FileSearchLabelEntity>?
) : DiffUtil.Callback() {
    private val oldList: List<FileSearchLabelEntity> = activity.historyAdapter.data.toList()
    private val list: List<FileSearchLabelEntity> = newList ?: emptyList()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = list.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == list[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].time == list[newItemPosition].time
}

/**
 * The folder picked to save the selected file into.
 */
internal class MoveToCallback(private val activity: FriendCloudDiskShareSearchActivity) :
    UnloadFileSelectDialog.IPdsUnloadMoveToCallback {
    override fun moveTo(fileId: String) {
        activity.mViewModel?.uploadSelectPosition?.value?.let {
            activity.mViewModel?.copyFile(it, fileId)
        }
    }
}

/**
 * Dragging a result list puts the keyboard away.
 */
internal class ScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            SoftInputUtil.hideSoftInput(recyclerView.context, recyclerView.windowToken)
        }
    }
}

/**
 * Result of adding the files to the collection; the files are marked only when the server
 * confirms.
 */
internal class CollectAddCallback(private val fileList: List<IPdsFileAction>, private val listener: () -> Unit) :
    BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
    override fun onFailureWithErrorMessage(errorCode: String, call: Call<CloudDiskMakeHotResultEntity>, throwable: Throwable) {
        super.onFailureWithErrorMessage(errorCode, call, throwable)
        ToastUtil.showToast("操作失败，请稍后再试")
    }

    override fun onSuccess(call: Call<CloudDiskMakeHotResultEntity>, response: Response<CloudDiskMakeHotResultEntity>, entity: CloudDiskMakeHotResultEntity) {
        if (entity.isAction_result) {
            fileList.forEach { it.setPDSFileCollectStatus(true) }
            ToastUtil.showToast("收藏成功")
            listener.invoke()
        } else {
            ToastUtil.showToast("操作失败，请稍后再试")
        }
    }
}

/**
 * Result of removing the files from the collection.
 */
internal class CollectRemoveCallback(private val fileList: List<IPdsFileAction>, private val listener: () -> Unit) :
    BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
    override fun onFailureWithErrorMessage(errorCode: String, call: Call<CloudDiskMakeHotResultEntity>, throwable: Throwable) {
        super.onFailureWithErrorMessage(errorCode, call, throwable)
        ToastUtil.showToast("操作失败，请稍后再试")
    }

    override fun onSuccess(call: Call<CloudDiskMakeHotResultEntity>, response: Response<CloudDiskMakeHotResultEntity>, entity: CloudDiskMakeHotResultEntity) {
        if (entity.isAction_result) {
            fileList.forEach { it.setPDSFileCollectStatus(false) }
            ToastUtil.showToast("已取消收藏")
            listener.invoke()
        } else {
            ToastUtil.showToast("操作失败，请稍后再试")
        }
    }
}
