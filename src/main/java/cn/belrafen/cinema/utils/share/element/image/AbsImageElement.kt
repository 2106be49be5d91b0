/*
 * Gives image share elements a common load-then-compress step: doTask fetches bytes for a
 * non-empty imgUrl, decodes them into image, and then always passes image through the subclass's
 * compression.
 */
package cn.belrafen.cinema.utils.share.element.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import cn.belrafen.cinema.utils.Util
import cn.belrafen.cinema.utils.share.element.ITask

abstract class AbsImageElement: ITask{
	var image:Bitmap? = null
	var imgUrl:String? = ""

	/**
	 * 加载并压缩图片
	 */
	override fun doTask(): ITask {
		// A null or empty imgUrl, or a null or empty fetch result, leaves any image set earlier in
		// place; undecodable bytes replace it with null.
		if (!TextUtils.isEmpty(imgUrl)){
			val http = Util.getHtmlByteArray(imgUrl)
			if (http!= null && http.isNotEmpty()){
				image= BitmapFactory.decodeByteArray(http,0,http.size)
			}
		}
		image = compression(image)
		return this
	}

	/**
	 * 压缩
	 */
	protected abstract fun compression(bitmap:Bitmap?) :Bitmap?
}
