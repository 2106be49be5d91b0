/*
 * A bottom sheet that lets the user set AI comment-writing options: plot and actor choices, a word
 * limit, a like or dislike answer and a favorite switch. initView binds the widgets, attaches a
 * horizontal adapter to each list and links the two like checkboxes. initData then fills titles,
 * adapters and check states from mConfigEntity. It must run after initView, because its null-safe
 * calls silently skip any view not yet bound. On submit, the choices are read back from the
 * adapters and widgets and passed to OnSubmitListener.
 */
package cn.belrafen.cinema.activity.commentfilm.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.commentfilm.adapter.AiConfigDeductionAdapter
import cn.belrafen.cinema.activity.commentfilm.adapter.AiConfigWordLimitAdapter
import cn.belrafen.cinema.entity.issuecomment.IssCommentAiHelperEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import cn.belrafen.cinema.view.SwitchView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * Every read of mConfigEntity is null-safe, so a null config leaves the texts empty and gives each
 * adapter an empty list.
 */
class AiIssueCommentSettingsBottomDialog(var mConfigEntity: IssCommentAiHelperEntity? = null) : BaseFixedBottomDialogFragment(), View.OnClickListener {

    private var mTitleView: TextView? = null
    private var mPlotTitle: TextView? = null
    private var mActorTitle: TextView? = null
    private var mLikeTitle: TextView? = null
    private var mFavoriteTitle: TextView? = null
    private var mWordLimitTitle: TextView? = null
    private var mIconView: ImageView? = null
    private var mContentView: TextView? = null
    private var mRgLikeLayout: LinearLayout? = null
    private var mRbLike: CheckBox? = null
    private var mRbLikeDont: CheckBox? = null
    private var mFavorite: SwitchView? = null
    private var mSubmitBtn: TextView? = null
    private var mListPlot: RecyclerView? = null
    private var mListActor: RecyclerView? = null
    private var mListWordLimit: RecyclerView? = null

    private val mAdapterPlot = AiConfigDeductionAdapter()
    private val mAdapterActor = AiConfigDeductionAdapter()
    private val mAdapterWordLimit = AiConfigWordLimitAdapter()

    override fun configFixedHeightPercent(): Float {
        return -1.0f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_ai_issue_comment_settings
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        mTitleView?.text = mConfigEntity?.helper_title
        mIconView?.let { GlideUtil.loadUrl(it, mConfigEntity?.ai_head_img) }
        mContentView?.text = mConfigEntity?.helper_content
        // findLast means the last entry wins if a key repeats, e.g. two "plot" items at indexes 1
        // and 4 take the one at 4; a missing key gives null.
        val itemPlot = mConfigEntity?.helper_item_list?.findLast { TextUtils.equals(it.item_key, "plot") }
        val itemActor = mConfigEntity?.helper_item_list?.findLast { TextUtils.equals(it.item_key, "actor") }
        val itemWordLimit = mConfigEntity?.helper_item_list?.findLast { TextUtils.equals(it.item_key, "word_limit") }
        val itemFavorite = mConfigEntity?.helper_item_list?.findLast { TextUtils.equals(it.item_key, "movie_collect") }
        val itemLike = mConfigEntity?.helper_item_list?.findLast { TextUtils.equals(it.item_key, "movie_like") }
        mPlotTitle?.text = itemPlot?.item_title
        mActorTitle?.text = itemActor?.item_title
        mLikeTitle?.text = itemLike?.item_title
        mFavoriteTitle?.text = itemFavorite?.item_title
        mWordLimitTitle?.text = itemWordLimit?.item_title

        // The elvis fallback ensures each adapter always gets a non-null list, even when the item
        // or its content list is missing.
        mAdapterPlot.setNewData(itemPlot?.item_content_list?: arrayListOf())
        mAdapterActor.setNewData(itemActor?.item_content_list?: arrayListOf())
        mAdapterWordLimit.setNewData(itemWordLimit?.item_content_list?: arrayListOf())
        // Only the first two entries count: index 0 drives the like box and index 1 the dislike
        // box; later entries are ignored and item_select must equal exactly 1 to check a box.
        itemLike?.item_content_list?.forEachIndexed { index, itemContentListBean ->
            when(index) {
                // If both entries are 1, index 1 is applied second and its listener unchecks like,
                // so dislike wins.
                0 -> mRbLike?.isChecked = itemContentListBean.item_select == 1
                1 -> mRbLikeDont?.isChecked = itemContentListBean.item_select == 1
            }
        }
        // A null or empty list compares null with 1, which is false, so the switch ends up off.
        mFavorite?.isChecked = itemFavorite?.item_content_list?.firstOrNull()?.item_select == 1
    }
    override fun initView(contentView: View) {
        super.initView(contentView)
        mTitleView = contentView.findViewById(R.id.dialog_ai_isssue_comment_settings_title)
        mPlotTitle = contentView.findViewById(R.id.tv_plot_title)
        mActorTitle = contentView.findViewById(R.id.tv_actor_title)
        mLikeTitle = contentView.findViewById(R.id.tv_like_title)
        mFavoriteTitle = contentView.findViewById(R.id.tv_favorite_title)
        mWordLimitTitle = contentView.findViewById(R.id.tv_word_limit_title)
        mIconView = contentView.findViewById(R.id.dialog_ai_isssue_comment_settings_icon)
        mContentView = contentView.findViewById(R.id.dialog_ai_isssue_comment_settings_content)
        mRgLikeLayout = contentView.findViewById(R.id.dialog_ai_issue_comment_settings_like_layout)
        mRbLike = contentView.findViewById(R.id.dialog_ai_issue_comment_settings_like)
        mRbLikeDont = contentView.findViewById(R.id.dialog_ai_issue_comment_settings_like_no)
        mFavorite = contentView.findViewById(R.id.dialog_ai_issue_comment_settings_favorite)
        mSubmitBtn = contentView.findViewById(R.id.dialog_ai_issue_comment_settings_btn)
        mListPlot = contentView.findViewById(R.id.dialog_ai_isssue_comment_settings_plot)
        mListActor = contentView.findViewById(R.id.dialog_ai_isssue_comment_settings_actor)
        mListWordLimit = contentView.findViewById(R.id.dialog_ai_issue_comment_settings_word_limit)


        mListPlot?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapterPlot
        }
        mListActor?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapterActor
        }
        mListWordLimit?.apply {
            // stackFromEnd anchors the word-limit options at the end of the row, unlike the plot
            // and actor lists.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                stackFromEnd = true
            }
            adapter = mAdapterWordLimit
        }

        // Together with the next listener this keeps at most one box checked while still allowing
        // both to be off. Unchecking the other box fires its listener with false, which does
        // nothing, so the two never loop.
        mRbLike?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mRbLikeDont?.isChecked = false
            }
        }

        mRbLikeDont?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mRbLike?.isChecked = false
            }
        }

        mSubmitBtn?.setOnClickListener(this)
    }

    /**
     * The submit handler only reads state and calls back; it does not dismiss the dialog itself.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_ai_issue_comment_settings_btn -> {
                // When offline it shows a toast and returns before anything is collected or sent.
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast("当前网络已断开")
                    return
                }
                val itemPlot = mAdapterPlot.getSelectData()
                val itemActor = mAdapterActor.getSelectData()
                val itemWordLimit = mAdapterWordLimit.getSelectData()
                // Maps the pair to like = 1, dislike = -1 and neither = 0. Like is tested first,
                // but the listeners already keep both from being checked at once.
                val itemLike: Int = when {
                    mRbLike?.isChecked == true -> 1
                    mRbLikeDont?.isChecked == true -> -1
                    else -> 0
                }
                val itemFavorite = if (mFavorite?.isChecked == true) 1 else 0
                // With no listener set, the collected values are simply dropped.
                OnSubmitListener?.onClickSubmit(itemPlot, itemActor, itemLike, itemFavorite, itemWordLimit)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the fragment has no view yet.
        val dialogView: View = view ?: return
        // The BottomSheetBehavior sits on the parent container, not on the inflated layout.
        val bsSheet = dialogView.parent as View
        // 获取BottomSheetBehavior
        val behavior = BottomSheetBehavior.from(bsSheet)
        // Posting defers the read until after layout, when measuredHeight holds the real content
        // height.
        dialogView.post {
            // 折叠高度设为内容高度
            behavior.peekHeight = dialogView.measuredHeight
        }
    }
    override fun isBgTransparent(): Boolean {
        return false
    }

    /**
     * plot, actor and wordLimit come from each adapter's getSelectData. like is -1, 0 or 1 and
     * favorite is 0 or 1.
     */
    interface OnSubmitInterface {
        fun onClickSubmit(
            plot: String?,
            actor: String?,
            like: Int,
            favorite: Int,
            wordLimit: String?
        )
    }
    //点击确定后的回调函数
    var OnSubmitListener: OnSubmitInterface? = null
}
