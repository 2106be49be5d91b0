/*
 * Shows the user's ticket stubs as swipeable pages in a ViewPager2, with the list loaded through
 * MovieTicketStubVM and a loading, error or normal state shown over the parent layout. When the
 * first list arrives, the pager scrolls to the stub matching the MOVIE_ID extra, and also the
 * movie_ticket_position extra if one is given. A download click calls requestPermission(0), which
 * stores the type in shareTypeSource; on grant, the listener pushes it into onGrantedLivedata,
 * whose observer finds the current card view and hands it to downloadFile. The outcome comes back
 * through savePictureLiveData. Share builds or re-adds a TicketStubsShareDialog for the current
 * view, and both download and share send a log through TicketLogManager.
 */
package cn.belrafen.cinema.ticket

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.videoplay.view.NetErrorStateView
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketLogManager
import cn.belrafen.cinema.ticket.adapter.TicketStubAdapter
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.permission.PermissionUtils
import cn.belrafen.cinema.view.CameraRotateLayout
import cn.belrafen.cinema.view.NormalLoadingView

import com.belrafen.basic.view.state_view.StateView

class MovieTicketStubsDetailActivity : PumpkinBaseActivity() {
    /**
     * Its data list backs the pager and every index lookup below, so positions here are always
     * pager positions.
     */
    private val ticketStubAdapter by lazy { TicketStubAdapter() }
    /**
     * Set from the intent and cleared to null once the first list is handled, so later list
     * emissions do not scroll the pager again.
     */
    private var movieId: String? = ""
    /**
     * When non-empty, a stub must also have this ticket_stub.position to count as the scroll
     * target.
     */
    private var ticketPosition: String? = ""

    /**
     * Holds the last type passed to requestPermission and is replayed into onGrantedLivedata on
     * grant; only 0 triggers a download in this activity.
     */
    var shareTypeSource = 0
    /*拿到要展示的卡包id*/
    private fun getCurrentCardId(): Int {
        // Indexes data by the current page, so callers must make sure data is not empty; the
        // callers here check its size first.
        val entity = ticketStubAdapter.data[ticketPager.currentItem]
        // The returned id is the view looked up inside the page: festival entries use sv_bg_font,
        // all others dialog_crl.
        return if (entity.isFestival()) {
            R.id.sv_bg_font
        } else {
            R.id.dialog_crl
        }
    }
    private val permissionListener = object : PermissionUtils.PermissionGrantedListener {
        override fun onDeniedNever(permissionName: String?) {
        }

        override fun onDenied(permissionName: String?) {
            ToastUtil.showToast(getString(R.string.permissions_content_string, permissionName))
        }

        override fun onGranted(permissionName: String?) {
            // The grant result carries no type of its own, so the stored shareTypeSource decides
            // what the observer does.
            ticketsViewModel.onGrantedLivedata.value = shareTypeSource
        }
    }
    private val permissionUtils by lazy {
        PermissionUtils(this, permissionListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        ticketPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // permissionUtils is lazy, so if no permission was ever requested it is created here just
        // to remove its listener.
        permissionUtils.removePermissionGrantedListener()
    }

    private val ticketsViewModel by lazy {
        // NewInstanceFactory builds the ViewModel with its no-argument constructor, scoped to this
        // activity.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            MovieTicketStubVM::class.java
        )
    }

    private lateinit var ticketDownloadIcon: ImageView
    private lateinit var parentLayout: View
    lateinit var ticketPager: ViewPager2
    private lateinit var ticketTypeNameView: TextView
    private lateinit var progressView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_ticket_stubs_detail)
        val intent = intent
        movieId = intent.getStringExtra("MOVIE_ID")
        ticketPosition = intent.getStringExtra("movie_ticket_position")
        findViewById<View>(R.id.activity_movie_ticket_iv_close).setOnClickListener { view ->
            onCloseClicked(view)
        }
        ticketDownloadIcon = findViewById(R.id.activity_movie_iv_ticket_download)
        parentLayout = findViewById(R.id.activity_cl_ticket_parent)
        ticketPager = findViewById(R.id.activity_movie_ticket_vp_list)
        ticketTypeNameView = findViewById(R.id.tv_ticket_type_name)
        ticketTypeNameView.text = "电子票根"
        progressView = findViewById(R.id.activity_movie_ticket_tv_progress)
        // Keeps three pages on each side of the current one laid out, so the neighbours are drawn
        // while the transformer shrinks and fades them.
        ticketPager.offscreenPageLimit = 3
        ticketPager.setPageTransformer(PageTransformer(0.95f))
        ticketPager.adapter = ticketStubAdapter
        ticketPager.registerOnPageChangeCallback(pageChangeCallback)
        findViewById<View>(R.id.ic_movie_ticket_share).setOnClickListener { view ->
            onShareClicked(view)
        }
        ticketDownloadIcon.setOnClickListener { view -> onDownloadClicked(view) }
        // The first value is a status: 0 disables the download icon and any other value enables it
        // again; 2 shows a success toast and passes the second value to notifyAlbum, while 1 shows
        // the second value as a toast.
        ticketsViewModel.savePictureLiveData.observe(this) { booleanStringPair ->
            ticketDownloadIcon.isEnabled = booleanStringPair.first != 0
            if (booleanStringPair.first == 2) {
                ToastUtil.showToast("下载成功")
                /*回写相册*/
                IntentUtil.notifyAlbum(this, booleanStringPair.second)
            } else if (booleanStringPair.first == 1) {
                ToastUtil.showToast(booleanStringPair.second)
            }
        }
        // A null list shows the network error view, and an empty one shows the same view with an
        // empty-data message.
        ticketsViewModel.userMovieTicketListLivedata.observe(this) { entities ->
            if (entities == null) {
                StateView.with(parentLayout).showErrorState(NetErrorStateView(this))
            } else if (entities.isEmpty()) {
                StateView.with(parentLayout)
                    .showErrorState(NetErrorStateView(this, content = "当前数据为空"))
            } else {
                StateView.with(parentLayout).showNormalState()
                ticketStubAdapter.setNewData(entities)
                if (!TextUtils.isEmpty(movieId)) {
                    for ((index, entity) in entities.withIndex()) {
                        // The id is compared as text, so movieId "42" matches movie_id 42; a
                        // missing movie_info gives "null", which never equals a non-empty movieId.
                        if (entity.movie_info?.movie_id.toString() == movieId) {
                            if (!TextUtils.isEmpty(ticketPosition)) {
                                if (TextUtils.isEmpty(ticketPosition)) {
                                    continue
                                }
                                if (ticketPosition != entity.ticket_stub?.position) {
                                    continue
                                }
                            }
                            // Scrolls smoothly 100 ms after setNewData. Setting movieId to null
                            // means later entries compare against null and cannot match again, so
                            // only the first match scrolls.
                            ticketPager.postDelayed({ ticketPager.setCurrentItem(index, true) }, 100)
                            movieId = null
                        }
                    }
                    // This also clears movieId when nothing matched, so a refreshed list never
                    // triggers the jump.
                    movieId = null
                }
            }
        }
        // Only type 0, the download path, is acted on here; other values are ignored.
        ticketsViewModel.onGrantedLivedata.observe(this) { integer ->
            if (integer != null && integer == 0) {
                if (ticketStubAdapter.data.isNotEmpty()) {
                    val cardId = getCurrentCardId()
                    val view = ticketStubAdapter.getViewByPosition(
                        ticketPager.getChildAt(0) as RecyclerView, ticketPager.currentItem,
                        cardId
                    )
                    if (view != null) {
                        // The save result arrives asynchronously through savePictureLiveData.
                        ticketsViewModel.downloadFile(view)
                    }
                }
            }
        }

        // The loading view stays until the list observer replaces it with an error or the normal
        // state.
        StateView.with(parentLayout).showLoadingState(NormalLoadingView(this))
        ticketsViewModel.getUserTicketList()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Page 0 of 5 shows "1/5"; the text changes only when a page is selected, not when
            // data is replaced.
            progressView.text =
                "${position + 1}/${ticketStubAdapter.data.size}"
        }
    }

    private fun onCloseClicked(view: View) {
        TicketLogManager.buriedMovieTicketClose()
        finish()
    }

    private fun onShareClicked(view: View) {
        showShareDialog()
    }

    private fun onDownloadClicked(view: View) {
        if (ticketStubAdapter.data.isNotEmpty()) {
            val cardId = getCurrentCardId()
            val view = ticketStubAdapter.getViewByPosition(ticketPager.getChildAt(0).let {
                it as RecyclerView
            }, ticketPager.currentItem,
                cardId
            ) ?: return
            // The download itself runs only after the grant reaches the onGrantedLivedata
            // observer.
            requestPermission(0)
            /*打电子票根点的log*/
            ticketStubAdapter.data[ticketPager.currentItem].let {
                TicketLogManager.buriedMovieTicketDownload(
                    (it.ticket_stub?.ticket_stub_no ?: "").toString(),
                    if (!it.isFestival() && view is CameraRotateLayout && !view.isFont()) "0" else "1",
                    it.ticket_stub?.type ?: "",
                    (it.movie_info?.movie_id ?: "").toString()
                )
            }
        }
    }

    fun requestPermission(type: Int) {
        shareTypeSource = type
        // The result comes back through permissionListener, not as a return value.
        permissionUtils.checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    private fun showShareDialog() {
        var newPosition = ticketPager.currentItem
        // For an empty list, size - 1 is -1, so position 0 returns here.
        if (newPosition > ticketStubAdapter.data.size - 1) {
            return
        }
        val shareData = ticketStubAdapter.data[newPosition]
        val view = ticketStubAdapter.getViewByPosition(ticketPager.getChildAt(0).let {
            it as RecyclerView
        }, newPosition, getCurrentCardId()) ?: return
        val existingFragment = supportFragmentManager.findFragmentByTag(
            TicketStubsShareDialog::class.java.simpleName
        ) as? TicketStubsShareDialog
        // A dialog left over from an earlier share is removed before being shown again
        if (existingFragment != null) {
            try {
                supportFragmentManager.beginTransaction().remove(existingFragment).commitNow()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // A dialog found earlier is re-added as it was built; a new one with the current entry and
        // view is made only when none exists.
        val shareFragment = existingFragment ?: TicketStubsShareDialog(shareData, view)
        supportFragmentManager.beginTransaction().apply {
            // After the removal above, the dialog is normally not added, so it takes the add
            // branch under the class-name tag.
            if (!shareFragment.isAdded) {
                add(
                    shareFragment,
                    TicketStubsShareDialog::class.java.simpleName
                )
            } else {
                show(shareFragment)
            }
        }.commit()
        shareData.let {
            TicketLogManager.buriedMovieTicketShare(
                (it.ticket_stub?.ticket_stub_no ?: "").toString(),
                if (!it.isFestival() && view is CameraRotateLayout && !view.isFont()) "0" else "1",
                it.ticket_stub?.type ?: "",
                (it.movie_info?.movie_id ?: "").toString()
            )
        }
    }

}
