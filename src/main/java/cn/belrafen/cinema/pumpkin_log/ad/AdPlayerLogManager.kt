/*
 * Reports events of the opening ad on the movie page and on the experience-edition movie page to
 * the shared action-log singleton. Each method makes one setActionLog call with an action type, an
 * event code, the same page value twice, and an element built by ElementManager.E0752 from the ad
 * fields. Movie methods pass PageManager.P0016(), while experience methods pass
 * PageManager.P0440() and add good_movie_page_type as a fifth E0752 argument. No state is kept, so
 * the methods can be called in any order.
 */
package cn.belrafen.cinema.pumpkin_log.ad

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 电影页和体验版的广告日志上报
 */
object AdPlayerLogManager {

    /*
    * 电影页开头广告展示
    * */
    fun movieAdShow(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?
    ){
        // A null image/video URL or external link becomes "" so E0752 always gets non-null
        // strings; for example, an ad with no link is logged with ads_external_chain_link as "".
        // Code C1076 is also sent by experienceAdShow, and only the page value tells the two
        // apart.
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            "C1076",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0752(
                play_ad_type, ads_id,
                play_ad_image_or_video_url?:"",
                ads_external_chain_link?:""))
    }
    /*
     * 电影页开头广告跳转
     * */
    fun movieAdJumpClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?
    ){
        // Five methods per page share the action type CLICK, so the code C1079 is the only field
        // that separates this jump event from the other clicks on P0016.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1079",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:""))
    }

    /*
     * 电影页开头广告详情
     * */
    fun movieAdDetailClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?
    ){
        // The detail click is sent as C1082, and E0752 gets only four arguments here, with no
        // page-type value, unlike experienceAdDetailClick.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1082",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:""))
    }
    /*
     * 电影页开头广告开启声音
     * */
    fun movieAdOpenSoundClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?
    ){
        // Opening and closing the sound are separate events, C1080 here and C1081 in
        // movieAdCloseSoundClick, so a sound toggle must choose the method by the direction of the
        // change.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1080",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:""))
    }
    /*
     * 电影页开头广告关闭声音
     * */
    fun movieAdCloseSoundClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?
    ){
        // Same payload as the open-sound event; only the code C1081 differs.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1081",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:""))
    }
    /*
     * 电影页开头广告关闭点击
     * */
    fun movieAdCloseClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?
    ){
        // A close by the user is logged as CLICK with C1078, while an automatic close goes through
        // movieAdDismiss as CONTENT_DISMISS with C1077.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1078",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:""))
    }
    /*
     * 电影页开头广告自动关闭
     * */
    fun movieAdDismiss(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?
    ){
        // CONTENT_DISMISS is the action type used only by the two dismiss methods, and C1077 pairs
        // with it on both pages.
        VCLogGlobal.getInstance().setActionLog(
            "CONTENT_DISMISS",
            "C1077",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:""))
    }

    /*
     * 体验版电影页开头广告展示
     * */
    fun experienceAdShow(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?,
        good_movie_page_type:String
    ){
        // Codes match the movie-page methods one for one, so P0440 in both page positions is what
        // marks these events as experience-edition. good_movie_page_type is non-null and goes to
        // E0752 unchanged as its fifth argument.
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            "C1076",
            PageManager.P0440(),
            PageManager.P0440(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:"",good_movie_page_type))
    }
    /*
     * 体验版电影页开头广告跳转
     * */
    fun experienceAdJumpClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?,
        good_movie_page_type:String
    ){
        // Same code C1079 as movieAdJumpClick. The nullable URL and link are defaulted to "" as on
        // the movie page.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1079",
            PageManager.P0440(),
            PageManager.P0440(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:"",good_movie_page_type))
    }
    /*
     * 体验版电影页开头广告点击详情
     * */
    fun experienceAdDetailClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?,
        good_movie_page_type:String
    ){
        // Detail click on the experience page, code C1082, with good_movie_page_type appended.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1082",
            PageManager.P0440(),
            PageManager.P0440(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:"",good_movie_page_type))
    }
    /*
     * 体验版电影页开头广告开启声音
     * */
    fun experienceAdOpenSoundClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?,
        good_movie_page_type:String
    ){
        // Sound-on event C1080 for the experience page, paired with C1081 in
        // experienceAdCloseSoundClick.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1080",
            PageManager.P0440(),
            PageManager.P0440(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:"",good_movie_page_type))
    }
    /*
     * 体验版电影页开头广告关闭声音
     * */
    fun experienceAdCloseSoundClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?,
        good_movie_page_type:String
    ){
        // Sound-off event C1081; the arguments are identical to experienceAdOpenSoundClick apart
        // from the code.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1081",
            PageManager.P0440(),
            PageManager.P0440(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:"",good_movie_page_type))
    }
    /*
   * 体验版电影页开头广告点击关闭
   * */
    fun experienceAdCloseClick(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?,
        good_movie_page_type:String
    ){
        // A user close is a CLICK with C1078 and is kept apart from the automatic close in
        // experienceAdDismiss.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1078",
            PageManager.P0440(),
            PageManager.P0440(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:"",good_movie_page_type))
    }
    /*
   * 体验版电影页开头广告自动关闭
   * */
    fun experienceAdDismiss(
        play_ad_type:String,
        ads_id:String,
        play_ad_image_or_video_url:String?,
        ads_external_chain_link:String?,
        good_movie_page_type:String
    ){
        // An automatic close is sent as CONTENT_DISMISS with C1077, on page P0440, with
        // good_movie_page_type.
        VCLogGlobal.getInstance().setActionLog(
            "CONTENT_DISMISS",
            "C1077",
            PageManager.P0440(),
            PageManager.P0440(),
            ElementManager.E0752(play_ad_type, ads_id,play_ad_image_or_video_url?:"",ads_external_chain_link?:"",good_movie_page_type))
    }
}
