/*
 * Runs the next follow-relation action for a chat user. nextState picks the action from the user's
 * enhancedStatus through dealRelationAction. Each private request method marks loading true, sends
 * its call and then reports to the IRelationStateChangedListener. On every completion path, the
 * listener is told that loading is false, but it hears about the relation change only when the
 * server flag or result allows it. Unfollowing first shows CancelFollowDialog, and the request
 * starts only from its confirm button; that path never toggles loading.
 */
package cn.belrafen.cinema.activity.relation

import android.content.Context

import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.loverfriends.RequestChuoEntity
import cn.belrafen.cinema.entity.loverfriends.RequestHuiAttentionEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.extension.IRelationAction
import cn.belrafen.cinema.utils.extension.dealRelationAction
import cn.belrafen.cinema.utils.extension.startTaskWithCheckNet

import com.belrafen.vcinemalibrary.notice.bean.IChatUser
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

class RelationStateManager(private val context: Context, private val relationStateChangedListener: IRelationStateChangedListener) {

	private fun requestAttention(chatUser: IChatUser) {
		context.startTaskWithCheckNet {
			relationStateChangedListener.requestLoadingStatus(true)
			// Sends the current user id, the target id and 0.
			getApiServiceInstance().requestRelationHuiAttention(
				UserInfoGlobal.getInstance().userId.toString(), chatUser.userId, 0
			).enqueue(object : BaseRetrofitCallBack<RequestHuiAttentionEntity>() {
				override fun onSuccess(call: Call<RequestHuiAttentionEntity>, response: Response<RequestHuiAttentionEntity>, entity: RequestHuiAttentionEntity) {
					relationStateChangedListener.requestLoadingStatus(false)
					// Only an explicit true notifies the listener; false or null just ends
					// loading.
					if (entity.add_status == true) {
						relationStateChangedListener.requestAttention(chatUser)
					}
				}

				override fun onFailure(call: Call<RequestHuiAttentionEntity>, throwable: Throwable) {
					super.onFailure(call, throwable)
					relationStateChangedListener.requestLoadingStatus(false)
				}

				override fun onNullFail() {
					super.onNullFail()
					relationStateChangedListener.requestLoadingStatus(false)
				}
			})
		}
	}

	private fun requestChuo(chatUser: IChatUser) {
		context.startTaskWithCheckNet {
			relationStateChangedListener.requestLoadingStatus(true)
			getApiServiceInstance().requestChuo(
				UserInfoGlobal.getInstance().userId.toString(), chatUser.userId
			).enqueue(object : BaseRetrofitCallBack<RequestChuoEntity>() {
				override fun onSuccess(call: Call<RequestChuoEntity>, response: Response<RequestChuoEntity>, entity: RequestChuoEntity) {
					relationStateChangedListener.requestLoadingStatus(false)
					// A true status opens the chat screen with this user's id and nickname;
					// anything else only clears loading.
					if (entity.status == true) {
						IntentUtil.jumpChatActivity(context, chatUser.userId, chatUser.nickName)
					}
				}

				override fun onFailure(call: Call<RequestChuoEntity>, throwable: Throwable) {
					super.onFailure(call, throwable)
					relationStateChangedListener.requestLoadingStatus(false)
				}

				override fun onNullFail() {
					super.onNullFail()
					relationStateChangedListener.requestLoadingStatus(false)
				}
			})
		}
	}

	private fun toAttention(chatUser: IChatUser) {
		context.startTaskWithCheckNet {
			relationStateChangedListener.requestLoadingStatus(true)
			// Called with true before the request is sent, so the listener hears of the follow
			// ahead of the server's answer.
			relationStateChangedListener.beforeToAttentionOrCancel(chatUser, true)
			// The 1 matches RelationRepository.PARAMS_TO_ATTENTION in value. A null result clears
			// loading without calling toAttention.
			RequestManager.changefollowStatus(1, chatUser.userId, object : ObserverCallback<AttentionResult>() {
				override fun onSuccess(result: AttentionResult?) {
					relationStateChangedListener.requestLoadingStatus(false)
					if (result != null) {
						relationStateChangedListener.toAttention(chatUser)
					}
				}

				override fun onFailed(message: String?) {
					relationStateChangedListener.requestLoadingStatus(false)
				}

				override fun onNetError(message: String?) {
					super.onNetError(message)
					relationStateChangedListener.requestLoadingStatus(false)
				}
			})
		}
	}

	/**
	 * 取消关注
	 */
	fun cancelAttention(chatUser: IChatUser) {
		// A fresh dialog for each call; its callback captures this chatUser.
		val dialog = CancelFollowDialog()
		dialog.clickCallback = object : CancelFollowDialog.CancelFollowClickCallback {
			override fun cancelFollow() {
				context.startTaskWithCheckNet {
					// Called with false before the request. onFailed is empty, so a failed request
					// leads to no further listener call.
					relationStateChangedListener.beforeToAttentionOrCancel(chatUser, false)
					val getAttentionBody = GetAttentionBody()
					getAttentionBody.type = Config.CANCEL_ATTENTION_TYPE
					getAttentionBody.be_followed_user_id = chatUser.userId //被关注人的Id
					getAttentionBody.follow_user_id = UserInfoGlobal.getInstance().getUserId() //自己的USER_ID
					RequestManager.commit_or_cancel_follow(getAttentionBody, object : ObserverCallback<AttentionResult>() {
						override fun onSuccess(result: AttentionResult?) {
							if (result != null) {
								relationStateChangedListener.cancelFollow(chatUser)
							}
						}

						override fun onFailed(message: String) {}
					})
				}
			}

			// Nothing to do, because the dialog has already dismissed itself.
			override fun cancelCancelFollow() {
			}
		}
		dialog.show(context, "cancel_follow", true)
	}

	/**
	 * Two outcomes, nextHuiAttention and nextAttention, both follow through toAttention.
	 * nextRequestAttention calls requestAttention, nextChuo calls requestChuo, and
	 * nextEachAttention opens the unfollow confirmation.
	 */
	fun nextState(chatUser: IChatUser) {
		dealRelationAction(chatUser.enhancedStatus, object : IRelationAction {
			override fun nextHuiAttention() {
				toAttention(chatUser)
			}

			override fun nextRequestAttention() {
				requestAttention(chatUser)
			}

			override fun nextChuo() {
				requestChuo(chatUser)
			}

			override fun nextAttention() {
				toAttention(chatUser)
			}

			override fun nextEachAttention() {
				cancelAttention(chatUser)
			}
		})
	}

	interface IRelationStateChangedListener  {
		/**
		 * Has an empty default body, so implementers may skip it; the other four methods must be
		 * implemented.
		 */
		fun beforeToAttentionOrCancel(chatUser: IChatUser, isAttention : Boolean) {

		}
		fun requestAttention(chatUser: IChatUser)
		fun toAttention(chatUser: IChatUser)
		fun cancelFollow(chatUser: IChatUser)
		/**
		 * Receives true when a request starts and false when it finishes by any path.
		 */
		fun requestLoadingStatus(isShowLoading : Boolean)
	}
}
