/*
 * Sends action-log events for a detail page and its dialogs through VCLogGlobal.setActionLog, with
 * one call per method and no shared state. The open and close methods log mirrored page pairs,
 * such as P0340 to P0360 and back. Some methods attach an extra map with an element id and caller
 * values, while others pass no map. The two full-screen methods describe their pages as maps of
 * page_id and screen_orientation instead of PageManager results, so only the orientation value
 * differs between source and target.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object CloudDetailLogManager {

    /**
     * 点击选集弹窗按钮
     */
    fun clickOpenChooseFile() {
        // No extra map is passed here, unlike clickConfirmFeedBack, so the record carries only the
        // event type, code and the two pages.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0014",
                PageManager.P0340(), PageManager.P0360())
    }

    fun clickCloseChooseFile() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0360(), PageManager.P0340())
    }


    fun clickOpenFeedBack() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1194",
                PageManager.P0340(), PageManager.P0477())
    }

    /**
     * This reuses code C0012 from clickCloseChooseFile; only the source page, P0477 versus P0360,
     * separates the two close events.
     */
    fun clickCloseFeedBack() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0012",
                PageManager.P0477(), PageManager.P0340())
    }

    fun clickConfirmFeedBack(feedback_type: String, feedback_content: String) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0872",
                PageManager.P0477(), PageManager.P0340(),
                HashMap<String, String>().apply {
                    // Both feedback values are stored as given, with no trimming or length check,
                    // so an empty description is logged as an empty string.
                    put("element_id", "E0809")
                    put("feedback_type", feedback_type)//反馈类型
                    put("feedback_content", feedback_content)//自定义描述
                }
        )
    }

    fun openOrClose(all_unfold_or_pick_up: String) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0901",
                PageManager.P0340(), PageManager.P0340(),
                HashMap<String, String>().apply {
                    // Source and target are both P0340, since expanding or collapsing keeps the
                    // user on the same page.
                    put("element_id", "E0208")
                    put("all_unfold_or_pick_up", all_unfold_or_pick_up)// 全部展开或者收起
                }
        )
    }

    fun clickHorizontalFullScreen() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0020",
                HashMap<String, String>().apply {
                    put("page_id", "P0340")
                    // Orientation goes from 2 to 0 here, while clickVerticalFullScreen logs 2 to 1
                    // under code C1195.
                    put("screen_orientation", "2")
                },
                HashMap<String, String>().apply {
                    put("page_id", "P0340")
                    put("screen_orientation", "0")
                }
        )

    }

    fun clickVerticalFullScreen() {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1195",
                HashMap<String, String>().apply {
                    put("page_id", "P0340")
                    put("screen_orientation", "2")
                },
                HashMap<String, String>().apply {
                    put("page_id", "P0340")
                    put("screen_orientation", "1")
                })
    }

}
