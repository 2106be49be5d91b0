/*
 * Runs the assistant chat screen. onCreate binds the views, then requests the welcome content and
 * the voice list; the welcome's session and message ids are sent with each question. History is
 * loaded next whether the welcome succeeds or fails, after which the welcome line is appended and
 * any pending word is asked. actionSendAsk posts each question as a server-sent event stream and
 * feeds every event into the answering widget; when the widget reports completion, the answer
 * joins the chat list, cards load and, in dialogue mode, the answer is spoken. Starting to listen
 * and returning to text mode happen only through mHandler messages, which the sibling listener
 * classes post too.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiAssistantChatAdapter
import cn.belrafen.cinema.activity.aiAssistant.adapter.RecentlyFilmAdapter
import cn.belrafen.cinema.activity.aiAssistant.dialog.AiAssistantMessageTipsBottomDialog
import cn.belrafen.cinema.activity.aiAssistant.dialog.AiAssistantTimbrePopupWindow
import cn.belrafen.cinema.activity.aiAssistant.model.AiAssistantModel
import cn.belrafen.cinema.activity.aiAssistant.widget.AiChatAnsweingWidget
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.PostSearchWishEntity
import cn.belrafen.cinema.entity.aiassistant.AISseStreamEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantTypeEntity
import cn.belrafen.cinema.entity.aiassistant.Data
import cn.belrafen.cinema.entity.aiassistant.MovieCardInfoEntity
import cn.belrafen.cinema.entity.aiassistant.SdkParamsEntity
import cn.belrafen.cinema.entity.aiassistant.VoiceTimbreEntity
import cn.belrafen.cinema.entity.aiassistant.WelcomeContent
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.sse.ApiSseRequest
import cn.belrafen.cinema.network.sse.OnSseCallback
import cn.belrafen.cinema.network.sse.SseRequest
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.permission.PermissionUtils
import cn.belrafen.cinema.utils.speech.OnSpeechSynthesizerListener
import cn.belrafen.cinema.utils.speech.SpeechEngineRecognizer
import cn.belrafen.cinema.view.ai_assistant.VoiceWaveView
import cn.belrafen.cinema.view.typewriter.TypeWriterTextView
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import com.bumptech.glide.Glide
import com.welrafen.api.http.callback.parse.GsonInstance
import java.util.Locale
import cn.belrafen.cinema.activity.aiAssistant.type.AiSourcePageType

/**
 * Process-wide page source, read here only in onCreate. Its name is the fallback page type when
 * the intent carries no "jump_type".
 */
var AiAssistantPageSourceValue: AiSourcePageType? = null

/**
 * The AI assistant chat: questions typed (text mode) or spoken (dialogue mode, the answer is read
 * out and listening starts again), answers streamed in and typed out by the answering widget.
 * Opened with "send_word" the word is asked as soon as the history has loaded. After an answer the
 * movie cards of the answer and the cloud files matching the question are listed under the chat.
 */
class AiAssistantActivity : PumpkinBaseActivity() {

    /**
     * Message codes for mHandler: TEXT_MODE returns to typed input and DIALOGUE_MODE starts
     * listening. The listener classes read them through the activity instance.
     */
    val TEXT_MODE = 1
    val DIALOGUE_MODE = 2

    /**
     * Runs on the main looper, so mode switches requested from recognizer, dialog or network
     * callbacks touch views on the UI thread. Pending messages are dropped in onDestroy.
     */
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TEXT_MODE -> showTextMode()
                DIALOGUE_MODE -> startListen()
            }
        }
    }

    /** The base page's permission helper, for the record-permission dialog. */
    public val mPermissionUtils: PermissionUtils
        get() = super.mPermissionUtils

    /**
     * Filled by the voice-list handlers. While it is empty, a tap on the head image shows nothing.
     */
    var voiceTimbreList: List<VoiceTimbreEntity> = emptyList()
    /**
     * Bound in onCreate. InitSdkRecognizerListener feeds it volume samples.
     */
    lateinit var mVoiceWaveView: VoiceWaveView
    /**
     * Assigned only in initSDK, so every use is guarded by isSpeechRecognizerInitialized.
     */
    lateinit var speechEngineRecognizer: SpeechEngineRecognizer
    /**
     * Set only after the record-permission check passes, and cleared by showTextMode or a failed
     * SDK-parameter request. While true, a finished answer is spoken and listening restarts after
     * speech or errors.
     */
    var mIsDialogue = false
    var mAiAssistantWelcomeEntity: WelcomeContent? = null
    /**
     * Both ids are set by OauthWelcomeHandler. After that, the session id is replaced by the one
     * in each stream event, while the message id keeps the welcome's value. Null ids are sent as
     * empty strings.
     */
    var mChatMsgSessionId: String? = null
    var mChatMsgMsgId: String? = null

    private val model = AiAssistantModel()
    private lateinit var mAdapter: AiAssistantChatAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAnswerWidget: AiChatAnsweingWidget
    private lateinit var mInput: EditText
    private lateinit var mTextLayout: View
    private lateinit var mFilmList: RecyclerView
    private val mFilmAdapter = RecentlyFilmAdapter(mutableListOf())
    /**
     * Saved when a question is sent, so that loadCards searches the drive with the question the
     * finished answer belongs to.
     */
    private var mLastQuestion = ""
    /**
     * Null until initSDK. While it is null, speak skips straight back to listening.
     */
    private var mTextToSpeech: TextToSpeech? = null
    /**
     * Consumed once by addWelcome and then cleared.
     */
    private var mSendWord: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_assistant)
        mSendWord = intent?.getStringExtra("send_word")
        mRecyclerView = findViewById(R.id.activity_ai_assistant_rv)
        mAnswerWidget = findViewById(R.id.activity_ai_assistant_answering)
        mInput = findViewById(R.id.activity_ai_assistant_et_input)
        mTextLayout = findViewById(R.id.activity_ai_assistant_text_layout)
        mVoiceWaveView = findViewById(R.id.activity_ai_assistant_voice_wave)
        mFilmList = findViewById(R.id.activity_ai_assistant_rv_film)
        mFilmList.layoutManager = LinearLayoutManager(this)
        mFilmList.adapter = mFilmAdapter
        findViewById<View>(R.id.activity_ai_assistant_iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.activity_ai_assistant_tv_send).setOnClickListener { sendInput() }
        // Sends on the keyboard's send action and returns true only for that action, so other
        // editor actions keep their default handling.
        mInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) sendInput()
            actionId == EditorInfo.IME_ACTION_SEND
        }
        findViewById<View>(R.id.activity_ai_assistant_iv_mode).setOnClickListener {
            // The mode button toggles. In dialogue mode it posts TEXT_MODE; otherwise it tries to
            // enter dialogue, which may first ask for the record permission.
            if (mIsDialogue) mHandler.sendMessage(mHandler.obtainMessage(TEXT_MODE)) else enterDialogue()
        }

        mAdapter = AiAssistantChatAdapter(mutableListOf())
        mAdapter.listener = object : AiAssistantChatAdapter.AiAssistantClickForFilmListener {
            override fun clickForFilm(entity: List<String>) {
                val body = PostSearchWishEntity()
                body.user_id = UserInfoGlobal.getInstance().userId
                body.device_id = UserInfoGlobal.getInstance().getmDeviceId()
                // The first requested title goes in wish_movie_name, or an empty string when the
                // list is empty; the whole list also goes in wish_movie_names.
                body.wish_movie_name = entity.firstOrNull() ?: ""
                body.wish_movie_names = entity
                body.status = 1
                RequestManager.add_no_search_movie(body, ClickForFilmCallback())
            }
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        mAnswerWidget.onAnswerListener = object : AiChatAnsweingWidget.OnAnswerCallback {
            // The widget's entity is marked stream-ended before it is added to the list, so the
            // finished answer stays in the chat after the widget is hidden.
            override fun onAnswerComplete(fullContent: String) {
                mAnswerWidget.getAiAssistantTypeEntity()?.let {
                    it.itemTypeChatData?.s_isStreamEnd = true
                    mAdapter.addData(it)
                }
                mAnswerWidget.visibility = View.GONE
                scrollToEnd()
                // The card ids come from the widget's entity, falling back to the last chat item
                // when the widget has none.
                loadCards(mAnswerWidget.getAiAssistantTypeEntity()?.itemTypeChatData ?: mAdapter.data.lastOrNull()?.itemTypeChatData)
                // Speaking the answer leads back to listening through the synthesizer listener, or
                // directly when speaking is skipped.
                if (mIsDialogue) speak(fullContent)
            }

            override fun onTyping(view: TypeWriterTextView, isWriterComplete: Boolean) {
                scrollToEnd()
            }
        }

        val head = findViewById<ImageView>(R.id.activity_ai_assistant_iv_head)
        // The image loads with a listener that stores it as the current skin once the load
        // succeeds.
        model.ai_head_img { Glide.with(this).load(it.ai_head_img).listener(LoadVirtualPeopleListener(it)).into(head) }
        head.setOnClickListener {
            if (voiceTimbreList.isNotEmpty()) {
                AiAssistantTimbrePopupWindow(this, voiceTimbreList).showAtLocation(head, Gravity.BOTTOM, 0, 0)
            }
        }
        // The intent's "jump_type" wins over the global page source. Both may be missing, which
        // leaves the page type null.
        val pageType = intent?.getStringExtra("jump_type") ?: AiAssistantPageSourceValue?.name
        // A failed welcome request still loads the history, so the chat is filled either way.
        model.assistantWelcome(pageType, successListener = OauthWelcomeHandler(this), errorListener = { actionLoadHistoryList() })
        // This first list has no voice type. initSDK asks again with the SDK's voice type, and the
        // newer result replaces this one.
        model.voiceTimbreList(successListener = InitDataFirstVoiceTimbreListener(this), errorListener = {})
    }

    /**
     * Loads the earlier conversation: the user's own messages as questions, the rest as answers,
     * then the welcome message, then asks the word the page was opened with.
     */
    fun actionLoadHistoryList() {
        // addWelcome runs after success and failure alike, so the welcome and any pending word
        // never wait on a working history request. On success, setNewData replaces the list.
        model.assistantHistory(successListener = { history ->
            val myId = UserInfoGlobal.getInstance().userId.toString()
            val items = history.data.map {
                // View type 1000 marks the user's own messages, found by comparing the user id as
                // a string. Everything else, including the welcome, uses 1001.
                AiAssistantTypeEntity(it, false, if (TextUtils.equals(it.user_id, myId)) 1000 else 1001)
            }
            mAdapter.setNewData(items)
            addWelcome()
        }, errorListener = {
            addWelcome()
        })
    }

    private fun addWelcome() {
        val welcome = mAiAssistantWelcomeEntity?.welcome_msg
        // An empty welcome is skipped, but scrolling and the pending word still run.
        if (!welcome.isNullOrEmpty()) {
            mAdapter.addData(AiAssistantTypeEntity(Data(session_id = mChatMsgSessionId, message_id = mChatMsgMsgId, text = welcome), false, 1001))
        }
        scrollToEnd()
        val word = mSendWord
        // The word is cleared before asking, so a later history load does not ask it again. For
        // example, a page opened with a word asks it once, and later calls see null.
        mSendWord = null
        if (!word.isNullOrBlank()) actionSendAsk(word)
    }

    private fun sendInput() {
        val text = mInput.text.toString().trim()
        // Whitespace-only input is ignored and left in the box.
        if (text.isEmpty()) return
        mInput.setText("")
        actionSendAsk(text)
        // After each send, the tips dialog appears whenever notifications are off and the stored
        // reminder flag is not true.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !SPUtils.getInstance().getBoolean("AI_ASSISTANT_PUSH_POP_REMINDER")) {
            AiAssistantMessageTipsBottomDialog(this).show()
        }
    }

    /** The movie cards of the answer, then the cloud files that match the question. */
    private fun loadCards(answer: Data?) {
        // The question is copied now because the next question overwrites mLastQuestion before
        // these callbacks may run.
        val question = mLastQuestion
        // Cards come first, then drive results: 2 cards and 3 files show 5 rows. If the drive
        // search fails, the cards show alone; if the card request fails, only drive results show;
        // if both fail, the list stays hidden.
        model.get_movie_card_info(answer?.session_id ?: "", answer?.message_id ?: "", { cards ->
            model.searchDrive(question, { drive -> showCards(cards + drive) }, { showCards(cards) })
        }, { model.searchDrive(question, { drive -> showCards(drive) }, {}) })
    }

    private fun showCards(cards: List<MovieCardInfoEntity>) {
        // Results can arrive after the page starts closing, and are then dropped.
        if (isFinishing) return
        mFilmAdapter.setNewData(cards.toMutableList())
        mFilmList.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Adds the question to the list and streams the answer into the answering widget. */
    fun actionSendAsk(text: String) {
        if (text.isBlank()) return
        mAdapter.actionAddSendItem(text)
        scrollToEnd()
        mLastQuestion = text
        // Clears the previous answer's cards. New ones load only after this answer completes.
        showCards(emptyList())
        mAnswerWidget.searchGlobalEntity = null
        // Any answer still being typed is stopped before the new stream starts feeding the widget.
        mAnswerWidget.actionStopForce()
        mAnswerWidget.visibility = View.VISIBLE
        val body = mapOf("text" to text, "session_id" to (mChatMsgSessionId ?: ""), "message_id" to (mChatMsgMsgId ?: ""))
        ApiSseRequest.post(SseRequest.requestAiAssistantAsk(), false, GsonInstance.getGson().toJson(body), object : OnSseCallback {
            override fun onSendSuccess() {
            }

            override fun onEventSuccess(eventContent: String?) {
                // Unparseable events and events without content are dropped without stopping the
                // stream.
                val entity = try {
                    GsonInstance.getGson().fromJson(eventContent, AISseStreamEntity::class.java)
                } catch (e: Exception) {
                    null
                } ?: return
                val content = entity.content?.content ?: return
                // Each event's session id replaces the stored one and is passed to the chat items,
                // so the next question continues this session.
                mChatMsgSessionId = content.session_id
                mAdapter.actionNewAskUpdateSessionId(content.session_id)
                mAnswerWidget.initData(entity)
                content.global_search?.let { mAnswerWidget.searchGlobalEntity = it }
                // The first event ends the widget's loading state before any text is appended.
                if (mAnswerWidget.isLastLoadingState()) mAnswerWidget.actionLoadingComplete()
                mAnswerWidget.actionUpdateNewAnswerText(content.message)
                // An event with message_end_status set ends the answer in the widget.
                if (content.message_end_status) mAnswerWidget.actionComplete()
            }

            // An authorization failure is handled like a network failure.
            override fun onOauthVerityFailed() {
                answerFailed()
            }

            override fun onFail(isClickRetry: Boolean) {
                answerFailed()
            }

            override fun onCancel(isClickRetry: Boolean) {
                // A cancel only hides the widget. Unlike a failure, it shows no toast and does not
                // return to listening.
                mAnswerWidget.visibility = View.GONE
            }

            override fun onClose() {
            }
        })
    }

    private fun answerFailed() {
        // Stops and hides the answer, reports the network error and, in dialogue mode, resumes
        // listening so the voice loop continues.
        mAnswerWidget.actionStopForce()
        mAnswerWidget.visibility = View.GONE
        ToastUtil.showToast(R.string.net_error_check_net)
        if (mIsDialogue) mHandler.sendMessage(mHandler.obtainMessage(DIALOGUE_MODE))
    }

    private fun enterDialogue() {
        // Without the record permission, a dialog explains why. Confirm requests the permission,
        // whose grant comes back here through onGranted; cancel returns to text mode.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            val dialog = DialogUtils.getInstance(this).init(0)
            dialog.setOnclickListener(CheckPermissionsDialogListener(dialog, this))
            dialog.show(getString(R.string.user_ai_mode_for_recoder_permission), "", "文字模式", "开启")
            return
        }
        // Set before the SDK work, so the DIALOGUE_MODE message posted by initSDK passes the check
        // in startListen.
        mIsDialogue = true
        // A recognizer that is already initialised is reused. Otherwise the SDK parameters are
        // fetched, and OauthSdkParamsHandler calls initSDK.
        if (isSpeechRecognizerInitialized()) {
            mHandler.sendMessage(mHandler.obtainMessage(DIALOGUE_MODE))
        } else {
            model.sdkParams(successListener = OauthSdkParamsHandler(this), errorListener = {
                mIsDialogue = false
                ToastUtil.showToast(R.string.net_error_check_net)
            })
        }
    }

    override fun onGranted(permissionStr: String?) {
        super.onGranted(permissionStr)
        // Only a granted record permission re-enters dialogue mode.
        if (TextUtils.equals(permissionStr, Manifest.permission.RECORD_AUDIO)) enterDialogue()
    }

    /** Sets up the recognizer and the voice that reads answers out, then starts listening. */
    fun initSDK(sdkParams: SdkParamsEntity) {
        // A new recognizer is created on each call.
        speechEngineRecognizer = SpeechEngineRecognizer()
        speechEngineRecognizer.initSDK(application)
        if (!speechEngineRecognizer.mInit) {
            // The speech engine did not start: say so and stay with typed questions.
            ToastUtil.showToast(R.string.ai_assistant_voice_unavailable)
            speechEngineRecognizer.release()
            // The TEXT_MODE message runs showTextMode, which also clears mIsDialogue.
            mHandler.sendMessage(mHandler.obtainMessage(TEXT_MODE))
            return
        }
        speechEngineRecognizer.addOnSpeechStateChangeListener(InitSdkRecognizerListener(this))
        val synthesizerListener: OnSpeechSynthesizerListener = InitSdkSynthesizerListener(this)
        // The engine starts asynchronously. The Chinese locale is set only when it reports
        // success.
        mTextToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) mTextToSpeech?.setLanguage(Locale.CHINA)
        }.apply {
            // Progress callbacks are moved onto the UI thread before reaching
            // InitSdkSynthesizerListener, which stops and restarts recognition.
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    runOnUiThread { synthesizerListener.onSpeechStart(utteranceId) }
                }

                override fun onDone(utteranceId: String?) {
                    runOnUiThread { synthesizerListener.onSpeechFinish(utteranceId) }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    runOnUiThread { synthesizerListener.onSpeechError() }
                }
            })
        }
        // Requests voices for the SDK's voice type. The result overwrites the list loaded in
        // onCreate.
        model.voiceTimbreList(sdkParams.voice_type, successListener = InitDataSecondVoiceTimbreListener(this), errorListener = {})
        mHandler.sendMessage(mHandler.obtainMessage(DIALOGUE_MODE))
    }

    /**
     * True only when initSDK has assigned the recognizer and the engine reported itself
     * initialised.
     */
    fun isSpeechRecognizerInitialized(): Boolean = ::speechEngineRecognizer.isInitialized && speechEngineRecognizer.mInit

    private fun speak(text: String) {
        val tts = mTextToSpeech
        // With no speech engine, or with blank text, nothing is spoken, so dialogue mode goes
        // straight back to listening.
        if (tts == null || text.isBlank()) {
            if (mIsDialogue) mHandler.sendMessage(mHandler.obtainMessage(DIALOGUE_MODE))
            return
        }
        // QUEUE_FLUSH drops anything still being read out. The utterance id is the text's hash
        // code as a string.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text.hashCode().toString())
    }

    private fun startListen() {
        // Ignores stale DIALOGUE_MODE messages that arrive after text mode was chosen or before
        // the engine is ready.
        if (!mIsDialogue || !isSpeechRecognizerInitialized()) return
        mTextLayout.visibility = View.GONE
        mVoiceWaveView.visibility = View.VISIBLE
        mVoiceWaveView.clear()
        speechEngineRecognizer.startDialog()
    }

    private fun showTextMode() {
        // The flag is cleared first, so speech-finish and listen-error callbacks that arrive later
        // do not restart listening.
        mIsDialogue = false
        if (isSpeechRecognizerInitialized()) speechEngineRecognizer.stopDialog()
        mTextToSpeech?.stop()
        mVoiceWaveView.visibility = View.GONE
        mTextLayout.visibility = View.VISIBLE
    }

    private fun scrollToEnd() {
        // Skipped for an empty list, where the last position would be -1.
        if (mAdapter.itemCount > 0) mRecyclerView.scrollToPosition(mAdapter.itemCount - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending mode messages are removed so that none runs on a destroyed page. The stream then
        // stops, and the recognizer is released only if it was set up.
        mHandler.removeCallbacksAndMessages(null)
        ApiSseRequest.stop()
        if (isSpeechRecognizerInitialized()) speechEngineRecognizer.release()
        mTextToSpeech?.shutdown()
    }
}
