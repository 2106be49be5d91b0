/*
 * Logs user actions across the pages of a cloud disk news feature: the my-cloud-disk home (P0338),
 * the news circle (P0436), news detail (P0437), publish (P0438) and file selection (P0439). Each
 * method makes one setActionLog call with a fixed event type, action code and page pair. When the
 * action concerns a specific news item, file, user or comment, it adds an ElementManager element
 * built from its arguments. The page pairs trace navigation: home and circle lead to detail, the
 * circle leads to publish, publish leads to file selection, and back clicks return along that
 * path. Several action codes recur on more than one page, such as C1071 for file clicks, C1070 for
 * head clicks and C0236 for back.
 */
package cn.belrafen.cinema.pumpkin_log.pds

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object PdsNewsLogManager {
    // 发表页面点击发表
    fun PublishClickPublish(share_id: String = "") {
        // Calling this with no argument logs E0751 with an empty share_id; the click leads from
        // publish to the circle P0436.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1075",
            PageManager.P0438(), PageManager.P0436(),
            ElementManager.E0751(share_id)
        )
    }

    //  选择文件页面点击文件夹
    fun SelectFileClickFolder(file_name: String = "", file_id: String = "") {
        // Folder clicks keep P0439 as both source and target. Omitted names or ids default to
        // empty strings.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0858",
            PageManager.P0439(), PageManager.P0439(),
            ElementManager.E0749(file_name, file_id)
        )
    }

    //  选择文件页面点击选择
    fun SelectFileClickSelect(file_name: String = "", file_id: String = "") {
        // Same element and page pair as the folder click; only action code C0861 tells them apart.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0861",
            PageManager.P0439(), PageManager.P0439(),
            ElementManager.E0749(file_name, file_id)
        )
    }

    //  选择文件页面点击确定
    fun SelectFileClickSure(file_name: String = "", file_id: String = "") {
        // Confirm is the only file-selection action whose target is the publish page P0438.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0872",
            PageManager.P0439(), PageManager.P0438(),
            ElementManager.E0749(file_name, file_id)
        )
    }

    // 我的云盘页点击文件
    fun HomeClickFile(share_id: String, user_id: String) {
        // Every file and head click in this object targets P0351.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1071",
            PageManager.P0338(), PageManager.P0351(),
            ElementManager.E0596(share_id, user_id)
        )
    }

    //我的云盘页点击用户头像或昵称
    fun HomeClickHead(user_id: String) {
        // Head clicks reuse E0596 with an empty share_id, so they differ from file clicks by
        // action code C1070 and by that empty first value.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1070",
            PageManager.P0338(), PageManager.P0351(),
            ElementManager.E0596("", user_id)
        )
    }

    // 我的云盘页面新闻发布框 点击 进入新闻圈
    fun HomeClickNewsCircle() {
        // No element is attached; only the action code and the move from home to circle are
        // logged.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1069",
            PageManager.P0338(), PageManager.P0436()
        )
    }

    // 我的云盘页点击新闻内容，进入新闻详情页（对象为新闻云盘）
    fun HomeClickNewsDetail(cloud_news_id: String) {
        // C1068 is also used by NewsCircleClickDetail; the source page P0338 or P0436 tells the
        // two apart.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1068",
            PageManager.P0338(), PageManager.P0437(),
            ElementManager.E0746(cloud_news_id)
        )
    }

    // 我的云盘上下滑动访问新闻通知（对象为新闻云盘）
    fun HomeMoveNews(cloud_news_id: String) {
        // Uses the MOVE event type, with home as both source and target, since scrolling does not
        // leave the page.
        VCLogGlobal.getInstance().setActionLog(
            "MOVE", "C1072",
            PageManager.P0338(), PageManager.P0338(),
            ElementManager.E0746(cloud_news_id)
        )
    }

    //  新闻圈点击返回
    fun NewsCircleClickBack() {
        // Back from the circle targets the home page P0338.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0236",
            PageManager.P0436(), PageManager.P0338()
        )
    }

    // 新闻圈点击取消收藏	cloud_news_id
    fun NewsCircleClickCancel(cloud_news_id: String) {
        // Cancel, comment, delete and praise clicks on the circle all stay on P0436 and carry the
        // news id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0288",
            PageManager.P0436(), PageManager.P0436(),
            ElementManager.E0746(cloud_news_id)
        )
    }

    //新闻圈页=> 点击评论（对象为新闻云盘）cloud_news_id
    fun NewsCircleClickComment(cloud_news_id: String) {
        // C0379 is also sent by NewsDetailClickComment, with P0437 as both pages.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0379",
            PageManager.P0436(), PageManager.P0436(),
            ElementManager.E0746(cloud_news_id)
        )
    }

    //  新闻圈点击删除
    fun NewsCircleClickDelect(cloud_news_id: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0238",
            PageManager.P0436(), PageManager.P0436(),
            ElementManager.E0746(cloud_news_id)
        )
    }

    // 新闻圈点击新闻卡片，进入新闻详情页
    fun NewsCircleClickDetail(cloud_news_id: String) {
        // Opening a card goes from the circle to detail P0437 with the news id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1068",
            PageManager.P0436(), PageManager.P0437(),
            ElementManager.E0746(cloud_news_id)
        )
    }

    // 新闻圈点击打开文件，进入详情页
    fun NewsCircleClickFile(share_id: String, user_id: String) {
        // Same element and target as HomeClickFile; only the source page differs.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1071",
            PageManager.P0436(), PageManager.P0351(),
            ElementManager.E0596(share_id, user_id)
        )
    }

    // 新闻圈页面点击用户头像	user_id
    fun NewsCircleClickHead(user_id: String) {
        // As with the other head clicks, E0596 gets an empty share_id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1070",
            PageManager.P0436(), PageManager.P0351(),
            ElementManager.E0596("", user_id)
        )
    }

    // 新闻圈点击点赞	cloud_news_id
    fun NewsCircleClickPraise(cloud_news_id: String, isParse: String) {
        // isParse is forwarded to E0747 unchanged alongside the news id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0343",
            PageManager.P0436(), PageManager.P0436(),
            ElementManager.E0747(cloud_news_id, isParse)
        )
    }

    // 新闻圈点击举报
    fun NewsCircleClickReport(
        cloud_news_id: String, report_content: String,
        reported_person_id: String
    ) {
        // The report text and the reported person's id go into E0748 together with the news id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0304",
            PageManager.P0436(), PageManager.P0436(),
            ElementManager.E0748(
                cloud_news_id, report_content,
                reported_person_id
            )
        )
    }

    //   新闻圈 => 写新闻
    fun NewsCircleClickWrite() {
        // Write starts the publish flow, moving from circle P0436 to publish P0438.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1073",
            PageManager.P0436(), PageManager.P0438()
        )
    }

    // 新闻详情页 => 点击返回
    fun NewsDetailClickBack() {
        // Back from detail logs P0437 as both source and target, unlike the other back clicks,
        // which name the page returned to.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0236",
            PageManager.P0437(), PageManager.P0437()
        )
    }

    // 新闻详情页 => 点击评论icon（评论列表）
    fun NewsDetailClickComment(cloud_news_id: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0379",
            PageManager.P0437(), PageManager.P0437(),
            ElementManager.E0746(cloud_news_id)
        )
    }

    // 新闻详情页 => 点击文件
    fun NewsDetailClickFile(share_id: String, user_id: String) {
        // Leaves the detail page for P0351 with the share id and user id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1071",
            PageManager.P0437(), PageManager.P0351(),
            ElementManager.E0596(share_id, user_id)
        )
    }

    // 新闻详情页 => 点击用户头像/昵称
    fun NewsDetailClickHead(user_id: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1070",
            PageManager.P0437(), PageManager.P0351(),
            ElementManager.E0596("", user_id)
        )
    }

    // 新闻详情页 => 点击点赞
    fun NewsDetailClickPraise(cloud_news_id: String, isParse: String) {
        // Same element as NewsCircleClickPraise, on the detail page.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0343",
            PageManager.P0437(), PageManager.P0437(),
            ElementManager.E0747(cloud_news_id, isParse)
        )
    }

    //新闻详情页 => 点击回复（评论的回复）
    fun NewsDetailReplyComment(cloud_news_id: String, cloud_news_comment_id: String) {
        // E0750 carries both the news id and the id of the comment being replied to.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0382",
            PageManager.P0437(), PageManager.P0437(),
            ElementManager.E0750(cloud_news_id, cloud_news_comment_id)
        )
    }

    // 发表页面点击返回
    fun PublishClickBack() {
        // Back from publish returns to the circle P0436, the page that opened it.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0236",
            PageManager.P0438(), PageManager.P0436()
        )
    }

    // 发表页面点击选择文件
    fun PublishClickSelectFile() {
        // Leads from publish to the file selection page P0439, where the folder, select and
        // confirm clicks are logged.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1074",
            PageManager.P0438(), PageManager.P0439()
        )
    }

    // 选择文件页面点击返回
    fun SelectFileClickBack() {
        // Back from file selection returns to publish P0438, closing the publish, select, publish
        // loop.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0236",
            PageManager.P0439(), PageManager.P0438()
        )
    }
}
