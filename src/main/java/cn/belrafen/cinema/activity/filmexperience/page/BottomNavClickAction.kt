/*
 * Handles a tap on a bottom-navigation entry. When the network is unavailable it shows a
 * two-second error toast and stops; otherwise it asks CodeJumpUtils to navigate using the entry's
 * terminal code and resource value, then reports analytics. The experience click is reported when
 * the terminal code equals activity.experienceId. Selected codes either call a log manager
 * directly or fill a page-keyed map that is passed with the menu title to
 * activity.buriedNavBottom. Codes not listed only get the jump, plus the experience report if they
 * match.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.renew.RenewBottomNavEntity
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import org.json.JSONObject

/**
 * Bottom navigation click handler for [RenewFreeActivity].
 */
internal class BottomNavClickAction(
    private val activity: RenewFreeActivity,
) : (RenewBottomNavEntity.ContentBean) -> Unit {

    override fun invoke(it: RenewBottomNavEntity.ContentBean) {
        // The offline check returns before the jump, so nothing is opened or logged without a
        // network.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        val terminalCode = it.getTerminalCode()
        CodeJumpUtils.jumpActivity(terminalCode, it.getResourceValue())

        // This check is separate from the when below, so a code that matches both gets both
        // reports.
        if (it.getTerminalCode() == activity.experienceId) {
            FilmExperienceLogManager.reportClickGoExperience()
        }
        // A new map is built on every click, so keys set in one branch never carry over to
        // another.
        val bottom: HashMap<String, String> = HashMap()
        when (it.getTerminalCode()) {
            "640012" -> PumpkinLogManager().jumpToWantMovie()
            "810004", "810003" -> {
                bottom["page_id"] = "P0300"
                // A null menu title is sent as an empty string.
                activity.buriedNavBottom(bottom, it.getMenuTitle() ?: "", "")
            }
            "810008" -> CoolDramaLogManager.reNewClickCoolDrama()
            "41" -> {
                bottom["page_id"] = "P0304"
                // For "41" the resource value is read as JSON and its "url" key is logged; a
                // missing key or unparsable value gives "", so the click is still logged.
                val url = try {
                    JSONObject(it.getResourceValue()).optString("url")
                } catch (_: Exception) {
                    ""
                }
                activity.buriedNavBottom(bottom, it.getMenuTitle() ?: "", url)
            }
            "55", "550001" -> {
                bottom["page_id"] = "P0110"
                // These keys are sent as empty strings so that the map always contains them for
                // page P0110.
                bottom["short_video_id"] = ""
                bottom["page_is_can_scroll"] = ""
                bottom["list_video_abstract_id"] = ""
                bottom["movie_id"] = ""
                bottom["video_narrate_index"] = ""
                bottom["page_is_from_detail"] = ""
                bottom["list_player_type"] = ""
                activity.buriedNavBottom(bottom, it.getMenuTitle() ?: "", "")
            }
        }
    }
}
