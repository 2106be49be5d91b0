/*
 * Shows the screening helper's play list, remaining time, wait time and skip switch, all read from
 * the ShowHelperViewModel shared at activity scope with ShowDialogFragment. initData binds
 * LiveData observers so each posted value updates labels or the adapter, and most change results
 * end in PrivateLiveActivity.getHelperStatus(true, ...) reloading helper data. Taps on list rows
 * go through one adapter callback keyed by an action code and become vm.updateTheaterListStatus
 * requests; buy and back ask the parent dialog to show its pay page. Adding movies starts
 * AddMovieListActivity through a result launcher whose result reloads the list and marks its first
 * item current.
 */
package cn.belrafen.cinema.activity.privtecinema.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.activity.privtecinema.helper.adapter.ShowHelperAdapter
import cn.belrafen.cinema.activity.privtecinema.helper.changed.OnMovieChanged
import cn.belrafen.cinema.activity.privtecinema.helper.changed.PublishPlayStatus
import cn.belrafen.cinema.activity.privtecinema.helper.model.ShowHelperViewModel
import cn.belrafen.cinema.activity.privtecinema.presenter.IFragmentCallback
import cn.belrafen.cinema.entity.helper.RequestUpdateEntity
import cn.belrafen.cinema.entity.helper.TheaterMovieEntity
import cn.belrafen.cinema.entity.privatelive.OnlinePlayDetail
import cn.belrafen.cinema.pumpkin_log.PumpkinLoggerManager
import cn.belrafen.cinema.utils.CountDownTimer
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.SwitchView
import com.belrafen.vcinemalibrary.utils.TimeUtil

/**
 * 近段时间影视小助手
 */
const val FLAG_USER_TOTAL_MOVIE = "user_total_movie"
/**
 * Values match the literal extra keys put on the add-movie intent in initView.
 */
const val FLAG_USER_MOVIE_LIST_ID = "user_movie_list_id"
const val FLAG_USER_HELPER_ID = "user_helper_id"

/**
 *我的放映单
 */
class ShowHelperFragment : BaseFragment2(), OnMovieChanged {

    val TAG = "ShowHelperFragment"
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    /**
     * 剩余时间
     */
    private lateinit var tvRemainingTime: TextView
    /**
     * 等待时长
     */
    private lateinit var tvMovieWaitTime: TextView

    /**
     * Visible only when movie_need_time parses to a positive whole number; see showMovieNeedTime.
     */
    private lateinit var tvNeedTime: TextView
    private lateinit var svSkip: SwitchView
    private lateinit var rvList: RecyclerView
    private lateinit var mAdapter: ShowHelperAdapter
    private var channelId: String = ""

    /**
     * Both timers are cancelled in onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null
    private var remainTimeCountdown: CountDownTimer? = null
    /**
     * Set in onAttach from the host activity; the next-movie action uses it to load the next row.
     */
    private var iFragmentCallback: IFragmentCallback? = null


    companion object {
        /**
         * The literal keys equal FLAG_CURRENT_MOVIE_ID and FLAG_CHANNEL_ID, which is what onCreate
         * reads back.
         */
        fun newInstance(currentMovieId: String, channelId: String): ShowHelperFragment {
            val fragment = ShowHelperFragment()
            val bundle = Bundle()
            bundle.putString("current_movie_id", currentMovieId)
            bundle.putString("channel_id", channelId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Same instance as the parent dialog's view model, so helper info stored there is visible here
     * without arguments.
     */
    private val vm: ShowHelperViewModel by activityViewModels()

    private var isClickFromButton: Boolean = false

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun initData() {
        vm.userEffectTimeLiveData.observe(viewLifecycleOwner) {
            if (isAdded) {
                // The value is scaled by 1000 before formatting, so 90 is passed to
                // TimeUtil.formatTime as 90000; the wait-time label below does the same.
                tvRemainingTime.text = TimeUtil.formatTime(it * 1000)
            }
        }

        vm.movieNeedTimeLiveData.observe(viewLifecycleOwner) {
            if (isAdded) {
                tvMovieWaitTime.text = TimeUtil.formatTime(it * 1000)
            }
        }

        vm.liveHelperDataLiveData.observe(viewLifecycleOwner) {
            if (isAdded) {
                mAdapter.setNewData(it)
                // Title is list size over movie_count, e.g. 3 rows of 10 shows (3/10) after the
                // title prefix; a null list or count appears as the text null.
                tvTitle.text = "放映片单(${it?.size}/${vm.helperInfoLiveData.value?.movie_count})"
            }
        }
        // Initial values come straight from the current helper info: skip defaults to on when
        // there is no info, and the wait time is set only when movie_play_time is positive.
        svSkip.isChecked = vm.helperInfoLiveData.value?.trap_begin ?: true
        showMovieNeedTime(vm.helperInfoLiveData.value?.movie_need_time)
        if (vm.helperInfoLiveData.value != null && vm.helperInfoLiveData.value!!.movie_play_time > 0L)
            tvMovieWaitTime.text = TimeUtil.formatTime(vm.helperInfoLiveData.value!!.movie_play_time * 1000)

        // Later helper info updates only refresh the need-time label; a null value leaves it
        // unchanged.
        vm.helperInfoLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showMovieNeedTime(it.movie_need_time)
            }
        }

        // A false value flips the switch to the opposite of its current state; whether true or
        // false, helper status is then reloaded from the activity.
        vm.skipTitleAndCreditsLiveData.observe(viewLifecycleOwner) {
            if (isAdded && !it) {
                svSkip.isChecked = !svSkip.isChecked
            }
            (requireActivity() as PrivateLiveActivity).getHelperStatus(true, null)
        }

        // Each value triggers a reload; 5 first redraws the title from the current list, 110 first
        // closes the progress dialog, and after the reload the dialog is closed and 1 also scrolls
        // to the top.
        vm.deleteMovieListLiveData.observe(viewLifecycleOwner) { operator ->
            if (operator == 5) {
                tvTitle.text = "放映片单(${vm.liveHelperDataLiveData.value?.size}/${vm.helperInfoLiveData.value?.movie_count})"
            } else if (operator == 110) {
                (requireActivity() as PrivateLiveActivity).dismissProgressDialog()
            }
            (requireActivity() as PrivateLiveActivity).getHelperStatus(true) { _ ->
                (requireActivity() as PrivateLiveActivity).dismissProgressDialog()
                if (operator != null && operator == 1) {
                    // Posting runs the scroll on a later main-loop pass, after the current update
                    // has been handled.
                    rvList.post {
                        rvList.smoothScrollToPosition(0)
                    }
                }
            }
        }
    }



    override fun initView(view: View) {
        ivBack = view.findViewById(R.id.ShowHelperFragment_iv_back)
        tvTitle = view.findViewById(R.id.ShowHelperFragment_tv_title)
        tvRemainingTime = view.findViewById(R.id.PayShowHelperDialogFragment_tv_left_time)
        tvMovieWaitTime = view.findViewById(R.id.ShowHelperFragment_tv_movie_time)
        tvNeedTime = view.findViewById(R.id.ShowHelperFragment_tv_need_time)
        svSkip = view.findViewById(R.id.ShowHelperFragment_sv_skip)
        rvList = view.findViewById(R.id.ShowHelperFragment_rv_list)
        // Buy opens the pay page in the parent dialog and hides this page; the logged effect_time
        // becomes the text null when no info is loaded.
        view.findViewById<View>(R.id.ShowHelperFragment_tv_add).setOnClickListener {
            //点击购买
            if (parentFragment is ShowDialogFragment) {
                (parentFragment as ShowDialogFragment).loadPayFragment(this@ShowHelperFragment)
            }
            //点击跳转开通_购买时长页面
            PumpkinLoggerManager.buriedAddBuy(vm.helperInfoLiveData.value?.effect_time.toString())
        }
        // Builds a map from content id to (movie_list_id, sort as text), keyed by movie_id for
        // MOVIE rows and serious_id otherwise. Rows with all three ids empty are dropped, and a
        // repeated key keeps the last row. Example: a MOVIE row m1 with list id L1 and sort 3 adds
        // m1 -> (L1, 3).
        view.findViewById<View>(R.id.ShowHelperFragment_tv_add_movie).setOnClickListener {
            //添加片单
            val helperInfo = Intent(requireContext(), AddMovieListActivity::class.java)
            val map = HashMap<String, Pair<String?, String?>>()
            val filterNotNull = vm.liveHelperDataLiveData.value?.filter {
                it.movie_id.isNotEmpty() || it.season_id.isNotEmpty() || it.serious_id.isNotEmpty()
            }
            if (filterNotNull != null) {
                filterNotNull.forEach {
                    if (it.program_type == "MOVIE") {
                        map[it.movie_id] = it.movie_list_id to it.sort.toString()
                    } else {
                        map[it.serious_id] = it.movie_list_id to it.sort.toString()
                    }
                }
            }
            // HashMap and Kotlin Pair are both Serializable, so the map travels as a Serializable
            // extra.
            helperInfo.putExtra("user_movie_list_id", map)
            helperInfo.putExtra("user_helper_id", vm.helperInfoLiveData.value?.helper_id)
            helperInfo.putExtra("user_total_movie", vm.helperInfoLiveData.value?.movie_count )
            helperInfo.putExtra("channel_id", channelId)
            // The result comes back through lunch, which reloads the list.
            lunch.launch(helperInfo)

            PumpkinLoggerManager.buriedJumpAddMovie()
        }

        //切换跳过片头片尾
        svSkip.setOnStatusChangeListener { _, isOpened ->
            vm.updateHelperStatus(
                vm.helperInfoLiveData.value?.helper_id ?: "",
                isOpened,
                vm.helperInfoLiveData.value?.status ?: 1
            )

            // Each toggle sends helper_id (empty when unknown), the new switch state and status (1
            // when unknown).
            PumpkinLoggerManager.buriedAutoSkip(isOpened)
        }

        // Back also opens the parent's pay page rather than closing the dialog.
        ivBack.setOnClickListener {
            if (parentFragment is ShowDialogFragment) {
                isClickFromButton = true
                (parentFragment as ShowDialogFragment).loadPayFragment(this@ShowHelperFragment)

                PumpkinLoggerManager.buriedAddListBack("P0185", "P0184", "C0236")
            }
        }

        // One callback receives the action code, row position and row item, and each branch below
        // handles one code.
        mAdapter = ShowHelperAdapter(null) { type, position, it ->
            when (type) {
                //播放下一部
                100 -> {
                    //改变自己的播放状态,改变下一个播放状态
                    if (mAdapter.data.size > (position + 1)) {
                        // The next button stays disabled until the episode switch reports success
                        // or finish, so a second tap cannot start another switch. Example: with 5
                        // rows, position 2 moves to row 3, while position 4 gets the no-next
                        // toast.
                        val findViewByPosition: View? = mAdapter.getViewByPosition(rvList, position, R.id.ShowHelperAdapter_btn_next)
                        findViewByPosition?.let {
                            it.isClickable = false
                            it.isEnabled = false
                        }
                        // Two entries are sent: the current row with code 2 and the next row with
                        // code 4, each with its own sort.
                        val updateEntities: MutableList<RequestUpdateEntity> = mutableListOf()
                        //播放下一部影片
                        updateEntities.add(
                            RequestUpdateEntity(
                                it?.movie_list_id ?: "",
                                it?.sort.toString(),
                                "2"
                            )
                        )
                        val next: TheaterMovieEntity = mAdapter.data[position + 1] as TheaterMovieEntity
                        updateEntities.add(
                            RequestUpdateEntity(
                                next.movie_list_id,
                                next.sort.toString(),
                                "4"
                            )
                        )
                        // The list update is sent only when helper status is 1; the episode switch
                        // below runs in every case.
                        if (vm.helperInfoLiveData.value?.status == 1) {
                            vm.updateTheaterListStatus(updateEntities)
                        }

                        //调用接口加载下一个视频
                        val programType: String = if (next.program_type == "MOVIE") "0" else "1"
                        // MOVIE rows load by movie_id with type 0; other rows load by serious_id
                        // with type 1.
                        val id =
                            if (next.program_type == "MOVIE") next.movie_id else next.serious_id
                        // Both callbacks re-enable the button, and only while this fragment is
                        // still added.
                        iFragmentCallback?.onSwitchEpisodesCallback(id, programType, object : IFragmentCallback.StatusCallback{
                            override fun onSuccessCallback() {
                                if (isAdded) {
                                    findViewByPosition?.let {
                                        it.isClickable = true
                                        it.isEnabled = true
                                    }
                                }
                            }

                            override fun onFinishRequest() {
                                if (isAdded) {
                                    findViewByPosition?.let {
                                        it.isClickable = true
                                        it.isEnabled = true
                                    }
                                }
                            }
                        })

                        //点击"下一部" 播放下一部影片
                        PumpkinLoggerManager.buriedPlayNext(
                            next.movie_id,
                            if (next.program_type == "MOVIE") next.movie_name else next.season_id
                        )
                    } else {
                        ToastUtil.showToast("没有下一部了")
                    }
                }

                //删除选中影片
                101 -> {
                    //删除这个movie_list_id
                    var id: String? = null
                    // The logged id is movie_id for MOVIE rows and season_id otherwise; the
                    // request itself uses movie_list_id and sort (0 when missing).
                    id = if (it?.program_type == "MOVIE") {
                        it?.movie_id
                    } else {
                        it?.season_id
                    }
                    val name = it?.movie_name ?: ""
                    val movieListId = it?.movie_list_id ?: ""

                    val requestEntity = RequestUpdateEntity(
                        movieListId,
                        (it?.sort ?: 0).toString(),
                        "5"
                    )
                    (requireActivity() as PrivateLiveActivity).showProgressDialog(requireContext())
                    // The progress dialog shown just before is closed by the
                    // deleteMovieListLiveData observer in initData.
                    vm.updateTheaterListStatus(mutableListOf(requestEntity))

                    //点击删除当前影片 删除当前影片
                    PumpkinLoggerManager.buriedRemoveCurrentItem(
                        id ?: "",
                        name
                    )
                }

                //置顶该影片
                102 -> {
                    // A single row at position 0 has nowhere to move, so only a toast is shown.
                    if (position == 0) { //position == 0 因为从0开始
                        if (mAdapter.data.size == 1) {
                            ToastUtil.showToast("影片已在待播队列顶部")
                            return@ShowHelperAdapter
                        }
                    }

                    // pos becomes the index of the first row whose itemViewType is 0, or the list
                    // size when there is none.
                    var pos = mAdapter.data.size
                    for (index in mAdapter.data.indices) {
                        if ((mAdapter.data[index] as TheaterMovieEntity).itemViewType == 0) {
                            //这就是播放的第一位
                            pos = index
                            break
                        }
                    }
                    //认为这个position不是播放的那个影片
                    if (pos != position && (mAdapter.data[pos] as TheaterMovieEntity).itemViewType != 1) {

                        // Runs only when pos differs from the tapped position and the row at pos
                        // is not of type 1. The row gets the first row's sort plus one, e.g. first
                        // sort 7 gives 8, which is also written into the local list, and only this
                        // row is sent with code 1.
                        val newSort = mAdapter.data.first().sort + 1
                        mAdapter.data[position].sort = newSort

                        val updateEntities: MutableList<RequestUpdateEntity> = mutableListOf()
                        //将这首歌代替第一首
                        updateEntities.add(
                            RequestUpdateEntity(
                                it?.movie_list_id ?: "",
                                (newSort).toString(),
                                "1"
                            )
                        )
                        (requireActivity() as PrivateLiveActivity).showProgressDialog(requireContext())
                        vm.updateTheaterListStatus(updateEntities)

                        //点击置顶当前影片 置顶成功
                        PumpkinLoggerManager.buriedTopMovie(
                            mAdapter.data[position].movie_id,
                            if ((mAdapter.data[position] as TheaterMovieEntity).program_type == "MOVIE") {
                                (mAdapter.data[position] as TheaterMovieEntity).movie_id
                            } else {
                                (mAdapter.data[position] as TheaterMovieEntity).season_id
                            }
                        )

                    } else {
                        // Shown when the tapped row is that first type-0 row or the row at pos has
                        // itemViewType 1.
                        ToastUtil.showToast("影片已在待播队列顶部")
                    }
                }
            }

        }

        rvList.adapter = mAdapter
        // The shared view model also observes this fragment's lifecycle.
        lifecycle.addObserver(vm)
        // Removed again in onDestroyView.
        PublishPlayStatus.getInstance().addMovieChangedAndNotify(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be PrivateLiveActivity, otherwise attaching throws; it is then used as
        // IFragmentCallback.
        if (context !is PrivateLiveActivity) {
            throw RuntimeException("必须实现 IFragmentCallback")
        }
        iFragmentCallback = context as IFragmentCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null){
            channelId = arguments.getString("channel_id") ?: ""
            // currentMovieId is kept in the shared view model, not in this fragment, and the
            // result launcher later replaces it.
            vm.currentMovieId = arguments.getString("current_movie_id") ?: ""
        }
        // PublishPlayStatus observes this fragment's lifecycle from creation on.
        lifecycle.addObserver(PublishPlayStatus.getInstance())
    }

    override fun onDestroyView() {
        // Timers and listener are released before the view goes away.
        countDownTimer?.cancel()
        remainTimeCountdown?.cancel()
        PublishPlayStatus.getInstance().removeMoveChanged(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The result launcher is released when the fragment itself is destroyed, not with its
        // view.
        lunch.unregister()
        super.onDestroy()
    }

    /**
     * Coming back into view, for example when switchShowHelperDialogFragment shows this page
     * again, reloads helper status.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && requireActivity() is PrivateLiveActivity) {
            (requireActivity() as PrivateLiveActivity).getHelperStatus(true, null)
        }
    }

    override fun update(t: Any?) {
        // Notifications from PublishPlayStatus are ignored while the fragment is not added.
        if (!isAdded) {
            return
        }
        if (t != null) {
            if (t is OnlinePlayDetail) {

            }
        }
    }

    /**
     * Examples: "15" shows the show_need_time text with 15; "0", "-3", "abc" or null hide it.
     * INVISIBLE keeps the label's space in the layout.
     */
    private fun showMovieNeedTime(needTime: String?) {
        if (needTime == null) {
            tvNeedTime.visibility = View.INVISIBLE
        } else {
            try {
                val needTimeInt = needTime.toInt()
                if (needTimeInt > 0) {
                    tvNeedTime.visibility = View.VISIBLE
                    tvNeedTime.text = getString(R.string.show_need_time, needTimeInt)
                } else {
                    tvNeedTime.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                tvNeedTime.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Registered as a field initializer, so it is registered before the fragment is created, as
     * the result API requires. Only results carrying data trigger a reload. After a non-null
     * reload, the first movie is marked with itemViewType 1 and becomes currentMovieId. The list
     * is then posted to liveHelperDataLiveData, even when it is empty or null.
     */
    private val lunch: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.data != null) {
            if (isAdded) {
                if (requireActivity() is PrivateLiveActivity) {
                    (requireActivity() as PrivateLiveActivity).getHelperStatus(true) { bean ->
                        if (bean == null) return@getHelperStatus
                        val movies = vm.helperInfoLiveData.value?.hall_movie_list_model_list
                        if (!movies.isNullOrEmpty()) {
                            movies.first().itemViewType = 1
                            vm.currentMovieId = movies.first().movie_id
                        }
                        vm.liveHelperDataLiveData.value = movies
                    }
                }
            }
        }
    }

    override fun getStateViewRetryView(): View? = null

    override fun getLayoutId(): Int = R.layout.fragment_show_helper

    override fun retry() {}
}
