/*
 * Records click events from the AI group chat screens through one logging call. Every method is a
 * stateless wrapper that calls setActionLog on the VCLogGlobal instance with the action "CLICK", a
 * click code, two PageManager page values and, in most methods, an ElementManager value built from
 * its arguments. Nullable arguments become empty strings before they are passed on, except in
 * reportClickSendAsk. The object holds no state, so calls can come in any order.
 */
package cn.belrafen.cinema.pumpkin_log.ai_group

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object AiGroupLogManager {
    /**
     * movieId goes through the same null-to-empty fallback as the group id, so a null id still
     * logs the event, with "" as the page value for P0066.
     */
    fun jumpMovieDetailToAiGroupChatPage(movieId:String?,aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1431", PageManager.P0066(movieId?:""), PageManager.P0586(),ElementManager.E0931(aiChatGroupId?:""))
    }

    fun jumpAiGroupListToAiGroupChatListPage(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1433", PageManager.P0584(), PageManager.P0585())
    }

    fun jumpAiGroupListToHelp(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1434", PageManager.P0584(), PageManager.P0587())
    }

    fun jumpAiGroupListToAiGroupChatPage(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1432", PageManager.P0584(), PageManager.P0586(),ElementManager.E0931(aiChatGroupId?:""))
    }

    fun jumpAiGroupChatListToAiGroupChat(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1435", PageManager.P0585(), PageManager.P0586(),ElementManager.E0931(aiChatGroupId?:""))
    }

    fun jumpAiGroupChatListToGuide(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1439", PageManager.P0591(), PageManager.P0587())
    }

    fun jumpDontCreateAiGroupChat(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1440", PageManager.P0589(), PageManager.P0584())
    }

    /**
     * The click code C1438 is also sent by jumpStartAiGroupChat. Only the first page argument
     * tells the two apart: P0589 here and P0590 there.
     */
    fun jumpCreateAiGroupChat(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1438", PageManager.P0589(), PageManager.P0586(),ElementManager.E0931(aiChatGroupId?:""))
    }

    /**
     * The code C0401 is shared with jumpConfirmDissolveAiGroupChat, and both lead to P0585. The
     * first page, P0596 here and P0588 there, is the only argument that differs between the two.
     */
    fun jumpConfirmExitAiGroupChat(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0401", PageManager.P0596(), PageManager.P0585(),ElementManager.E0931(aiChatGroupId?:""))
    }

    /**
     * The code C0288 and the target page P0585 are the same as in jumpCancelDissolveAiGroupChat.
     * Only the first page differs, P0596 here and P0588 there.
     */
    fun jumpCancelExitAiGroupChat(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0288", PageManager.P0596(), PageManager.P0585())
    }

    fun jumpExitAiGroupChat(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1437", PageManager.P0585(), PageManager.P0596(),ElementManager.E0931(aiChatGroupId?:""))
    }

    fun jumpConfirmDissolveAiGroupChat(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0401", PageManager.P0588(), PageManager.P0585(),ElementManager.E0931(aiChatGroupId?:""))
    }

    fun jumpCancelDissolveAiGroupChat(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0288", PageManager.P0588(), PageManager.P0585())
    }

    fun jumpDissolveAiGroupChat(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1436", PageManager.P0585(), PageManager.P0588(),ElementManager.E0931(aiChatGroupId?:""))
    }

    fun jumpStartAiGroupChat(aiChatGroupId:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1438", PageManager.P0590(), PageManager.P0586(),ElementManager.E0931(aiChatGroupId?:""))
    }

    fun jumpAiGroupChatGuideClose(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0591(), PageManager.P0586())
    }

    /**
     * Both page arguments are P0586. This is the only method whose argument is passed to
     * ElementManager without the empty-string fallback, so a null content reaches E0933 unchanged.
     */
    fun reportClickSendAsk(send_chat_content:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1442", PageManager.P0586(), PageManager.P0586(),ElementManager.E0933(send_chat_content))
    }

    fun jumpAiGroupChatInformation(aiChatGroupId:String?,group_topic_id:String?,user_type:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1441", PageManager.P0586(), PageManager.P0592(),ElementManager.E0932(aiChatGroupId?:"",group_topic_id?:"",user_type?:""))
    }

    fun jumpAiGroupChatInformationInvite(aiChatGroupId:String?,group_topic_id:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1443", PageManager.P0592(), PageManager.P0593(),ElementManager.E0934(aiChatGroupId?:"",group_topic_id?:""))
    }

    fun jumpAiGroupChatInformationKickOut(aiChatGroupId:String?,group_topic_id:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1444", PageManager.P0592(), PageManager.P0594(),ElementManager.E0934(aiChatGroupId?:"",group_topic_id?:""))
    }

    /**
     * The code C1446 and the element E0936 are also used by the kick-out variant. The first page,
     * P0593 here and P0594 there, separates the two events.
     */
    fun jumpAiGroupChatInviteComplete(user_ids:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1446", PageManager.P0593(), PageManager.P0592(),ElementManager.E0936(user_ids?:""))
    }

    fun jumpAiGroupChatKickOutComplete(user_ids:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1446", PageManager.P0594(), PageManager.P0592(),ElementManager.E0936(user_ids?:""))
    }

    fun jumpAiGroupChatInviteSearch(search_key_word:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0017", PageManager.P0593(), PageManager.P0593(),ElementManager.E0937(search_key_word?:""))
    }

    /**
     * The default applies only when the argument is omitted. For example, ("42") logs E0159("42",
     * "1"), but ("42", null) logs E0159("42", "") because the elvis fallback replaces the explicit
     * null.
     */
    fun jumpAiGroupChatInviteFollow(be_concerned_id:String?,follow_status:String?="1"){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0309", PageManager.P0593(), PageManager.P0593(),ElementManager.E0159(be_concerned_id?:"",follow_status?:""))
    }

    /**
     * The code C1445 and the element E0935 are shared with jumpAiGroupChatKickOutPage. Each method
     * passes the same page twice, P0593 here and P0594 there.
     */
    fun jumpAiGroupChatInvitePage(pk_user_id:String?,select:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1445", PageManager.P0593(), PageManager.P0593(),ElementManager.E0935(pk_user_id?:"",select?:""))
    }

    fun jumpAiGroupChatKickOutPage(pk_user_id:String?,select:String?){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1445", PageManager.P0594(), PageManager.P0594(),ElementManager.E0935(pk_user_id?:"",select?:""))
    }

    fun jumpAiGroupChatClearSearch(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C1447", PageManager.P0593(), PageManager.P0593())
    }

    /**
     * The close code C0012 is also used by jumpAiGroupChatGuideClose and
     * jumpAiGroupChatKickOutClose, which differ only in their page pairs.
     */
    fun jumpAiGroupChatInviteClose(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0593(), PageManager.P0592())
    }

    fun jumpAiGroupChatKickOutClose(){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012", PageManager.P0594(), PageManager.P0592())
    }
}
