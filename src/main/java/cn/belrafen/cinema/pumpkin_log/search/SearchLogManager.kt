/*
 * Records search-page analytics: each function builds one action record from a fixed action type,
 * an event code string and page objects from PageManager, sometimes with an ElementManager
 * element, and hands them to setActionLog on VCLogGlobal.getInstance(). Nothing is stored between
 * calls, so the functions can be called in any order. The search keyword is used only to build
 * pages, and the same P0005 or P0567 page built from one keyword can appear as both pages of a
 * record.
 */
package cn.belrafen.cinema.pumpkin_log.search

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object SearchLogManager {
    /**
     *    C1477 点击展开全网搜索节
     */
    fun  buriedSearchFullWeb(keyword: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1477",
            PageManager.P0005(keyword),
            PageManager.P0469()
        )
    }

    /**
     *    C0567 点击前往网盘查看所有节
     */
    fun  buriedSearchCloudDiskCheckAll(keyword: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0567",
            PageManager.P0567(keyword),
            PageManager.P0475()
        )
    }
    /**
     *    在屏幕上显示搜索结果PV UV
     */
    fun  buriedSearchResultCloudDisk(keyword: String){
        // Unlike the click functions, this records a SHOW_CONTENT action with a null code, so
        // setActionLog must accept a missing code here; the keyword builds both pages.
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            null,
            PageManager.P0005(keyword),
            PageManager.P0567(keyword)
        )
    }
    /**
     *    C0860 点击网盘列表处
     */
    fun  buriedSearchCloudDiskItemClick(keyword: String,file_id: String, pk_user_id: String){
        // file_id and pk_user_id go only into the E0810 element, while the keyword still builds
        // the P0567 starting page.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0860",
            PageManager.P0567(keyword),
            PageManager.P0351(),
            ElementManager.E0810(file_id,pk_user_id)
        )
    }
    /**
     *    C0360/C1187 点击搜索结果页电影资源
     */
    fun  buriedSearchClickForMovie(isFeedback: Boolean,keyword: String){
        // The code defaults to C0360 and is replaced by C1187 only when isFeedback is true; for
        // example buriedSearchClickForMovie(true, "x") logs C1187 with P0005("x") as both pages.
        var code :String = "C0360"
        if(isFeedback){
            //资源反馈弹窗
            code = "C1187"
        }
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            code,
            PageManager.P0005(keyword),
            PageManager.P0005(keyword)
        )
    }

    /**
     *    C0297显示网盘推荐反馈弹窗
     */
    fun  buriedSearchCloudDiskOpenFeedback(keyword: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0297",
            PageManager.P0567(keyword),
            PageManager.P0568()
        )
    }

    /**
     *    C1329点击我再想想
     */
    fun  buriedSearchNotNow(keyword: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1329",
            PageManager.P0005(keyword),
            PageManager.P0005(keyword)
        )
    }
    /**
     *    C0012点击弹窗关闭
     */
    fun  buriedSearchCloudDiskFeedbackClose(keyword: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0568(),
            PageManager.P0005(keyword)
        )
    }
    /**
     *    C1395点击选择反馈标签
     */
    fun  buriedSearchCloudDiskFeedback(keyword: String,feedback_content: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1395",
            PageManager.P0568(),
            PageManager.P0005(keyword),
            ElementManager.E0922(feedback_content)
        )
    }
}
