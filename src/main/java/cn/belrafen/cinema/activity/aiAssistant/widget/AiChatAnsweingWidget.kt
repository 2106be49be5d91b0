/*
 * A chat-answer bubble that switches between a loading layout and a typewriter text area. The
 * bubble starts in loading mode. actionLoadingComplete shows the answer area and starts typing.
 * Streamed chunks are appended through actionUpdateNewAnswerText. When typing finishes, the
 * callback reports the full text and forces the widget back to loading mode.
 * getAiAssistantTypeEntity builds a chat record from the typed text, the stream entity passed to
 * initData, and the optional overrides.
 */
package cn.belrafen.cinema.activity.aiAssistant.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.AISseStreamEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantTypeEntity
import cn.belrafen.cinema.entity.aiassistant.Data
import cn.belrafen.cinema.entity.aiassistant.GlobalSearchEntity
import cn.belrafen.cinema.view.typewriter.TypeWriterStateInterface
import cn.belrafen.cinema.view.typewriter.TypeWriterTextView

import com.belrafen.vcinemalibrary.utils.TimeUtil

class AiChatAnsweingWidget : FrameLayout {
    /**
     * Copied as-is into global_search of the record built by getAiAssistantTypeEntity.
     */
    var searchGlobalEntity: GlobalSearchEntity? = null
    /**
     * Supplies session, message and movie fields plus the timestamp for the built record; stays
     * null until initData is called.
     */
    private var mSseEntity: AISseStreamEntity? = null
    private val TAG = AiChatAnsweingWidget::class.java.simpleName

    private var mLayoutLoading:ConstraintLayout? = null
    private var mLayoutAnsweingLayout:ConstraintLayout? = null
    private var mTypeWriterTextView: TypeWriterTextView? = null

    /**
     * Mirrors the last setMode argument: true after construction and after every actionStopForce.
     */
    private var mIsLoading = false

    var onAnswerListener:OnAnswerCallback? = null

    /**
     * When non-empty, this replaces the stream's message_type in the built record.
     */
    var extrasMessageType:String? = ""

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        FrameLayout.inflate(context, R.layout.widget_ai_chat_answeing, this)

        mLayoutLoading = findViewById(R.id.widget_ai_chat_answeing_loading_layout)
        mLayoutAnsweingLayout = findViewById(R.id.widget_ai_chat_answeing_answer_layout)
        mTypeWriterTextView = findViewById(R.id.item_ai_assistant_type_answer_text)

        setMode(true)
        mIsLoading = true
    }

    /**
     * 设置加载完成
     * 关闭loading状态
     */
    fun actionLoadingComplete() {
        setMode(false)
    }

    /**
     * The typewriter is started every time the widget leaves loading mode, so each call with false
     * restarts it with the shared callback.
     */
    private fun setMode(isLoading: Boolean) {
        mIsLoading = isLoading

        if (isLoading) {
            mLayoutLoading?.visibility = View.VISIBLE
            mLayoutAnsweingLayout?.visibility = View.GONE
        } else {
            mLayoutLoading?.visibility = View.GONE
            mLayoutAnsweingLayout?.visibility = View.VISIBLE

            mTypeWriterTextView?.start(mTypeWriterStateInterface)
        }
    }

    /**
     * On completion, the full text is read and reported before stopForce runs and the widget
     * returns to loading mode. onTyping then fires for every callback, including the final one.
     */
    private var mTypeWriterStateInterface: TypeWriterStateInterface = object : TypeWriterStateInterface {
        override fun onAction(view: TypeWriterTextView, isWriterComplete: Boolean) {
            LogUtil.d(TAG, "回调：isWriterComplete: $isWriterComplete")

            /**
             * 完成
             */
            if (isWriterComplete) {
                onAnswerListener?.onAnswerComplete(view.getTextContent())
                actionStopForce()
            }

            onAnswerListener?.onTyping(view,isWriterComplete)
        }
    }

    /**
     * 回答完成
     */
    fun actionComplete(){
        LogUtil.d(TAG, "回答完成：actionCompltet")

        // This only calls stop on the typewriter and does not change the loading or answer mode
        // itself.
        mTypeWriterTextView?.stop()
    }

    /**
     * 强制停止
     */
    fun actionStopForce(){
        mTypeWriterTextView?.stopForce()

        setMode(true)
    }

    /**
     * 更新新的回答数据
     */
    fun actionUpdateNewAnswerText(text: String?){
        // Null or empty chunks are dropped before reaching the typewriter buffer.
        if (text.isNullOrEmpty() || TextUtils.isEmpty(text)) return

        mTypeWriterTextView?.updateTextBufferAppend(text, false)
    }

    /**
     * 获取内容实体
     */
    fun getAiAssistantTypeEntity():AiAssistantTypeEntity? {
        // With no typed text there is nothing to record, so the method returns null.
        val content = getFullContent()
        val isContentEmpty = TextUtils.isEmpty(content)

        if (isContentEmpty) return null

        val data = Data().let {
            it.session_id = mSseEntity?.content?.content?.session_id
            it.message_id = mSseEntity?.content?.content?.message_id
            // For example, with extrasMessageType "" or null the stream's message_type is used;
            // with "x" the record gets "x".
            it.message_type = if (TextUtils.isEmpty(extrasMessageType)) mSseEntity?.content?.content?.message_type else extrasMessageType
            it.movie_names = mSseEntity?.content?.content?.movie_names
            it.global_search = searchGlobalEntity
            it.text = content
            it.s_isStreamEnd = false
            // The stream timestamp is a string. A null or unparsable value, such as "abc", falls
            // back to the current epoch milliseconds.
            it.s_timestamp = mSseEntity?.timestamp?.toLongOrNull() ?: System.currentTimeMillis()
            it.show_time = TimeUtil.getCurrTimeHHmm()

            it
        }

        return AiAssistantTypeEntity(itemTypeChatData = data, itemTypeKey = 1001)
    }

    /**
     * 获取完整内容
     */
    fun getFullContent():String {
        // Returns an empty string if the typewriter view was not found in the layout.
        return mTypeWriterTextView?.getTextContent() ?: ""
    }

    fun initData(entity: AISseStreamEntity?){
        this.mSseEntity = entity
    }

    /**
     * 是否正在加载
     */
    fun isLastLoadingState():Boolean {
        // Reports the current mode flag only, which is also true again after a completed answer.
        return mIsLoading
    }

    interface OnAnswerCallback {
        /**
         * 回答已完成
         */
        fun onAnswerComplete(fullContent:String)

        /**
         * 逐字回调
         */
        fun onTyping(view: TypeWriterTextView, isWriterComplete: Boolean)
    }

}
