/*
 * Records user actions on the upload screens by sending one action log per call to the VCLogGlobal
 * singleton's setActionLog. Every function passes an action type ("CLICK", "LEFT_SLIDE" or
 * "MOVE"), a fixed action code and source and target page maps from PageManager. Some also pass an
 * element payload from ElementManager, built from the caller's file ids, categories or upload
 * state. The object holds no state of its own, so calls are independent and need no particular
 * order. Nullable file ids mostly fall back to "root" before they are logged.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

object PdsUpLogManager {

    // P0338 P0353
    // 南瓜版 点击上传按钮
    fun clickUpFileButton() {
        // The explicit null fifth argument sends the log with no element payload. The same shape
        // is used in upFileSelectFile and buriedUpFileClose.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0870",
            PageManager.P0338(),
            PageManager.P0353(),
            null
        )
    }

    // P0353 P0354
    // 南瓜版 点击选择文件按钮
    fun upFileSelectFile() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0871",
            PageManager.P0353(),
            PageManager.P0354(),
            null
        )
    }

    // P0353 P0353
    // 南瓜版 埋点选项关闭
    fun buriedUpFileClose() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0353(),
            PageManager.P0353(),
            null
        )

    }

    // P0355 P0349
    // 南瓜版 点击加号创建文件夹
    fun pdsUpFileCreateFile() {
        // Unlike the three functions above, this call leaves out the fifth argument instead of
        // passing null.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0866",
            PageManager.P0355(),
            PageManager.P0349()
        )
    }

    // P0358 P0358
    // 南瓜版 点击左滑删除文件/文件夹
    fun pdsLeftMoveDelete(fileId: String?, category: String?) {
        // A null fileId is logged as "root" and a null category as "". For example,
        // pdsLeftMoveDelete(null, "video") builds E0602("root", "video").
        VCLogGlobal.getInstance().setActionLog(
            "LEFT_SLIDE",
            "C0892",
            PageManager.P0358(),
            PageManager.P0358(),
            ElementManager.E0602(fileId ?: "root", category ?: "")
        )
    }

    // P0355 P0355
    // 南瓜版 上传界面跳转文件管理
    fun pdsJumpToFile(file_id: String?) {
        // The current user id is turned into a string with toString, a null file_id falls back to
        // "root", and the third element value is always the literal "0".
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0858",
            PageManager.P0355(),
            PageManager.P0355(),
            ElementManager.E0588(UserInfoGlobal.getInstance().getUserId().toString(),file_id ?: "root","0")
        )
    }

    // P0358 P0358
    // 南瓜版 上传状态 修改 暂停 or 开始
    fun pdsChangeUpState(category: String?, state: String) {
        // category is passed through unchanged and may be null, because this function has no
        // fallback like the one in pdsLeftMoveDelete.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0882",
            PageManager.P0358(),
            PageManager.P0358(),
            ElementManager.E0604(category, state)
        )
    }

    // P0358 P0358
    // 南瓜版 暂停中的上传任务 列表
    fun pdsPauseAllUp(fileIdList: List<String?>, fileCategoryList: List<String?>) {
        // Ids and categories are joined into separate comma lists. Null ids become "root", but
        // null categories have no transform, so joinToString writes them as "null". For example,
        // ids [null, "a1"] with categories ["video", null] give "root,a1" and "video,null", and
        // empty lists give "". The two strings only line up entry by entry if the caller passes
        // lists of the same length in the same order.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0880",
            PageManager.P0358(),
            PageManager.P0358(),
            ElementManager.E0602(fileIdList.joinToString(",") { it ?: "root" }, fileCategoryList.joinToString(","))
        )
    }

    // P0358 P0358
    // 南瓜版  取消的上传任务 列表
    fun pdsCancelAllUp(fileIdList: List<String?>, fileCategoryList: List<String?>) {

        // Same payload as pdsPauseAllUp; only the action code differs.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0878",
            PageManager.P0358(),
            PageManager.P0358(),
            ElementManager.E0602(fileIdList.joinToString(",") { it ?: "root" }, fileCategoryList.joinToString(","))
        )
    }

    // P0358 P0358
    // 南瓜版  恢复的上传任务 列表
    fun pdsResumeAllUp(fileIdList: List<String?>, fileCategoryList: List<String?>) {
        // Same payload as pdsPauseAllUp and pdsCancelAllUp, with its own action code.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0879",
            PageManager.P0358(),
            PageManager.P0358(),
            ElementManager.E0602(fileIdList.joinToString(",") { it ?: "root" }, fileCategoryList.joinToString(","))
        )
    }

    // P0338 P0358
    // 南瓜版  点击上传列表按钮
    fun pdsCLickUpListBn() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0876",
            PageManager.P0338(),
            PageManager.P0358()
        )
    }

    // P0355 P0355
    // 南瓜版  点击某一个 位置
    fun pdsUpClickUpHear(fileId: String?) {
        // fileId goes to E0601 unchanged, with no "root" fallback.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0875",
            PageManager.P0355(),
            PageManager.P0355(),
            ElementManager.E0601(fileId)
        )
    }

    // P0355 P0355
    // 南瓜版  取消选择位置
    fun pdsCancelSelectPos() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0893",
            PageManager.P0355(),
            PageManager.P0355()
        )
    }

    /**
     * Has no element payload, and the source and target pages are both P0355.
     */
    fun pdsBackClick(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0355(),
            PageManager.P0355()
        )
    }

    fun pdsUpMove(){
        // This is the only log in the object with the action type "MOVE".
        VCLogGlobal.getInstance().setActionLog(
            "MOVE",
            "C0363",
            PageManager.P0358(),
            PageManager.P0358()
        )
    }
}
