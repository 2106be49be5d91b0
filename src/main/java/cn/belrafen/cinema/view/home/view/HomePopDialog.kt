/*
 * Shows a bottom-anchored dialog for one home-page history entry, with buttons for detail, like,
 * dislike and remove. onCreate inflates the layout, sizes the window, sends every button to
 * onClick and draws the starting rating from the entity's praise_status. Rating taps go through
 * handlePraiseState, which asks MovieStatusManager to change the rating and, only on success,
 * redraws the buttons and calls needRefreshHome. Remove closes the dialog at once and reports
 * onDeleteItem only after the deletion callback succeeds.
 */
package cn.belrafen.cinema.view.home.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.HomeFragmentSlsLogManager
import cn.belrafen.cinema.view.IconAndTextView
import com.belrafen.basic.view.screen.getDp

/**
 * desc ： 首页历史消失 dialog
 */
class HomePopDialog(context: Context, private val entity : HomeCategoryItemEntity.CatgItemListEntity) : Dialog(context, R.style.dialog_style),
    View.OnClickListener {
    val TAG = "HomePopDialog"

    /**
     * Read once at construction; it must parse as an integer, or every rating action is ignored.
     */
    private val movie_id = entity.movie_id  // 点赞点踩用
    private val movie_name = entity.movie_name
    /**
     * As read by handlePraiseState: -1 means disliked, 1 means liked, any other value means no
     * rating.
     */
    private var praiseStatus = entity.praise_status

    private lateinit var titleTV : TextView
    private lateinit var closeIV : ImageView
    private lateinit var detailITV : IconAndTextView
    private lateinit var upITV : IconAndTextView
    private lateinit var downITV : IconAndTextView
    private lateinit var removeITV : IconAndTextView

    interface OnActionListener{
        fun onDetailClick() // 查看详情
        fun onDeleteItem(entity : HomeCategoryItemEntity.CatgItemListEntity) // 删除一条历史
        fun needRefreshHome() // 点赞/点踩后需要刷新首页的动作， 具体动作是否刷新由Activity实现,Dialog只负责回调
    }

    /**
     * May stay null; every callback is then skipped and the dialog still works.
     */
    var actionListener : OnActionListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.dialog_home_pop,null)

        titleTV = rootView.findViewById(R.id.dialog_home_pop_title)
        closeIV = rootView.findViewById(R.id.dialog_home_pop_close)
        detailITV = rootView.findViewById(R.id.dialog_home_pop_detail)
        upITV = rootView.findViewById(R.id.dialog_home_pop_up)
        downITV = rootView.findViewById(R.id.dialog_home_pop_down)
        removeITV = rootView.findViewById(R.id.dialog_home_pop_remove_it)

        setContentView(rootView)

        // 250 dp is the height with both rating buttons visible; the rated states shrink it to 210
        // dp once one button is hidden.
        setDialogHeight(250)

        titleTV.text = movie_name

        closeIV.setOnClickListener(this)
        detailITV.setOnClickListener(this)
        upITV.setOnClickListener(this)
        downITV.setOnClickListener(this)
        removeITV.setOnClickListener(this)

        // isClick false only draws the stored status and makes no MovieStatusManager call.
        handlePraiseState(praiseStatus,false)
    }

    /**
     * 点赞/点踩
     */
    private fun handlePraiseState(state : Int,isClick : Boolean = true){

        // A null id returns here, and a non-numeric id throws from toInt and returns in the catch,
        // so neither the UI nor the server is touched.
        try {
            if (movie_id == null){
                return
            }
            // 非数字的影片 id 不处理
            movie_id.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // 当前如果在某种状态，则点击变成另一种状态，比如，如果当前是悬浮的差评ui,则点击后变成喜欢
        if (isClick){
            // With isClick true, state is the target: 0 removes the rating, 1 calls addlike with
            // "1", any other value calls addlike with "0"; the buttons change only inside a
            // successful callback.
            when(state){
                0 -> {
                    MovieStatusManager.deletetlike(movie_id) {
                        if (it){
                            resetButtons()
                            actionListener?.needRefreshHome()
                        } else{
                            // todo 返回失败
                        }
                    }
                }

                1 -> {
                    MovieStatusManager.addlike(movie_id,"1") {
                        if (it){
                            showUpPraised()
                            actionListener?.needRefreshHome()
                        } else{
                            // todo 返回失败
                        }
                    }
                }

                else -> {
                    MovieStatusManager.addlike(movie_id,"0") {
                        if (it){
                            showDownPraised()
                            actionListener?.needRefreshHome()
                        } else{
                            // todo 返回失败
                        }
                    }
                }
            }
        } else{
            // With isClick false, state is the current status, e.g. -1 hides the up button and
            // marks down as rated.
            when(state){
                -1 -> showDownPraised()
                1 -> showUpPraised()
                else -> resetButtons()
            }

            // Written back only on this display path; the click path leaves entity.praise_status
            // unchanged.
            entity.praise_status = state
        }
    }

    // 设置Dialog高度
    private fun setDialogHeight(heightDp : Int){
        // If the dialog has no window or no attributes yet, sizing is skipped.
        val window = window ?: return
        val lp = window.attributes ?: return
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        // getDp turns the dp count into pixels; the window spans the full width and sits at the
        // bottom.
        val height = heightDp.getDp()
        lp.height = height
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        window.setWindowAnimations(R.style.PopupAnimation)
    }

    /**
     * 当前是点了踩的状态
     */
    private fun showDownPraised(){
        // The checked flag set here is what onClick reads to decide that the next tap on this
        // button cancels the rating.
        downITV.setTextString("已评价")
        downITV.isChecked = true

        // Shorter height because the opposite button is hidden below.
        setDialogHeight(210)
        upITV.visibility = View.GONE
    }

    /**
     * 点了赞的状态
     */
    private fun showUpPraised(){
        upITV.setTextString("已评价")
        upITV.isChecked = true

        setDialogHeight(210)
        downITV.visibility = View.GONE
    }

    /**
     * 重制状态
     */
    private fun resetButtons(){
        // Restores both labels, visibility and unchecked state, so the next tap on either button
        // adds a rating.
        upITV.setTextString("赞")
        downITV.setTextString("不合我胃口")

        upITV.visibility = View.VISIBLE
        downITV.visibility = View.VISIBLE

        upITV.isChecked = false
        downITV.isChecked = false

        setDialogHeight(250)
    }

    override fun dismiss() {
        // Runs on every dismissal, including the cancel() calls from close, detail and remove,
        // since Dialog.cancel ends in dismiss.
        HomeFragmentSlsLogManager.createLog(1,entity.movie_id,"home_click_history_dialog_close")
        super.dismiss()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.dialog_home_pop_close -> {
                cancel()
            }

            R.id.dialog_home_pop_detail -> {
                // The dialog closes before the detail callback runs.
                cancel()
                actionListener?.onDetailClick()
            }

            R.id.dialog_home_pop_up -> {
                actionListener?.needRefreshHome()
                // The checked flag picks the action: checked sends target 0 to cancel the like,
                // unchecked sends 1 to add it.
                if (upITV.isChecked){
                    HomeFragmentSlsLogManager.createLog(1,entity.movie_id,"home_click_history_dialog_cancel_support")
                    VCLogGlobal.getInstance().setActionLog("ZR27",entity.movie_id)
                    handlePraiseState(0)
                } else{
                    HomeFragmentSlsLogManager.createLog(1,entity.movie_id,"home_click_history_dialog_support")
                    VCLogGlobal.getInstance().setActionLog("ZR25",entity.movie_id)
                    handlePraiseState(1)
                }
            }

            R.id.dialog_home_pop_down -> {
                // Same toggle for dislike with target -1; cancelling logs the same ZR27 action as
                // the up button.
                if (downITV.isChecked){
                    HomeFragmentSlsLogManager.createLog(1,entity.movie_id,"home_click_history_dialog_cancel_down")
                    VCLogGlobal.getInstance().setActionLog("ZR27",entity.movie_id)
                    handlePraiseState(0)
                } else{
                    HomeFragmentSlsLogManager.createLog(1,entity.movie_id,"home_click_history_dialog_down")
                    VCLogGlobal.getInstance().setActionLog("ZR26",entity.movie_id)
                    handlePraiseState(-1)
                }
            }

            R.id.dialog_home_pop_remove_it -> {
                HomeFragmentSlsLogManager.createLog(1,entity.movie_id,"home_click_history_dialog_remove_this_history")
                VCLogGlobal.getInstance().setActionLog("ZR28",entity.movie_id)
                // Cancelled before the request; onDeleteItem gets the dialog's own entity only
                // when the deletion reports success.
                cancel()
                MovieStatusManager.deleteHistoryMovie(entity.movie_id) {
                    if (it){
                        actionListener?.onDeleteItem(entity)
                    } else{
                        // todo 失败的情况
                    }
                }
            }
        }
    }
}
