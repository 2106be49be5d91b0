/*
 * Records user actions as log entries: every method makes one call to setActionLog on the
 * VCLogGlobal singleton. Each call passes an action kind string, an event code string, two
 * PageManager values and, for most methods, an ElementManager value built from the method's
 * parameters. The object holds no state and no method calls another, so the methods can be called
 * in any order and each call stands alone.
 */
package cn.belrafen.cinema.pumpkin_log.home

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * A Kotlin object, so there is one shared instance. It has no fields, and every method fetches
 * VCLogGlobal.getInstance() again on each call rather than keeping a reference.
 */
object HomeArrivalLogManager {

    /**
     * 点击 立即预定
     */
    fun homeClickBookButton(movie_id: String,subscribe_status:String){
        // The arguments always come in this order: action kind, event code, first page, second
        // page, then the optional element. Here both pages are P0001. The code C0334 is also used
        // by myReserveCancelBook and buriedNewHomeAddOrRemoveReserve, each with a different
        // element builder.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0334",
            PageManager.P0001(),
            PageManager.P0001(),
            ElementManager.E0760(movie_id,subscribe_status)
        )
    }
    /**
     * 点击 想看
     */
    fun homeClickUnlike(movie_id: String,interest_status:String){
        // interest_status is passed on unchanged. The same code, C1088, and the same element,
        // E0761, are used by homeRecommendClickUnlike, which differs only in its page values.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1088",
            PageManager.P0001(),
            PageManager.P0001(),
            ElementManager.E0761(movie_id,interest_status)
        )
    }
    /**
     * 点击 更多预告
     */
    fun homeClickArrivalMore(){
        // No element is passed here. C0297 is also used by homeClickToMoreDialog, which passes
        // P0444 instead of P0123 as its second page and adds an element.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0297",
            PageManager.P0001(),
            PageManager.P0123()
        )
    }
    /**
     * 预告模块列表项 开始播放
     */
    fun homeArrivalDialogStartPlay(movie_id: String){
        // The dialog methods from here through homeArrivalDialogToMyBook all pass P0445 as the
        // first page.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0228",
            PageManager.P0445(),
            PageManager.P0016(),
            ElementManager.E0006(movie_id)
        )
    }

    /**
     * 点击 预告dialog 到预告详情
     */
    fun homeArrivalDialogToDetail(movie_id: String){
        // movie_id is used twice, once to build the second page with P0066 and once in E0006, so
        // both values carry the same id.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0053",
            PageManager.P0445(),
            PageManager.P0066(movie_id),
            ElementManager.E0006(movie_id)
        )
    }
    /**
     * C0012 is shared with homeRecommendClickClose. Here both pages are P0445, while the other
     * method uses P0444 then P0001.
     */
    fun  homeArrivalDialogClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0445(),
            PageManager.P0445()
        )
    }

    /**
     * The action kind is "SHOW_CONTENT" rather than "CLICK". The code C0414 is also sent by
     * myCollectShowList and buriedFilmReviewShowContent.
     */
    fun homeArrivalDialogShow(){
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            "C0414",
            PageManager.P0445(),
            PageManager.P0445()
        )
    }

    fun homeArrivalDialogToMyBook(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1089",
            PageManager.P0445(),
            PageManager.P0443()
        )
    }

    /**
     * The praise methods (this one, FilmCommentHallPraise, playerCommentPraise,
     * playerCommentDetailPraise and myFilmCommentPraise) all send C0343 and E0175 with their four
     * nullable parameters in the same order. They differ only in the page passed to both page
     * slots.
     */
    fun  otherHomeCommentPraise(
        replay_id: String?,
        comment_id: String?,
        pk_user_id: String?,
        like_status: String?)
    {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0343",
            PageManager.P0161(),
            PageManager.P0161(),
            ElementManager.E0175(replay_id, comment_id, pk_user_id, like_status)
        )
    }

    /**
     * This is the same as otherHomeCommentPraise, but it passes P0313 for both pages.
     */
    fun  FilmCommentHallPraise(
        replay_id: String?,
        comment_id: String?,
        pk_user_id: String?,
        like_status: String?)
    {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0343",
            PageManager.P0313(),
            PageManager.P0313(),
            ElementManager.E0175(replay_id, comment_id, pk_user_id, like_status)
        )
    }

    /**
     * Unlike homeArrivalDialogClose, the two page values differ: P0444 first, then P0001.
     */
    fun  homeRecommendClickClose(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0444(),
            PageManager.P0001()
        )
    }
    //点击为你推荐轮播到详情
    fun  homeRecommendClickDetail(movie_id: String){
        // C0352 is also sent by myReserveToDetail. The two calls differ only in the first page:
        // P0444 here, P0443 there.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0352",
            PageManager.P0444(),
            PageManager.P0066(movie_id),
            ElementManager.E0006(movie_id)
        )
    }

    /**
     * This is the P0444 counterpart of homeClickUnlike, with the same code and element builder.
     */
    fun  homeRecommendClickUnlike(movie_id: String,interest_status:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1088",
            PageManager.P0444(),
            PageManager.P0444(),
            ElementManager.E0761(movie_id,interest_status)
        )
    }
    /**
     * sheet_status is forwarded unchanged. The code C0337 and element E0172 match
     * buriedNewHomeAddOrRemovePlayList.
     */
    fun  homeRecommendClickFileList(movie_id: String,sheet_status:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0337",
            PageManager.P0444(),
            PageManager.P0444(),
            ElementManager.E0172(movie_id,sheet_status)
        )
    }

    /**
     * Both parameters go into E0536 in the order they are declared.
     */
    fun  homeClickToMoreDialog(movie_id:String,movie_type:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0297",
            PageManager.P0001(),
            PageManager.P0444(),
            ElementManager.E0536(movie_id,movie_type)
        )
    }

    fun  playerCommentPraise(
        replay_id: String?,
        comment_id: String?,
        pk_user_id: String?,
        like_status: String?)
    {
        // P0283 fills both page slots; otherwise this matches the other C0343 praise methods.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0343",
            PageManager.P0283(),
            PageManager.P0283(),
            ElementManager.E0175(replay_id, comment_id, pk_user_id, like_status)
        )
    }

    fun  playerCommentDetailPraise(
        replay_id: String?,
        comment_id: String?,
        pk_user_id: String?,
        like_status: String?)
    {
        // P0284 fills both page slots; otherwise this matches the other C0343 praise methods.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0343",
            PageManager.P0284(),
            PageManager.P0284(),
            ElementManager.E0175(replay_id, comment_id, pk_user_id, like_status)
        )
    }

    /**
     * The same text value goes into E0658 here and in myCollectShowList, so a tab click and the
     * list shown for it carry the same element.
     */
    fun  myCollectClickTopTap(text:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0636",
            PageManager.P0009(),
            PageManager.P0009(),
            ElementManager.E0658(text)
        )
    }
    fun  myCollectShowList(text:String){
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            "C0414",
            PageManager.P0009(),
            PageManager.P0009(),
            ElementManager.E0658(text)
        )
    }

    /**
     * No element is passed; the pages go from P0009 to P0015.
     */
    fun  myCollectClickBack(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0009(),
            PageManager.P0015()
        )
    }

    fun  myFilmCommentPraise(
        replay_id: String?,
        comment_id: String?,
        pk_user_id: String?,
        like_status: String?)
    {
        // P0225 fills both page slots; otherwise this matches the other praise methods.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0343",
            PageManager.P0225(),
            PageManager.P0225(),
            ElementManager.E0175(replay_id, comment_id, pk_user_id, like_status)
        )
    }
    fun  myReserveToDetail(movie_id:String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0352",
            PageManager.P0443(),
            PageManager.P0066(movie_id),
            ElementManager.E0006(movie_id)
        )
    }
    /**
     * If the caller leaves out subscribe_status it defaults to "0", and an explicit argument
     * replaces it. This method uses E0759, while homeClickBookButton sends the same code with
     * E0760.
     */
    fun  myReserveCancelBook(movie_id:String,subscribe_status:String="0"){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0334",
            PageManager.P0443(),
            PageManager.P0443(),
            ElementManager.E0759(movie_id,subscribe_status)
        )
    }


    /**
     * No element is passed; the pages go from P0109 to P0070.
     */
    fun secuityChangePhonePassWord(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1090",
            PageManager.P0109(),
            PageManager.P0070()
        )
    }


    /**
     * The Boolean is turned into a string: true gives "0", while false and null both give "1". The
     * first E0175 argument is always an empty string here instead of a caller-supplied value.
     */
    fun buriedFilmReviewLike(comment_id: String?,pk_user_id: String?,like_status: Boolean?){
        VCLogGlobal.getInstance().setActionLog("CLICK","C0343",PageManager.P0583(),PageManager.P0583(),
            ElementManager.E0175("",comment_id,pk_user_id,if(like_status==true)"0" else "1") )
    }

    /**
     * film_review_id goes only into E0176; the second page is a fixed P0160.
     */
    fun buriedFilmReviewItemClick(film_review_id: String){
        VCLogGlobal.getInstance().setActionLog("CLICK","C1429",PageManager.P0583(),PageManager.P0160(),
            ElementManager.E0176(film_review_id) )
    }

    /**
     * load_data_type is passed unchanged to E0929 under the C0414 show code.
     */
    fun buriedFilmReviewShowContent(load_data_type: String){
        VCLogGlobal.getInstance().setActionLog("SHOW_CONTENT","C0414",PageManager.P0583(),PageManager.P0583(),
            ElementManager.E0929(load_data_type))
    }

    /**
     * 广告位
     */
    fun buriedNewHomeAd(terminal_code: String,resource_value_url: String){
        // There is no element. Both parameters are used to build the second page with P0497.
        VCLogGlobal.getInstance().setActionLog("CLICK","C0051",PageManager.P0493(),
           PageManager.P0497(terminal_code,resource_value_url))
    }
    fun buriedOnExploreTabClicked(tabTitle: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK","C1430",
            PageManager.P0493(),
            PageManager.P0493(),
            ElementManager.E0930(tabTitle)
        )
    }

    /**
     * The parameters are declared name first, but E0838 receives the id first. Callers must pass
     * arguments in the declared order, not the element's order.
     */
    fun buriedNewHomeWonderfulGuide(movie_name:String,movie_id:String){
        VCLogGlobal.getInstance().setActionLog("CLICK","C1254",
            PageManager.P0493(),PageManager.P0269(),ElementManager.E0838(movie_id,movie_name))

    }

    fun buriedNewHorizontalDetail(movie_name:String,movie_id:String){
        // Same argument swap as buriedNewHomeWonderfulGuide; the second page is built from
        // movie_id.
        VCLogGlobal.getInstance().setActionLog("CLICK","C1255",
            PageManager.P0493(),PageManager.P0066(movie_id),ElementManager.E0838(movie_id,movie_name))

    }



    /**
     * The action kind comes from the caller, so entries with code C1238 can carry any kind the
     * caller passes, not only "CLICK".
     */
    fun buriedNewHomeTab(actionType:String,tabTitle:String){
        VCLogGlobal.getInstance().setActionLog(actionType,"C1238",
            PageManager.P0493(),PageManager.P0493(),ElementManager.E0828(tabTitle))

    }

    fun buriedNewHomeItem(movie_id:String){
        // buriedNewHomeItem and buriedNewHomeHorizontalDetail both lead to P0066 for the movie
        // without an element and differ only in code: C1239 here, C1241 there.
        VCLogGlobal.getInstance().setActionLog("CLICK","C1239",
            PageManager.P0493(),PageManager.P0066(movie_id))
    }
    fun buriedNewHomeWatchHistory(){
        VCLogGlobal.getInstance().setActionLog("CLICK","C1240",
            PageManager.P0493(),PageManager.P0138())
    }

    fun buriedNewHomeHorizontalDetail(movie_id:String){
        VCLogGlobal.getInstance().setActionLog("CLICK","C1241",
            PageManager.P0493(),PageManager.P0066(movie_id))
    }
    fun buriedNewHomeHorizontalMore(){
        // No element is passed; the pages go from P0493 to P0494.
        VCLogGlobal.getInstance().setActionLog("CLICK","C1244",
            PageManager.P0493(),
            PageManager.P0494()
        )
    }

    fun buriedNewHomeItemPlay(){
        VCLogGlobal.getInstance().setActionLog("CLICK","C1242",
            PageManager.P0493(),PageManager.P0016())
    }

    fun buriedNewHomePlayList(){
        VCLogGlobal.getInstance().setActionLog("CLICK","C1243",
            PageManager.P0493(),PageManager.P0009())
    }

    fun buriedNewHomeMovieHistoryComponents(movie_name:String,movie_id:String){
        // Like buriedNewHomeWonderfulGuide, this takes the name first and passes the id first to
        // E0838.
        VCLogGlobal.getInstance().setActionLog("CLICK","C0443",
            PageManager.P0493(),PageManager.P0016(),ElementManager.E0838(movie_id,movie_name))
    }
    fun buriedNewHomeMute(mute_status:String){
        VCLogGlobal.getInstance().setActionLog("CLICK","C0335",
            PageManager.P0493(),PageManager.P0493(),ElementManager.E0829(mute_status))
    }

    fun buriedNewHomePlayOrPause(movie_name:String,movie_id:String,player_play_status:String){
        // All three values are forwarded to E0213 with the id first, even though the name is
        // declared first.
        VCLogGlobal.getInstance().setActionLog("CLICK","C0008",
            PageManager.P0493(),PageManager.P0493(),ElementManager.E0213(movie_id,movie_name,player_play_status))
    }
    fun buriedNewHomeSearch(){
        VCLogGlobal.getInstance().setActionLog("CLICK","C0017",
            PageManager.P0493(),PageManager.P0004())
    }

    /**
     * This matches homeRecommendClickFileList except that P0493 is passed for both pages.
     */
    fun buriedNewHomeAddOrRemovePlayList(movie_id:String,sheet_status:String){
        VCLogGlobal.getInstance().setActionLog("CLICK","C0337",
            PageManager.P0493(),PageManager.P0493(),ElementManager.E0172(movie_id,sheet_status))
    }

    /**
     * subscribe_status is the first parameter here, unlike the other C0334 methods, and it is
     * forwarded to E0831 in the same position along with orintation.
     */
    fun buriedNewHomeAddOrRemoveReserve(subscribe_status:String,movie_id:String,orintation:String){
        VCLogGlobal.getInstance().setActionLog("CLICK","C0334",
            PageManager.P0493(),PageManager.P0493(),ElementManager.E0831(subscribe_status,movie_id,orintation))
    }

}
