/*
 * Prepares the preview bitmap attached to a share, set from a resource, a copy of a given Bitmap,
 * or a URL that doTask loads later; compression shrinks it only when its byte count exceeds
 * THUMBNAIL_MAX_SIZE.
 */
package cn.belrafen.cinema.utils.share.element.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.Util
import cn.belrafen.cinema.utils.share.imp.WechatShareImp.Companion.THUMBNAIL_MAX_SIZE

class ThumbnailElement: AbsImageElement(){
	/**
	 * Side length in pixels; when the thumbnail goes with an ImageElement, the sharer scales it to
	 * a square of this size.
	 */
	var thumbnailSize:Int = 150	//默认缩略图

	companion object{
		fun createThumbnailElement():ThumbnailElement{
			return ThumbnailElement()
		}
	}

	/**
	 * 压缩缩略图到128kb以内
	 */
	override fun compression(bitmap: Bitmap?): Bitmap? {
		return  if (bitmap != null){
			try {
				if (bitmap.width > 0 && bitmap.height > 0){
					// With 4-byte ARGB_8888 pixels, 150x150 is 90000 bytes and is kept, while
					// 200x200 is 160000 bytes, over the 131072 limit, and gets compressed.
					if (bitmap.byteCount > THUMBNAIL_MAX_SIZE){
						Util.compressBmpFileToTargetSize(bitmap, THUMBNAIL_MAX_SIZE)
					}else{
						bitmap
					}
				}else{
					bitmap
				}
			}catch (ignore:Exception){
				bitmap
			}
		}else{
			bitmap
		}
	}

	fun createBitmap(context: Context, imgRes: Int):ThumbnailElement{
		image = BitmapFactory.decodeResource(context.resources,imgRes)
		return this
	}

	fun createScaleSize(direSize:Int):ThumbnailElement{
		thumbnailSize = direSize
		return this
	}

	fun createBitmap(bitmap: Bitmap):ThumbnailElement{
		image = bitmap.copy(bitmap.config, true)
		return this
	}

	fun createBitmap(context: Context?,url:String):ThumbnailElement{
		// An empty URL with a context falls back to the launcher drawable; with a null context the
		// empty URL is stored, so doTask fetches nothing.
		if (TextUtils.isEmpty(url) && context != null){
			image = BitmapFactory.decodeResource(context.resources,R.drawable.ic_launcher_default)
		}else{
			imgUrl = url
		}
		return this
	}
}
