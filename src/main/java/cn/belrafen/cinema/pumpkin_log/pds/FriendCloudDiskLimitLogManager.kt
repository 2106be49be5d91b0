/*
 * Logs the steps around the limit overlay P0486, shown when a friend's shared file is opened over
 * a video set detail page (P0340) or an image preview page (P0347). It also logs the back, follow
 * and reward clicks made from that overlay, plus the click toward a friend's cloud disk home. The
 * video and image methods mirror each other with the same event types, action codes and elements,
 * swapping only P0340 for P0347. Show events run from the detail page to the overlay, while the
 * overlay's click events run from the overlay back to that detail page.
 */
package cn.belrafen.cinema.pumpkin_log.pds

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object FriendCloudDiskLimitLogManager {
    /**
     * 打开文件，进入其他 doc 的个人空间点击“去 TA 的云盘”
     * share_id:被访问用户的个人空间share_id
     * pk_user_id:被访问用户的个人空间pk_user_id
     */
    fun clickToFriendCloudDiskHome(share_id: String?, pk_user_id: String?) {
        // E0596 takes the share id first and the user id second, the same order PdsNewsLogManager
        // uses for its file clicks.
        val sonFriendElement = ElementManager.E0596(share_id, pk_user_id)
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1225",
            PageManager.P0486(), PageManager.P0351(), sonFriendElement
        )
    }

    /**
     * 打开文件，进入视频集详情，触发限制提示浮层展示
     * focusAndPayStatus:二级关注状态+打赏类型，比如：0_0,0_1,1_0
     * tip_amount:剩余金额
     */
    fun clickToVideoDetailPageToLimit(focusAndPayStatus: String?, tip_amount: String?) {
        // focusAndPayStatus arrives already joined, e.g. "1_0", and is passed on without being
        // split or checked.
        val sonFriendElement = ElementManager.E0822(focusAndPayStatus, tip_amount)
        // Uses SHOW_CONTENT rather than CLICK, with the detail page as the source and the overlay
        // P0486 as the target.
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT", "C0414",
            PageManager.P0340(), PageManager.P0486(), sonFriendElement
        )
    }

    /**
     * 打开文件，进入视频集详情，触发限制提示浮层，点击【返回】
     */
    fun clickToVideoDetailPageWithBack() {
        // No element is attached; only action code C0236 and the page pair show that the user went
        // back from the overlay to the video set detail.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0236",
            PageManager.P0486(), PageManager.P0340()
        )
    }

    /**
     * 打开文件，进入视频集详情，触发限制提示浮层，用户点击【立即关注】按钮上传这层日志
     * be_concerned_id:被关注人的用户ID
     * follow_status:关注成功/失败
     * share_id:被关注人的个人空间的share_id
     */
    fun clickToVideoDetailPageWithFollow(
        be_concerned_id: String?,
        follow_status: String?,
        share_id: String?
    ) {
        // follow_status is forwarded as given; this method does not look at whether the follow
        // succeeded.
        val sonFriendElement = ElementManager.E0634(be_concerned_id, follow_status, share_id)
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0309",
            PageManager.P0486(), PageManager.P0340(), sonFriendElement
        )
    }

    /**
     * 打开文件，进入视频集详情，触发限制提示浮层，用户点击【支持TA】按钮上传这层日志
     * pay_type:打赏支付类型
     * product_price:打赏的卡币金额
     * friend_user_id:被打赏的人的用户ID
     * share_id:被打赏人的个人空间的share_id
     */
    fun clickToVideoDetailPageWithFollowReward(
        pay_type: String?, product_price: String?, product_code: String?, friend_user_id: String?,
        share_id: String?
    ) {
        // product_code goes to E0603 in third place, between the price and friend_user_id. All
        // five values pass through unchanged, null included.
        val sonFriendElement = ElementManager.E0603(
            pay_type, product_price, product_code,
            friend_user_id, share_id
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0881",
            PageManager.P0486(), PageManager.P0340(), sonFriendElement
        )
    }

    /**
     * 打开文件，进入图片预览，触发限制提示浮层展示
     * focusAndPayStatus:二级关注状态+打赏类型，比如：0_0,0_1,1_0
     * tip_amount:剩余金额
     */
    fun clickToImagePreviewPageToLimit(focusAndPayStatus: String?, tip_amount: String?) {
        val sonFriendElement = ElementManager.E0822(focusAndPayStatus, tip_amount)
        // Same element and codes as clickToVideoDetailPageToLimit; only the source page P0347
        // differs.
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT", "C0414",
            PageManager.P0347(), PageManager.P0486(), sonFriendElement
        )
    }

    /**
     * 打开文件，进入图预览，触发限制提示浮层，点击【返回】
     */
    fun clickToImagePreviewPageWithBack() {
        // Back from the overlay targets the image preview P0347 and carries no element.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0236",
            PageManager.P0486(), PageManager.P0347()
        )
    }

    /**
     * 打开文件，进入图预览，触发限制提示浮层，用户点击【立即关注】按钮上传这层日志
     * be_concerned_id:被关注人的用户ID
     * follow_status:关注成功/失败
     * share_id:被关注人的个人空间的share_id
     */
    fun clickToImagePreviewPageWithFollow(
        be_concerned_id: String?, follow_status: String?,
        share_id: String?
    ) {
        val sonFriendElement = ElementManager.E0634(be_concerned_id, follow_status, share_id)
        // Same action code C0309 and element as the video follow click, with the image preview as
        // the target.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0309",
            PageManager.P0486(), PageManager.P0347(), sonFriendElement
        )
    }

    /**
     * 打开文件，进入图预览，触发限制提示浮层，用户点击【支持TA】按钮上传这层日志
     * pay_type:打赏支付类型
     * product_price:打赏的卡币金额
     * friend_user_id:被打赏的人的用户ID
     * share_id:被打赏人的个人空间的share_id
     */
    fun clickToImagePreviewPageWithFollowReward(
        pay_type: String?, product_price: String?, product_code: String?,
        friend_user_id: String?, share_id: String?
    ) {
        val sonFriendElement = ElementManager.E0603(
            pay_type, product_price, product_code,
            friend_user_id, share_id
        )
        // Reward clicks from either detail page share action code C0881; only the target page
        // tells them apart.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0881",
            PageManager.P0486(), PageManager.P0347(), sonFriendElement
        )
    }
}
