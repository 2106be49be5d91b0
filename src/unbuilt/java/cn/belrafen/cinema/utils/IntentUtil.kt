package cn.belrafen.cinema.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import cn.belrafen.cinema.activity.FragmentTestActivity
import cn.belrafen.cinema.activity.TestActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskMyRewardListActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleDetailActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCirclePublishActivity
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleSelectActivity
import cn.belrafen.cinema.activity.clouddisk.CloudPlayHistoryActivity
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskActivity
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskShareSearchActivity
import cn.belrafen.cinema.activity.clouddisk.MyFollowListActivity
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.pds.ui.MyFilesActivity
import cn.belrafen.cinema.activity.pds.ui.PdsTaskActivity
import cn.belrafen.cinema.activity.pds.ui.search.FileSearchActivity
import cn.belrafen.cinema.activity.photo.view.PhotoMediaSelectActivity
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer
import cn.belrafen.cinema.activity.videoplay.FriendImageLimitActivity

object IntentUtil {

    private fun friendCloudDiskIntent(context: Context, bundle: Bundle): Intent =
        Intent(context, FriendCloudDiskActivity::class.java).putExtra("pageBundle", bundle)

    /**
     * A friend's cloud disk. With a fileId the page goes on to that file (parentFileId, fileName,
     * category and shareInfo describe it).
     */
    fun jumpToFriendCloudDiskActivity(
        context: Context?, ownerUserId: String?, shareId: String? = "", fileId: String? = "",
        parentFileId: String? = "", fileName: String? = "", category: String? = "",
        shareInfo: JumpSharePreviewFileEntity? = null
    ) {
        context ?: return
        val bundle = Bundle()
        bundle.putString("ownerUserId", ownerUserId)
        bundle.putString("shareId", shareId)
        bundle.putString("fileId", fileId)
        bundle.putString("parentFileId", parentFileId)
        bundle.putString("fileName", fileName)
        bundle.putString("category", category)
        bundle.putSerializable("shareInfo", shareInfo)
        context.startActivity(friendCloudDiskIntent(context, bundle))
    }

    /**
     * The friend's page reports a changed follow state for the list item at position, under
     * request code 10001 (CloudDiskHomeActivity reads it).
     */
    fun jumpToFriendCloudDiskActivityForResult(activity: Activity, ownerUserId: String?, position: Int, isFollow: Boolean) {
        val bundle = Bundle()
        bundle.putString("ownerUserId", ownerUserId)
        bundle.putInt("current_index", position)
        bundle.putBoolean("follow_status", isFollow)
        activity.startActivityForResult(friendCloudDiskIntent(activity, bundle), 10001)
    }

    /** Opened when the owner's files need a follow or a tip first; the page closes once they can be visited. */
    fun jumpToFriendCloudDiskActivityByErrorMessage(context: Context?, ownerUserId: String?) {
        context ?: return
        val bundle = Bundle()
        bundle.putString("ownerUserId", ownerUserId)
        bundle.putBoolean("isNeedFinish", true)
        context.startActivity(friendCloudDiskIntent(context, bundle))
    }

    fun jumpToFriendCloudDiskSearchActivity(context: Context?, shareInfo: JumpSharePreviewFileEntity?) {
        context ?: return
        context.startActivity(Intent(context, FriendCloudDiskShareSearchActivity::class.java)
            .putExtra(FriendCloudDiskShareSearchActivity.BUNDLE_KEY_SHARE_INFO, shareInfo))
    }

    fun jumpCloudDiskPlay(
        context: Context?, parentFileId: String?, fileId: String?, title: String?,
        shareInfo: JumpSharePreviewFileEntity? = null, isCollection: Boolean = false,
        isFromAiSearch: Boolean = false, isFromHistory: Boolean = false
    ) {
        context ?: return
        context.startActivity(Intent(context, CloudDiskPlayer::class.java)
            .putExtra("CLOUD_DISK_PLAY_ID", fileId)
            .putExtra("CLOUD_DISK_PLAY_PARENT_FILE_ID", parentFileId)
            .putExtra("CLOUD_DISK_PLAY_TITLE", title)
            .putExtra("CLOUD_DISK_PLAY_SHARE_INFO", shareInfo)
            .putExtra("CLOUD_DISK_PLAY_IS_COLLECTION_TO_PLAYER", isCollection)
            .putExtra("CLOUD_DISK_PLAY_IS_FROM_AI_SEARCH", isFromAiSearch)
            .putExtra("CLOUD_DISK_PLAY_IS_FROM_HISTORY", isFromHistory))
    }

    fun jumpFriendImageLimitActivity(
        context: Context?, errorCode: String?, fileId: String?,
        shareInfo: JumpSharePreviewFileEntity?, isNeedFinishFriendCloud: Boolean = false
    ) {
        context ?: return
        context.startActivity(Intent(context, FriendImageLimitActivity::class.java)
            .putExtra("errorCode", errorCode)
            .putExtra("fileId", fileId)
            .putExtra("shareInfo", shareInfo)
            .putExtra("isNeedFinishFriendCloud", isNeedFinishFriendCloud))
    }

    /** My files, opened at fileId (root when empty); a title marks a folder opened from a search. */
    fun jumpMyFilesActivity(context: Context?, fileId: String? = "", fromSearchFileTitle: String? = "", shareStatus: Boolean = false) {
        context ?: return
        context.startActivity(Intent(context, MyFilesActivity::class.java)
            .putExtra(MyFilesActivity.BUNDLE_KEY_FILE_ID, fileId)
            .putExtra(MyFilesActivity.FLAG_FROM_SEARCH_FILE_TITLE, fromSearchFileTitle)
            .putExtra(MyFilesActivity.FLAG_ENABLE_SHARE, shareStatus))
    }

    /** File search; from is the page it is opened from (FileSearchActivity.DPS_HOME_PAGE_TYPE or PDS_FILE_LIST_TYPE). */
    fun jumpFsdSearch(context: Context?, isEnableShare: Boolean, from: Int) {
        context ?: return
        context.startActivity(Intent(context, FileSearchActivity::class.java)
            .putExtra("enable_share", isEnableShare)
            .putExtra(FileSearchActivity.BUNDLE_KEY_PAGE_TYPE, from))
    }

    /** The upload task list. */
    fun jumpFsdUp(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, PdsTaskActivity::class.java))
    }

    fun jumpToPhotoPickerActivity(launcher: ActivityResultLauncher<Intent>, context: Context?, maxSelectCount: Int) {
        context ?: return
        launcher.launch(Intent(context, PhotoMediaSelectActivity::class.java)
            .putExtra(PhotoMediaSelectActivity.BUNDLE_KEY_MAX_SELECT_COUNT, maxSelectCount))
    }

    fun jumpToCloudPlayHistoryActivity(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, CloudPlayHistoryActivity::class.java))
    }

    fun jumpToCloudDiskNewsCricleActivity(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, CloudDiskNewsCircleActivity::class.java))
    }

    fun jumpToCloudDiskNewsCricleDetailActivity(context: Context?, infoId: String?) {
        context ?: return
        context.startActivity(Intent(context, CloudDiskNewsCircleDetailActivity::class.java).putExtra("info_id", infoId))
    }

    fun jumpToCloudDiskNewsCriclePublishActivity(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, CloudDiskNewsCirclePublishActivity::class.java))
    }

    fun jumpToCloudDiskNewsCricleSelectActivity(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, CloudDiskNewsCircleSelectActivity::class.java))
    }

    fun jumpToCloudDiskMyRewardListActivity(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, CloudDiskMyRewardListActivity::class.java))
    }

    fun jumpToCloudDiskMyFollowListActivity(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, MyFollowListActivity::class.java))
    }

    /**
     * Expects an Activity context, since these intents carry no FLAG_ACTIVITY_NEW_TASK.
     */
    fun jumpFragmentTestActivity(context: Context) {
        val intent = Intent(context, FragmentTestActivity::class.java)
        context.startActivity(intent)
    }

    fun jumpTestActivity(context: Context) {
        val intent = Intent(context, TestActivity::class.java)
        context.startActivity(intent)
    }

}
