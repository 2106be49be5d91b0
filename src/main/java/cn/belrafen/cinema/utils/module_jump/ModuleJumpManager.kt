/*
 * Keeps one pending jump request plus app-state flags, and acts on the request once the app can
 * show it. dealModuleJumpInfo sends the stored entity through handleModuleJump, which runs the
 * jump, opens the splash page or opens login, depending on isGoHomed, isStarted and clearTask. A
 * jump that runs either goes through CodeJumpUtils for the new entity, or dispatches by type to
 * the player, to a shopping-URL fetch followed by the router, or straight to the router. Callers
 * must set moduleJumpEntity and the flags first; the jump helpers clear the entity after they
 * navigate.
 */
@file:JvmName("ModuleJumpManagerKt")

package cn.belrafen.cinema.utils.module_jump

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.ShoppingInfoEntity
import cn.belrafen.cinema.entity.alipush.AliExtBean
import cn.belrafen.cinema.entity.jumpentity.JumpMovieDetailEntity
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

object ModuleJumpManager {
  @JvmField
  var jumpMovieDetailEntity: JumpMovieDetailEntity? = null

  /**
   * Pending request read by dealModuleJumpInfo; the jump helpers reset it to null after issuing
   * navigation, and early returns leave it in place for a later call.
   */
  var moduleJumpEntity: AliExtBean? = null

  /**
   * 点击来源
   */
  var clickSource: Int? = null

  /**
   * 回跳地址
   */
  var backUrl = ""

  /**
   * 数据来源
   */
  var viewSource = ""

  /**
   * 是否已经打开过首页（主页面）
   */
  var isGoHomed = false

  var isStarted = false

  var isFromOtherApp = false

  /**
   * 处理记录的跳转信息
   * 已进入首页时执行跳转；未启动时进入启动页；需要清空任务栈时进入登录页
   */
  @JvmOverloads
  fun dealModuleJumpInfo(context: Context, tag: String, clearTask: Boolean = false) {
    LogUtil.d("ModuleJump_Function", "$tag------>dealModuleJumpInfo")
    // The lambda runs only when handleModuleJump reaches its home-opened branch with teenager,
    // lazy and AI modes all off.
    handleModuleJump(context, clearTask, moduleJumpEntity) {
      if (moduleJumpEntity?.moduleJumpNewEntity != null) { // 新跳转实体走新逻辑
        jumpByNewEntity()
      } else {
        dispatchModuleJump(context)
      }
    }
  }

  private fun handleModuleJump(context: Context, clearTask: Boolean, entity: Any?, func: () -> Unit) {

    // 青少年模式下不执行跳转动作
    val mDefaultMode = SharedUtils.getIsTeenagerModel()
    // A null entity stops here unless teenager mode is on; in that mode the branches below still
    // run, but the isGoHomed branch skips func.
    if (entity == null && !mDefaultMode) {
      LogUtil.d("ModuleJump_Function", "jump action,but jump entity is null")
      return
    }
    LogUtil.d("ModuleJump_Function", "ModuleJumpManager deal info and isStarted:$isStarted,isGoHomed:$isGoHomed")
    // Branches are checked in order: once home is open, nothing else happens; before start, splash
    // opens even when clearTask is true; login opens only when started, not yet home and clearTask
    // is true.
    when {
      isGoHomed -> {
        if (!mDefaultMode) {
          if (!ModeManager.getInstance().isLazyMode() && !ModeManager.getInstance().isAIMode()) {
            func.invoke()
          }
        }
      }
      !isStarted -> IntentUtil.jumpSplashActivity(context)
      clearTask -> IntentUtil.jumpLoginActivity(context)
    }
  }

  private fun jumpByNewEntity() {
    val aliExtBean: AliExtBean? = this.moduleJumpEntity
    aliExtBean?.moduleJumpNewEntity?.let { entity ->
      val terminalCode = entity.terminalCode ?: return@let
      CodeJumpUtils.jumpActivity(terminalCode, entity.resourceValue, 0)
    }
    this.moduleJumpEntity = null
  }

  /**
   * 跳转至路由页
   */
  private fun jumpToRouter(context: Context, msg: AliExtBean) {
    IntentUtil.jumpToRouterActivity(context, msg.id, msg.viewSource, msg.type)
    this.moduleJumpEntity = null
  }

  /**
   * 按跳转类型分发：播放页、种子商城地址、路由页
   */
  private fun dispatchModuleJump(context: Context) {
    // A userId of 0 counts as not logged in, and the entity stays pending.
    if (UserInfoGlobal.getInstance().userId == 0) {
      LogUtil.d("ModuleJump_Function", "ModuleJumpManager deal info,but not login")
      return
    }
    val aliExtBean: AliExtBean = this.moduleJumpEntity ?: return
    when (aliExtBean.type) {
      "11" -> jumpToMoviePlayer(context, aliExtBean)
      "550005" -> {
        //获取种子商城地址后跳转
        RequestManager.get_shoping_url(object : ObserverCallback<ShoppingInfoEntity>() {
          override fun onNetError(message: String) {
            super.onNetError(message)
          }

          override fun onSuccess(shoppingInfoEntity: ShoppingInfoEntity?) {
            if (shoppingInfoEntity?.content != null &&
                !TextUtils.isEmpty(shoppingInfoEntity.content.seed_shopping_url)) {
              aliExtBean.id = shoppingInfoEntity.content.seed_shopping_url
              jumpToRouter(context, aliExtBean)
            }
          }

          override fun onFailed(message: String) {}
        })
      }
      else -> jumpToRouter(context, aliExtBean)
    }
  }

  private fun jumpToMoviePlayer(context: Context, bean: AliExtBean) {
    val movieId = bean.id ?: return
    // A non-numeric id makes toInt throw NumberFormatException.
    val mId = movieId.toInt()
    // A movieType of "2" puts 2 in the fourth argument; any other value, including null, puts 1.
    val params = if (bean.movieType ==
        "2") InitParams(mId, 0, 0, 2, 0, 0) else InitParams(mId, 0, 0,
        1, 0, 0)
    PumpkinAppGlobal.getInstance().payWebMovieId = movieId
    val pageData = Bundle()
    pageData.putString("CATEGORY_ID", "-24")
    pageData.putString("FROM_PAGE_CODE", "X")
    pageData.putSerializable("PLAYER_PARAMS", params)
    IntentUtil.jumpPlayerWithBundle(context, pageData)
    moduleJumpEntity = null
  }
}

/**
 * 跳转 action
 */
const val SCHEME_JUMP_ACTION: String = "cn.belrafen.cinema.scheme_jump"

/**
 * 跳转类型标记
 */
const val JUMP_TYPE: String = "type"
const val MOVIE_ID: String = "id" // 电影id
const val BACK_URL: String = "backurl" // 回跳地址
const val VIEW_SOURCE: String = "viewsource" // 数据来源

const val KEY_CLOUD_USER_ID = "user_id" // 用户id 参数
const val KEY_CLOUD_SHARE_ID = "share_id" // 分享id 参数
