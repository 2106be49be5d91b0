/*
 * A search bar built from a ClearEditText and a cancel button: gaining focus fades the button in
 * and shrinks the field, and losing focus plays that back. An ObjectAnimator drives the
 * animatorValue property from 0 to 1 by reflection, and its setter sets the button alpha and the
 * field width against fullWidth. fullWidth is computed in a posted task, so widths depend on that
 * task having run. Enter and cancel actions go to cancelEditListener, and an Enter key-up sets
 * suppressCancel so the next focus loss skips the collapse.
 */
package cn.belrafen.cinema.view

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.SoftInputUtil

class CancelEdittextView : ConstraintLayout, View.OnClickListener {
    private lateinit var searchKeyWordEditText: ClearEditText
    private lateinit var cancelBtn: TextView
    private var fullWidth: Int = 0 // 屏幕宽度 - 28dp
    /**
     * Set by an Enter key-up and consumed by the next focus loss in animateFocus, which then
     * leaves the cancel button shown.
     */
    private var suppressCancel: Boolean = false
    private var enable: Boolean = true
    var cancelEditListener: CancelEditListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.cancel_search_edittext, this)
        searchKeyWordEditText = findViewById(R.id.fragment_search_key_word_edit_text)
        cancelBtn = findViewById(R.id.fragment_search_cancel)
        // handleEnterKey always returns false, so the key event still reaches the EditText's own
        // handling.
        searchKeyWordEditText.setOnKeyListener { v, keyCode, event -> handleEnterKey(v, keyCode, event) }

        // Posted so fullWidth is set on a later message-loop pass; until then it stays 0, and the
        // animatorValue setter would compute widths from 0.
        searchKeyWordEditText.post {
            updateWidth()
        }
        searchKeyWordEditText.addTextChangedListener(textWatcher)
        searchKeyWordEditText.onFocusChangeListener = focusChangeListener
        searchKeyWordEditText.setOnRightDrawableClickListener(rightDrawableClickListener)
        cancelBtn.setOnClickListener(this)
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            searchKeyWordEditText.text?.toString()
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onFocusChange(v, hasFocus) }

    private val rightDrawableClickListener: ClearEditText.OnRightDrawableClickListener = ClearEditText.OnRightDrawableClickListener {
        // When EditText's right drawable is clicked, request focus for the EditText
        requestSearchFocus()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_search_cancel -> {
                // If Enter set suppressCancel, this call only clears the flag, and the focus loss
                // from clearFocus below calls animateFocus(false) again to perform the collapse.
                animateFocus(false)
                SoftInputUtil.hideSoftInput(context, searchKeyWordEditText.windowToken)
                searchKeyWordEditText.clearFocus()
                cancelEditListener?.clickCancel()
                clearSearchText()
            }

            else -> {
            }
        }
    }

    private fun clearSearchText() {
        searchKeyWordEditText.setText("")
    }

    private fun handleEnterKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Both Enter and D-pad centre count, and only the key-up acts, so one press calls
        // clickEnter once; empty text is not reported.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.action == KeyEvent.ACTION_UP) {

                // Skip the reverse animation on the next focus loss
                suppressCancel = true
                val text = searchKeyWordEditText.text.toString()
                if (!text.isEmpty())
                    cancelEditListener?.clickEnter(text)
            }
        }
        return false
    }

    private fun updateWidth() {
        fullWidth = ScreenUtilsLibrary.getScreenWidth() - getDp(28)
    }

    private fun onFocusChange(v: View, hasFocus: Boolean) {
        animateFocus(hasFocus)
    }

    private fun animateFocus(hasFocus: Boolean) {
        // Cancelling first stops any run in progress; start() then plays 0 to 1, showing the
        // button, and reverse() plays 1 to 0, hiding it.
        animatorInstance.cancel()
        if (hasFocus) {
            // Show the cancel button when the edit text gains focus
            animatorInstance.start()
        } else {
            // Hide the cancel button when the edit text loses focus
            if (suppressCancel) {
                suppressCancel = false
                return
            }
            animatorInstance.reverse()
        }
    }

    private fun requestSearchFocus() {
        searchKeyWordEditText.requestFocus()
    }

    @Keep
    var animatorValue: Float = 0f
        @Keep set(value) {
            field = value

            cancelBtn.alpha = animatorValue

            // Shrink the edit text by the cancel button's width as the value goes from 0 to 1
            val textFieldWidth = (fullWidth - cancelBtn.width * value).toInt()
            searchKeyWordEditText.layoutParams.width = textFieldWidth
            searchKeyWordEditText.requestLayout()
        }

    private var animator: ObjectAnimator? = null

    fun setHintText(hintString: String) {
        this.searchKeyWordEditText.hint = hintString
    }

    /**
     * Created on first use and then reused, so every focus change drives the same 300 ms linear
     * animator.
     */
    private val animatorInstance: ObjectAnimator
        get() {
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(this, "animatorValue", 0f, 1f)
                animator!!.duration = 300
                animator!!.interpolator = LinearInterpolator()
            }
            return animator!!
        }

    interface CancelEditListener {

        fun clickEnter(text: String)

        fun clickCancel()
    }
}
