/*
 * Shows a bottom-anchored dialog where the user picks a drama segment and then an episode in it.
 * The drama id, current episode key and segment key arrive as arguments and are copied into fields
 * in onCreate. onViewCreated binds the views, observes two LiveData streams on the activity-scoped
 * view model, then asks it for the title page and the episode list. A segment tap reloads the list
 * through the view model, and an episode tap passes the entity to onItemSelected and closes the
 * dialog.
 */
package cn.belrafen.cinema.activity.cooldrama

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.cooldrama.adapter.CoolDramaListAdapter
import cn.belrafen.cinema.activity.cooldrama.adapter.CoolDramaSeriesAdapter
import cn.belrafen.cinema.entity.SeriesEntity
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.ToastUtil

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView
import com.belrafen.vcinemalibrary.utils.NetworkUtil

class CoolDramaSeriesDialogFragment : DialogFragment() {

    companion object {
        const val PAGE_STEP = 10
        const val FLAG_DRAMA_SERIES_PLAY_ID = "flag_drama_series_play_id"
        const val FLAG_DRAMA_SERIES_TITLE = "flag_drama_series_title"
        const val FLAG_SUB_DRAMA_SERIES_PLAY_ID = "flag_sub_drama_series_play_id"
        const val FLAG_SEGMENT_KEY = "flag_drama_segment_key"

        /**
         * The ids go into the arguments bundle so they survive fragment recreation; onCreate reads
         * them back under the same keys.
         */
        fun newInstance(playLetId: String, subPlayLetId: String, segmentKey: String): CoolDramaSeriesDialogFragment {
            val fragment = CoolDramaSeriesDialogFragment()
            val bundle = Bundle()
            bundle.putString(FLAG_DRAMA_SERIES_PLAY_ID, playLetId)
            bundle.putString(FLAG_SEGMENT_KEY, segmentKey)
            bundle.putString(FLAG_SUB_DRAMA_SERIES_PLAY_ID, subPlayLetId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var tvTitle: TextView
    private lateinit var rvCoolSeries: RecyclerView
    private lateinit var rvCoolDrama: RecyclerView
    /**
     * Scoped to the host activity, so the same view model instance outlives this dialog.
     */
    internal val vm: CoolDramaListViewModel by activityViewModels()

    /**
     * Set by the host after construction; it is held only in this field, not in the arguments.
     */
    var onItemSelected: OnItemSelected? = null

    var playLetId = ""
    var subPlayLetId = ""
    var segmentKey = ""

    private var dialog_activity_loading: AVLoadingIndicatorView? = null

    private val coolDramaSeriesAdapter: CoolDramaSeriesAdapter by lazy {
        // Offline taps only show a toast and change nothing; otherwise the spinner stays up until
        // seriesListLiveData delivers a Success.
        CoolDramaSeriesAdapter { pos, key ->
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(R.string.net_error_check_net,2000)
                return@CoolDramaSeriesAdapter
            }

            showProgressLoadingView()
            rvCoolSeries.smoothScrollToPosition(pos)
            // segmentKey is updated before the request so later loads use the chosen segment.
            segmentKey = key
            vm.loadSeriesList(playLetId, segmentKey)

            CoolDramaLogManager.coolDramaSelectClickSegment(playLetId, key)
        }
    }

    private val listAdapter: CoolDramaListAdapter by lazy {
        CoolDramaListAdapter { pos, item ->
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(R.string.net_error_check_net,2000)
                return@CoolDramaListAdapter
            }

            // The host gets the item first, then dismiss() triggers onDismiss, so onItemSelected
            // is followed by onDismiss.
            this.onItemSelected?.onItemSelected(item)

            CoolDramaLogManager.coolDramaSelectClickImage(playLetId, subPlayLetId)

            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // setStyle must run here, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogStyle)
        // Missing arguments fall back to empty strings, never null.
        playLetId = arguments?.getString(FLAG_DRAMA_SERIES_PLAY_ID, "").orEmpty()
        segmentKey = arguments?.getString(FLAG_SEGMENT_KEY, "").orEmpty()
        subPlayLetId = arguments?.getString(FLAG_SUB_DRAMA_SERIES_PLAY_ID, "").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_cool_drama_series, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal: close button, outside touch, back, or after an episode was
        // chosen.
        onItemSelected?.onDismiss()

        CoolDramaLogManager.coolDramaSelectClickClose()
    }


    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.apply {
            // A transparent background with zero decor padding lets the layout reach the screen
            // edges.
            setBackgroundDrawable(ColorDrawable(0x0000_0000))
            decorView.setPadding(0, 0, 0, 0)
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height is 70% of the screen, e.g. 2400 px gives 1680 px.
                height = (resources.displayMetrics.heightPixels * 0.7f).toInt()
                gravity = Gravity.BOTTOM
                dimAmount = 0.65f
                // setLayout pushes the computed width and height onto the window.
                setLayout(width, height)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before the observers run, because the observers write to tvTitle and
        // both lists.
        initView(view)
        initObserver()
        initData()
    }

    private fun initView(view: View) {
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        tvTitle = view.findViewById(R.id.tv_drama_title)
        // Selecting the TextView lets a marquee ellipsize scroll, if the layout enables one.
        tvTitle.isSelected = true

        rvCoolSeries = view.findViewById(R.id.rv_cool_series)
        rvCoolSeries.adapter = coolDramaSeriesAdapter

        rvCoolDrama = view.findViewById(R.id.rv_cool_drama)
        rvCoolDrama.adapter = listAdapter

        dialog_activity_loading=view.findViewById(R.id.dialog_activity_loading)
    }

    private fun hideProgressLoadingView() {
        dialog_activity_loading?.visibility = View.GONE
    }

    fun showProgressLoadingView() {
        dialog_activity_loading?.visibility = View.VISIBLE
    }

    private fun initObserver() {
        vm.seriesPageLiveData.observe(viewLifecycleOwner) {
            if (!this@CoolDramaSeriesDialogFragment.isAdded) return@observe

            when(it){
                is CoolDramaStatus.Success ->{
                    it.data?.let { dramaInfo ->
                        listAdapter.title = dramaInfo.playlet_name.orEmpty()
                        // Shown as name·desc in the header.
                        val title = dramaInfo.playlet_name + "·" + dramaInfo.playlet_desc
                        tvTitle.text = title
                        dramaInfo.segment_list?.let { seriesList ->
                            for ((index, item) in seriesList.withIndex()) {
                                if (item == segmentKey) {
                                    coolDramaSeriesAdapter.currentPos = index
                                }
                            }
                        }
                        // currentPos is set before the new data so the adapter binds with the
                        // right highlighted segment.
                        coolDramaSeriesAdapter.setNewData(dramaInfo.segment_list)
                    }
                }

                else ->Unit

            }
        }

        vm.seriesListLiveData.observe(viewLifecycleOwner) {
            if (!this@CoolDramaSeriesDialogFragment.isAdded) return@observe

            when(it){
                is CoolDramaStatus.Success ->{
                    // Only a Success hides the spinner; other statuses leave it as it is.
                    hideProgressLoadingView()
                    it.data?.let { playlist ->
                        // the last entry matching the current episode wins
                        var currentPlayerPos = -1
                        for ((index, item) in playlist.withIndex()) {
                            if (item.playlet_key == subPlayLetId) {
                                currentPlayerPos = index
                            }
                        }
                        // Stays -1 when the current episode is not in the loaded segment.
                        listAdapter.currentPlayerPos = currentPlayerPos
                        // Inside let the list is non-null, so this branch means an empty segment,
                        // shown with the empty layout.
                        if (playlist.isNullOrEmpty()) {
                            listAdapter.setNewData(playlist)
                            listAdapter.setEmptyView(R.layout.view_cool_drame_empty)
                        } else {
                            listAdapter.setNewData(playlist)
                            if (currentPlayerPos >= 0) {
                                // Posting waits for layout so measuredHeight is real.
                                rvCoolDrama.post{
                                    val layoutManager = (rvCoolDrama.layoutManager as LinearLayoutManager)
                                    // Centers a 107 dp row: with a 1200 px list and 107 dp as 321
                                    // px, the offset is (1200 - 321) / 2 = 439 px.
                                    var offset = (rvCoolDrama.measuredHeight - 107.getDp()) / 2
                                    layoutManager.scrollToPositionWithOffset(currentPlayerPos, offset)
                                }
                            } else {
                                // A segment without the current episode starts at its first entry.
                                rvCoolDrama.scrollToPosition(0)
                            }
                        }
                    }
                }
                else->Unit
            }
        }
    }

    private fun initData() {
        // The spinner is hidden by the first successful list result.
        showProgressLoadingView()
        vm.loadSeriesTitle(playLetId)
        vm.loadSeriesList(playLetId, segmentKey)
    }

    /**
     * Implemented by the host to receive the chosen episode and the dialog's closing.
     */
    interface OnItemSelected{
        fun onItemSelected(item: SeriesEntity)
        fun onDismiss()
    }
}
