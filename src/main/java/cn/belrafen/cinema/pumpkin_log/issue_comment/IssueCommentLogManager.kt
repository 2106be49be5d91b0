/*
 * Records clicks in the comment-writing and AI helper flow by sending one action log per call
 * through the VCLogGlobal singleton's setActionLog. Some functions build their page maps with
 * PageManager.P0282(movie_id) or P0485(). Others pass literal maps holding only "page_id" to
 * "P0282", with no movie id. The polishing-related functions attach an E0887 payload made from the
 * movie id and the comment text. No state is shared, so calls can come in any order.
 */
package cn.belrafen.cinema.pumpkin_log.issue_comment

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object IssueCommentLogManager {
    /**
     * 关闭ai配置
     */
    fun clickClear(movie_id: Int?) {
        // The source and target are the same P0282 page map, built with the given movie_id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1221",
            PageManager.P0282(movie_id),
            PageManager.P0282(movie_id)
        )
    }

    /**
     * 页面刷新
     */
    fun clickReplay() {
        // This function takes no movie id, so both page maps are literal maps holding only the
        // page id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1222",
            hashMapOf(
                "page_id" to "P0282"
            ),
            hashMapOf(
                "page_id" to "P0282"
            )
        )
    }


    /**
     *  点击文字生成
     */
    fun clickGenerate(
        movie_id: Int?,
        actorStr: String?,
        word_limit: String?,
        movie_favorite: String?,
        plotStr: String?,
        movie_like: String?,
        movie_name: String?,
    ) {
        // Here the source is P0485 and the target is P0282, the reverse of clickToAiConfigPage.
        // Several parameters are logged under other keys: movie_favorite is logged as content_tag,
        // movie_like as scene, actorStr as actor_like and plotStr as plot.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1220",
            PageManager.P0485(),
            PageManager.P0282(movie_id),
            ElementManager.E0820(
                actor_like = actorStr,
                word_limit = word_limit,
                content_tag = movie_favorite,
                plot = plotStr,
                scene = movie_like,
                movie_name = movie_name
            )

        )
    }

    /**
     *  点击进入新页
     */
    fun clickToAiConfigPage(movie_id: Int?) {
        // Goes from the movie's P0282 page to P0485. clickGenerate logs the move the other way.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1219",
            PageManager.P0282(movie_id),
            PageManager.P0485()
        )
    }

    /**
     *  点击文字润色
     */
    fun clickAIpPolishing(movie_id: Int?, issue_comment: String) {
        // movie_id.toString() on a nullable Int gives the text "null" when no id is given. For
        // example, 42 is logged as "42" and null as "null".
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1341",
            hashMapOf(
                "page_id" to "P0282"
            ),
            hashMapOf(
                "page_id" to "P0282"
            ),
            ElementManager.E0887(
                movie_id.toString(),
                issue_comment
            )
        )
    }


    /**
     *  点击文字润色 复制
     */
    fun clickAIHelperCopy(movie_id: Int?, issue_comment: String) {
        // The payload has the same form as clickAIpPolishing, with a different action code.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1343",
            hashMapOf(
                "page_id" to "P0282"
            ),
            hashMapOf(
                "page_id" to "P0282"
            ),
            ElementManager.E0887(
                movie_id.toString(),
                issue_comment
            )
        )
    }

    /**
     *  点击文字润色 替换
     */
    fun clickAIHelperReplace(movie_id: Int?, issue_comment: String) {
        // Same payload as the copy and polishing logs, with its own action code.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1344",
            hashMapOf(
                "page_id" to "P0282"
            ),
            hashMapOf(
                "page_id" to "P0282"
            ),
            ElementManager.E0887(
                movie_id.toString(),
                issue_comment
            )
        )
    }

    /**
     *  点击AI润色
     */
    fun clickAIHelper(movie_id: Int?, issue_comment: String) {
        // Same payload shape as the other E0887 logs in this object.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1340",
            hashMapOf(
                "page_id" to "P0282"
            ),
            hashMapOf(
                "page_id" to "P0282"
            ),
            ElementManager.E0887(
                movie_id.toString(),
                issue_comment
            )
        )
    }

    /**
     *  点击AI润色关闭
     */
    fun clickAIClose() {
        // Closing sends no element payload and uses the literal page maps.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1342",
            hashMapOf(
                "page_id" to "P0282"
            ),
            hashMapOf(
                "page_id" to "P0282"
            )
        )
    }
}
