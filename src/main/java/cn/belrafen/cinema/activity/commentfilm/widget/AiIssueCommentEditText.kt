/*
 * Switches one comment box between an editable input, a loading view and a typewriter view, with
 * only one of them visible at a time. In typewriter mode, setText starts the typewriter with this
 * view as its callback. onAction then copies the text written so far into the input, and on
 * completion it returns to edit mode and tells onTypeWriterListener. Detaching force-stops the
 * typewriter and leaves edit mode showing.
 */
package cn.belrafen.cinema.activity.commentfilm.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.typewriter.TypeWriterStateInterface
import cn.belrafen.cinema.view.typewriter.TypeWriterTextView
import com.belrafen.vcinemalibrary.utils.SoftInputUtil

class AiIssueCommentEditText constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),TypeWriterStateInterface {

    private val mEditText: EditText

    private val mTypeWriterView : TypeWriterTextView

    private val mLoadingView : AiIssueCommentLoadingView

    var onTypeWriterListener: OnTypeWriterInterface? = null

    init {
        // A layout missing any of these ids makes init throw, because the fields are non-null.
        inflate(context, R.layout.view_ai_issue_comment_edit_text,this)
        this.mEditText = findViewById(R.id.view_ai_issue_comment_edit_text_input)
        this.mTypeWriterView = findViewById(R.id.view_ai_issue_comment_edit_text_typewriter)
        this.mLoadingView = findViewById(R.id.view_ai_issue_comment_edit_text_loading)
    }

    fun actionForceStop(){
        mTypeWriterView.stopForce()
        actionSwitchEditTextState(AiIssueCommentPageMode.MODE_EDIT)
    }

    fun actionShowSoftInput(isShow : Boolean){
        // The input takes focus first so the keyboard has a target.
        if(isShow){
            mEditText.requestFocus()
            SoftInputUtil.showSoftInput(mEditText)
        }else{
            SoftInputUtil.hideSoftInput(mEditText)
        }
    }

    fun actionSwitchEditTextState(mode: AiIssueCommentPageMode) {
        when(mode){
            AiIssueCommentPageMode.MODE_EDIT -> {
                mLoadingView.visibility = GONE
                mEditText.visibility = VISIBLE
                mTypeWriterView.visibility = GONE
            }
            AiIssueCommentPageMode.MODE_LOADING -> {
                mLoadingView.visibility = VISIBLE
                mEditText.visibility = GONE
                mTypeWriterView.visibility = GONE
            }
            AiIssueCommentPageMode.MODE_TYPEWRITER -> {
                mLoadingView.visibility = GONE
                mEditText.visibility = GONE
                mTypeWriterView.visibility = VISIBLE
            }
        }
    }

    fun getEditText(): EditText {
        return mEditText
    }

    fun getText(): Editable {
        return mEditText.text
    }

    /**
     * True only after MODE_EDIT, because loading and typewriter modes both hide the input.
     */
    fun isEditMode(): Boolean {
        return mEditText.visibility == VISIBLE
    }

    /**
     * Each progress call copies the whole text so far into the input and puts the cursor at its
     * end, so the input is already filled when the run completes. Exceptions are printed and
     * swallowed.
     */
    override fun onAction(view: TypeWriterTextView, isWriterComplete: Boolean) {
     try {
         actionShowSoftInput(false)
         mEditText.setText(view.getTextContent())
         mEditText.setSelection(mEditText.length())
         // Only completion switches to edit mode, focuses the input and notifies the listener.
         if(isWriterComplete){
             actionSwitchEditTextState(AiIssueCommentPageMode.MODE_EDIT)
             mEditText.requestFocus()
             onTypeWriterListener?.onWriterComplete(view)
         }
     }catch (e : Exception){
         e.printStackTrace()
     }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        actionForceStop()
    }

    /**
     * Clears both views and shows the input, but does not stop a running typewriter.
     */
    fun reset() {
        actionSwitchEditTextState(AiIssueCommentPageMode.MODE_EDIT)
        mEditText.setText("")
        mTypeWriterView.text = ""
    }

    /**
     * In typewriter mode, content is appended to the typewriter buffer after start, and the input
     * at once gets whatever text the typewriter holds. Otherwise, content goes straight into the
     * input.
     */
    fun setText(content: String?, isTypeWriterMode: Boolean = true) {
        actionSwitchEditTextState(if (isTypeWriterMode) AiIssueCommentPageMode.MODE_TYPEWRITER else AiIssueCommentPageMode.MODE_EDIT)
        if(isTypeWriterMode){
            mTypeWriterView.start(this)
            mTypeWriterView.updateTextBufferAppend(content)
            mEditText.setText(mTypeWriterView.getTextContent())
        }else{
            mEditText.setText(content)
        }
    }

    fun setTextColor(@ColorInt textColor : Int){
        mEditText.setTextColor(textColor)
        mTypeWriterView.setTextColor(textColor)
    }

    /**
     * Unlike actionForceStop, this leaves the shown mode unchanged.
     */
    fun stop() {
        mTypeWriterView.stop()
    }


    interface OnTypeWriterInterface{
        fun onWriterComplete(view: TypeWriterTextView)
    }

}
