/*
 * Shows five swipeable pages, each presenting one news-circle post: the author's avatar and name,
 * the post text and, when the post shares something, a file chip. instantiateItem inflates a page,
 * fills it from data[position], adds it to the container and returns the view itself as the page
 * key. isViewFromObject matches pages by that key, and destroyItem removes it. Taps open the post
 * detail (after a network check), the author's friend disk, or the shared item through
 * FileListJumpUtil, each logged through PdsNewsLogManager first.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.clouddisk.util.picAddressToWH
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ResolutionUtilForPhone
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.view.WidgetAvatarView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class CloudDiskNewsCirclePagerAdapter(val context: Context, val data: List<CloudDiskNewsCircleEntity.Item>) :
    PagerAdapter() {

    /**
     * A single FileListJumpUtil serves the file-chip taps on every page.
     */
    private val mFileListJumpUtil = FileListJumpUtil()

    /**
     * The key returned by instantiateItem is the page view itself, so a plain equality check pairs
     * key and view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        // The page count is fixed at five and positions 0–4 index data directly, so data must hold
        // at least five items.
        return 5
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_cloud_disk_home_new_circle, container, false)

        val itemHomeNewsCircleUserPhoto = itemView.findViewById<WidgetAvatarView>(R.id.item_home_news_circle_user_photo)
        val itemHomeNewsCircleUserName = itemView.findViewById<TextView>(R.id.item_home_news_circle_user_name)
        val itemHomeNewsCircleContext = itemView.findViewById<TextView>(R.id.item_home_news_circle_context)
        val itemHomeNewsCircleShardFileIv = itemView.findViewById<ImageView>(R.id.item_home_news_circle_shard_file_iv)
        val itemHomeNewsCircleShardFileText = itemView.findViewById<TextView>(R.id.item_home_news_circle_shard_file_text)

        val itemNewsCircleShardFileLayout = itemView.findViewById<LinearLayout>(R.id.item_news_circle_shard_file_layout)

        // The avatar is requested at a 55dp square, with widget_url passed along to loadImage.
        itemHomeNewsCircleUserPhoto.loadImage(
            data[position].user_avatar.picAddressToWH(55.getDp(), 55.getDp()),
            null, data[position].widget_url
        )
        itemHomeNewsCircleUserName.text = data[position].user_name
        itemHomeNewsCircleContext.text = data[position].content_text

        // The folder icon is the default. It is replaced below only when the post shares a
        // non-folder item.
        itemHomeNewsCircleShardFileIv.setImageResource(R.drawable.icon_cloud_disk_news_circle_folder)

        val shareFileInfo = data[position].share_info
        // The chip is made visible only when share_info carries a non-empty share_id. Otherwise
        // its visibility stays as inflated.
        if (!TextUtils.isEmpty(shareFileInfo?.share_id)) {
            data[position].share_info?.let {
                itemNewsCircleShardFileLayout.isVisible = true
                if (it.type == "folder") {
                    itemHomeNewsCircleShardFileIv.setImageResource(R.drawable.icon_cloud_disk_news_circle_folder)
                } else {
                    // A non-folder share shows its thumbnail at 24dp with 3dp rounded corners.
                    Glide.with(context).load(
                        it.thumbnail.picAddressToWH(
                            24.getDp(),
                            24.getDp()
                        )
                    ).transform(
                        RoundedCorners(ResolutionUtilForPhone.dp2px(context, 3f))
                    ).into(itemHomeNewsCircleShardFileIv);
                }

                itemHomeNewsCircleShardFileText.text = it.name
            }
        }

        // Each handler captures position and reads data[position] when tapped.
        itemView.setOnClickListener {
            // Without a network connection the tap only shows a toast, skipping both logging and
            // navigation.
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnClickListener
            }
            PdsNewsLogManager.HomeClickNewsDetail(data[position].id)
            IntentUtil.jumpToCloudDiskNewsCricleDetailActivity(context, data[position].id)
        }

        // Tapping the avatar or the name logs the same event and opens the author's friend disk.
        itemHomeNewsCircleUserPhoto.setOnClickListener {
            PdsNewsLogManager.HomeClickHead(data[position].user_id)
            IntentUtil.jumpToFriendCloudDiskActivity(context, data[position].user_id)
        }

        itemHomeNewsCircleUserName.setOnClickListener {
            PdsNewsLogManager.HomeClickHead(data[position].user_id)
            IntentUtil.jumpToFriendCloudDiskActivity(context, data[position].user_id)
        }

        // The tap reads share_file_info, not the share_info used to draw the chip. Any null field
        // is passed on as null.
        itemNewsCircleShardFileLayout.setOnClickListener {
            PdsNewsLogManager.HomeClickFile(data[position].share_id, data[position].user_id)

            val item = data[position]

            val mFileType = item.share_file_info?.type
            val mCategory = item.share_file_info?.category
            val mOwnerUserId = item.share_file_info?.owner_user_id
            val mOwnerUserName = item.user_name
            val mShareId = item.share_file_info?.share_id
            val mDriveId = item.share_file_info?.drive_id
            val mParentFileId =  item.share_file_info?.parent_file_id
            val mFileId =  item.share_file_info?.file_id

            // The first jump places the preview at parent_file_id, the folder that holds the
            // shared item.
            val mJumpSharePreviewFileEntity =
                JumpSharePreviewFileEntity(mOwnerUserId, mOwnerUserName, mShareId, mParentFileId, mDriveId)

            mFileListJumpUtil.actionJump(true, mFileType, mCategory, item, mJumpSharePreviewFileEntity) { _, entity ->
                run {
                    // When the jump util calls back, the child list opens with file_id in the
                    // parent slot, so it lists inside the shared item, titled with entity's
                    // getPDSFileTitle.
                    val newSharePreviewFile =
                        JumpSharePreviewFileEntity(mOwnerUserId, mOwnerUserName, mShareId, mFileId, mDriveId)
                    IntentUtil.jumpToFriendCloudDiskChildFileListActivity(context, entity?.getPDSFileTitle(), newSharePreviewFile)
                }
            }
        }

        // PagerAdapter expects the page to be attached to the container before its key is
        // returned.
        container.addView(itemView)
        return itemView
    }

}
