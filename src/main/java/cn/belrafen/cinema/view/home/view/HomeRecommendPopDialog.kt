/*
 * Shows a bottom-anchored dialog for one recommended movie on the home screen, with buttons to
 * open its detail, add it to or remove it from the user's list (片单), and mark or unmark it as not
 * interesting. onCreate inflates the layout and sizes the window. It then applies the like status
 * stored on the entity and starts an async request for the collect status. Each toggle goes
 * through updateLikeStatus or updateCollectStatus, which log the click, call the status manager,
 * show a toast and then restyle the buttons. The like path also resizes the window and, on a
 * click, shows or hides the matching item's overlay inside the outer home list.
 */
package cn.belrafen.cinema.view.home.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.home.HomeRecommendHorizontalListAdapter
import cn.belrafen.cinema.entity.CollectStatusEntity
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity.CatgItemListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.NotCareUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.IconAndTextView
import cn.belrafen.cinema.view.home.view.list.HomeRecommendHorizontalListView

import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.PkLog

import retrofit2.Call
import retrofit2.Response

/**
 * 首页推荐条目的操作弹框
 */
class HomeRecommendPopDialog(
    context: Context,
    private val entity: CatgItemListEntity,
    private val categoryEntity: HomeCategoryEntity,
    var dataList: MutableList<HomeCategoryEntity>?,
    private val linearLayoutManager: LinearLayoutManager //最外层的
) : Dialog(context, R.style.dialog_style), View.OnClickListener {

    //各个view
    private var titleView: TextView? = null
    private var closeIcon: ImageView? = null

    private var detailButton: IconAndTextView? = null
    private var collectButton: IconAndTextView? = null
    private var careButton: IconAndTextView? = null

    //movieId
    private val movieId = entity.movie_id
    private val movieName = entity.movie_name
    /**
     * Captured once at construction, so it keeps the initial status even after updateLikeStatus
     * writes a new value into entity; it is only used for the first render in onCreate.
     */
    private val lastLikeStatusEntity = entity.user_movie_like_status

    //刷新的回调
    var actionListener: OnActionListener? = null

    /**
     * The close and detail clicks both go through cancel(), which ends in dismiss() on an Android
     * Dialog, so both paths also log a close event.
     */
    override fun dismiss() {
        super.dismiss()
        HomeArrivalLogManager.homeRecommendClickClose()
    }

    /**
     * Of these, this class only calls onDetailClick, after the dialog is cancelled, and
     * needRefreshHome, after every collect button restyle.
     */
    interface OnActionListener {
        /**
         * 删除
         */
        fun onDeleteItem(entity: CatgItemListEntity)
        fun onDetailClick()
        fun needRefreshHome()
    }

    val TAG: String = "HomePopDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout is inflated with a null root, so its root layout params are dropped; the
        // window size comes from setWindowHeight instead.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_home_recommend_pop, null)

        titleView = view.findViewById(R.id.dialog_home_pop_title)
        closeIcon = view.findViewById(R.id.dialog_home_pop_close)

        detailButton = view.findViewById(R.id.dialog_home_pop_detail)
        collectButton = view.findViewById(R.id.dialog_home_collect)
        careButton = view.findViewById(R.id.dialog_home_care)

        setContentView(view)
        //设置窗口的高度和宽度
        setWindowHeight(220)
        titleView?.text = movieName

        //监听点击事件
        closeIcon?.setOnClickListener(this)
        detailButton?.setOnClickListener(this)
        collectButton?.setOnClickListener(this)
        careButton?.setOnClickListener(this)

        // isClick false only renders the stored state: no log, no status manager call and no
        // toast. It runs after setWindowHeight(220), so an unmarked movie shrinks the window to
        // 180dp.
        updateLikeStatus(lastLikeStatusEntity, false)
        loadCollectStatus() // 加载是否收藏
    }

    /**
     * 更新不感兴趣状态
     *
     * @likeStatus -1 标记不感兴趣，0 取消不感兴趣
     */
    private fun updateLikeStatus(
        likeStatus: Int,
        isClick: Boolean = true // false 第一次进页面
    ) {
        // With a null id the care button and detail button keep their layout defaults and the
        // height stays at 220dp.
        if (movieId == null)
            return
        // A non-numeric id also returns here, before the entity is changed.
        val movieIntId = try {
            movieId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Writes into the entity passed by the caller, so the caller's data shows the new status.
        entity.user_movie_like_status = likeStatus//开始赋值
        if (isClick) {
            // The logged value maps -1 to "1"; 0 is logged as "0".
            HomeArrivalLogManager.homeRecommendClickUnlike(
                movieId,
                if (likeStatus == -1) "1" else likeStatus.toString()
            )
            if (likeStatus == -1) {//标记不感兴趣
                NotCareUtil.notCare(movieIntId)
                ToastUtil.showToast("已标记为不感兴趣")
            } else {//取消不感兴趣
                NotCareUtil.cancelNotCare(movieIntId)
                ToastUtil.showToast("已取消不感兴趣")
            }
        }
        // The numbers are inverted between the two methods. For example, likeStatus 0 becomes
        // updateCareButton(1): unchecked, detail hidden, height 180dp, overlay hidden. Any other
        // value, such as -1, gives checked, detail shown, height 220dp, overlay shown.
        if (likeStatus == 0) {//代表未标记不感兴趣
            updateCareButton(1)
            updateListItemVisibility(false, isClick)
        } else {
            updateCareButton(0)
            updateListItemVisibility(true, isClick)
        }
    }

    /**
     * 更新不感兴趣按钮图标和文字
     *
     * @likeStatus 0 显示为已标记不感兴趣，其他显示为未标记
     */
    private fun updateCareButton(likeStatus: Int) {
        // The detail button is visible only while the movie is marked as not interesting.
        if (likeStatus == 0) {//设置已标记不感兴趣的样式
            careButton?.isChecked = true
            careButton?.setTextString("取消不感兴趣")
            showDetailButton()
        } else {//设置未标记的样式
            careButton?.isChecked = false
            careButton?.setTextString("不感兴趣")
            hideDetailButton()
        }
    }

    /**
     * 更新是否收藏
     *
     * @collectStatus 1代表收藏
     */
    private fun updateCollectStatus(
        collectStatus: Int,
        isClick: Boolean = true // false 第一次进页面
    ) {
        // A null id leaves the collect button in its layout default and skips needRefreshHome.
        if (movieId == null)
            return
        if (isClick) {
            HomeArrivalLogManager.homeRecommendClickFileList(movieId, collectStatus.toString())
            if (collectStatus == 1) {//代表收藏
                MovieStatusManager.collectMovie(movieId)
            } else {//取消收藏
                // The removal is passed an empty callback, so the button is restyled right away
                // whatever its outcome; the add call's result is not checked either.
                MovieStatusManager.deleteCollectMovie(movieId) {}
            }
            // A toast is shown only when adding; removal is silent.
            if (collectStatus == 1) {
                ToastUtil.showToast("已添加至我的片单中")
            }
        }
        //开始设置UI
        updateCollectButton(collectStatus)
    }

    /**
     * 更新收藏按钮图标和文字
     *
     * @collectStatus 1标识已收藏
     */
    private fun updateCollectButton(collectStatus: Int) {
        if (collectStatus == 1) {//设置已收藏的样式
            collectButton?.isChecked = true
            collectButton?.setTextString("已添加至片单")
        } else {//设置不收藏的方式
            collectButton?.isChecked = false
            collectButton?.setTextString("加入片单")
        }
        // This runs on the initial load from loadCollectStatus as well as on clicks, so the home
        // screen is asked to refresh each time the dialog's collect status arrives.
        actionListener?.needRefreshHome()
    }

    /**
     * 隐藏详情按钮
     */
    private fun hideDetailButton() {
        detailButton?.visibility = View.GONE
    }

    /**
     * 调整窗口高度，点击时同步外层列表中对应条目的不感兴趣视图
     */
    private fun updateListItemVisibility(isShow: Boolean, isClick: Boolean) {
        // 220dp when the movie is marked, 180dp when it is not.
        if (isShow) {//代表显示
            setWindowHeight(220)
        } else {
            setWindowHeight(180)
        }
        // The first render only resizes the window and never touches the outer lists.
        if (!isClick) {//代表不是点击了
            return
        }
        dataList?.let { dataList ->
            if (dataList.size <= 0)
                return
            //首先找出在数组的哪个位置
            var position = -1
            // A row matches on tem_id, tem_name and tem_index together. The loop does not stop
            // early, so if several rows match, the last one wins.
            dataList.forEachIndexed { index: Int, homeCategoryEntity: HomeCategoryEntity ->
                if (homeCategoryEntity.tem_id == categoryEntity.tem_id
                    && homeCategoryEntity.tem_name == categoryEntity.tem_name
                    && homeCategoryEntity.tem_index == categoryEntity.tem_index
                ) {
                    position = index
                }
            }
            // If the layout manager holds more items than dataList, the extra count is added to
            // the index. For example, 12 items against 10 rows with a match at 3 gives position 5.
            val diffList = linearLayoutManager.itemCount - dataList.size
            if (diffList > 0 && position != -1) {//代表经过了 预加载扩充
                position += diffList
            }
            if (position == -1)
                return

            // This returns null when the row is not currently laid out, and then nothing is
            // changed.
            val view = linearLayoutManager.findViewByPosition(position)

            if (view is HomeRecommendHorizontalListView) {
                val recommendHorizontalListView = view
                val adapter = recommendHorizontalListView.adapter
                if (adapter is HomeRecommendHorizontalListAdapter) {
                    val homeItemEntity = adapter.dataList
                    if (homeItemEntity == null || homeItemEntity.size <= 0)
                        return
                    //找到position
                    var itemPosition = -1
                    // Matches by movie_id; as above, the last match wins.
                    homeItemEntity.forEachIndexed { index, categoryItemEntity ->
                        if (categoryItemEntity.movie_id == entity.movie_id) {
                            itemPosition = index
                        }
                    }
                    if (itemPosition == -1)
                        return
                    val recyclerView = recommendHorizontalListView.layoutManager
                    // An inner item that is scrolled out of view gives null, so its overlay keeps
                    // its current state.
                    val findViewByPosition = recyclerView.findViewByPosition(itemPosition)
                    val noCareView = findViewByPosition?.findViewById<View>(R.id.rl_not_care)
                    noCareView?.visibility = if (isShow) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * 设置窗口高度
     */
    private fun setWindowHeight(height: Int) {
        // Returns without change when the dialog has no window or attributes.
        val win = window ?: return
        val params = win.attributes ?: return
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The value is in dp and is converted by getDp before being given to the window.
        params.height = height.getDp()
        // 设置show在dialog的底部
        params.gravity = Gravity.BOTTOM
        win.attributes = params
        // The animation style is set again on every resize along with the size and gravity.
        win.setWindowAnimations(R.style.PopupAnimation)
    }

    /**
     * 显示详情按钮
     */
    private fun showDetailButton() {
        detailButton?.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_home_pop_close -> {//关闭
                cancel()
            }
            R.id.dialog_home_pop_detail -> {//详情
                // A null id is logged as an empty string.
                HomeArrivalLogManager.homeRecommendClickDetail(movieId ?: "")
                // The dialog is cancelled before the listener is told, so the close log is written
                // before any detail navigation starts.
                cancel()
                actionListener?.onDetailClick()
            }
            R.id.dialog_home_collect -> {//加入片单
                // The current checked state picks the direction: checked sends 0 to remove,
                // unchecked sends 1 to add.
                if (collectButton?.isChecked == true) {
                    PkLog.d("nihao_zmq", "---collect  isChecked--->")
                    updateCollectStatus(0, isClick = true)
                } else {
                    PkLog.d("nihao_zmq", "---collect  is  not  Checked--->")
                    updateCollectStatus(1, isClick = true)
                }
            }
            R.id.dialog_home_care -> {//不感兴趣
                // Checked means marked as not interesting, so a click sends 0 to unmark; unchecked
                // sends -1 to mark.
                if (careButton?.isChecked == true) {
                    PkLog.d("nihao_zmq", "---care  isChecked--->")
                    updateLikeStatus(0, isClick = true)
                } else {
                    PkLog.d("nihao_zmq", "---care  is  not  Checked--->")
                    updateLikeStatus(-1, isClick = true)
                }
            }
        }

    }

    /**
     * 加载是否收藏
     */
    private fun loadCollectStatus() {
        // The id is sent as is, even if null, along with the teenager-mode flag from SharedUtils.
        getApiServiceInstance().getMovieIsCollect(movieId, SharedUtils.getTeenagerModelApiText())
            .enqueue(object: BaseRetrofitCallBack<List<CollectStatusEntity>>() {
                override fun onSuccess(
                    call: Call<List<CollectStatusEntity>>,
                    response: Response<List<CollectStatusEntity>>,
                    entity: List<CollectStatusEntity>
                ) {
                    // An empty reply leaves the collect button in its layout default and does not
                    // call needRefreshHome.
                    if (entity.size <= 0) {
                        return
                    }
                    var collectStatus = 0 // 未收藏
                    // The status is 1 if any entry with this movie_id has collect_status 1;
                    // otherwise it stays 0.
                    entity.forEachIndexed{ index: Int, collectStatusEntity: CollectStatusEntity ->
                        if (movieId == collectStatusEntity.movie_id) {
                            if (collectStatusEntity.collect_status == 1) {
                                collectStatus = 1
                            }
                        }
                    }

                    updateCollectStatus(collectStatus, isClick = false)
                }
            })
    }
}
