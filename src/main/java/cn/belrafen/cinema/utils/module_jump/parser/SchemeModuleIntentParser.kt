/*
 * Turns the data URI of an incoming Intent into a jump entity, stores it in ModuleJumpManager,
 * then sends start-up logging. parser reads the query parameters first. A cloud-disk share URI
 * goes through handlePushResource; every other URI becomes an AliExtBean built inline. If building
 * that bean throws, parser returns before any logging; otherwise both paths go on to the open-app
 * report and the start-up log.
 */
package cn.belrafen.cinema.utils.module_jump.parser

import android.content.Intent
import android.net.Uri

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.action.UserActionBean
import cn.belrafen.cinema.entity.OpenAppSlsEntity
import cn.belrafen.cinema.entity.alipush.AliExtBean
import cn.belrafen.cinema.entity.alipush.AliExtNewBean
import cn.belrafen.cinema.entity.jumpentity.JumpMovieDetailEntity
import cn.belrafen.cinema.utils.AliLogUtitls
import cn.belrafen.cinema.utils.extension.sendStartUpLog
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.welrafen.api.http.callback.parse.GsonInstance
import com.valtarel.sdk.base.logger.entity.StartUpLoggerEntity
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.net.URLDecoder

import org.json.JSONObject

/**
 * 新的scheme jump intent 解析，通过url的方式将参数解析成[AliExtBean]
 */
class SchemeModuleIntentParser : ModuleIntentParser {

	companion object {
		/**
		 * Stored as the id when the URI has no "id" query parameter.
		 */
		const val DEFAULT_ID = "0"
	}

	val TAG = "ModuleJump_Function"

	/**
	 * Reports only when backurl contains "snssdk". It gets backurl as read from the query, not the
	 * URLDecoder-decoded copy kept in ModuleJumpManager.
	 */
	private fun reportOpenAppLog(viewsource: String, backurl: String) {
		if(backurl.contains("snssdk")) {
			//去上报曝光埋点
			val userActionBean = createUserActionBean()
			//action赋值成0 action_content赋值成app_is_onresume
			userActionBean.setAction(0)
			userActionBean.setAction_id("")
			userActionBean.setAction_content("app_is_onresume")
			// The body is the Gson JSON of this entity, stamped with the current device time in
			// milliseconds.
			val openAppSlsEntity = OpenAppSlsEntity(viewsource, backurl, System.currentTimeMillis(), "open")
			val gson = GsonInstance.getGson()
			val bodyJson = gson.toJson(openAppSlsEntity)
			AliLogUtitls.getInstance().send(bodyJson, userActionBean)
		}
	}

	/**
	 * Only type "77" records movie-detail parameters. A missing query parameter reaches
	 * JumpMovieDetailEntity as null.
	 */
	private fun handleMovieDetailJump(type: String, schemeUri: Uri) {
		if (type == "77") {
			ModuleJumpManager.jumpMovieDetailEntity =
					JumpMovieDetailEntity(schemeUri.getQueryParameter("comment_id"), schemeUri.getQueryParameter("user_id"),
							schemeUri.getQueryParameter("movie_id"), schemeUri.getQueryParameter("svip"))
		}
	}

	private fun handlePushResource(terminalCode: String, resourceValueString: String?) {
		PkLog.d("new_push_parser","terminalCode---->$terminalCode \n resourceValueString--->$resourceValueString")
		// Checks the string by trying to parse it as a JSON object. For example,
		// "{\"share_id\":\"a\"}" is kept, while "abc" or null becomes a null resource.
		val legalJson = if (resourceValueString != null) {
			try {
				JSONObject(resourceValueString)
				true
			} catch (e: Exception) {
				e.printStackTrace()
				false
			}
		} else {
			false
		}
		val aliExtBean = AliExtBean()
		aliExtBean.setModuleJumpNewEntity(
			AliExtNewBean(terminalCode, if (legalJson) resourceValueString else null)
		)
		// Replaces any entity stored earlier, just as parser's general branch does.
		ModuleJumpManager.moduleJumpEntity = aliExtBean
	}

	/**
	 * 封装公共的参数，包括page_type，user_id
	 */
	fun createUserActionBean(): UserActionBean {
		// Fills the fields shared by every report: page_type "1" and the current user id as a
		// string.
		val userActionBean = UserActionBean()
		userActionBean.setPage_type("1")
		userActionBean.setUser_id(UserInfoGlobal.getInstance().getUserId().toString())
		return userActionBean
	}

	override fun parser(intent: Intent) {
		LogUtil.d(TAG, "scheme parser start")
		// A missing URI ends parsing before any entity or log is produced.
		val schemeUri = intent.data ?: return
		LogUtil.d(TAG, "schemeUri:$schemeUri")
		// Defaults: type "-1", id "0", and empty strings for viewsource and backurl.
		val type = schemeUri.getQueryParameter("type") ?: "-1"
		val id = schemeUri.getQueryParameter("id") ?: DEFAULT_ID
		val viewsource = schemeUri.getQueryParameter("viewsource") ?: ""
		val backurl = schemeUri.getQueryParameter("backurl") ?: ""


		val schemeUriStr = schemeUri.toString()

		// "640022"云盘跳转
		if (schemeUriStr.contains("/clouddisk/home?share_id")) {
			// Matches on the whole URI string. In this branch type and id are not used, and only
			// share_id and user_id are forwarded under terminal code "640022".
			val shareId = schemeUri.getQueryParameter("share_id") ?: ""
			val shareUserId = schemeUri.getQueryParameter("user_id") ?: ""
			var jsonData = JSONObject()

			jsonData.put("share_id", shareId)
			jsonData.put("share_user_id", shareUserId)

			//处理存储 和 跳转
			handlePushResource("640022", jsonData.toString())
		} else {
			try {
				val aliExtBean = AliExtBean()
				aliExtBean.type = type
				aliExtBean.id = id
				aliExtBean.setStartLogSource(viewsource)
				aliExtBean.setViewSource(viewsource)
				// Keeps any earlier backUrl when this URI has none.
				if (!backurl.isNullOrEmpty()) {
					ModuleJumpManager.backUrl = URLDecoder.decode(backurl)
				}
				// Type "1" only sets the flag; every other type is passed to
				// handleMovieDetailJump, which ignores all but "77".
				if (type == "1") {
					ModuleJumpManager.isFromOtherApp = true
				} else {
					handleMovieDetailJump(type, schemeUri)
				}
				LogUtil.d(TAG, "parser over entity is:$aliExtBean")
				ModuleJumpManager.moduleJumpEntity = aliExtBean
			} catch (e: Exception) {
				e.printStackTrace()
				// Returning here also skips the open-app report, the start-up log and the launcher
				// flag below.
				return
			}
		}

		reportOpenAppLog(viewsource, backurl)

		//获取当前地址GPS
		val locationCity = SPUtils.getInstance().getString("LOCATION_CITY")
		// startKind takes the same viewsource; pushId and packageNames are left empty.
		val startUpLoggerEntity = StartUpLoggerEntity()
		startUpLoggerEntity.startKind = viewsource
		startUpLoggerEntity.startTime = "" + VCLogGlobal.getInstance().getServerTimeStamp()
		startUpLoggerEntity.pushId = ""
		startUpLoggerEntity.gps = locationCity
		startUpLoggerEntity.packageNames = ""
		sendStartUpLog(startUpLoggerEntity, false)
		PumpkinGlobal.getInstance().setFromLauncher(true)
	}
}
