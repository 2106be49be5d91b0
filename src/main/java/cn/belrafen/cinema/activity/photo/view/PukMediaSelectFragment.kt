/*
 * Hosts a media picker with three filter tabs (all media, photos with GIFs, and videos), each
 * backed by its own PukSelectFragment built from a PkEasyPhotos album request with the same
 * maximum count. onCreateView reads that maximum from the arguments. initView then builds the
 * three child fragments and registers them in filterArray, and selectIndex(ALL_INDEX) swaps the
 * first one into the container; this order is required because selectIndex reads filterArray and
 * the lateinit views. Child fragments report back through selectChange and albumTitleChange, which
 * drive the submit button and the title. Submitting takes the current tab's selection, clears
 * every tab, returns the entries to the hosting activity with RESULT_OK and finishes it.
 */
package cn.belrafen.cinema.activity.photo.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.photo.GlideEngine
import cn.belrafen.cinema.activity.photo.PkEasyPhotos
import cn.belrafen.cinema.activity.photo.entity.PkPhotoEntity
import cn.belrafen.cinema.theme.TextViewIconPosition
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.setTextViewIcon
import com.huantansheng.easyphotos.models.album.entity.Photo

class PukMediaSelectFragment : Fragment(), View.OnClickListener, PukSelectFragment.PhotoChangeListener {

    companion object

    /**
     * Stays Int.MAX_VALUE when the arguments lack the key, and is passed unchanged to every album
     * builder's setCount.
     */
    private var selectCount: Int = Int.MAX_VALUE

    /**
     * Links a tab index to its child fragment and its tab label; index is also the item's key in
     * filterArray.
     */
    inner class FilterItem(val index: Int, val fragment: PukSelectFragment, val tv: TextView)

    private val ALL_INDEX = 0
    private val PHOTO_INDEX = 1
    private val VIDEO_INDEX = 2

    /**
     * -1 means no tab has been selected yet, which resetBeforeFilter treats as nothing to
     * deselect.
     */
    private var beforeIndex = -1
    private var curSelectFragment: PukSelectFragment? = null

    /**
     * Last count applied by selectChange; the title click and album title updates only act while
     * it is 0.
     */
    private var selectPhotoCount = 0

    private lateinit var rootView: View
    private lateinit var ivTitle: TextView
    private lateinit var tvSubmit: TextView
    private val filterArray = SparseArray<FilterItem>()
    private lateinit var viewLineRight: View
    private lateinit var viewLineLeft: View

    private fun resetBeforeFilter() {
        if (beforeIndex == -1) return
        filterArray[beforeIndex]?.tv?.isSelected = false
    }

    /**
     * Returns early for an unregistered index or the tab already shown, so clicking the active tab
     * does not rerun the fragment transaction.
     */
    private fun selectIndex(index: Int) {
        val filterItem = filterArray[index] ?: return
        if (index == beforeIndex) return
        resetBeforeFilter()
        curSelectFragment = filterItem.fragment
        filterItem.tv.isSelected = true
        beforeIndex = index
        // Resets the submit button and title for the new tab; curSelectFragment is already the new
        // fragment, so the title comes from its album.
        selectChange(0)
        // The All tab shows the right divider, Video shows the left one, and Photo hides both.
        when (index) {
            ALL_INDEX -> {
                viewLineLeft.visibility = View.GONE
                viewLineRight.visibility = View.VISIBLE
            }
            PHOTO_INDEX -> {
                viewLineLeft.visibility = View.GONE
                viewLineRight.visibility = View.GONE
            }
            VIDEO_INDEX -> {
                viewLineLeft.visibility = View.VISIBLE
                viewLineRight.visibility = View.GONE
            }
        }
        // commitNow applies the swap synchronously rather than queueing it.
        childFragmentManager.beginTransaction().replace(R.id.media_select_item_container, filterItem.fragment).commitNow()
    }

    // submit the result and close
    private fun submitPhotoList(photoList: List<Photo>) {
        val resultArray = java.util.ArrayList<PkPhotoEntity>()

        // Entries with a null path or type are dropped, so the result can be shorter than the
        // selection.
        photoList.filter {
            it.path != null && it.type != null
        }.forEach {
            resultArray.add(PkPhotoEntity(it.uri, it.path, it.name, it.type, it.size, it.time))
        }

        // set RESULT_OK intent
        activity?.let {
            val activity = it
            val intent = Intent()
            // The caller reads the result list under this key.
            intent.putParcelableArrayListExtra("bundle_key_photo_result", resultArray)
            activity.setResult(Activity.RESULT_OK, intent)
        }

        // finish
        activity?.finish()
    }

    /**
     * The album list opens only when nothing is selected.
     */
    private fun titleClicked() {
        if (selectPhotoCount == 0) {
            curSelectFragment?.showAlbumListView()
        }
    }

    override fun selectChange(count: Int) {
        // Updates wait until the fragment is resumed, so the call made from onCreateView runs
        // later, and selectPhotoCount lags until then. For example, a count of 3 gives a red,
        // enabled submit button and the title 已选3张 with no icon, while 0 gives a grey, disabled
        // button and the album title with the expand icon.
        lifecycleScope.launchWhenResumed {
            selectPhotoCount = count
            if (count > 0) {
                tvSubmit.setTextColor(Color.parseColor("#F42C2C"))
                tvSubmit.isEnabled = true
                ivTitle.text = String.format("已选%s张", count.toString())
                ivTitle.setCompoundDrawables(null, null, null, null)
            } else {
                tvSubmit.setTextColor(Color.parseColor("#ff9f9f9f"))
                tvSubmit.isEnabled = false
                ivTitle.text = curSelectFragment?.getAlbumTitle()
                ivTitle.setTextViewIcon(R.drawable.icon_select_photo_expand, TextViewIconPosition.RIGHT, getDp(4))
            }
        }
    }

    /**
     * While a selection exists, the count title is kept and the album name is ignored.
     */
    override fun albumTitleChange(title: String) {
        if (selectPhotoCount == 0) {
            ivTitle.text = title
        }
    }

    /**
     * The three album requests differ only in their media settings: All allows GIFs and video,
     * Photo allows GIFs but not video, and Video applies filter("video") with video on. Each
     * fragment also gets its own fetch id string.
     */
    private fun initView() {
        // init filter
        val allFragment = PukSelectFragment.newInstance(
            ALL_INDEX, PkEasyPhotos.createAlbum(this@PukMediaSelectFragment, false, false, GlideEngine.getInstance())
                .setCount(selectCount)
                .setGif(true)
                .setVideo(true)
                .start(), "photo_fetch_all_id"
        )
        allFragment.selectChangeListener = this
        val tvAllSelect = rootView.findViewById<TextView>(R.id.tv_all_select)
        tvAllSelect.setOnClickListener(this)
        filterArray.put(ALL_INDEX, FilterItem(ALL_INDEX, allFragment, tvAllSelect))

        val photoFragment = PukSelectFragment.newInstance(
            PHOTO_INDEX,
            PkEasyPhotos.createAlbum(
                this@PukMediaSelectFragment,
                false,
                false,
                GlideEngine.getInstance()
            )
                .setCount(selectCount)
                .setGif(true)
                .setVideo(false)
                .start(),
            "photo_fetch_photo_id"
        )
        photoFragment.selectChangeListener = this
        val tvPhotoSelect = rootView.findViewById<TextView>(R.id.tv_photo_select)
        tvPhotoSelect.setOnClickListener(this)
        filterArray.put(PHOTO_INDEX, FilterItem(PHOTO_INDEX, photoFragment, tvPhotoSelect))


        val videoFragment = PukSelectFragment.newInstance(
            VIDEO_INDEX,
            PkEasyPhotos.createAlbum(
                this@PukMediaSelectFragment,
                false,
                false,
                GlideEngine.getInstance()
            )
                .setCount(selectCount)
                .filter("video")
                .setVideo(true)
                .start(),
            "photo_fetch_video_id"
        )
        videoFragment.selectChangeListener = this

        val tvVideoSelect = rootView.findViewById<TextView>(R.id.tv_video_select)
        tvVideoSelect.setOnClickListener(this)
        filterArray.put(VIDEO_INDEX, FilterItem(VIDEO_INDEX, videoFragment, tvVideoSelect))

        // init top left right
        tvSubmit = rootView.findViewById(R.id.tv_submit)
        viewLineRight = rootView.findViewById(R.id.view_line_right)
        viewLineLeft = rootView.findViewById(R.id.view_line_left)

        // Cancel finishes the activity without setting a result.
        rootView.findViewById<View>(R.id.tv_select_cancle).setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        ivTitle = rootView.findViewById(R.id.iv_title)
        ivTitle.setOnClickListener(this)
        ivTitle.setTextViewIcon(
            R.drawable.icon_select_photo_expand,
            TextViewIconPosition.RIGHT,
            getDp(4)
        )

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title -> titleClicked()
            R.id.tv_select_cancle -> activity?.finish()
            R.id.tv_submit -> {
                // Only the visible tab's selection is submitted; selections held by the other tabs
                // are cleared and discarded.
                val args: MutableList<Photo> = ArrayList()
                curSelectFragment?.getSelectPhoto()?.let { args.addAll(it) }
                for (item in filterArray.valueIterator()) {
                    item.fragment.clearSelect()
                }
                submitPhotoList(args)
            }
            R.id.tv_all_select -> selectIndex(ALL_INDEX)
            R.id.tv_photo_select -> selectIndex(PHOTO_INDEX)
            R.id.tv_video_select -> selectIndex(VIDEO_INDEX)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = LayoutInflater.from(inflater.context).inflate(R.layout.fragment_puk_media_select, container, false)
        // Must be read before initView, because the album builders use selectCount.
        selectCount = arguments?.getInt("bundle_key_max_select_count", Int.MAX_VALUE) ?: Int.MAX_VALUE
        initView()
        selectIndex(ALL_INDEX)
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Clears selections only when the activity is finishing, not on an ordinary pause; the
        // isAdded check comes first because requireActivity throws when the fragment is not
        // attached.
        if (isAdded && requireActivity().isFinishing) {
            for (item in filterArray.valueIterator()) {
                item.fragment.clearSelect()
            }
        }
    }

}
