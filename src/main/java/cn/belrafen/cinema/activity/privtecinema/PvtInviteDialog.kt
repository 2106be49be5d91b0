package cn.belrafen.cinema.activity.privtecinema

import android.app.Activity
import cn.belrafen.cinema.view.customdialog.PrivateLiveShareDialog

/**
 * 私人放映厅的邀请弹窗。站内分享取站内链接，其余渠道取邀请口令；结果回到 getInternalShareSuccess 和
 * getInviteKeySuccess，那里按 shareChannel 分发。
 */
class PvtInviteDialog(activity: Activity, private val liveActivity: PrivateLiveActivity) : PrivateLiveShareDialog(activity) {

    override fun share(type: Int) {
        dismiss()
        liveActivity.shareChannel = type
        if (type == SHARE_INTERNAL) {
            liveActivity.mPresenter.getInternalShareLink(liveActivity.channelId)
        } else {
            liveActivity.mPresenter.getInviteKey(liveActivity.channelId, liveActivity.liveId ?: "")
        }
    }
}
