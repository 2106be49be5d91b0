/*
 * Records analytics action-log entries for the short-drama screens. Every method makes exactly one
 * setActionLog call on the shared VCLogGlobal instance, using a fixed select_type and action_id
 * plus two page ids from PageManager. Methods that receive content ids wrap them with an
 * ElementManager builder and pass the result as tag; the rest leave tag out. Nothing is stored
 * between calls, so the methods can be called in any order. Several action_ids are shared by more
 * than one method, and those entries are told apart only by location_id or target_id.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.setActionLog

/**
 * As a Kotlin object it is a single shared instance, so callers use CoolDramaLogManager.method()
 * directly.
 */
object CoolDramaLogManager {

    fun coolDramaClickPersonCenter() {
        // No tag argument is passed here, so setActionLog's own default for tag applies; the other
        // methods without content ids rely on the same default.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0039",
            location_id = PageManager.P0458(),
            target_id = PageManager.P0015(),
        )
    }

    fun coolDramaClickType(cool_drama_category_id: String) {
        // location_id and target_id are the same page id, so a category switch is logged as
        // staying on P0458; the category itself reaches the log only through the E0780 tag.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1138",
            location_id = PageManager.P0458(),
            target_id = PageManager.P0458(),
            tag = ElementManager.E0780(cool_drama_category_id)
        )
    }

    fun coolDramaClickImage(cool_drama_season_id: String, cool_drama_series_id: String) {
        // C1142 is also sent by coolDramaPlayerClickImage, coolDramaSelectClickImage and
        // myCoolDramaClickImage. All four target P0460 and differ only in location_id (P0458,
        // P0460, P0465, P0459), so keep those ids distinct when editing any of them.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1142",
            location_id = PageManager.P0458(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun coolDramaClickToMyCoolDrama() {
        // Shares action_id C1143 and target P0459 with myAccountClickMyCoolDrama; only location_id
        // separates them, P0458 here and P0102 there.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1143",
            location_id = PageManager.P0458(),
            target_id = PageManager.P0459(),
        )
    }

    fun coolDramaClickBack() {
        // Uses the same action_id C0236 and target P0245 as coolDramaPlayerClickBack and
        // myCoolDramaClickBack, so location_id is the only field that shows which screen the back
        // press came from.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0236",
            location_id = PageManager.P0458(),
            target_id = PageManager.P0245(),
        )
    }

    fun coolDramaPlayerSeek(cool_drama_season_id: String, cool_drama_series_id: String, target_loading_bar: String, now_loading_bar: String) {
        // Uses select_type "MOVE" rather than "CLICK". Both progress-bar values go into E0789
        // exactly as given, with no parsing or range check, so the caller decides their format.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "MOVE",
            action_id = "C0015",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0789(cool_drama_season_id,cool_drama_series_id, target_loading_bar, now_loading_bar)
        )
    }

    fun coolDramaPlayerNext(cool_drama_season_id: String, cool_drama_series_id: String) {
        // Also uses "MOVE", but with the same E0781 season/series tag as the click methods; the
        // ids are forwarded unchanged.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "MOVE",
            action_id = "C0363",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun coolDramaPlayerClickClear(clear_screen_type:String) {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1152",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0790(clear_screen_type)
        )
    }

    /**
     * cool_drama_series_id defaults to "", so callers that have only the season id can leave it
     * out and E0781 still receives two arguments.
     */
    fun coolDramaPlayerClickImage(cool_drama_season_id: String, cool_drama_series_id: String = "") {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1142",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun coolDramaPlayerClickPasueOrPlay(cool_drama_season_id: String, cool_drama_series_id: String,player_play_status:String) {
        // player_play_status is neither computed nor checked here, so the caller must supply the
        // exact status it wants recorded.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0008",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0791(cool_drama_season_id,cool_drama_series_id,player_play_status)
        )
    }

    fun coolDramaPlayerClickSelect(cool_drama_season_id: String, cool_drama_series_id: String) {
        // Target P0465 is the page id that the three coolDramaSelect methods use as their
        // location_id.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0014",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0465(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun coolDramaPlayerClickShare(cool_drama_season_id: String, cool_drama_series_id: String) {
        // Target P0466 is the location_id used by coolDramaShareClickClose and
        // coolDramaShareClickShare.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0366",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0466(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun coolDramaPlayerClickUnlock(cool_drama_season_id: String, cool_drama_series_id: String) {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1154",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun coolDramaPlayerClickBack() {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0236",
            location_id = PageManager.P0460(),
            target_id = PageManager.P0245(),
        )
    }

    fun coolDramaSelectClickImage(cool_drama_season_id: String,cool_drama_series_id: String) {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1142",
            location_id = PageManager.P0465(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun coolDramaSelectClickSegment(cool_drama_season_id: String,cool_drama_segment_episode: String) {
        // Passes the episode string where the other methods pass a series id, and uses the E0788
        // builder instead of E0781.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1153",
            location_id = PageManager.P0465(),
            target_id = PageManager.P0465(),
            tag = ElementManager.E0788(cool_drama_season_id,cool_drama_segment_episode)
        )
    }

    fun coolDramaSelectClickClose() {
        // Shares action_id C0012 and target P0460 with coolDramaShareClickClose; only location_id
        // separates them, P0465 here and P0466 there.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0012",
            location_id = PageManager.P0465(),
            target_id = PageManager.P0460(),
        )
    }

    fun coolDramaShareClickClose() {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0012",
            location_id = PageManager.P0466(),
            target_id = PageManager.P0460(),
        )
    }

    fun coolDramaShareClickShare(share_button_type: String) {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0267",
            location_id = PageManager.P0466(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0923(share_button_type)
        )
    }

    fun myAccountClickMyCoolDrama() {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1143",
            location_id = PageManager.P0102(),
            target_id = PageManager.P0459(),
        )
    }

    fun myCoolDramaClickImage(cool_drama_season_id: String,cool_drama_series_id: String) {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C1142",
            location_id = PageManager.P0459(),
            target_id = PageManager.P0460(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun myCoolDramaClickBack() {
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0236",
            location_id = PageManager.P0459(),
            target_id = PageManager.P0245(),
        )
    }

    fun myCoolDramaDelete(cool_drama_season_id: String,cool_drama_series_id: String) {
        // Both page ids are P0459, and the season/series pair is tagged with E0781 as in the image
        // clicks; action_id C0892 distinguishes this entry.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0892",
            location_id = PageManager.P0459(),
            target_id = PageManager.P0459(),
            tag = ElementManager.E0781(cool_drama_season_id,cool_drama_series_id)
        )
    }

    fun reNewClickCoolDrama() {
        // Logged from page P0100, with P0458 as the target; P0458 is the location_id used by the
        // coolDramaClick methods.
        VCLogGlobal.getInstance().setActionLog(
            select_type = "CLICK",
            action_id = "C0745",
            location_id = PageManager.P0100(),
            target_id = PageManager.P0458()
        )
    }
}
