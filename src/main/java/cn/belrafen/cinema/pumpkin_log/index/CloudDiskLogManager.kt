/*
 * Records user actions in the cloud disk screens by building one log entry per method and handing
 * it to the shared VCLogGlobal instance. Each method gets a source page and a destination page
 * from PageManager, and may also build a map of element fields, either through an ElementManager
 * helper or as an inline HashMap. It then makes a single setActionLog call with an action type
 * ("CLICK", "MOVE" or "POPUP") and an action code. The object keeps no state, so the methods can
 * be called in any order and any number of times, and each call produces exactly one log call.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.emptyToZero
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 云盘的埋点日志创建类
 */
object CloudDiskLogManager {

        /**
         * Logs a click where PageManager.P0338 supplies both the source and the destination, so
         * the action is recorded as staying on that page. No element data is sent, so the last
         * argument is null.
         */
        fun buriedCloudDiskProtocol() {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0338()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0030",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Logs a click on P0436 with the caller's text wrapped by E0765. Text may be null and is
         * passed on unchanged, so E0765 decides how null appears. Action code C0667 is also sent
         * by reportClickShareCopyLink, so those two events differ only in their pages and element
         * fields.
         */
        fun clickCopyAdvisoryCircleAllWantToSee(
            text: String?
        ) {
            val page_from = PageManager.P0436()
            val page_to = PageManager.P0436()

            val elementEntityMap = ElementManager.E0765(
                text
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0667",
                page_from,
                page_to,
                elementEntityMap
            )
        }

        /**
         * Logs a click from P0578 to P0486 with coupon details. clickCouponsStatusViewLog sends
         * the same five fields with the pages reversed, so a change to the field list has to be
         * made in both methods.
         */
        fun clickCouponsListDialogSureLog(
            product_price: String?,
            coupons_code: String?,
            product_code: String?,
            coupons_status: Boolean,
            coupons_amount: String?
        ) {
            val page_from = PageManager.P0578()
            val page_to = PageManager.P0486()

            // Each nullable string becomes "" before it reaches E0925, so no null gets through
            // from here. The Boolean becomes a string flag: coupons_status = true gives "1" and
            // false gives "0".
            val elementEntityMap = ElementManager.E0925(
                product_price ?: "",
                coupons_code ?: "",
                product_code ?: "",
                if (coupons_status) "1" else "0",
                coupons_amount ?: ""
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C1042",
                page_from,
                page_to,
                elementEntityMap
            )
        }

        /**
         * Mirrors clickCouponsListDialogSureLog with the pages swapped (P0486 to P0578) and its
         * own action code, C1412.
         */
        fun clickCouponsStatusViewLog(
            product_price: String?,
            coupons_code: String?,
            product_code: String?,
            coupons_status: Boolean,
            coupons_amount: String?
        ) {
            val page_from = PageManager.P0486()
            val page_to = PageManager.P0578()

            // Uses the same null-to-"" and true/false-to-"1"/"0" conversion as
            // clickCouponsListDialogSureLog, so both events carry fields in the same format.
            val elementEntityMap = ElementManager.E0925(
                product_price ?: "",
                coupons_code ?: "",
                product_code ?: "",
                if (coupons_status) "1" else "0",
                coupons_amount ?: ""
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C1412",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Logs a click from P0502 to P0340 for a file. The element map is built by hand rather
         * than through an ElementManager helper.
         */
        fun cloudHistoryClickToPlayer(
            file_id: String,
            category: String,
            pk_user_id: String
        ) {
            val page_from = PageManager.P0502()
            val page_to = PageManager.P0340()

            //创建元素信息
            val map: HashMap<String, String> = HashMap()
            // The element id has to be written into the map as the "element_id" key because no
            // helper adds it. share_id is always stored as an empty string. The other three values
            // are non-null parameters, so every key maps to a real string.
            map.put("element_id", "E0590")
            map.put("share_id", "")
            map.put("file_id", file_id)
            map.put("category", category)
            map.put("pk_user_id", pk_user_id)

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0860",
                page_from,
                page_to,
                map
            )
        }


        /**
         * Logs navigation from P0338 to P0502 with no element data.
         */
        fun cloudHomeToHistory() {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0502()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C1258",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Builds the same five-key map as cloudHistoryClickToPlayer but starts from P0338 and
         * sends code C1259. The two maps are built separately, so a key added to one method does
         * not appear in the other.
         */
        fun cloudHomeToHistoryPlayer(
            file_id: String,
            category: String,
            pk_user_id: String
        ) {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0340()

            //创建元素信息
            val map: HashMap<String, String> = HashMap()
            map.put("element_id", "E0590")
            map.put("share_id", "")
            map.put("file_id", file_id)
            map.put("category", category)
            map.put("pk_user_id", pk_user_id)

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C1259",
                page_from,
                page_to,
                map
            )
        }


        /**
         * Logs the reverse of the page pair in cloudHomeToHistory, from P0502 back to P0338, with
         * no element data.
         */
        fun cloudPlayerClickBack() {
            val page_from = PageManager.P0502()
            val page_to = PageManager.P0338()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0236",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Both page ends are P0340, so the click is recorded as staying on that page. Because a
         * HashMap has no order, the order of the put calls has no effect on the logged map.
         */
        fun cloudPlayerClickPip(
            file_id: String,
            parent_file_id: String
        ) {
            val page_from = PageManager.P0340()
            val page_to = PageManager.P0340()

            //创建元素信息
            val map: HashMap<String, String> = HashMap()
            map.put("element_id", "E0823")
            map.put("parent_file_id", parent_file_id)
            map.put("file_id", file_id)

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0296",
                page_from,
                page_to,
                map
            )
        }


        /**
         * pip_now_status is stored exactly as the caller passes it, with no conversion. The source
         * and destination are both P0487.
         */
        fun cloudPlayerPipLog(
            file_id: String,
            pip_now_status: String
        ) {
            val page_from = PageManager.P0487()
            val page_to = PageManager.P0487()

            //创建元素信息
            val map: HashMap<String, String> = HashMap()
            map.put("element_id", "E0846")
            map.put("file_id", file_id)
            map.put("pip_now_status", pip_now_status)

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C1268",
                page_from,
                page_to,
                map
            )
        }


        /**
         * Unlike the other methods, this calls setActionLog with only four arguments, with no
         * element map. It therefore depends on an overload or a default parameter of setActionLog
         * to supply the missing value.
         */
        fun homeClickToRewardListPageLog() {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0576()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C1411",
                page_from,
                page_to
            )
        }


        /**
         * Only the source page, P0345, is fixed. The caller passes the destination as targetPage,
         * so the caller decides where the flow leads. share_id goes through emptyToZero, while
         * share_url and friend_user_id are passed as given, including null.
         */
        fun reportClickChooseFriend(
            share_id: String?,
            share_url: String?,
            friend_user_id: String?,
            targetPage: Map<String, String?>
        ) {
            val page_from = PageManager.P0345()

            val elementEntityMap = ElementManager.E0589(
                emptyToZero(share_id),
                share_url,
                friend_user_id
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0802",
                page_from,
                targetPage,
                elementEntityMap
            )
        }


        /**
         * Records the pair P0344 to P0343 under code C0864 with E0594. reportClickSettingValidDate
         * uses the same code and element with the pages swapped. Int? values are converted with
         * ?.toString(), so share_day = 7 gives "7" and null stays null rather than becoming the
         * text "null".
         */
        fun reportClickChooseValidDate(
            share_day: Int?,
            current_share_day: Int?
        ) {
            val page_from = PageManager.P0344()
            val page_to = PageManager.P0343()

            val elementEntityMap = ElementManager.E0594(
                share_day?.toString(),
                current_share_day?.toString()
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0864",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Same conversion as reportClickChooseValidDate, here going from P0343 to P0344. Only the
         * page order tells the two events apart, since the code and the element are the same.
         */
        fun reportClickSettingValidDate(
            share_day: Int?,
            current_share_day: Int?
        ) {
            val page_from = PageManager.P0343()
            val page_to = PageManager.P0344()

            val elementEntityMap = ElementManager.E0594(
                share_day?.toString(),
                current_share_day?.toString()
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0864",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * The third E0589 field is the literal "0" here. The two WeChat methods pass "" in that
         * position, and reportClickChooseFriend passes the real friend id. As with the other share
         * methods, the caller supplies the destination page.
         */
        fun reportClickShareCopyLink(
            share_id: String?,
            share_url: String?,
            targetPage: Map<String, String?>
        ) {
            val page_from = PageManager.P0343()

            val elementEntityMap = ElementManager.E0589(
                emptyToZero(share_id),
                share_url,
                "0"
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0667",
                page_from,
                targetPage,
                elementEntityMap
            )
        }


        /**
         * Logs navigation from P0343 to P0345 with no element data.
         */
        fun reportClickSharePageFriend() {
            val page_from = PageManager.P0343()
            val page_to = PageManager.P0345()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0654",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Same body as reportClickShareWechatFriend except for the action code: C0885 here and
         * C0886 there.
         */
        fun reportClickShareWechat(
            share_id: String?,
            share_url: String?,
            targetPage: Map<String, String?>
        ) {
            val page_from = PageManager.P0343()

            val elementEntityMap = ElementManager.E0589(
                emptyToZero(share_id),
                share_url,
                ""
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0885",
                page_from,
                targetPage,
                elementEntityMap
            )
        }


        /**
         * Matches reportClickShareWechat field for field. Only code C0886 tells the two events
         * apart in the log.
         */
        fun reportClickShareWechatFriend(
            share_id: String?,
            share_url: String?,
            targetPage: Map<String, String?>
        ) {
            val page_from = PageManager.P0343()

            val elementEntityMap = ElementManager.E0589(
                emptyToZero(share_id),
                share_url,
                ""
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0886",
                page_from,
                targetPage,
                elementEntityMap
            )
        }


        /**
         * The E0598 fields are passed without any null conversion, unlike the coupon methods, so
         * null values reach ElementManager. reportShowVisitManagerPage sends the same element with
         * the pages reversed.
         */
        fun reportClickVisitManagerSetting(
            visit_type: String?,
            tip_amount: String?,
            product_code: String?
        ) {
            val page_from = PageManager.P0352()
            val page_to = PageManager.P0338()

            val elementEntityMap = ElementManager.E0598(
                visit_type,
                tip_amount,
                product_code
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0872",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Uses the same pages as reportClickVisitManagerSetting (P0352 to P0338) but sends no
         * element data and a different code.
         */
        fun reportCloseVisitManagerPage() {
            val page_from = PageManager.P0352()
            val page_to = PageManager.P0338()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0832",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Action type "MOVE" with an empty action code and the same page at both ends.
         * reportFriendSearchScroll follows this pattern for P0339.
         */
        fun reportCloudDiskHomeScroll() {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0338()

            VCLogGlobal.getInstance().setActionLog(
                "MOVE",
                "",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Agreeing moves from P0363 to P0338. Disagreeing, in the next method, stays on P0363.
         */
        fun reportCloudEntranceAgree() {
            val page_from = PageManager.P0363()
            val page_to = PageManager.P0338()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0888",
                page_from,
                page_to,
                null
            )
        }


        /**
         * The source and destination are both P0363, so the event records staying on that page.
         */
        fun reportCloudEntranceDisagree() {
            val page_from = PageManager.P0363()
            val page_to = PageManager.P0363()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0889",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Logs navigation from P0351 to P0339 with no element data.
         */
        fun reportFriendHomeToSearchPage() {
            val page_from = PageManager.P0351()
            val page_to = PageManager.P0339()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0240",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Only share_id goes through emptyToZero. be_concerned_id and follow_status are passed
         * unchanged.
         */
        fun reportFriendPageFollow(
            be_concerned_id: String?,
            follow_status: String?,
            share_id: String?
        ) {
            val page_from = PageManager.P0351()
            val page_to = PageManager.P0351()

            val elementEntityMap = ElementManager.E0634(
                be_concerned_id,
                follow_status,
                emptyToZero(share_id)
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0309",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Sends five E0603 fields, with share_id passed through emptyToZero last. The source and
         * destination are both P0351.
         */
        fun reportFriendPageFollowAndReward(
            pay_type: String?,
            product_price: String?,
            product_code: String?,
            friend_user_id: String?,
            share_id: String?
        ) {
            val page_from = PageManager.P0351()
            val page_to = PageManager.P0351()

            val elementEntityMap = ElementManager.E0603(
                pay_type,
                product_price,
                product_code,
                friend_user_id,
                emptyToZero(share_id)
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0881",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * The caller passes currPage as the source, and the destination is fixed to P0347. This
         * five-argument overload is chosen when category is given. A call without category
         * resolves to the four-argument reportFriendPageToPicPreview at the end of the object,
         * which logs P0337, E0588 and code C0858 instead.
         */
        fun reportFriendPageToPicPreview(
            currPage: Map<String, String?>,
            user_id: String?,
            file_id: String,
            share_id: String?,
            category: String
        ) {
            val page_to = PageManager.P0347()

            val elementEntityMap = ElementManager.E0590(
                user_id,
                file_id,
                emptyToZero(share_id),
                category
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0860",
                currPage,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Same as the five-argument reportFriendPageToPicPreview except that the destination is
         * P0340. Both send code C0860, as do reportHomeToPicPreviewPage, reportShowPlayerPage and
         * cloudHistoryClickToPlayer.
         */
        fun reportFriendPageToPlayer(
            currPage: Map<String, String?>,
            user_id: String?,
            file_id: String,
            share_id: String?,
            category: String
        ) {
            val page_to = PageManager.P0340()

            val elementEntityMap = ElementManager.E0590(
                user_id,
                file_id,
                emptyToZero(share_id),
                category
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0860",
                currPage,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Logs a move from P0339 back to P0351. shareId goes through emptyToZero and userId is
         * passed as given.
         */
        fun reportFriendSearchClickCancel(
            userId: String?,
            shareId: String?
        ) {
            val page_from = PageManager.P0339()
            val page_to = PageManager.P0351()

            val elementEntityMap = ElementManager.E0605(
                userId,
                emptyToZero(shareId)
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0288",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Scroll event for P0339 built like reportCloudDiskHomeScroll: "MOVE", an empty code, the
         * same page at both ends, and no element.
         */
        fun reportFriendSearchScroll() {
            val page_from = PageManager.P0339()
            val page_to = PageManager.P0339()

            VCLogGlobal.getInstance().setActionLog(
                "MOVE",
                "",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Same element and code as reportFriendPageToPicPreview, but the source is fixed to P0338
         * rather than supplied by the caller.
         */
        fun reportHomeToPicPreviewPage(
            user_id: String?,
            file_id: String,
            share_id: String?,
            category: String
        ) {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0347()

            val elementEntityMap = ElementManager.E0590(
                user_id,
                file_id,
                emptyToZero(share_id),
                category
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0860",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Logs navigation from P0338 to P0356 with no element data.
         */
        fun reportHomeToSpacePayPage() {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0356()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0873",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Code C0598 is shared with reportSharePageClickDismiss and
         * reportValidDatePageClickDismiss. Here the pages are P0345 to P0343.
         */
        fun reportShareFriendListPageClickDismiss() {
            val page_from = PageManager.P0345()
            val page_to = PageManager.P0343()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0598",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Same code as the other dismiss methods, with the pages P0343 to P0342. This reverses
         * reportShowSharePage.
         */
        fun reportSharePageClickDismiss() {
            val page_from = PageManager.P0343()
            val page_to = PageManager.P0342()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0598",
                page_from,
                page_to,
                null
            )
        }


        /**
         * E0596 takes the converted share_id first and pk_user_id second. pk_user_id is passed as
         * given.
         */
        fun reportShowFriendCloudDiskPage(
            share_id: String?,
            pk_user_id: String?
        ) {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0351()

            val elementEntityMap = ElementManager.E0596(
                emptyToZero(share_id),
                pk_user_id
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0868",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Matches reportHomeToPicPreviewPage except that the destination is P0340 instead of
         * P0347.
         */
        fun reportShowPlayerPage(
            user_id: String?,
            file_id: String,
            share_id: String?,
            category: String
        ) {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0340()

            val elementEntityMap = ElementManager.E0590(
                user_id,
                file_id,
                emptyToZero(share_id),
                category
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0860",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Logs navigation from P0342 to P0343, the reverse of reportSharePageClickDismiss.
         */
        fun reportShowSharePage() {
            val page_from = PageManager.P0342()
            val page_to = PageManager.P0343()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0366",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Sends the same E0598 fields as reportClickVisitManagerSetting, going from P0338 into
         * P0352 under code C0869.
         */
        fun reportShowVisitManagerPage(
            visit_type: String?,
            tip_amount: String?,
            product_code: String?
        ) {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0352()

            val elementEntityMap = ElementManager.E0598(
                visit_type,
                tip_amount,
                product_code
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0869",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * E0599 takes three fields with no null conversion. The source and destination are both
         * P0356.
         */
        fun reportSpacePaySureUpdate(
            pay_type: String?,
            product_price: String?,
            product_code: String?
        ) {
            val page_from = PageManager.P0356()
            val page_to = PageManager.P0356()

            val elementEntityMap = ElementManager.E0599(
                pay_type,
                product_price,
                product_code
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0401",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Code C0012 is also sent by reportSpacePayToTransmissionList and
         * reportValidDatePageClickClose, so the page pair (P0356 to P0338 here) is what tells them
         * apart.
         */
        fun reportSpacePayToHome() {
            val page_from = PageManager.P0356()
            val page_to = PageManager.P0338()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0012",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Same code as reportSpacePayToHome, with the destination P0358.
         */
        fun reportSpacePayToTransmissionList() {
            val page_from = PageManager.P0356()
            val page_to = PageManager.P0358()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0012",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Logs a "POPUP" rather than a click. The flag is inverted compared with the coupon
         * methods: isUpdateSpace = true gives "0" and false gives "1", so a Boolean conversion
         * should not be copied between them without checking.
         */
        fun reportSpaceUpperLimitForCloudDiskHome(isUpdateSpace: Boolean) {
            val page_from = PageManager.P0338()
            val page_to = PageManager.P0359()

            val elementEntityMap = ElementManager.E0636(
                if (isUpdateSpace) "0" else "1"
            )

            VCLogGlobal.getInstance().setActionLog(
                "POPUP",
                "C0949",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Same popup, code and flag mapping as reportSpaceUpperLimitForCloudDiskHome. Only the
         * source page differs (P0358).
         */
        fun reportSpaceUpperLimitForTransmissionList(isUpdateSpace: Boolean) {
            val page_from = PageManager.P0358()

            val page_to = PageManager.P0359()

            val elementEntityMap = ElementManager.E0636(
                if (isUpdateSpace) "0" else "1"
            )

            VCLogGlobal.getInstance().setActionLog(
                "POPUP",
                "C0949",
                page_from,
                page_to,
                elementEntityMap
            )
        }


        /**
         * Logs a move from P0359 to P0356 with no element data.
         */
        fun reportSpaceUpperLimitPageAccept() {
            val page_from = PageManager.P0359()
            val page_to = PageManager.P0356()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0877",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Logs a move from P0359 to P0337 with no element data.
         */
        fun reportSpaceUpperLimitToFileList() {
            val page_from = PageManager.P0359()
            val page_to = PageManager.P0337()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0948",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Uses the same pages as reportValidDatePageClickDismiss (P0344 to P0343). The codes
         * differ: C0012 here and C0598 there.
         */
        fun reportValidDatePageClickClose() {
            val page_from = PageManager.P0344()
            val page_to = PageManager.P0343()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0012",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Shares code C0598 with the two other dismiss methods. The page pair is P0344 to P0343.
         */
        fun reportValidDatePageClickDismiss() {
            val page_from = PageManager.P0344()
            val page_to = PageManager.P0343()

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0598",
                page_from,
                page_to,
                null
            )
        }


        /**
         * Four-argument overload of reportFriendPageToPicPreview. Omitting category selects it and
         * changes the logged destination to P0337, the element to E0588 (three fields, share_id
         * through emptyToZero) and the code to C0858.
         */
        fun reportFriendPageToPicPreview(
            currPage: Map<String, String?>,
            user_id: String?,
            file_id: String,
            share_id: String?
        ) {
            val page_to = PageManager.P0337()

            val elementEntityMap = ElementManager.E0588(
                user_id,
                file_id,
                emptyToZero(share_id)
            )

            VCLogGlobal.getInstance().setActionLog(
                "CLICK",
                "C0858",
                currPage,
                page_to,
                elementEntityMap
            )
        }

}
