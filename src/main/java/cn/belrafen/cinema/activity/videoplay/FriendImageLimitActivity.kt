/*
 * Gates a friend's shared image behind a permission screen, then fetches and opens the image once
 * the viewer has access. onCreate reads the share entity, file id and error code from the intent,
 * puts the IndexSwitchLimitLayout into the matching limit mode and attaches two listeners: one
 * only logs clicks and handles the title back button, the other reacts to pay and follow results
 * by calling getUrl. getUrl also runs on every onResume, but only while this activity is the top
 * activity. It requests a share token, then the file URL, and opens the image preview. When
 * isNeedFinishFriendCloud is set, the back paths and a finished URL fetch also post
 * FRIEND_CLOUD_DISK_FINISH, so the friend share screen closes too.
 */
package cn.belrafen.cinema.activity.videoplay

import android.os.Bundle
import android.text.TextUtils
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskShareTokenUtil
import cn.belrafen.cinema.activity.clouddisk.view.friend.IndexSwitchLimitLayout
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.OnLimitLayoutEventInterface
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.OnLimitLayoutInterface
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.pds.FriendCloudDiskLimitLogManager
import cn.belrafen.cinema.utils.ToastUtil
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * @Description 好友发的大图，加了权限的界面
 */
class FriendImageLimitActivity : PumpkinBaseActivity() {

    private val TAG = FriendImageLimitActivity::class.java.simpleName

    var mLimitLayout: IndexSwitchLimitLayout? = null

    var fileId: String? = ""
    var shareInfo: JumpSharePreviewFileEntity? = null
    var errorCode: String? = ""
    /*
    * 是否要同时结束好友分享的界面*/
    var isNeedFinishFriendCloud = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_image_limit)
        // shareInfo can be null here; its userId, userName and shareId are then passed on as null
        // to initData and to the token request.
        shareInfo = intent?.getSerializableExtra("shareInfo") as JumpSharePreviewFileEntity?
        fileId = intent?.getStringExtra("fileId")
        errorCode = intent?.getStringExtra("errorCode")
        isNeedFinishFriendCloud = intent?.getBooleanExtra("isNeedFinishFriendCloud",false) ?: false
        mLimitLayout = findViewById<IndexSwitchLimitLayout>(R.id.activity_friend_image_limit_layout)
        mLimitLayout?.initData(shareInfo?.userId,shareInfo?.userName,shareInfo?.shareId)

        // Without an error code there is no limit mode to show, so the screen closes before any
        // listener is attached.
        if (errorCode.isNullOrEmpty()){
            ToastUtil.showToast("请求失败")
            finish()
            return
        }
        // The initial mode comes from the intent's code alone, so the message argument is left
        // empty.
        mLimitLayout?.actionSwitchContentLayoutMode(errorCode ?: "", "")
        mLimitLayout?.onLimitEventListener = (object : OnLimitLayoutEventInterface {
            override fun onClickTitleBack() {
                //分享好友权限的点击关闭
                FriendCloudDiskLimitLogManager.clickToImagePreviewPageWithBack()
                // The event is posted before finish, so the friend share screen closes along with
                // this one.
                if (isNeedFinishFriendCloud) {
                    EventBus.getDefault().post(MessageEvent("FRIEND_CLOUD_DISK_FINISH"))
                }
                finish()
            }
            override fun onClickFollow(entity: FriendCloudDiskVisitStateEntity.Content?) {
                FriendCloudDiskLimitLogManager.clickToImagePreviewPageWithFollow(entity?.share_user_id,"1",shareInfo?.shareId)
            }

            // This and the pay-and-follow handler log the same reward event; only payType tells
            // them apart.
            override fun onClickPay(entity: FriendCloudDiskVisitStateEntity.Content?,payType: String) {
                FriendCloudDiskLimitLogManager.clickToImagePreviewPageWithFollowReward(payType,entity?.tip_amount,entity?.tip_product_code,entity?.share_user_id,shareInfo?.shareId)
            }

            override fun onClickPayAndFollow(entity: FriendCloudDiskVisitStateEntity.Content?,payType: String) {
                FriendCloudDiskLimitLogManager.clickToImagePreviewPageWithFollowReward(payType,entity?.tip_amount,entity?.tip_product_code,entity?.share_user_id,shareInfo?.shareId)
            }

            override fun onEnterPage(focusAndPayStatus: String?, amount: String?) {
                FriendCloudDiskLimitLogManager.clickToImagePreviewPageToLimit(focusAndPayStatus,amount)
            }
        })

        mLimitLayout?.onLimitLayoutListener = (object : OnLimitLayoutInterface {
            // Every pay or follow outcome, including a failed pay-and-follow, retries the URL
            // fetch. If access is still denied, the failure callback switches the layout to the
            // new error code.
            override fun onPaySuccess(entity: FriendCloudDiskVisitStateEntity.Content?,payType: String) {
                getUrl()
            }

            override fun onPayAndFollowSuccess(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?,payType: String) {
                getUrl()
            }

            override fun onPayAndFollowFail() {
                getUrl()
            }

            override fun onFollowSuccess(entity: FriendCloudDiskVisitStateEntity.Content?) {
                getUrl()
            }

            // Unrecognised error codes close the screen without posting the friend share finish
            // event.
            override fun onOtherErrorCode(errorCode: String?) {
                finish()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the URL is requested on first show and again whenever
        // the user comes back to this screen.
        getUrl()
    }

    private fun getUrl() {
        LogUtil.d(TAG, "是否是当前activity:${ActivityManagerBelrafen.getTopActivity() == this}")
        // While another activity covers this one, listener-triggered calls do nothing. The
        // onResume call makes the request once this screen is back on top.
        if (ActivityManagerBelrafen.getTopActivity() != this) {
            return
        }
        // The dialog is dismissed in both the success and the failure callbacks below.
        showProgressDialog()

        CloudDiskShareTokenUtil().requestShareToken(shareInfo?.shareId,shareInfo?.userId) { shareToken: String, driveID: String ->
            val params = HashMap<String, Any?>()
            // The request names the sharing user, the current viewer, the file and the token just
            // obtained.
            params["target_user_id"] = shareInfo?.userId
            params["view_user_id"] = UserInfoGlobal.getInstance().getUserId()
            params["file_id"] = fileId
            params["share_token"] = shareToken
            getApiServiceInstance().obtainShareFileUrl( params).enqueue(object : BaseRetrofitCallBack<PdsFileUrlEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<PdsFileUrlEntity>,
                                                       throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    dismissProgressDialog()
                    // A failure does not close the screen. It switches the layout to the server's
                    // error code so the user can pay or follow and trigger getUrl again.
                    mLimitLayout?.actionSwitchContentLayoutMode(errorCode,throwable.message ?: "请求失败")
                }

                override fun onSuccess(call: Call<PdsFileUrlEntity>,
                                       response: Response<PdsFileUrlEntity>, bean: PdsFileUrlEntity) {
                    dismissProgressDialog()
                    // An empty download_url is reported as a deleted file instead of opening the
                    // preview.
                    if (!TextUtils.isEmpty(bean.download_url)) {
                        val imageList = arrayListOf(bean.download_url)
                        CommentImagePreviewActivity.openFileImagePreview(this@FriendImageLimitActivity, imageList)
                    } else {
                        //未获取到下载地址，可能已经被删掉了
                        ToastUtil.showToast("文件已删除")
                    }
                    if (isNeedFinishFriendCloud) EventBus.getDefault().post(MessageEvent("FRIEND_CLOUD_DISK_FINISH"))
                    // The screen closes after a successful response whether or not the preview was
                    // opened.
                    finish()
                }
            })
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The default back handling runs first, and then the friend share screen is told to close
        // as well.
        if (isNeedFinishFriendCloud) EventBus.getDefault().post(MessageEvent("FRIEND_CLOUD_DISK_FINISH"))
    }
}
