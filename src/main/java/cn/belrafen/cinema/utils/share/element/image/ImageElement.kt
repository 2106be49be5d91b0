/*
 * Builds the main image of a share from a resource, a given Bitmap or a URL, optionally carrying a
 * ThumbnailElement; doTask prepares the thumbnail first and then the main image, and
 * WechatShareImp reads both afterwards.
 */
package cn.belrafen.cinema.utils.share.element.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import cn.belrafen.cinema.utils.Util
import cn.belrafen.cinema.utils.share.element.ITask

class ImageElement private constructor(): AbsImageElement(){
	var thumbnailEle:ThumbnailElement? = null
	companion object {
		fun createTask():ImageElement{
			return ImageElement()
		}
	}

	fun createBitmap(context: Context, imgRes: Int): ImageElement {
		this.image = BitmapFactory.decodeResource(context.resources,imgRes)
		return this
	}

	fun createBitmap(bitmap: Bitmap): ImageElement {
		this.image = bitmap
		return this
	}

	fun createBitmap(url: String): ImageElement {
		this.imgUrl = url
		return this
	}

	fun createThumbnail(thumbnail: ThumbnailElement):ITask{
		thumbnailEle = thumbnail
		return this
	}

	/**
	 * The thumbnail's result is not used because its doTask updates its own image field, which the
	 * sharer reads through thumbnailEle.
	 */
	override fun doTask(): ITask {
		thumbnailEle?.apply {
			doTask()
		}
		return super.doTask()
	}



	/**
	 * 压缩
	 */
	override fun compression(bitmap: Bitmap?): Bitmap? {
		return if (bitmap != null){
			// Null and zero-sized bitmaps skip Luban compression and come back unchanged.
			if (bitmap.width > 0 && bitmap.height > 0){
				Util.compressByLuban(bitmap,true)
			}else{
				bitmap
			}
		}else{
			bitmap
		}
	}

}
