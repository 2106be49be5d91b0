/*
 * Shows a feedback panel over search results, where the user types text and submits it through
 * SearchResultModel. The search keyword comes from the "key_word" argument and is passed to each
 * log call. The activity-scoped SearchViewModel shares a keyboard-visibility flag, which drives an
 * animation that lifts the content panel above the keyboard. Submitting shows the activity's
 * progress dialog. The model's feedback status LiveData later dismisses it, shows the result as a
 * toast, and pops this fragment on success.
 */
package cn.belrafen.cinema.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.search.mode.SearchViewModel
import cn.belrafen.cinema.pumpkin_log.search.SearchLogManager
import cn.belrafen.cinema.request.SearchResultModel
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.SoftInputUtil

class SearchResultAIFeedbackDialog : Fragment() {

    private lateinit var contentLayout : ViewGroup
    private lateinit var inputEditText : EditText
    private var submitView : TextView? = null

    private val viewModel: SearchViewModel by activityViewModels()
    private val searchResultModel by lazy { SearchResultModel() }

    private var keyWord = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, keyWord stays empty, so the log calls still
        // receive a non-null string.
        keyWord = arguments?.getString("key_word") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_search_result_ai_feedback,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()

        // Puts the panel back at its resting position, so a lift applied for the keyboard does not
        // persist after pausing.
        contentLayout.translationY = 0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SoftInputUtil.hideSoftInput(view)

        view.findViewById<View>(R.id.iv_close).setOnClickListener{
            SearchLogManager.buriedSearchCloudDiskFeedbackClose(keyWord)
            SoftInputUtil.hideSoftInput(inputEditText)
            requireActivity().supportFragmentManager.popBackStack()
        }
        // contentLayout and inputEditText are lateinit and are assigned here, before any click
        // listener or observer in this method can fire.
        contentLayout = view.findViewById(R.id.cl_content)
        submitView = view.findViewById(R.id.tv_submit)
        inputEditText = view.findViewById(R.id.et_input)
        // When the keyboard is showing, a tap outside the panel only dismisses the keyboard. A
        // second tap, with the keyboard hidden, closes the dialog.
        view.setOnClickListener { v ->
            SearchLogManager.buriedSearchCloudDiskFeedbackClose(keyWord)
            if(viewModel.softKeyBoardLiveData.value == true){
                SoftInputUtil.hideSoftInput(inputEditText)
                return@setOnClickListener
            }
            requireActivity().supportFragmentManager.popBackStack()
        }

        view.findViewById<View>(R.id.tv_submit).setOnClickListener { v ->
            val feedback = inputEditText.text.toString().trim()
            // The input is trimmed first, so whitespace-only text counts as empty and only shows a
            // prompt toast.
            if(TextUtils.isEmpty(feedback)){
                ToastUtil.showToast("请输入反馈内容")
                return@setOnClickListener
            }
            SoftInputUtil.hideSoftInput(inputEditText)
            (requireActivity() as PumpkinBaseActivity).showProgressDialog()
            searchResultModel.feedbackSearchContent(feedback)
            SearchLogManager.buriedSearchCloudDiskFeedback(keyWord, feedback)
        }

        viewModel.softKeyBoardLiveData.observe(viewLifecycleOwner){
            if(!isAdded || submitView == null){
                return@observe
            }
            if(it){
                // Example: at density 3, 49dp is 147 px. With a 900 px keyboard and a 130 px
                // navigation bar, translationY is 147 - 900 + 130 = -623, which raises the panel
                // 623 px.
                contentLayout.animate()
                    .translationY(49.dp2px() - viewModel.softKeyBoardHeight + ScreenUtils.getNavigationBarCurrentHeight(context))
                    .setDuration(300)
                    .start()
            }else{
                contentLayout.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .start()
            }
        }

        searchResultModel.feedbackStatusLiveData.observe(viewLifecycleOwner){
            (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
            ToastUtil.showToast(if(it) "提交成功！我们会尽快为您核实" else "反馈失败")
            // On failure the dialog stays open with the text intact, so the user can submit again.
            if(it){
                SoftInputUtil.hideSoftInput(inputEditText)
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
