/*
 * Shows a dialog for writing a comment or a reply on a narrated video, with a like toggle for that
 * video. Callers use showContent, which shows the dialog, stores the video and the optional
 * comment being replied to, fills the input and opens the soft keyboard after a short delay.
 * onCreate wires the views once, on first show. Sending goes through sendComment to the
 * repository, which writes a reply when a comment is set. The like toggle changes the video's
 * counters in place, sends the like action, posts an EventBus event and redraws through
 * updateComment, and the dialog dismisses itself once the keyboard listener reports the keyboard
 * hidden.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.movie_person.FullListPlayerActivity
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.theme.setSimpleBackground
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText

import com.belrafen.vcinemalibrary.utils.SoftInputUtil

import org.greenrobot.eventbus.EventBus

class CommentDialog(
    context: Context,
    private val repository: CommentRepository,
    private val type: Int,
    private val abstractId: String?
) : Dialog(context, R.style.InputDialog) {
    private val input by lazy {
        findViewById<EditText>(R.id.input)
    }
    private val sendButton by lazy {
        findViewById<ImageView>(R.id.send_comment)
    }

    private val sendButtonLazy by lazy {
        findViewById<TextView>(R.id.send_comment_lazy)
    }

    private val tvLikeStatus by lazy {
        findViewById<TextView>(R.id.tv_like_status)
    }

    private val flInput by lazy {
        findViewById<FrameLayout>(R.id.fl_input)
    }

    /**
     * Registered in showContent and closed again when the keyboard hides, so every showContent
     * call registers it afresh.
     */
    private val keyboardListener = KeyboardListener(context)

    private var videoItem: VideoNarrateResultEntity.ContentBean.DataBean? = null
    private var comment: Comment? = null
    /**
     * The cast throws ClassCastException if the dialog is built with a context that is not an
     * Activity.
     */
    private val activity = context as Activity

    /**
     * Hiding the keyboard is treated as leaving the dialog: it dismisses and stops listening.
     */
    private val keyboardVisibleListener = object : KeyboardListener.KeyboardVisibleListener {
        override fun onVisibleChanged(visible: Boolean) {
            if (!visible) {
                dismiss()
                keyboardListener.close()
            }
        }
    }

    /**
     * Resolved on first use; throws rather than returning null if the service is not available.
     */
    private val inputMethodManager by lazy {
        ContextCompat.getSystemService(context, InputMethodManager::class.java)
            ?: throw RuntimeException("can't find InputMethodManager")
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_narrate_comment)
        setCancelable(true)
        setCanceledOnTouchOutside(true)


        input.setSimpleBackground(0xff333333.toInt(), 15f.dp)
        sendButton.setOnClickListener {
            sendComment()
        }

        // In this branch the standalone send button is hidden, and the framed input with its own
        // send button and like label is used instead.
        if (activity is FullListPlayerActivity && ModeManager.getInstance().currentMode == 2) {
            sendButton.setVisibility(View.GONE)
            flInput.setVisibility(View.VISIBLE)
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // The send button and the like label take turns: empty text shows the like label,
                // and any text swaps it for the send button.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null || s.length == 0) {
                        sendButtonLazy.setVisibility(View.INVISIBLE)
                        tvLikeStatus.setVisibility(View.VISIBLE)
                    } else {
                        sendButtonLazy.setVisibility(View.VISIBLE)
                        tvLikeStatus.setVisibility(View.INVISIBLE)
                    }
                }
            })
            sendButtonLazy.setOnClickListener {
                sendComment()
            }
        } else {
            sendButton.setVisibility(View.VISIBLE)
            flInput.setVisibility(View.GONE)
        }

        updateComment()
        tvLikeStatus.setOnClickListener {
            videoItem?.let { video ->
                val action = if (video.user_like_status) {
                    --video.number_of_likes
                    video.user_like_status = false
                    "-1"
                } else {
                    ++video.number_of_likes
                    video.user_like_status = true
                    "1"
                }
                repository.doLike(video.video_id, action)

                // The event carries the changed item so that other screens holding the same video
                // can refresh.
                EventBus.getDefault()
                    .post(MessageEvent("update_narrate_like_status").also {
                        it.`object` = videoItem
                    })
                updateComment()
            }
        }

        if (activity is AppCompatActivity) {
            // The observer is bound to the activity's lifecycle, and it redraws the like label
            // whenever the repository's current page changes.
            repository.currentPage.observe(activity as AppCompatActivity) {
                updateComment()
            }
        }
    }


    private fun sendComment() {
        val content = input.text?.toString() ?: ""
        if (content.isEmpty()) {
            ToastUtil.showToast("内容不能为空", 3000)
        } else {
            val comment = comment
            // Landscape gives "0", and anything else gives "1", including activities that are not
            // AppCompatActivity.
            val videoOrientation = if (activity is AppCompatActivity && (activity as AppCompatActivity).isLandscape()) {
              "0"
            } else {
              "1"
            }
            // With no target comment a new top-level comment is written; otherwise the text is
            // sent as a reply to that comment.
            if (comment == null) {
                repository.requestWriteVideoNarrateComment(content, type, abstractId,videoOrientation)
            } else {
                repository.requestWriteVideoNarrateReply(content, comment, type, abstractId,videoOrientation)
            }
            // The input is cleared and focus moves to its parent, which must be a LinearLayout or
            // the cast throws, before the keyboard is hidden.
            input.setText("")
            input.clearFocus()
            (input.parent as LinearLayout).requestFocus()
            inputMethodManager.hideSoftInputFromWindow(input.windowToken, 0)
        }
    }

    /**
     * A touch-down outside the focused EditText's window bounds hides the keyboard. For example, a
     * field at left 20 and width 300 spans x 20 to 320, so a tap at x 400 hides it; the edges
     * count as inside.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val mCurrentView = currentFocus
            if (mCurrentView is EditText) {
                val leftTop = IntArray(2)
                mCurrentView.getLocationInWindow(leftTop)
                val left = leftTop[0]
                val top = leftTop[1]
                val bottom = top + mCurrentView.getHeight()
                val right = left + mCurrentView.getWidth()
                if (ev.x < left || ev.x > right || ev.y < top || ev.y > bottom) {
                    SoftInputUtil.hideSoftInput(mCurrentView)
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * With no video set, the text is set to null and the label is shown as not selected.
     */
    private fun updateComment() {
        val tvLike = tvLikeStatus
        tvLike.text = videoItem?.number_of_likes?.wrapperLikeOrCommentText("点赞")
        tvLike.isSelected = videoItem?.user_like_status?:false
    }

    fun showContent(
        videoItem: VideoNarrateResultEntity.ContentBean.DataBean?,
        comment: Comment?,
        content: String,
        actionContent: String
    ) {
        // show() comes first because the first show runs onCreate and sets the content view; the
        // lazy view lookups would fail before that.
        show()
        this.videoItem = videoItem
        this.comment = comment
        input.setText(content)
        keyboardListener.listenVisible(activity, keyboardVisibleListener)
        // The 100 ms delay gives the window time to come up before focus and the keyboard are
        // requested.
        handler.postDelayed({
            input.requestFocus()
            inputMethodManager.showSoftInput(input, 0)
        }, 100)

        // 视频旁白的sls日志直接上报
        repository.reportSlsLog(comment?.id?:actionContent,actionContent)

        updateComment()
    }
}
