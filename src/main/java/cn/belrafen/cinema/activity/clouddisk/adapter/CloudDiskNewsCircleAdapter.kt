/*
 * Binds each friend-circle feed item into the item layout: avatar, user name, text, an optional
 * shared-file preview, praise and comment counts, and a divider, then attaches click handlers.
 * Praise, more and comment taps first check the network and then go to the callbacks stored by
 * setListener; praise and comment taps also require audit_status 1. Avatar, name and file taps log
 * the tap and navigate directly. setListener must run before any of those three taps, because the
 * callbacks are lateinit and reading an unset one throws. The preview is drawn from share_info,
 * while the file tap reads share_file_info and share_id.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.clouddisk.util.picAddressToWH
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ResolutionUtilForPhone
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.view.WidgetAvatarView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 朋友圈
 */
class CloudDiskNewsCircleAdapter  : BaseQuickAdapter<CloudDiskNewsCircleEntity.Item, BaseViewHolder>(R.layout.item_cloud_disk_news_cricle) {

    // 实例化点击事件跳转 util
    private val mFileListJumpUtil = FileListJumpUtil()

    /**
     * Called with the item id and the adapter position captured when the row was bound.
     */
    lateinit var praiseListener : (String?, Int) -> Unit
    /**
     * The Boolean is true only when the item's user_id equals the current user id turned into a
     * string, so the receiver can tell the user's own posts apart.
     */
    lateinit var clickMoreListener : (String?, Int, Boolean) -> Unit
    /**
     * The third argument is the author's user_id, passed along with the item id and the position.
     */
    lateinit var commentListener : (String?, Int, String?) -> Unit

    /**
     * Stores all three callbacks at once; until this runs, a tap on more, praise or comment throws
     * UninitializedPropertyAccessException.
     */
    fun setListener(praiseListener : (String?, Int) -> Unit, clickMoreListener : (String?, Int, Boolean) -> Unit, commentListener : (String?, Int, String?) -> Unit) {
        this.praiseListener = praiseListener
        this.clickMoreListener = clickMoreListener
        this.commentListener = commentListener
    }

    /**
     * Suppresses lint's unused-result warning for calls in this method whose return values are
     * ignored.
     */
    @SuppressLint("CheckResult")
    override fun convert(holder: BaseViewHolder?, entity: CloudDiskNewsCircleEntity.Item?) {
        val photo = holder?.getView<WidgetAvatarView>(R.id.item_news_circle_user_photo)
        val name = holder?.getView<TextView>(R.id.item_news_circle_user_name)
        val context = holder?.getView<TextView>(R.id.item_news_circle_context)
        val fileIv = holder?.getView<ImageView>(R.id.item_news_circle_shard_file_iv)
        val fileName = holder?.getView<TextView>(R.id.item_news_circle_shard_file_text)
        val fileLayout = holder?.getView<LinearLayout>(R.id.item_news_circle_shard_file_layout)
        val loveIv = holder?.getView<ImageView>(R.id.item_news_circle_love_iv)
        val loveNum = holder?.getView<TextView>(R.id.item_news_circle_love_number_text)
        val loveLayout = holder?.getView<LinearLayout>(R.id.item_news_circle_love_layout)
        val commentNum = holder?.getView<TextView>(R.id.item_news_circle_comment_number_text)
        val commentLayout = holder?.getView<LinearLayout>(R.id.item_news_circle_comment_layout)
        val line = holder?.getView<View>(R.id.item_news_circle_line)
        val more = holder?.getView<View>(R.id.item_news_circle_more)

        // 用户头像
        photo?.loadImage(entity?.user_avatar.picAddressToWH(55.dp, 55.dp), null, entity?.widget_url)
        // 用户名
        name?.text = entity?.user_name
        // 发表内容
        context?.text = entity?.content_text

        // 分享文件信息布局，默认为隐藏状态
        fileLayout?.visibility = View.GONE
        // Set on every bind because rows are recycled; FIT_XY stretches the thumbnail or the
        // folder icon to the view's size.
        fileIv?.scaleType = ImageView.ScaleType.FIT_XY

        // 内容不为空，展示分享内容
        if (!TextUtils.isEmpty(entity?.share_info?.share_id) && entity != null) {

            // share_info is read again because the null-safe chain above does not smart-cast it.
            val item = entity.share_info
            if (item != null) {

                fileLayout?.visibility = View.VISIBLE
                // 类型为文件夹时展示占位图
                if (item.type == "folder") {
                    // Cancels any Glide request still attached to this recycled ImageView, so that
                    // a thumbnail loading for an earlier item cannot replace the folder icon.
                    fileIv?.let { Glide.with(mContext).clear(it) }
                    fileIv?.setImageResource(R.drawable.icon_cloud_disk_news_circle_folder)
                } else {
                    // The thumbnail address is sized to 23dp square through picAddressToWH and
                    // drawn with 3dp rounded corners; fileIv!! throws if the view is missing.
                    Glide.with(mContext).load(item.thumbnail.picAddressToWH(23.dp, 23.dp))
                        .transform(RoundedCorners(ResolutionUtilForPhone.dp2px(mContext, 3f)))
                        .into(fileIv!!)
                }

                // 展示分享的名称
                fileName?.text = item.name
            }
        }

        // 点赞状态
        if (entity?.praise == true) {
            loveIv?.setImageResource(R.drawable.icon_cloud_disk_news_circle_love)
        } else {
            loveIv?.setImageResource(R.drawable.icon_cloud_disk_news_circle_unlove)
        }
        // 点赞数为0，展示"点赞"
        if (entity != null && entity.praise_num == 0) {
            // A count of 0 shows the label instead of the digit, so a post with no praise reads
            // "点赞" rather than "0".
            loveNum?.text = "点赞"
        } else {
            loveNum?.text = "${entity?.praise_num}"
        }

        // 评论数为0，展示"评论"
        if (entity != null && entity.response_num == 0) {
            commentNum?.text = "评论"
        } else {
            commentNum?.text = "${entity?.response_num}"
        }

        // Falls back to 0 when holder is null; the handlers below keep this value, so they report
        // the position from the last bind.
        val position = holder?.absoluteAdapterPosition?:0

        // 分割线展示逻辑
        if (position >= data.size - 1) {
            // Only the last row hides its divider: with 5 items, position 4 meets 4 >= 5 - 1 and
            // hides it, while positions 0 to 3 show it.
            line?.visibility = View.GONE
        } else {
            line?.visibility = View.VISIBLE
        }

        // 更多按钮
        more?.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnClickListener
            }
            // The id check compares strings, so a numeric userId is formatted with a template
            // before it is compared with user_id.
            clickMoreListener.invoke(entity?.id, position, entity?.user_id == "${UserInfoGlobal.getInstance().userId}")
        }
        // 头像点击
        photo?.setOnClickListener {
            // A null user_id throws here; the same id is both logged and used to open that
            // friend's cloud disk.
            val toPhoneNumber = entity?.user_id!!
            //  朋友圈_点击动态头像
            PdsNewsLogManager.NewsCircleClickHead(toPhoneNumber)
            IntentUtil.jumpToFriendCloudDiskActivity(mContext, toPhoneNumber)
        }
        // 名称点击
        name?.setOnClickListener {
            // Behaves the same as the avatar tap, including the same log call.
            val toPhoneNumber = entity?.user_id!!
            //  朋友圈_点击动态头像
            PdsNewsLogManager.NewsCircleClickHead(toPhoneNumber)
            IntentUtil.jumpToFriendCloudDiskActivity(mContext, toPhoneNumber)
        }
        // 分享文件
        fileLayout?.setOnClickListener {
            //  朋友圈_点击动态分享内容
            PdsNewsLogManager.NewsCircleClickFile(entity?.share_id!!, entity.user_id)
            // 分享文件信息
            val shareInfo = entity.share_file_info
            // 分享文件类型
            val fileType = shareInfo?.type
            // 分享文件种类
            val category = shareInfo?.category
            // 该分享文件所在用户 id
            val owner_user_id = shareInfo?.owner_user_id
            // 用户名称
            val owner_user_name = entity.user_name
            // 分享 id，展示文件列表时使用
            val share_id = shareInfo?.share_id
            // 驱动id
            val drive_id = shareInfo?.drive_id
            // 父文件 id，展示文件列表时使用
            val parent_file_id = shareInfo?.parent_file_id
            // 文件 id
            val file_id = shareInfo?.file_id

            // 跳转判断及操作，展示文件列表时使用
            val jumpSharePreviewFileEntity = JumpSharePreviewFileEntity(owner_user_id, owner_user_name, share_id, parent_file_id, drive_id)
            // The first entity carries parent_file_id for the jump check. If actionJump calls
            // back, a second entity with file_id in that slot opens the child file list of the
            // shared item, titled from the action entity.
            mFileListJumpUtil.actionJump(true, fileType, category, entity, jumpSharePreviewFileEntity) { _, jumpSharePreviewFileActionEntity ->
                val jumpSharePreviewFileEntity1 = JumpSharePreviewFileEntity(owner_user_id, owner_user_name, share_id, file_id, drive_id)
                // 跳转信息
                IntentUtil.jumpToFriendCloudDiskChildFileListActivity(mContext, jumpSharePreviewFileActionEntity?.getPDSFileTitle(), jumpSharePreviewFileEntity1)
            }
        }

        // 点赞
        loveLayout?.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnClickListener
            }
            // Only audit_status 1 lets the tap through; any other value, or a null entity, shows
            // the "processing" toast instead.
            if (entity?.audit_status == 1) {
                praiseListener.invoke(entity?.id, position)
            } else {
                ToastUtil.showToast("处理中，请稍后再试")
            }
        }
        // 评论
        commentLayout?.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnClickListener
            }
            if (entity?.audit_status == 1) {
                // Passes the author's user_id so the comment callback knows whose post is being
                // answered.
                commentListener.invoke(entity?.id, position, entity?.user_id)
            } else {
                ToastUtil.showToast("处理中，请稍后再试")
            }
        }
    }
}
