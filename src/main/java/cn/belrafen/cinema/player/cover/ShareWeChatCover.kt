/*
 * Shows the share panel over the player when a receiver event carries share data, and hides it on
 * a single tap. Event 4002 reads a serializable entity, a movie id and four visibility flags from
 * the bundle and passes them to the panel's show method. The other player, error and gesture
 * callbacks do nothing. The panel reference is set only in onCreateCoverView, so the accessors and
 * the tap handler must run after the cover view is created. Callers read and clear the panel's
 * click flag through getShareClicked and resetShareClicked.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ShareQrCodeEntity
import cn.belrafen.cinema.list_player.view.PlayerShareWechatView
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnTouchGestureListener

/**
 * 分享微信view层
 */
class ShareWeChatCover(context: Context?) : BaseCover(context), OnTouchGestureListener {

	private lateinit var share: PlayerShareWechatView//分享view
	private var shareFlag: Boolean = false//是否分享
	private val appContext: Context? = context//上下文

	private fun initView(contentView: View) {
		share = contentView.findViewById(R.id.playerShareWechatView)
	}

	fun getShareClicked(): Boolean {
		return share.isShareClicked
	}

	override fun onCreateCoverView(context: Context?): View {
		val coverView: View = LayoutInflater.from(context).inflate(R.layout.cover_share_wechat, null)
		initView(coverView)
		return coverView
	}

	override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
	}

	override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
	}

	override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
		if (eventCode == 4002) {
			val shareData = bundle?.getSerializable("share")
			// Calling toString on the nullable result turns a missing bundle or key into the text
			// "null", so show always gets a non-null string.
			val toString = bundle?.getString("movieId").toString()
			// Each flag is a Boolean? because of the safe call. The comparisons with true below
			// turn an absent bundle or key into false.
			val isShareWechatFriendsVisible = bundle?.getBoolean("share_wechat_status")
			val isShareCircleOfFriendsVisible = bundle?.getBoolean("share_circle_of_friends_status")
			val isShareWeiboVisible = bundle?.getBoolean("share_weibo_status")
			val isShareMovieCollectionVisible = bundle?.getBoolean("share_collection_status")
			// Without share data nothing is shown. When data is present, it must be a
			// ShareQrCodeEntity for the cast below to succeed.
			if (shareData == null) return
			share.show(shareData as ShareQrCodeEntity, toString, isShareWechatFriendsVisible == true, isShareCircleOfFriendsVisible == true, isShareWeiboVisible == true, isShareMovieCollectionVisible == true)
		}
	}

	override fun onDown(e: MotionEvent?) {
	}

	override fun onLongPress(e: MotionEvent?) {
	}

	override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
	}

	/**
	 * A tap anywhere on the player closes an open panel. While the panel is hidden, a tap has no
	 * effect here.
	 */
	override fun onSingleTapUp(e: MotionEvent?) {
		if (share.isShowing()) {
			share.dismiss()
		}
	}

	override fun onDoubleTap(e: MotionEvent?) {
	}

	override fun onSingleTapConfirm(e: MotionEvent?) {
	}

	override fun onEndGesture() {
	}

	fun resetShareClicked() {
		share.isShareClicked = false
	}

	fun shareViewIsShowing(): Boolean {
		return share.isShowing()
	}

	// 關閉分享界面
	fun viewDissmiss() {
		if (share.isShowing()){
			share.dismiss()
		}
	}
}
