/*
 * Shows albums in a bottom-anchored, full-width dialog: a RecyclerView lists them through
 * AlbumItemsAdapters, and tapping an album records its position, forwards the click to
 * albumItemClickListener and closes the dialog. Callers fill the list with setAlbumList, which
 * waits until the dialog's lifecycle reaches resumed. scrollToTop goes through LiveData, so the
 * scroll runs only while the dialog's view is being observed.
 */
package cn.belrafen.cinema.activity.photo.view

import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.photo.adapter.AlbumItemsAdapters
import cn.belrafen.cinema.activity.photo.setting.PkPhotoSetting
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.getScreenHeight
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.utils.dialog.PKBaseDialog

import com.huantansheng.easyphotos.models.album.entity.AlbumItem

class PukSelectAlbumListDialog(private val setting: PkPhotoSetting) : PKBaseDialog() {
    override var windowWidth = getScreenWidth()
    override var heightRatio = 1f
    override var dimAmount = 0.5f
    override var windowAnimationStyle = R.style.PopupAnimation
    override var isCanceledOnTouchOutside = true

    private lateinit var rvAlbumList : RecyclerView

    /**
     * Only the value at adapter creation reaches the adapter; later clicks update this field.
     */
    private var curSelectPos = 0
    /**
     * The adapter gets this same list object, and setAlbumList refills it in place.
     */
    private val albumItemList = ArrayList<Any>()
    private lateinit var albumItemsAdapter : AlbumItemsAdapters
    private val scrollToTopLiveData = MutableLiveData<Boolean>()

    var albumItemClickListener: AlbumItemsAdapters.OnClickListener? = null

    override fun afterInflateView(rootView: View) {
        rvAlbumList = rootView.findViewById(R.id.rv_album_list)
        rvAlbumList.layoutManager = LinearLayoutManager(context)
        albumItemsAdapter = AlbumItemsAdapters(context, setting, albumItemList, curSelectPos, object : AlbumItemsAdapters.OnClickListener {
            override fun onAlbumItemClick(position: Int, selectPos: Int) {
                curSelectPos = selectPos
                albumItemClickListener?.onAlbumItemClick(position, selectPos)
                // The outside listener is notified before the dialog closes.
                dismiss()
            }

        })
        rvAlbumList.adapter = albumItemsAdapter

        // The observer is bound to the view's lifecycle. A scroll request made before the view
        // exists is delivered once observation begins.
        scrollToTopLiveData.observe(viewLifecycleOwner) {
            rvAlbumList.scrollToPosition(0)
        }
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.height = getScreenHeight() - 80.getDp()
        // Anchoring to the bottom with the reduced height leaves the 80.getDp() gap at the top of
        // the screen.
        params.gravity = Gravity.BOTTOM or Gravity.START or Gravity.END
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_album_select_list
    }

    fun setAlbumList(list: List<AlbumItem>) {
        // Waiting for the resumed state defers the list update until the dialog is active.
        lifecycleScope.launchWhenResumed {
            albumItemList.clear()
            albumItemList.addAll(list)
            albumItemsAdapter.notifyDataSetChanged()
        }
    }

    fun scrollToTop() {
        scrollToTopLiveData.value = true
    }

}
