/*
 * Exposes one video's link, cover image and id; only the cover is non-null.
 */
package cn.belrafen.cinema.view.video

interface IVideoData {
	/** 视频链接 */
	fun videoUrl(): String?
	/** 视频封面图 */
	fun coverUrl(): String

	/** id */
	fun id(): String?
}
