/*
 * Shows a device photo album as a four-column grid and lets the user pick photos into a shared
 * result object. newInstance sets the builder and fetch id on the instance and passes the type
 * through arguments. onCreateView then inflates the layout, prepares the model and asks a shared
 * query provider to fetch albums, collecting its flow until the first non-empty album arrives.
 * That album feeds an AlbumManager, whose select callback refills the grid, and an album-list
 * dialog whose item clicks switch albums. Selection count and album title changes go to an
 * optional listener set by the host.
 */
package cn.belrafen.cinema.activity.photo.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.photo.AlbumManager
import cn.belrafen.cinema.activity.photo.PkAlbumBuilder
import cn.belrafen.cinema.activity.photo.PkAlbumModel
import cn.belrafen.cinema.activity.photo.adapter.AlbumItemsAdapters
import cn.belrafen.cinema.activity.photo.adapter.PhotosAdapters
import cn.belrafen.cinema.activity.photo.provider.PhotoQueryProvider
import cn.belrafen.cinema.activity.photo.result.PkPhotoSelectResult
import cn.belrafen.cinema.utils.extension.collectInUntilChanged
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.dialog.LoadingDialog

class PukSelectFragment : Fragment(), AlbumManager.AlbumSelectListener, PhotosAdapters.OnClickListener,
    AlbumItemsAdapters.OnClickListener {
    private lateinit var rootView:View
    /**
     * Set only in newInstance; it is the key for this fragment's data in PhotoQueryProvider.
     */
    private lateinit var fetchId:String
    private lateinit var builder: PkAlbumBuilder

    private var type = -1
    private lateinit var rvPhotoView: RecyclerView
    private lateinit var loadingDialog: LoadingDialog
    lateinit var albumModel: PkAlbumModel
    private var albumManager: AlbumManager?=null
    private var adapter: PhotosAdapters?=null
    /**
     * The same list instance is handed to PhotosAdapters and refilled in place by select before
     * adapter.change().
     */
    private val photoList = ArrayList<Any>()
    /**
     * Becomes true after the first non-empty album and is reset in onDestroyView; it decides
     * whether initData builds a new albumModel and whether hasPermissions starts a fetch.
     */
    var isFetch = false
    /**
     * Lazy, so builder.setting is read on first use, after newInstance has set builder.
     */
    private val selectAlbumListDialog:PukSelectAlbumListDialog by lazy {
        PukSelectAlbumListDialog(builder.setting)
    }
    val result = PkPhotoSelectResult()

    companion object{
        const val BUNDLE_KEY_TYPE = "bundle_key_type"

        fun newInstance(type:Int,builder: PkAlbumBuilder,fetchId:String):PukSelectFragment{
            val fragment = PukSelectFragment()
            fragment.builder = builder
            fragment.fetchId = fetchId
            val bundle = Bundle()
            bundle.putInt(BUNDLE_KEY_TYPE,type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutInflater = LayoutInflater.from(inflater.context)
        rootView = layoutInflater.inflate(R.layout.fragment_puk_select,container,false)
        // Falls back to -1 when there are no arguments or the key is absent.
        type = arguments?.getInt(BUNDLE_KEY_TYPE,-1) ?: -1
        // initView must run first because hasPermissions shows loadingDialog, and initData must
        // run before hasPermissions because tryFetchData is passed albumModel.
        initView()
        initData()
        hasPermissions()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached album for this fetchId so the next view fetches it again.
        PhotoQueryProvider.instance.clearData(fetchId)
        isFetch = false
    }

    // Starts the album query if needed and builds the album view once the first non-empty result arrives
    private fun hasPermissions(){
        if (!isFetch){
            PhotoQueryProvider.instance.tryFetchData(fetchId,albumModel)
        }

        loadingDialog.show()
        // Local to this collection, so emissions after the first non-empty album do not rebuild
        // the manager, dialog or adapter.
        var isInit = false
        PhotoQueryProvider.instance.getDataFlow(fetchId)
            ?.collectInUntilChanged(viewLifecycleOwner){
            // Dismissed on every emission, including null or empty ones that build nothing.
            loadingDialog.dismiss()
            if (!isInit && it != null && !it.isEmpty()){
                albumModel.album = it
                isInit = true
                isFetch = true
                onAlbumWorkedDo()
            }
        }

    }

    private fun initData() {
        // onDestroyView clears the provider data and isFetch, so each new view builds a fresh
        // albumModel and fetches again.
        if (!isFetch){
            albumModel = PkAlbumModel(builder.setting,result)
        }
        clearSelect()
    }

    private fun initView() {
        loadingDialog = LoadingDialog.get(context)
        rvPhotoView = rootView.findViewById(R.id.rv_photo_view)
        rvPhotoView.itemAnimator = null
    }


    private fun onAlbumWorkedDo() {
        val album = albumModel.album

        albumManager = AlbumManager(album).apply {
            setAlbumSelectListener(this@PukSelectFragment)
        }
        // Selecting index 0 reports through select, which fills photoList before or after the
        // adapter below exists.
        albumManager?.selectAlbumIndex(0)

        selectAlbumListDialog.apply {
            // A null albumItems list shows an empty dialog.
            setAlbumList(albumModel.album.albumItems ?: arrayListOf())
            albumItemClickListener = this@PukSelectFragment
        }
        adapter = PhotosAdapters(requireContext(),builder.setting,result,photoList,this)
        rvPhotoView.adapter = adapter
        rvPhotoView.layoutManager = GridLayoutManager(requireContext(), 4)
    }

    fun clearSelect(){
        // The selected flags are cleared first because the Photo objects can still be shown after
        // result is emptied.
        for (photo in result.photos) {
            photo.selected = false
        }
        result.clear()
    }

    override fun onPhotoClick(position:Int,realPosition: Int) {


    }

    override fun onCameraClick() {
    }

    override fun onSelectorChanged() {
        selectChangeListener?.selectChange(result.count())
    }

    override fun onAlbumItemClick(position: Int,realPosition: Int) {
        // The album switch waits until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            albumManager?.selectAlbumIndex(realPosition)
        }
    }

    override fun onSelectorOutOfMax(result: Int?) {
        val max = builder.setting.count
        // With a max of zero or less, no toast is shown.
        if (max > 0) {
            Toast.makeText(context,"最多只能选${max}个",Toast.LENGTH_SHORT).show()
        }
    }

    override fun select(index: Int, selectAlbumItem: AlbumItem?, photoList: List<Photo>) {
        // A null album item leaves the grid with its previous photos and does not notify the
        // listener.
        if (selectAlbumItem != null) {
            this.photoList.clear()
            this.photoList.addAll(photoList)
            adapter?.change()
            selectChangeListener?.albumTitleChange(getAlbumTitle())
        }
    }

    fun getSelectPhoto():List<Photo>{
        return result.photos
    }

    fun getAlbumTitle():String{
        // Empty string when no album manager or no selected item exists yet.
        return albumManager?.selectAlbumItem?.name ?: ""
    }


    fun showAlbumListView() {
        // When the fragment is not resumed, the dialog is not shown.
        if (isResumed) {
            selectAlbumListDialog.scrollToTop()
            selectAlbumListDialog.show(requireContext(), "puk_select_album", false)
        }
    }

    var selectChangeListener:PhotoChangeListener?=null

    interface PhotoChangeListener{
        fun selectChange(count:Int)
        fun albumTitleChange(title: String)
    }
}
