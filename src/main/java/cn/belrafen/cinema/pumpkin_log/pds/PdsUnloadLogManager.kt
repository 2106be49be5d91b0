/*
 * Logs user actions on follow, private-message, search, payment and unload-setting screens. Each
 * is handed to setActionLog on the shared VCLogGlobal instance with an action kind, a code, two
 * PageManager pages and, where given, an ElementManager element. Each function makes one call and
 * keeps no state, so calls may come in any order. Three functions choose code, pages or element at
 * runtime: reportClickPayWechat from a type string, and reportClickUnloadBtn and
 * reportClickUnloadSetting from an integer pageType. Several codes are reused across functions,
 * and the pages are what separate those records.
 */
package cn.belrafen.cinema.pumpkin_log.pds

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object PdsUnloadLogManager {

    /**
     * 关注按钮
     */
    fun buriedAttention(other_user_id: String) {
        // Both this and reportClickAttention send C0309 with E0681. This one uses P0351 for both
        // pages, the other uses P0357.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0309", PageManager.P0351(), PageManager.P0351(),
            ElementManager.E0681(other_user_id)
        )
    }

    /**
     * 取消关注
     */
    fun buriedCancelAttention(other_user_id: String) {
        // Cancelling uses its own element builder, E0642, though, like following, it receives only
        // the user id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0830", PageManager.P0351(), PageManager.P0351(),
            ElementManager.E0642(other_user_id)
        )
    }

    /**
     * 文件搜索页面滑动埋点
     */
    fun buriedFileSearchScrollMovie() {
        VCLogGlobal.getInstance().setActionLog("MOVE", "", PageManager.P0339(), PageManager.P0339())
    }

    /**
     * 置顶按钮
     */
    fun buriedTopAttention(pk_user_id: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1266", PageManager.P0351(), PageManager.P0351(),
            ElementManager.E0600(pk_user_id)
        )
    }

    /**
     * 私信按钮
     */
    fun buriedTopPrivateLetter(other_user_id: String) {
        // Shares E0675 and the P0351-to-P0159 page pair with reportClickMessageBtn; only the code
        // differs, C1265 here and C1017 there.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1265", PageManager.P0351(), PageManager.P0159(),
            ElementManager.E0675(other_user_id)
        )
    }

    /**
     * 支付提示弹窗 前往购买
     */
    fun clickGotoPay(other_user_id: String?, file_id: String?) {
        // Goes from P0401 to P0402, the page that reportClickPayCancel and reportClickPayWechat
        // log as both of their pages.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1021", PageManager.P0401(), PageManager.P0402(),
            ElementManager.E0686(other_user_id, file_id)
        )
    }

    /**
     * 关注按钮点击
     */
    fun reportClickAttention(toUserId: String?) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0309",
            PageManager.P0357(),
            PageManager.P0357(),
            ElementManager.E0681(toUserId)
        )
    }

    /**
     * 支付弹窗 点击关闭
     */
    fun reportClickClosePay(other_user_id: String?, file_id: String?) {
        // Shares code C0012 with reportClickUnloadSettingClose. The pages (P0401 here, P0400
        // there) and the E0687 element tell the two apart.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012", PageManager.P0401(), PageManager.P0401(),
            ElementManager.E0687(other_user_id, file_id)
        )
    }

    /**
     * 私信按钮点击
     */
    fun reportClickMessageBtn(other_user_id: String?) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1017", PageManager.P0351(), PageManager.P0159(),
            ElementManager.E0675(other_user_id)
        )
    }

    /**
     * 支付页面 支付取消
     */
    fun reportClickPayCancel(other_user_id: String?, file_id: String?, product_code: String?) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0288", PageManager.P0402(), PageManager.P0402(),
            ElementManager.E0690(other_user_id, file_id, product_code)
        )
    }

    /**
     * 支付页面 选择支付方式（WXPAY 或其他）
     */
    fun reportClickPayWechat(
        type: String,
        other_user_id: String?,
        file_id: String?, product_code: String?
    ) {
        // The type check is an exact, case-sensitive match. "WXPAY" yields C0733 with E0688, while
        // any other value, "wxpay" included, yields C0734 with E0689. Both branches test the same
        // condition, so code and element always agree.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            if (type == "WXPAY") "C0733" else "C0734", PageManager.P0402(),
            PageManager.P0402(),
            if (type == "WXPAY")
                ElementManager.E0688(other_user_id, file_id, product_code)
            else
                ElementManager.E0689(other_user_id, file_id, product_code)

        )
    }

    /**
     * 保存设置
     */
    fun reportClickSaveUnloadSetting(file_id: String?, product_code: String?, unload_type: String) {
        // A null product_code is turned into an empty string before reaching E0684, while file_id
        // passes through as is. This record shares C1009 with reportClickUnloadPosition, which
        // logs on P0355 instead of P0400.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1009", PageManager.P0400(), PageManager.P0400(),
            ElementManager.E0684(file_id, product_code ?: "", unload_type)
        )
    }

    /**
     * 在搜索分享pk页面，点击搜索取消按钮
     */
    fun reportClickSearchShareViewCancel() {
        // C1018 also appears in reportClickSearchViewCancel; the page, P0345 here versus P0357
        // there, is the only difference.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1018",
            PageManager.P0345(),
            PageManager.P0345()
        )
    }

    /**
     * Pairs with reportClickShareSearchView: same code C0240, but page P0357 instead of P0345.
     */
    fun reportClickSearchView() {
        //点击搜索框
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0240",
            PageManager.P0357(), PageManager.P0357()
        )
    }

    /**
     * 在搜索列表页面，点击搜索取消按钮
     */
    fun reportClickSearchViewCancel() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1018",
            PageManager.P0357(),
            PageManager.P0357()
        )
    }

    /**
     * 在搜索分享pk页面，点击搜索框
     */
    fun reportClickShareSearchView() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0240",
            PageManager.P0345(), PageManager.P0345()
        )
    }

    /**
     * 下载按钮
     */
    fun reportClickUnloadBtn(pageType: Int, other_user_id: String?, file_id: String?) {
        // pageType 1 logs P0351 as both pages; any other value, such as 0 or 2, logs P0339 for
        // both. The condition is evaluated once per page argument, always with the same result.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1020",
            if (pageType == 1) PageManager.P0351() else PageManager.P0339(),
            if (pageType == 1) PageManager.P0351() else PageManager.P0339(),
            ElementManager.E0685(other_user_id, file_id)
        )
    }

    /**
     * 下载设置 选择下载租借
     */
    fun reportClickUnloadPosition(
        other_user_id: String?,
        file_id: String?,
        parent_file_id: String?
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1009", PageManager.P0355(), PageManager.P0355(),
            ElementManager.E0691(other_user_id, file_id, parent_file_id)
        )
    }

    /**
     * 点击下载pk设置
     */
    fun reportClickUnloadSetting(pageType: Int, file_id: String?) {
        // Only the first page depends on pageType: 1 gives P0337, anything else gives P0339. The
        // second page is always P0400, the page reportClickSaveUnloadSetting and
        // reportClickUnloadSettingClose log on.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1019",
            if (pageType == 1) PageManager.P0337() else PageManager.P0339(),
            PageManager.P0400(),
            ElementManager.E0682(file_id)
        )
    }

    /**
     * 下载设置 关闭
     */
    fun reportClickUnloadSettingClose() {
        // No element is passed, so only the code and the P0400 page pair are recorded.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0400(),
            PageManager.P0400()
        )
    }

}
