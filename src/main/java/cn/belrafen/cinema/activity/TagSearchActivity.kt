/*
 * Runs a tag search screen whose input always begins with the prefix character. Typing shows
 * debounced tag suggestions (state 2), while picking a tag or opening with intent extras shows
 * results (state 3). The text watcher posts message 100 after 100 ms, and the handler passes it to
 * the suggestion view only while the page is still in state 2. enterState swaps which views are
 * visible. A one-shot flag lets setEditTextContent choose whether its own setText counts as
 * typing.
 */
@file:JvmName("TagSearchActivityKt")

package cn.belrafen.cinema.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.pumpkin_log.PointLogManager
import cn.belrafen.cinema.view.ClearEditText
import cn.belrafen.cinema.view.search.SearchScreenLayoutView
import cn.belrafen.cinema.view.search.TagAutoCompleteView
import cn.belrafen.cinema.view.search.TagSearchResultView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.utils.SoftInputUtil

class TagSearchActivity : PumpkinBaseActivity(), View.OnClickListener {
    val TAG = TAG_SEARCH

    private lateinit var searchKeyWordEditText: ClearEditText
    private lateinit var autoCompleteKeyListView: TagAutoCompleteView
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    // 搜索结果 相关
    private lateinit var searchResultGridView: TagSearchResultView

    // 页面状态：2 输入联想，3 标签搜索结果
    var currentState = 2

    private lateinit var nullImageView: View
    private lateinit var nullTextView: View

    /**
     * Consumed by the next onTextChanged call, which then returns early. setEditTextContent sets
     * it to the inverse of breakTextChangeSearch, so every current caller, passing true, leaves it
     * false.
     */
    private var onTextChangeReturnOnceForStateChange = false // text改变不进行搜索标记
    /**
     * Debounce target for the watcher. Message 100 carries the keyword without the prefix and
     * reaches the suggestion view only if the page is still in state 2 when it fires, so a tag
     * chosen within the 100 ms delay is not overwritten.
     */
    @JvmField val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == 100) {
            val keyStr = it.obj as String
            if (currentState == 2) {
                autoCompleteKeyListView.onEditTextChange(keyStr)
            }
        }
        true
    })

    // 自动补齐view的回调
    private val autoCompleteClickListener = object : TagAutoCompleteView.TagAutoCompleteItemClickListener {
        // Shows the empty placeholder image and text only when the suggestion list reports no
        // content.
        override fun onContentChange(hasContent: Boolean) {
            if (hasContent) {
                nullImageView.visibility = View.GONE
                nullTextView.visibility = View.GONE
            } else {
                nullImageView.visibility = View.VISIBLE
                nullTextView.visibility = View.VISIBLE
            }
        }

        override fun onTagAutoCompleteItemClick(tagId: String, tagName: String) {
            searchKeyClick(tagName, tagId, false)
        }

    }

    private val searchKeyWorkFocusListener = View.OnFocusChangeListener { _, _ ->
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_tag_search_back_icon -> {
                PointLogManager().clickBack()
                if (!isFinishing) {
                    finish()
                }
            }
        }
    }

    /**
     * Enter and D-pad centre are swallowed. Delete is swallowed only when the text is just the
     * prefix, so the key cannot erase the prefix.
     */
    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> true
            KeyEvent.KEYCODE_DEL -> {
                val inputText = searchKeyWordEditText.text?.toString() ?: ""
                if (inputText == SPECIAL_START_CHAR) {
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Resets the field to the bare prefix with watching enabled, so onTextChanged clears the
     * suggestions and shows the keyboard before state 2 is forced here.
     */
    private val rightImageClickListener = ClearEditText.OnRightDrawableClickListener {
        searchKeyWordEditText.requestFocus()
        setEditTextContent(SPECIAL_START_CHAR, true)
        PointLogManager().clickClearText()
        enterState(2)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Each change cancels the pending message 100 and posts a new one, so suggestions are
        // queried only once the input has stayed unchanged for 100 ms. Example: "#c" followed by
        // "#co" within 100 ms sends only "co".
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (onTextChangeReturnOnceForStateChange) {
                onTextChangeReturnOnceForStateChange = false
                return
            }
            mHandler.removeMessages(100)
            val inputText = searchKeyWordEditText.text?.toString()
            if (inputText.isNullOrEmpty()) {
                return
            } else {
                // Only the prefix is left, so suggestions reset to an empty keyword at once, with
                // no delay.
                if (inputText == SPECIAL_START_CHAR) {
                    autoCompleteKeyListView.onEditTextChange("")
                    if (currentState != 2) {
                        enterState(2)
                    }
                    SoftInputUtil.showSoftInput(searchKeyWordEditText)
                } else {
                    enterState(2)
                    val msg = Message.obtain()
                    msg.what = 100
                    // Drops the leading prefix when present. Example: "#comedy " trims
                    // to "#comedy" and sends "comedy".
                    val finalInput = s.trim().toString()
                    // 去掉匹配符
                    msg.obj = if (finalInput.startsWith(SPECIAL_START_CHAR)) {
                        finalInput.substring(1)
                    } else {
                        finalInput
                    }
                    mHandler.sendMessageDelayed(msg, 100L)
                }
            }
        }

        // If the user clears everything, the prefix is written back. Because the flag is left
        // false, onTextChanged runs again on "#" and takes the prefix-only branch.
        override fun afterTextChanged(s: Editable?) {
            if (TextUtils.isEmpty(s?.toString())) {
                setEditTextContent(SPECIAL_START_CHAR, true)
            }
        }

    }

    private val bigLayoutTouchListener = object : SearchScreenLayoutView.OnTouchListener {
        override fun onTouch() {
            SoftInputUtil.hideSoftInput(searchKeyWordEditText)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_search)
        findViewById<View>(R.id.activity_tag_search_back_icon).setOnClickListener(this)
        searchKeyWordEditText = findViewById<ClearEditText>(R.id.activity_tag_search_key_word_edit_text)!!
        autoCompleteKeyListView = findViewById<TagAutoCompleteView>(R.id.activity_tag_search_auto_complete)!!
        smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.activity_tag_search_srl_layout)!!
        searchResultGridView = findViewById<TagSearchResultView>(R.id.activity_tag_search_result_view)!!
        nullImageView = findViewById<View>(R.id.activity_tag_search_null_image)!!
        nullTextView = findViewById<View>(R.id.activity_tag_search_null_text)!!
        val bigLayout = findViewById<SearchScreenLayoutView>(R.id.activity_tag_search_result_for_key_layout)
        bigLayout.setOnTouchListener(bigLayoutTouchListener)

        autoCompleteKeyListView.setAutoCompleteItemClickListener(autoCompleteClickListener)
        autoCompleteKeyListView.bindSmartRefreshLayout(smartRefreshLayout)
        autoCompleteKeyListView.setOnTouchListener { v, event ->
            SoftInputUtil.hideSoftInput(searchKeyWordEditText)
            false
        }
        // Removing first keeps the watcher registered at most once.
        searchKeyWordEditText.removeTextChangedListener(textWatcher)
        searchKeyWordEditText.addTextChangedListener(textWatcher)
        searchKeyWordEditText.onFocusChangeListener = searchKeyWorkFocusListener
        searchKeyWordEditText.setOnRightDrawableClickListener(rightImageClickListener)
        searchKeyWordEditText.setOnKeyListener(keyListener)
        // Returns true only when the field holds exactly the prefix, matching the Delete rule in
        // keyListener.
        searchKeyWordEditText.setDelKeyEventListener(object : ClearEditText.OnDelKeyEventListener {
            override fun onDeleteClick(): Boolean {
                val inputText = searchKeyWordEditText.text?.toString() ?: ""
                return inputText == SPECIAL_START_CHAR
            }
        })
        val intent = intent
        var searchKey = ""
        var searchId = ""
        if (intent != null) {
            searchKey = intent.getStringExtra("search_key") ?: ""
            searchId = intent.getStringExtra("search_id") ?: ""
        }
        // Opens in the results state using the extras. With no extras the field shows just "#" and
        // onNeedSearchKey gets an empty id.
        searchKeyClick("${SPECIAL_START_CHAR}$searchKey", searchId, true)
    }

    /**
     * setText here fires onTextChanged, which enters state 2 and posts message 100. enterState(3)
     * must come after it, so the page ends in the results state and the delayed handler ignores
     * the message. Logging is skipped for the initial search made from onCreate.
     */
    fun searchKeyClick(text: String, searchId: String, isInit: Boolean) {
        setEditTextContent(text, true)
        SoftInputUtil.hideSoftInput(searchKeyWordEditText)
        searchKeyWordEditText.clearFocus()
        enterState(3)
        if (!isInit) {
            PointLogManager().clickRecommendItemToSearch(text, searchId)
        }
        searchResultGridView.onNeedSearchKey(searchId)
    }

    /**
     * Values other than 2 and 3 only update currentState and leave visibility unchanged.
     */
    private fun enterState(state: Int) {
        currentState = state
        if (state == 2) {
            autoCompleteKeyListView.visibility = View.VISIBLE
            smartRefreshLayout.visibility = View.VISIBLE
            searchResultGridView.visibility = View.GONE
        } else if (state == 3) {
            autoCompleteKeyListView.visibility = View.GONE
            smartRefreshLayout.visibility = View.GONE
            searchResultGridView.visibility = View.VISIBLE
        }
    }

    /**
     *  设置输入框文字并把光标移到末尾
     *  @param text                    输入的文字
     *  @param breakTextChangeSearch   为 false 时跳过本次文字改变触发的搜索
     */
    private fun setEditTextContent(text: String, breakTextChangeSearch: Boolean = false) {
        onTextChangeReturnOnceForStateChange = !breakTextChangeSearch
        searchKeyWordEditText.setText(text)
        // Moves the cursor past the last character, or to 0 if the text is null.
        searchKeyWordEditText.setSelection(searchKeyWordEditText.text?.length ?: 0)
    }
}

/**
 * Tag string reused by the activity's TAG field.
 */
val TAG_SEARCH = "TagSearchFUNCTION"

const val SPECIAL_START_CHAR = "#"
