/*
 * Shows a season's episodes in a dialog and lets the user add or remove each one from a selection
 * kept in the activity-scoped AddMovieViewModel. newInstance packs the arguments, onCreate reads
 * them back and clears the shared selection, initView builds the list and its tap handler, and
 * initData loads the episodes and watches the add and cancel results. A tap flips the row's
 * checkbox at once and sends the request. If the request fails, the matching observer flips the
 * row back. initData uses tvEpisodesTitle and mAdapter, so it only works after initView has set
 * them.
 */
package cn.belrafen.cinema.activity.privtecinema.helper

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import cn.welrafen.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.helper.adapter.SelectEpisodeAdapter
import cn.belrafen.cinema.activity.privtecinema.helper.changed.OnSeriousSelected
import cn.belrafen.cinema.activity.privtecinema.helper.model.AddMovieViewModel
import cn.belrafen.cinema.entity.helper.RequestUpdateEntity
import cn.belrafen.cinema.pumpkin_log.PumpkinLoggerManager
import cn.belrafen.cinema.utils.StaticToast

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both sides
 * must use these same constants.
 */
const val FLAG_SEASON_ID = "season_id"
const val FLAG_CURRENT_SORT = "current_sort"
const val FLAG_CURRENT_POS = "current_pos"
const val FLAG_SEASON_NAME = "season_name"
const val FLAG_MOVIE_ID = "movie_id"

class SelectEpisodesDialogFragment : BaseShowDialogFragment() {
    private lateinit var seasonId: String
    private var currentSort = 0
    /**
     * The pos given to newInstance. It is written to movieIdPosLiveData before each add or remove,
     * and passed to the host in the selection callback.
     */
    private var currentPos = 0
    var seasonName = ""
    /**
     * Set only when arguments exist. Without arguments, initData throws on the first read of
     * movieId.
     */
    lateinit var movieId: String

    private val vm: AddMovieViewModel by activityViewModels()
    lateinit var rvList: RecyclerView

    private lateinit var tvEpisodesTitle: TextView
    lateinit var mAdapter: SelectEpisodeAdapter
    /**
     * Becomes true only when the close icon dismisses the dialog; onDestroyView reports it as "1"
     * or "0".
     */
    var isClickButton = false
    override var factor = 0.55f

    override fun getLayoutResId(): Int = R.layout.dialog_select_episodes

    var onSeriousSelected: OnSeriousSelected? = null
    /**
     * The host activity becomes the listener only if it implements OnSeriousSelected; otherwise
     * selection changes are never reported.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSeriousSelected) {
            onSeriousSelected = context
        }
    }

    override fun initView(view: View) {

        tvEpisodesTitle = view.findViewById(R.id.SelectEpisodesDialogFragment_tv_episodes_title)
        view.findViewById<ImageView>(R.id.SelectEpisodesDialogFragment_iv_close).setOnClickListener {
            isClickButton = true
            dismiss()
        }
        rvList = view.findViewById(R.id.AddMovieListActivity_rv_list)
        // A row that is already selected sends a removal and an unselected row sends an add. Every
        // early return below leaves the row unflipped.
        mAdapter = SelectEpisodeAdapter { pos, itemData ->
            if (itemData.live_helper_selected_status) { // 选中
                //如果当前在播放此影视剧，则不调用删除接口
                if (itemData.movie_serious_id == vm.currentPlayId) {
                    ToastUtil.showToast("当前剧集正在播放")
                    return@SelectEpisodeAdapter
                }
                vm.movieIdPosLiveData.value = currentPos
                // The single request entry takes both halves of the movieListMap pair for this
                // episode, with empty strings when the episode has no entry.
                val list = java.util.ArrayList<RequestUpdateEntity>()
                list.add(
                    RequestUpdateEntity(
                        vm.movieListMap[itemData.movie_serious_id]?.first ?: "",
                        vm.movieListMap[itemData.movie_serious_id]?.second ?: "", "5"
                    )
                )
                // The cancel observer indexes mAdapter.data with it.first, so the result has to
                // come back with this same row position.
                vm.removeSelectedMovie(1, pos, list, itemData.movie_serious_id)
                // The map entry is read into the request above; the view model removes it only
                // once the server confirms the removal, so a retry still finds its ids.
                PumpkinLoggerManager.buriedAddList(
                    "0",
                    "P0187",
                    "P0187",
                    itemData.movie_serious_id,
                    "${itemData.movie_season_name_desc} ${itemData.movie_serious_name_desc}"
                )
            } else {
                // When the selection is full, the add is refused before any logging or request.
                if (vm.isSelectedFull()) {
                    ToastUtil.showToast("影片已经添加到上限")
                    return@SelectEpisodeAdapter
                }
                vm.movieIdPosLiveData.value = currentPos
                PumpkinLoggerManager.buriedAddList(
                    "1",
                    "P0187",
                    "P0187",
                    itemData.movie_serious_id,
                    "${itemData.movie_season_name_desc} ${itemData.movie_serious_name_desc}"
                )
                // Uses the same "season desc + serious desc" label as the log event above.
                vm.addLiveHelperList(pos, movieId, "${itemData.movie_season_name_desc} ${itemData.movie_serious_name_desc}", "TV_SHOWS", itemData.movie_season_id, itemData.movie_serious_id)
            }
            // Optimistic flip: with row 3 unselected, a tap marks it selected right away, and a
            // failed add later flips it back to unselected.
            mAdapter.data[pos].live_helper_selected_status =
                !mAdapter.data[pos].live_helper_selected_status
            // A payload lets the adapter rebind just the checkbox state of this one row.
            mAdapter.notifyItemChanged(pos, "selected_payloads")
        }
        rvList.adapter = mAdapter
    }

    override fun initData() {
        tvEpisodesTitle.text = getString(R.string.anthology_format, seasonName)
        // The episodes arrive later through episodeLiveData, and each emission replaces the
        // adapter's list.
        vm.getTheaterHelperEpisode(movieId, vm.channelId)
        vm.episodeLiveData.observe(this) { episodes ->
            mAdapter.setNewData(episodes)
        }
        vm.addSeriousStatusLiveData.observe(this) {

            // A null or false result counts as a failure, so the optimistic flip at it.first is
            // reversed.
            if (it.second == null || it.second == false) {
                mAdapter.data[it.first].live_helper_selected_status =
                    !mAdapter.data[it.first].live_helper_selected_status
                mAdapter.notifyItemChanged(it.first, "selected_payloads")
                StaticToast.showToast("添加失败")
            } else {
                ToastUtil.showToast("添加成功")
            }
            // The count is refreshed after both success and failure.
            vm.getSelectedCount()

        }

        vm.cancelSeriousStatusLiveData.observe(this) {

            // The same revert-on-failure rule applies to removals.
            if (it.second == null || it.second == false) {
                mAdapter.data[it.first].live_helper_selected_status =
                    !mAdapter.data[it.first].live_helper_selected_status
                mAdapter.notifyItemChanged(it.first, "selected_payloads")
                ToastUtil.showToast("取消添加失败")
            } else {
                StaticToast.showToast("取消添加成功")
            }
            vm.getSelectedCount()

        }
        vm.seriousSelectedListLiveData.observe(this) {
            // A null or empty list is reported as no selection for this pos.
            onSeriousSelected?.onSeriousSelected(currentPos, !it.isNullOrEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            seasonId = getString(FLAG_SEASON_ID) ?: ""
            currentSort = getInt(FLAG_CURRENT_SORT)
            currentPos = getInt(FLAG_CURRENT_POS)
            seasonName = getString(FLAG_SEASON_NAME) ?: ""
            movieId = getString(FLAG_MOVIE_ID) ?: ""
        }
        // The view model is scoped to the activity and outlives this fragment, so each new dialog
        // starts with an empty selection list.
        vm.seriousSelectedList.clear()
    }

    override fun onDestroyView() {
        // Logged before super.onDestroyView, with "1" only when the close icon was used.
        PumpkinLoggerManager.buriedDialogDismiss(
            "P0187",
            "P0186",
            "C0236",
            if (isClickButton) "1" else "0",
            "E0343"
        )
        super.onDestroyView()
    }

    companion object {
        /**
         * The parameter order (movieId, seasonId, pos, sort, name) differs from the key order, so
         * callers must pass by position with care.
         */
        fun newInstance(movieId : String, seasonId: String, pos: Int, sort: Int, name: String) =
            SelectEpisodesDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(FLAG_SEASON_ID, seasonId)
                    putInt(FLAG_CURRENT_SORT, sort)
                    putInt(FLAG_CURRENT_POS, pos)
                    putString(FLAG_SEASON_NAME, name)
                    putString(FLAG_MOVIE_ID, movieId)
                }
            }
    }
}
