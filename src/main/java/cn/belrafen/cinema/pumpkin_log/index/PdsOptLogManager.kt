/*
 * Turns user actions on the cloud drive file screens into action-log records by passing fixed
 * argument sets to the VCLogGlobal singleton's setActionLog. Each function is a one-shot call: it
 * fetches the singleton afresh and passes an action type ("CLICK", "LONG_PRESS" or "MOVE"), an
 * event code and two PageManager values. When the action concerns specific files, it also passes
 * an ElementManager payload built from the caller's ids or names. The object keeps no state of its
 * own, so these functions may be called in any order and as often as the matching gesture happens.
 * Several event codes are reused by more than one function, and then only the page pair and
 * payload tell the records apart.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.emptyToZero
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * A Kotlin object, so there is a single shared instance and callers use
 * PdsOptLogManager.functionName() without constructing anything.
 */
object PdsOptLogManager {
     /**
      * 用于云盘主页面（就是标题为我的文件、其他文件的页面）
      */
     fun pdsClickSearchView(){
          // No payload is attached, so the record holds only the action type, the code and the two
          // pages.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0017",
                  PageManager.P0337(),
                  PageManager.P0339()
          )
     }

     /**
      * 用于云盘主页面（就是标题为我的文件、其他文件的页面）
      */
     fun pdsClickFile(file_id: String?,category:String?,shareId:String?="0",pk_user_id:String="0"){
          // A null file_id becomes an empty string here, while pdsClickVideo uses "root" instead;
          // a null category also becomes "". For example, pdsClickFile(null, null) sends
          // E0590("0", "", emptyToZero("0"), "").
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0860",
                  PageManager.P0337(),
                  PageManager.P0347(),
                  ElementManager.E0590(
                          pk_user_id,
                          file_id?:"",
                          emptyToZero(shareId),
                          category?:""
                  )
          )
     }



     /**
      * 用于云盘主页面（就是标题为我的文件、其他文件的页面）
      */
     fun pdsClickVideo(file_id: String?,category:String?,shareId:String?="0",pk_user_id:String="0"){
          // Uses the same code C0860 and payload shape as pdsClickFile, so only the second page
          // (P0340 instead of P0347) and the "root" fallback for a null file_id separate a video
          // click from a file click.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0860",
                  PageManager.P0337(),
                  PageManager.P0340(),
                  ElementManager.E0590(
                          pk_user_id,
                          file_id?:"root",
                          emptyToZero(shareId),
                          category?:""
                  )
          )
     }

     /**
      * 用于云盘主页面（就是标题为我的文件、其他文件的页面）
      */
     fun pdsClickBackFileList(){
          // Code C0236 is also sent by pdsClickBackFileListToList, pdsPreviewBack and
          // pdsClickMoveBack, so the page pair is what shows which back action was taken.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0236",
                  PageManager.P0337(),
                  PageManager.P0337()
          )
     }

     fun pdsClickBackFileListToList(){
          // Sends exactly the same arguments as pdsClickBackFileList, so records from these two
          // functions cannot be told apart.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0236",
                  PageManager.P0337(),
                  PageManager.P0337()
          )
     }

     /**
      * 用于云盘主页面（就是标题为我的文件、其他文件的页面）
      * 文件夹id为空时传"0"
      */
     fun pdsJumpToFile(file_id:String?,shareId:String?="0",pk_user_id:String="0"){
          // Unlike pdsMoveJumpFolder, file_id goes through emptyToZero instead of falling back to
          // "root". shareId is passed unconverted, so a null shareId reaches E0588 as null.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0858",
                  PageManager.P0337(),
                  PageManager.P0337(),
                  ElementManager.E0588(
                          pk_user_id,
                          emptyToZero(file_id),
                          shareId
                  )
          )
     }

     fun pdsClickPreviewImage(){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0585",
                  PageManager.P0347(),
                  PageManager.P0347()
          )
     }

     /**
      * The back code C0236 again, with both pages P0347, the page that pdsClickFile moves to.
      */
     fun pdsPreviewBack(){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0236",
                  PageManager.P0347(),
                  PageManager.P0347()
          )
     }

     /**
      * The back code C0236 with both pages P0341, the move dialog page used by the move functions
      * below.
      */
     fun pdsClickMoveBack(){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0236",
                  PageManager.P0341(),
                  PageManager.P0341()
          )
     }

     /**
      * 只要长按行为出现，进入多选模式，就算一次
      */
     fun pdsLongClickFile(){
          // The event code is null for this long press, so the "LONG_PRESS" action type alone
          // marks it. Its second page, P0342, is the first page later passed by pdsMoveFile,
          // pdsDelFile, pdsClickRename and the collect and hide functions.
          VCLogGlobal.getInstance().setActionLog(
                  "LONG_PRESS",
                  null,
                  PageManager.P0337(),
                  PageManager.P0342()
          )
     }

     /**
      * 去勾选每个文件 ，去掉后 勾选，算一次
      */
     fun pdsSelectFile(file_id: String?){
          // Writes one record per toggle of a single file; a null file_id is logged as "root".
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0861",
                  PageManager.P0337(),
                  PageManager.P0337(),
                  ElementManager.E0591(
                          file_id?:"root"
                  )
          )
     }

     /**
      * 点击选择按钮，不论勾选、取消勾选都算一次
      */
     fun pdsSelectOrNotBnClick(isSelected:Boolean){
          // Maps the checkbox state to a string flag, so true is sent as "1" and false as "0".
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0865",
                  PageManager.P0337(),
                  PageManager.P0337(),
                  ElementManager.E0593(
                           if (isSelected) "1" else "0"
                  )
          )
     }

     fun pdsCloseEdit(){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0863",
                  PageManager.P0337(),
                  PageManager.P0337()
          )
     }

     /**
      * 用于移动，点击移动按钮会算一次，点击了就算
      */
     fun pdsMoveFile(file_id:String?){
          // Moves from P0342 to P0341, and P0341 is the page used by every move dialog event that
          // follows (pdsMoveJumpFolder, pdsClickMoveTo, pdsMoveClickCancel).
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0859",
                  PageManager.P0342(),
                  PageManager.P0341(),
                  ElementManager.E0591(
                          file_id?:"root"
                  )
          )
     }

     /**
      * 用于移动，在移动弹窗内点击文件夹的行为，无论进入文件内容页面还是未进入，都算一次
      */
     fun pdsMoveJumpFolder(file_id: String?,user_id:String?="0",share_id:String?="0"){
          // user_id is passed to E0588 as given, without the emptyToZero step that share_id goes
          // through. So a null user_id stays null, while a null file_id becomes "root".
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0858",
                  PageManager.P0341(),
                  PageManager.P0341(),
                  ElementManager.E0588(
                          user_id,
                          file_id?:"root",
                          emptyToZero(share_id)
                  )
          )
     }

     /**
      * 用于统计移动确认时的行为
      */
     fun pdsClickMoveTo(file_id: String?){
          // Records the chosen destination folder; a null id is logged as "root".
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0867",
                  PageManager.P0341(),
                  PageManager.P0341(),
                  ElementManager.E0597(
                          file_id?:"root"
                  )
          )
     }

     /**
      * 移动弹窗内的点击取消按钮 ，算一次
      */
     fun pdsMoveClickCancel(){
          // C0288 is also the code of pdsCancelDel; here both pages are P0341.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0288",
                  PageManager.P0341(),
                  PageManager.P0341()
          )
     }

     /**
      * 进入移动弹窗时算一次
      */
     fun pdsMovePageCreateShow(){
          // Shares code C0866 and target page P0349 with pdsAddClickCreateFile. Only the first
          // page (P0341 here, P0353 there) separates the two entry points.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0866",
                  PageManager.P0341(),
                  PageManager.P0349()
          )
     }

     /**
      * 在添加选择器中点击新建文件夹
      */
     fun pdsAddClickCreateFile(){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0866",
                  PageManager.P0353(),
                  PageManager.P0349()
          )
     }

     /**
      * 点击取消新增文件夹的时候
      */
     fun pdsCancelCreateFile(){
          // C0012 is the cancel code also sent by pdsCancelRename and cancelHot.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0012",
                  PageManager.P0349(),
                  PageManager.P0349()
          )
     }

     /**
      * 点击确认新建文件夹的时候
      */
     fun pdsConfirmCreateFile(file_name:String?,parent_file_id:String?){
          // C0401 is also the code of pdsConfirmRename. file_name is passed on even when it is
          // null, while a null parent_file_id becomes "root".
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0401",
                  PageManager.P0349(),
                  PageManager.P0349(),
                  ElementManager.E0595(
                          file_name,parent_file_id?:"root"
                  )
          )
     }

     /**
      * 删除
      */
     fun pdsDelFile(file_id:String?){
          // pdsDelFile and pdsConfirmDel both carry E0591 with the same "root" fallback. This one
          // goes from P0342 to P0348, and pdsConfirmDel goes from P0348 back to P0337;
          // pdsCancelDel takes that same return path without a payload.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0238",
                  PageManager.P0342(),
                  PageManager.P0348(),
                  ElementManager.E0591(
                          file_id?:"root"
                  )
          )
     }

     /**
      * 删除 页面点击取消删除
      */
     fun pdsCancelDel(){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0288",
                  PageManager.P0348(),
                  PageManager.P0337()
          )
     }

     /**
      * 删除
      */
     fun pdsConfirmDel(file_id:String?){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0286",
                  PageManager.P0348(),
                  PageManager.P0337(),
                  ElementManager.E0591(
                          file_id?:"root"
                  )
          )
     }

     /*------------重命名-----------*/
     /**
      * 重命名
      */
     fun pdsClickRename(new_file_name:String?,file_name:String?,file_id:String?){
          // Carries the same E0592 payload as pdsConfirmRename, with the new name first and the
          // old name second; only the code (C0862 against C0401) and the page pair differ.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0862",
                  PageManager.P0342(),
                  PageManager.P0350(),
                  ElementManager.E0592(
                          new_file_name,
                          file_name,
                          file_id?:"root"
                  )
          )
     }

     /**
      * 重命名 页面点击取消
      */
     fun pdsCancelRename(){
          // Goes back from P0350 to P0337, the same return path pdsConfirmRename logs.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0012",
                  PageManager.P0350(),
                  PageManager.P0337()
          )
     }

     /**
      * 重命名 页面点击确认
      */
     fun pdsConfirmRename(new_file_name:String?,file_name:String?,file_id:String?){
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0401",
                  PageManager.P0350(),
                  PageManager.P0337(),
                  ElementManager.E0592(
                          new_file_name,
                          file_name,
                          file_id?:"root"
                  )
          )
     }

     /**
      * 路径文件55，当在我的文件页面的时候默认为我的文件入口的计数，当在其他文件页面的时候
      * 默认为其他文件的入口的计数
      */
     fun pdsScrollPath(){
          // The only function that uses the "MOVE" action type. It has no payload, so the record
          // does not say which entry on the path was scrolled.
          VCLogGlobal.getInstance().setActionLog(
                  "MOVE",
                  "C0887",
                  PageManager.P0337(),
                  PageManager.P0337()
          )
     }

     /**
      * 跳转到我的文件视图
      */
     fun pdsJumpToMyFile(){
          // Starts from P0338 and lands on P0337, the main file list page.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0856",
                  PageManager.P0338(),
                  PageManager.P0337()
          )
     }

     /**
      * 选择器的添加按钮点击
      */
     fun pdsClickAddBn(){
          // The second page, P0353, is the first page later passed by pdsAddClickCreateFile.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0870",
                  PageManager.P0337(),
                  PageManager.P0353()
          )
     }

     /**
      * 我的文件的收藏、取消收藏
      */
     fun myFileClickCollect(ids:String,collectStatus:String) {
          // C0981 is also sent by otherFileClickCollect and myCollectClickCancelCollect, so only
          // the page (P0342, P0388 or P0389) shows which screen the collect toggle came from.
          // Several files travel in one string, for example "a,b" for two ids.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0981",
                  PageManager.P0342(),//page_id:P0342
                  PageManager.P0342(),//last_page_id:P0342
                  //collectStatus表示点击后的效果，是收藏文件还是取消收藏。0是取消收藏；1是添加收藏
                  ElementManager.E0654(ids,collectStatus) //ids 为文件id，不同文件用','分割
          )
     }

     /**
      * 大家都在看
      */
     fun clickHotButton(ids:String){
          // Payload E0652 holds the id string; cancelLongClickChoose uses the same element type.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0978",
                  PageManager.P0342(),
                  PageManager.P0387(),
                 ElementManager.E0652(ids)
          )
     }
     /**
      * 点击蹦一下
      */
     fun clickHotButtonNow(ids:String,times:String){
          // times already arrives as a String and is passed on unchanged alongside ids.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0979",
                  PageManager.P0387(),
                  PageManager.P0387(),
                  ElementManager.E0653(ids,times)
          )
     }
     /**
      * 大家都看
      */
     fun cancelHot(){
          // C0012 with both pages P0387, the page that clickHotButton moves to.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0012",
                  PageManager.P0387(),
                  PageManager.P0387()
          )
     }

     /**
      * 隐藏文件
      * 0：取消隐藏
      * 1：隐藏
      */
     fun clickHideFile(ids:String,hideStatus:String) {
          // hideStatus is passed on as given, and nothing here limits it to the "0" and "1" values
          // listed in the doc comment.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0982",
                  PageManager.P0342(),//page_id:P0342
                  PageManager.P0342(),//last_page_id:P0342
                  ElementManager.E0655(ids,hideStatus) //ids 为文件id，不同文件用','分割
          )
     }

     /**
      * C-980：长按取消
      */
     fun cancelLongClickChoose(ids:String) {
          // Calling toString() on a String returns the same text, so E0652 receives ids exactly as
          // passed.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0980",
                  PageManager.P0351(),//page_id:P0351
                  PageManager.P0351(),//last_page_id:P0351
                  ElementManager.E0652(ids.toString()) //ids 为文件id，不同文件用','分割
          )
     }

     /**
      * C-981：后续收藏操作
      */
     fun otherFileClickCollect(ids:String,collectStatus:String) {
          // Same code and payload shape as myFileClickCollect; only the page P0388 differs.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0981",
                  PageManager.P0388(),//page_id:P0388
                  PageManager.P0388(),//last_page_id:P0388
                  //collectStatus表示点击后的效果，是收藏文件还是取消收藏。0是取消收藏；1是添加收藏
                  ElementManager.E0654(ids.toString(),collectStatus) //ids 为文件id，不同文件用','分割
          )
     }

     /**
      * C-981：进入收藏筛选器后的取消收藏行为
      */
     fun myCollectClickCancelCollect(ids:String,collectStatus:String) {
          // Same code and payload shape again, on page P0389. collectStatus is passed on exactly
          // as the caller supplies it.
          VCLogGlobal.getInstance().setActionLog(
                  "CLICK",
                  "C0981",
                  PageManager.P0389(),//page_id:P0389
                  PageManager.P0389(),//last_page_id:P0389
                  //collectStatus表示点击后的效果，是收藏文件还是取消收藏。0是取消收藏；1是添加收藏
                  ElementManager.E0654(ids.toString(),collectStatus) //ids 为文件id，不同文件用','分割
          )
     }

}
