/*
 * Lets the user search for movies and series and pick them for a channel's play list, starting
 * from a recommended list. While the search box has focus, typing sends a delayed keyword lookup
 * through EditHandler, and its suggestions replace the list. Submitting runs a full paged search,
 * and clearing the box brings the recommendations back. Tapping a movie flips its selection mark
 * at once and asks the view model to add or remove it; the status observers flip the mark back on
 * failure. Series open SelectEpisodesDialogFragment, which reports back through onSeriousSelected.
 * Play status updates from PublishPlayStatus set the playing movie, and that movie cannot be
 * removed.
 */
package cn.belrafen.cinema.activity.privtecinema.helper

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.privtecinema.helper.adapter.KeywordAdapter
import cn.belrafen.cinema.activity.privtecinema.helper.adapter.SelectMovieAdapter
import cn.belrafen.cinema.activity.privtecinema.helper.changed.OnMovieChanged
import cn.belrafen.cinema.activity.privtecinema.helper.changed.OnSeriousSelected
import cn.belrafen.cinema.activity.privtecinema.helper.changed.PublishPlayStatus
import cn.belrafen.cinema.activity.privtecinema.helper.model.AddMovieViewModel
import cn.belrafen.cinema.entity.LivePlayUrlEntity
import cn.belrafen.cinema.entity.helper.RequestUpdateEntity
import cn.belrafen.cinema.entity.helper.TheaterMovieEntity
import cn.belrafen.cinema.entity.privatelive.OnlinePlayDetail
import cn.belrafen.cinema.pumpkin_log.PumpkinLoggerManager
import cn.belrafen.cinema.pumpkinplayer.view.RemindExchangeForHallDialog
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.StaticToast
import cn.belrafen.cinema.view.ClearEditText

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.utils.SPUtils

import java.lang.ref.WeakReference

import kotlin.random.Random

const val TYPE_MOVIE = "MOVIE"

const val TYPE_TV = "TV_SHOWS"

/**
 * 0x0100 equals 256, the message code that the text watcher, searchHintText, onDestroy and
 * EditHandler use as a literal.
 */
const val MSG_SEARCH = 0x0100

/**
 * 大神影院 ——> 其他选片页面(换片页面)
 */
class AddMovieListActivity : PumpkinBaseActivity(), OnSeriousSelected, OnMovieChanged{
	/**
	 * Posts to the main looper, so delayed keyword lookups run on the UI thread.
	 */
	@JvmField val mHandler = EditHandler(this)
	private var mHelperId: String = ""
	internal var mChannelId: String = ""
	internal val mViewModel by lazy {
		ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AddMovieViewModel::class.java)
	}

	internal lateinit var mAdapter: SelectMovieAdapter
	/**
	 * Focus is cleared before setText, so the text watcher, which reacts only while focused,
	 * neither schedules a keyword lookup nor reloads recommendations for this programmatic change.
	 */
	private val keyAdapter by lazy {
		KeywordAdapter(ArrayList()) {
			if (it != null) {
				etSearch.clearFocus()
				etSearch.setText(it)
				mViewModel.getSearchResult(it, mChannelId)
			}
		}
	}

	/**
	 * program_type is compared with "MOVIE" ignoring case. Every other type is handled as a series
	 * through the episode dialog.
	 */
	private val onItemClicked by lazy<(Int, TheaterMovieEntity) -> Unit> {
		{ pos: Int, item: TheaterMovieEntity ->
			if ("MOVIE".equals(item.program_type, true)) {
				if (item.userSelectedStatus) {
					// The movie currently playing, as set by update, cannot be deselected.
					if (mViewModel.currentPlayId == item.movie_id) {
						StaticToast.showToast(getString(R.string.not_can_cancel_playing))
					} else {
						// A removal request is sent only when the movie is in movieListMap. It
						// uses the map entry's first and second values, falling back to an empty
						// string and the item's sort. The mark is flipped even when no request is
						// sent.
						if (mViewModel.movieListMap.containsKey(item.movie_id)) {
							mViewModel.removeSelectedMovie(0, pos, mutableListOf(RequestUpdateEntity(
								mViewModel.movieListMap[item.movie_id]?.first ?: "",
								mViewModel.movieListMap[item.movie_id]?.second ?: item.sort.toString(),
								"5"
							)), item.movie_id)

						}
						PumpkinLoggerManager.buriedAddList("1", "P0186", "P0186", item.movie_id, item.movie_name)
						mAdapter.data[pos].userSelectedStatus = !mAdapter.data[pos].userSelectedStatus
						mAdapter.notifyItemChanged(pos, "selected_payloads")
					}
				} else {
					if (mViewModel.isSelectedFull()) {
						StaticToast.showToast(getString(R.string.movie_add_limit))
					} else {
						// On-demand items first go through the seed check. addMovie runs later,
						// only if the user confirms in the dialog opened by the
						// needPumpkinSeedsLiveData observer.
						if (item.isOnDemand) {
							mViewModel.getNeedPumpkinSeedsForHall(pos, item)
						} else {
							addMovie(pos, item)
						}
						PumpkinLoggerManager.buriedAddList("0", "P0186", "P0186", item.movie_id, item.movie_name)
					}
				}
			} else {
				// An existing fragment is found by tag and shown again, so repeated taps do not
				// stack duplicate dialogs.
				val selectEpisodesDialogFragment =
					supportFragmentManager.findFragmentByTag(
						SelectEpisodesDialogFragment::class.java.simpleName
					) ?: SelectEpisodesDialogFragment.newInstance(
						item.movie_id,
						item.season_id,
						pos,
						item.sort,
						item.movie_name
					)

				val dialogTransaction = supportFragmentManager.beginTransaction()
				if (selectEpisodesDialogFragment.isAdded) {
					dialogTransaction.show(selectEpisodesDialogFragment)
				} else {
					dialogTransaction.add(selectEpisodesDialogFragment, SelectEpisodesDialogFragment::class.java.simpleName)
				}
				dialogTransaction.commit()
			}
		}
	}

	/**
	 * The mark is flipped before the result is known; the addMovieStatusLiveData observer flips it
	 * back when the add fails.
	 */
	internal fun addMovie(pos: Int, item: TheaterMovieEntity) {
		mViewModel.addLiveHelperList(pos, item.movie_id, item.movie_name, item.program_type, "", "")
		mAdapter.data[pos].userSelectedStatus = !mAdapter.data[pos].userSelectedStatus
		mAdapter.notifyItemChanged(pos, "selected_payloads")
	}

	/**
	 * A press outside the focused EditText's on-screen rectangle hides the keyboard and clears
	 * focus. The event is still passed on normally.
	 */
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		when (ev.action) {
			MotionEvent.ACTION_DOWN -> {
				val view = currentFocus
				if (view != null) {
					if (view is EditText) {
						val l = IntArray(2)
						view.getLocationInWindow(l)
						val left = l[0]
						val top = l[1]
						val right = left + view.width
						val bottom = top + view.height
						if (ev.x < left || ev.x > right || ev.y < top || ev.y > bottom) {
							resetStatus(view)
						}
					}
				}
			}
			else -> {
			}
		}
		return super.dispatchTouchEvent(ev)
	}

	override fun finish() {
		// Always returns RESULT_OK with an empty intent, however the screen is left.
		setResult(RESULT_OK, Intent())
		super.finish()
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		if (newConfig.fontScale != 1f) {//非默认值
			resources
		}
		super.onConfigurationChanged(newConfig)
	}

	private lateinit var tvTitle: TextView
	private lateinit var etSearch: ClearEditText
	private lateinit var refreshLayout: SmartRefreshLayout
	private lateinit var clParent: ConstraintLayout
	private lateinit var rvList: RecyclerView
	private lateinit var rvSearchList: RecyclerView
	private var totalMovie: Int = 0
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_add_movie_list)
		// Registered here and removed in onPause only when the activity is finishing.
		lifecycle.addObserver(PublishPlayStatus.getInstance())
		PublishPlayStatus.getInstance().addMovieChangedAndNotify(this)
		// The already-selected map comes in as a serializable extra. When it is absent, an empty
		// LinkedHashMap is used so later lookups never see null.
		intent.getSerializableExtra("user_movie_list_id")?.let {
			mViewModel.movieListMap = it as MutableMap<String, Pair<String, String>> 
		} ?: kotlin.run {
			mViewModel.movieListMap = LinkedHashMap()
		}

		mHelperId = intent.getStringExtra("user_helper_id") ?: ""
		// Defaults to 50 when the caller passes no total; the view model and the title count both
		// use it.
		totalMovie = intent.getIntExtra("user_total_movie", 50)
		mChannelId = intent.getStringExtra("channel_id") ?: ""

		mViewModel.movieTotalSize = totalMovie
		mViewModel.channelId = mChannelId
		mViewModel.helperId = mHelperId

		clParent = findViewById(R.id.AddMovieListActivity_cl_parent)
		findViewById<View>(R.id.AddMovieListActivity_iv_back).setOnClickListener {
			PumpkinLoggerManager.buriedAddListBack("P0186", "P0185", "C0236")
			finish()
		}
		tvTitle = findViewById(R.id.tv_title)
		etSearch = findViewById(R.id.AddMovieListActivity_et_search)
		rvList = findViewById(R.id.AddMovieListActivity_rv_list)
		rvSearchList = findViewById(R.id.AddMovieListActivity_rv_search_list)
		refreshLayout = findViewById(R.id.frg_search_recommend_refresh_layout)
		mAdapter = SelectMovieAdapter().also { adapter ->
			rvList.adapter = adapter
			adapter.setOnItemClicked(onItemClicked)
		}

		// Submitting an empty box with a non-blank hint searches the hint text. With no usable
		// hint it shows a toast and reloads recommendations. Search actions are consumed by
		// returning true; other actions return false.
		etSearch.setOnEditorActionListener { view, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
				if (view.text.toString().isEmpty()) {
					// 搜索框为空
					if (etSearch.hint != null && etSearch.hint.toString().trim().isNotEmpty()) {
						searchHintText()
						resetStatus(view)
						PumpkinLoggerManager.buriedSearch("0", view.text.toString().trim())
						return@setOnEditorActionListener true
					} else {
						StaticToast.showToast(getString(R.string.search_movie_emptycue))
						loadRecommendList()
					}
				} else {
					mViewModel.getSearchResult(view.text.toString(), mChannelId)
					resetStatus(view)
				}
				PumpkinLoggerManager.buriedSearch("0", view.text.toString().trim())
				return@setOnEditorActionListener true
			}
			false
		}
		// The clear icon reloads recommendations only when unfocused. When focused, clearing
		// already empties the text, and afterTextChanged does the reload.
		etSearch.setOnRightDrawableClickListener(object : ClearEditText.OnRightDrawableClickListener{
			override fun onRightDrawableClick() {
				if (!etSearch.hasFocus()) {
					loadRecommendList()
				}
			}
		})
		etSearch.addTextChangedListener(object : TextWatcher {

			override fun afterTextChanged(s: Editable?) {
				if (etSearch.hasFocus() && s.toString().isEmpty()) {
					loadRecommendList()
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			// Debounce: each change cancels the pending lookup and posts a new one after 100 ms.
			// If "ab" is typed within 100 ms, only "ab" is looked up. Empty text posts nothing.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				if (etSearch.hasFocus()) {
					mHandler.removeMessages(256)
					if (s != null && s.isNotEmpty()) {
						val msg = Message.obtain()
						msg.what = 256
						msg.obj = s.toString()
						mHandler.sendMessageDelayed(msg, 100)
					}
				}
			}
		})

		findViewById<View>(R.id.AddMovieListActivity_tv_start_search).setOnClickListener {
			if (etSearch.text.toString().isEmpty()) {
				if (etSearch.hint != null && etSearch.hint.toString().isNotEmpty()) {
					searchHintText()
					hideSoftInput(etSearch)
				} else {
					StaticToast.showToast(getString(R.string.search_content_not_empty))
				}
			} else {
				mViewModel.getSearchResult(etSearch.text.toString().trim(), mChannelId)
				PumpkinLoggerManager.buriedSearch("1", etSearch.text.toString().trim())
				hideSoftInput(etSearch)
			}
		}

		// Next page index is loaded count / 30. With 60 results shown, page 2 is requested.
		refreshLayout.setOnLoadMoreListener {
			// 每页 30 条
			val page = (rvSearchList.adapter as SelectMovieAdapter).data.size / 30
			mViewModel.getSearchResult(
				etSearch.text.toString().trim(),
				mViewModel.channelId,
				page
			)
		}

		initData()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Pending keyword lookups are dropped so none fires after the screen is destroyed.
		mHandler.removeMessages(256)
		StaticToast.cancelToast()
	}

	private fun initData() {
		mViewModel.getSelectedCount()
		mViewModel.getRecommendData(mHelperId)
		// Non-empty suggestions replace rvList's adapter with keyAdapter. An empty list restores
		// the stored recommendations when any exist.
		mViewModel.searchKeywordLiveData.observe(this) {
			if (it.isNotEmpty()) {
				refreshLayout.visibility = View.GONE
				rvList.visibility = View.VISIBLE
				rvList.adapter = keyAdapter
				keyAdapter.setNewData(it)
				(rvList.layoutManager as LinearLayoutManager).scrollToPosition(0)
			} else {
				mViewModel.movieListLiveData.value?.let { movieList -> setRecommendAdapter(movieList) }
			}
		}

		mViewModel.movieListLiveData.observe(this){ list ->
			if (list != null && list.isNotEmpty()) {
				setRecommendAdapter(list)
			}
		}
		mViewModel.movieSizeCount.observe(this) {
			tvTitle.text = getString(R.string.to_be_play_movie, it, totalMovie)
		}

		// null only resets the no-more-data flag. An empty page marks the end, and a non-empty
		// page is appended to mAdapter.
		mViewModel.loadMoreSearchResult.observe(this) { data ->
			refreshLayout.finishLoadMore()
			if (data == null) {
				refreshLayout.setNoMoreData(false)
			} else {
				if (data.isNotEmpty()) {
					mAdapter.addData(data)
				} else {
					refreshLayout.setNoMoreData(true)
				}
			}
		}
		// Results are shown in rvSearchList inside the refresh layout, sharing mAdapter with the
		// recommended list. An empty result shows a toast and falls back to the stored
		// recommendations, or fetches them when none are stored.
		mViewModel.searchResult.observe(this) {
			refreshLayout.visibility = View.VISIBLE
			rvList.visibility = View.GONE
			refreshLayout.setNoMoreData(false)
			rvSearchList.adapter = mAdapter
			mAdapter.setOnItemClicked(onItemClicked)
			if (!it.isNullOrEmpty()) {
				mAdapter.setNewData(it)
			} else {
				refreshLayout.finishLoadMore()
				StaticToast.showToast(getString(R.string.not_find_content))
				if (mViewModel.movieListLiveData.value.isNullOrEmpty()) {
					loadRecommendList()
				} else {
					mViewModel.movieListLiveData.value?.let { movieList -> setRecommendAdapter(movieList) }
				}
			}

		}
		mViewModel.hasNextPage.observe(this) { hasNextPage ->
			refreshLayout.setNoMoreData(hasNextPage != true)
		}

		// Negative positions are ignored; others redraw only the selection mark through the
		// payload.
		mViewModel.movieIdPosLiveData.observe(this) {
			if (it >= 0) {
				mAdapter.notifyItemChanged(it, "selected_payloads")
			}
		}

		// The pair carries the adapter position and the result. A null or false result undoes the
		// optimistic flip. The selected count is refreshed in both cases.
		mViewModel.addMovieStatusLiveData.observe(this) {
			if (it.second == null || it.second == false) {
				mAdapter.data[it.first].userSelectedStatus = !mAdapter.data[it.first].userSelectedStatus
				mAdapter.notifyItemChanged(it.first, "selected_payloads")
			} else {
				StaticToast.showToast(getString(R.string.add_movie_success))
			}
			mViewModel.getSelectedCount()
		}

		mViewModel.cancelMovieStatusLiveData.observe(this) {
			if (it.second == null || it.second == false) {
				mAdapter.data[it.first].userSelectedStatus = !mAdapter.data[it.first].userSelectedStatus
				mAdapter.notifyItemChanged(it.first, "selected_payloads")
				StaticToast.showToast(getString(R.string.cancel_add_failed))
			} else {
				StaticToast.showToast(getString(R.string.cancel_add_movie_success))
			}
			mViewModel.getSelectedCount()
		}

		// The dialog is created once and reused. It asks the user to get more seeds only when
		// consume exceeds possess. With consume 10 and possess 10, it offers on-demand viewing
		// instead.
		mViewModel.needPumpkinSeedsLiveData.observe(this){ bean ->
			if (bean != null && !isFinishing) {
				if (remindExchangeForHallDialog == null) {
					remindExchangeForHallDialog = RemindExchangeForHallDialog(this@AddMovieListActivity, R.style.pumpkin_vod_dialog_style)
				}
				remindExchangeForHallDialog?.setCancelable(false)
				remindExchangeForHallDialog?.setChannelId(mChannelId)
				remindExchangeForHallDialog?.setMovieId(bean.item.movie_id)
				remindExchangeForHallDialog?.setData(bean, bean.item.movie_name)
				// 当是等于的时候，不应该提示用户点击获取南瓜籽，而是点播
				if (bean.consume > bean.possess) {
					remindExchangeForHallDialog?.setConfirmName("获取南瓜籽")
					remindExchangeForHallDialog?.setHaveEnoughVod(false)
					if (remindExchangeForHallDialog != null && !remindExchangeForHallDialog!!.isShowing) {
						remindExchangeForHallDialog!!.show()
					}
				} else {
					remindExchangeForHallDialog?.setConfirmName("南瓜籽点播")
					remindExchangeForHallDialog?.setHaveEnoughVod(true)
					if (remindExchangeForHallDialog != null && !remindExchangeForHallDialog!!.isShowing) {
						remindExchangeForHallDialog!!.show()
					}
				}
				// Confirming adds the movie at the stored position. Otherwise the rule page URL
				// read from SPUtils opens in a web view.
				remindExchangeForHallDialog?.setExchangeDialogListener { isExchangeNow ->

					remindExchangeForHallDialog?.dismiss()
					if (isExchangeNow) {
						addMovie(bean.pos, bean.item)
					} else {
						IntentUtil.jumpToWebViewActivity(this@AddMovieListActivity, SPUtils.getInstance().getString("PUMPKIN_RULE_URL"))
					}
				}
			}
		}
	}

	private var remindExchangeForHallDialog: RemindExchangeForHallDialog? = null

	private fun loadRecommendList() {
		mViewModel.getRecommendData(mHelperId)
	}

	/**
	 * The pending lookup is removed because setText while focused has just scheduled one; the full
	 * search runs instead.
	 */
	private fun searchHintText() {
		etSearch.setText(etSearch.hint.toString().trim())
		mHandler.removeMessages(256)
		etSearch.setSelection(etSearch.text?.length ?: 0)
		mViewModel.getSearchResult(etSearch.hint.toString().trim(), mChannelId)
	}

	/**
	 * The search hint is picked at random from the items whose itemViewType is not 1. It stays
	 * unchanged when no such item exists.
	 */
	private fun setRecommendAdapter(data: List<TheaterMovieEntity>) {
		refreshLayout.visibility = View.GONE
		rvList.visibility = View.VISIBLE
		rvList.adapter = mAdapter
		mAdapter.setOnItemClicked(onItemClicked)
		mAdapter.setNewData(data)
		val list = ArrayList<TheaterMovieEntity>()
		data.forEach { entity ->
			// 类型 1 的条目不参与搜索提示
			if (entity.itemViewType != 1) {
				list.add(entity)
			}
		}
		if (list.isNotEmpty()) {
			val hintPos = Random.nextInt(list.size)
			etSearch.hint = list[hintPos].movie_name
		}
	}

	class EditHandler(val activity: AddMovieListActivity) : Handler(Looper.getMainLooper()) {
		val weakReference = WeakReference<AddMovieListActivity>(activity)
		/**
		 * Reads the activity through the weak reference and drops the message when it has been
		 * cleared. Only code 256 triggers a keyword lookup.
		 */
		override fun handleMessage(msg: Message) {
			super.handleMessage(msg)
			val activity = weakReference.get() ?: return
			if (msg.what == 256) {
				activity.searchMovie(msg.obj as String)
			}
		}
	}

	/**
	 * Focus moves to the parent layout so the search box loses it, and later text changes stop
	 * triggering lookups.
	 */
	fun resetStatus(view: View) {
		hideSoftInput(view)
		etSearch.clearFocus()
		clParent.requestFocus()
		clParent.isFocusable = true
		clParent.isFocusableInTouchMode = true
	}

	fun searchMovie(content: String) {
		mViewModel.searchKeyword(content)
	}

	fun switchList(showSearch: Boolean) {
		refreshLayout.visibility = if (showSearch) View.VISIBLE else View.GONE
	}

	/**
	 * Redraws only when the episode dialog's selection differs from the stored mark.
	 */
	override fun onSeriousSelected(pos: Int, isSelected: Boolean) {
		if (mAdapter.data[pos].userSelectedStatus != isSelected) {
			mAdapter.data[pos].userSelectedStatus = isSelected
			mAdapter.notifyItemChanged(pos, "selected_payloads")
		}
	}

	override fun onPause() {
		super.onPause()
		if (isFinishing) {
			PublishPlayStatus.getInstance().removeMoveChanged(this)
		}
	}

	/**
	 * The first media URL's movie id becomes the playing id that blocks deselection. Updates of
	 * other types, or with no URLs, are ignored.
	 */
	override fun update(t: Any?) {
		if (t is OnlinePlayDetail) {
			val urlList: List<LivePlayUrlEntity.ContentBean.MediaUrlListBean>? = t.media_url_list
			if (urlList != null && urlList.isNotEmpty()) {
				mViewModel.currentPlayId = urlList.first().movie_id.toString()
			}
		}
	}

}
