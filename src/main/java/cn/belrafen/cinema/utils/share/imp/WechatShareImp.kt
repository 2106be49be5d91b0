/*
 * Sends one share element to WeChat as a SendMessageToWX request. Callers hand the element to
 * shareMedia and then call share, which runs the element's doTask on Dispatchers.IO and maps its
 * type to the matching WeChat media object. Back on the main scope, share builds the message with
 * title, description and an optional thumbnail, then sends it through PumpkinShare's IWXAPI.
 * Errors and the current share type go to ShareResultHandler.
 */
package cn.belrafen.cinema.utils.share.imp

import android.graphics.Bitmap

import cn.belrafen.cinema.utils.share.IShareFunc
import cn.belrafen.cinema.utils.share.PumpkinShare
import cn.belrafen.cinema.utils.share.ShareResultHandler
import cn.belrafen.cinema.utils.share.ShareType
import cn.belrafen.cinema.utils.share.element.ITask
import cn.belrafen.cinema.utils.share.element.MiniProgramElement
import cn.belrafen.cinema.utils.share.element.TextElement
import cn.belrafen.cinema.utils.share.element.VideoElement
import cn.belrafen.cinema.utils.share.element.WebUrlElement
import cn.belrafen.cinema.utils.share.element.image.ImageElement

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WechatShareImp(val shareType: ShareType, val title: String?, val desc: String?) : IShareFunc{

	/**
	 * A missing IWXAPI is reported at construction, but the object is still created, and share
	 * later sends nothing.
	 */
	init {
		if(PumpkinShare.instance.mIWXAPI == null){
			ShareResultHandler.onError(-100000)
		}
	}
	companion object{
		/**
		 * 1024 * 128 = 131072 bytes, the size ThumbnailElement compresses larger thumbnails
		 * toward.
		 */
		const val THUMBNAIL_MAX_SIZE = 1024 * 128L
	}
	private  var media : ITask? = null
	/**
	 * Maps each ShareType to a WeChat scene: chat session, favourites or timeline.
	 */
	private fun toWxScene():Int{
		return when(shareType){
			ShareType.Wechat ->{
				SendMessageToWX.Req.WXSceneSession
			}
			ShareType.WxCollect->{
				SendMessageToWX.Req.WXSceneFavorite
			}
			ShareType.WxCircle->{
				SendMessageToWX.Req.WXSceneTimeline
			}
		}
	}
	/**
	 * The transaction id is the type prefix followed by the current epoch milliseconds, or only
	 * the milliseconds when type is null.
	 */
	internal fun appendTimestamp(type: String?):String = type?.plus(System.currentTimeMillis()) ?:"${System.currentTimeMillis()}"

	private  var job : Job? = null
	private val scope :CoroutineScope by lazy {
		MainScope()
	}

	override fun share() {
		ShareResultHandler.shareType = shareType
		if (media == null){
			ShareResultHandler.onError(-10000000)
			return
		}
		// While an earlier share is still running, this call returns silently, so each instance
		// has at most one request in flight.
		job?.apply {
			// 上一次分享尚未完成
			if (!isCompleted){
				return
			}
		}
		job = scope.launch {
			var message :WXMediaMessage.IMediaObject?= null
			var thumb:Bitmap? = null
			var transaction = ""
			// doTask may fetch and compress bitmaps, so it runs off the main thread; an element of
			// none of the listed types leaves message null.
			withContext(Dispatchers.IO){
				when(val task = media?.doTask()){
					is TextElement ->{
						message = WXTextObject().apply {
							text = task.text
						}
						transaction = appendTimestamp("text")
					}
					is ImageElement ->{
						message = WXImageObject(task.image)
						task.thumbnailEle?.apply {
							this.image?.apply {
								// Scales the thumbnail to a square thumbnailSize by thumbnailSize,
								// 150x150 by default, regardless of its aspect ratio.
								thumb = Bitmap.createScaledBitmap(
									this,
									thumbnailSize,
									thumbnailSize,
									true)
							}
						}
						task.image?.apply {
							if (!isRecycled){
								recycle()
							}
						}
						transaction = appendTimestamp("img")
					}

					is VideoElement ->{
						message = WXVideoObject().apply {
							videoUrl = task.url ?: ""
							videoLowBandUrl = task.videoLowBandUrl ?: ""
						}
						thumb = task.thumbnailElement?.image
						transaction = appendTimestamp("video")
					}
					is WebUrlElement ->{
						message = WXWebpageObject().apply {
							webpageUrl = task.shareUrl ?: ""
						}
						thumb = task.thumbnail?.image
						transaction = appendTimestamp("webpage")
					}
					is MiniProgramElement ->{
						message = WXMiniProgramObject().apply {
							webpageUrl = task.url
							miniprogramType = task.miniProgramVersionType
							userName = task.miniId
							path = task.urlPath ?: ""
						}
						thumb = task.thumbnail?.image
						transaction = appendTimestamp("miniProgram")
					}
				}
			}
			// From here to the end of the block, this local media shadows the media field.
			val media = WXMediaMessage().apply {
				title = this@WechatShareImp.title ?: ""
				mediaObject = message
				description = desc
			}
			// A thumbnail with zero width or height is not attached.
			thumb?.apply {
				if (width > 0 && height > 0){
					media.setThumbImage(this)
				}
			}
			val req = SendMessageToWX.Req().apply {
				this.transaction = transaction
				this.message = media
				this.scene = toWxScene()
			}
			PumpkinShare.instance.mIWXAPI?.sendReq(req)
		}
	}

	/**
	 * Stores the element for the next share call; nothing is loaded until share runs.
	 */
	override fun shareMedia(ele: ITask):IShareFunc {
		media = ele
		return this
	}
}
