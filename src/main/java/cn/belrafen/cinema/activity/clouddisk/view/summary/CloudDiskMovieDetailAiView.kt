/*
 * Streams an AI analysis for a file into an expandable text view. say() starts a
 * server-sent-events request and shows a loading view; each parsed event switches to the text view
 * and sets its text, until an event marked is_end stops the writer. mCacheFileId remembers the
 * last requested file, so a repeat call for one already fully written is skipped.
 */
package cn.belrafen.cinema.activity.clouddisk.view.summary

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.CloudDiskMovieDetailAiAnalysisBean
import cn.belrafen.cinema.entity.clouddisk.CloudDiskMovieDetailAiAnalysisEntity
import cn.belrafen.cinema.network.sse.ApiSseRequest
import cn.belrafen.cinema.network.sse.OnSseCallback
import cn.belrafen.cinema.network.sse.SseRequest
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.typewriter.TypeWriterLooper
import com.belrafen.base.library.util.GsonInstance

class CloudDiskMovieDetailAiView @JvmOverloads constructor(
    context:Context, attrs:AttributeSet? = null
):FrameLayout(context, attrs) {

    private val TAG = CloudDiskMovieDetailAiView::class.java.simpleName
    private var mLoadingView: AiContentLoadingView? = null
    private var mContentTextView: AiContentExpandTextView? = null
    /**
     * Empty after init and after a failure that showed no content, so a later call with the
     * earlier id is requested again.
     */
    private var mCacheFileId:String? = null

    init {
        inflate(context, R.layout.view_cloud_disk_movie_detail_ai, this)
        mLoadingView = findViewById(R.id.view_cloud_disk_movie_detail_loading)
        mContentTextView = findViewById(R.id.view_cloud_disk_movie_detail_ai_content)
        actionSwitchState(true)
        mCacheFileId = ""
    }

    private fun actionSwitchState(isLoading:Boolean) {
        if (isLoading) {
            mLoadingView?.visibility = VISIBLE
            mContentTextView?.visibility = GONE
        } else {
            mLoadingView?.visibility = GONE
            mContentTextView?.visibility = VISIBLE
        }
    }

    /**
     * 打断
     */
    fun actionForceStop() {
        // Halts the text view, the SSE request and the typewriter looper together.
        mContentTextView?.stopForce()
        ApiSseRequest.stop()
        TypeWriterLooper.stop()
    }

    /**
     * 发起请求
     */
    fun say(content:String?, fileId:String?) {
        LogUtil.d(TAG, "两次id相同：${TextUtils.equals(mCacheFileId, fileId)}, 是否打印完成:${mContentTextView?.isWriterComplete == true}")
        // A repeat id is skipped only when its text finished writing; an unfinished one is
        // requested again.
        if (TextUtils.equals(mCacheFileId, fileId)) {
            if (mContentTextView?.isWriterComplete == true) return
        }
        mCacheFileId = fileId
        actionSwitchState(true)
        val contentText = content ?: ""
        // Clears and halts the previous text before the new stream starts.
        mContentTextView?.reset()
        mContentTextView?.stop()
        val requesting = SseRequest.requestAiVideoAnalysis(contentText, fileId)
        ApiSseRequest.get(requesting, callback = object :OnSseCallback {
            override fun onEventSuccess(eventContent:String?) {
                try {
                    val modelApi = GsonInstance.getGson().fromJson(
                        eventContent,
                        CloudDiskMovieDetailAiAnalysisEntity::class.java
                    )
                    val content: CloudDiskMovieDetailAiAnalysisBean? = modelApi?.content
                    // If parsing throws, this is skipped and the exception is only printed, so a
                    // failed first event leaves the loading view up.
                    actionSwitchState(false)
                    mContentTextView?.setText(content?.text ?: "")
                    // The final event logs action CDD2 with its session id and stops the writer.
                    if (content?.is_end == true) {
                        VCLogGlobal.getInstance().setActionLog("CDD2", content?.session_id ?: "")
                        mContentTextView?.stop()
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }
            override fun onCancel(isClickRetry:Boolean) {
                actionSwitchState(false)
                mContentTextView?.stop()
            }
            override fun onFail(isClickRetry:Boolean) {
                LogUtil.d(TAG, "fail -> isRetry:${isClickRetry}")
                actionSwitchState(false)
                // Partial text is kept on failure; only an empty view gets the failure message,
                // and the cleared id lets the same file be retried.
                if (mContentTextView?.isContentEmpty() == true) {
                    mCacheFileId = ""
                    mContentTextView?.setText("内容加载失败")
                }
                mContentTextView?.stop()
            }
            override fun onSendSuccess() {
                VCLogGlobal.getInstance().setActionLog("CDD1")
            }
            override fun onOauthVerityFailed() {}
            override fun onClose() {}
        })
    }

    /**
     * 设置展开/收起回调
     */
    fun setOnExpandListener(onExpandInterface:OnExpandInterface) {
        mContentTextView?.setOnExpandBtnListener(onExpandInterface)
    }

}
