/*
 * Shows a set of comment images in a horizontal ViewPager2 with an "n/total" title and starts
 * hidden. show reads a Pair holding the image list and the start index, fills the adapter, jumps
 * to the start page and then registers pageChangeListener to keep the title current. dismiss
 * unregisters that listener and clears the data, so show and dismiss are expected to alternate. A
 * tap on an image, on the container or on the back button returns via backViewChild, and the back
 * button also logs which kind of page it returns to.
 */
package cn.belrafen.cinema.view.comments.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.view.comments.adapter.PlayerCommentPreviewImgsAdapter
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.backViewChild
import cn.belrafen.cinema.view.comments.base.preChildPageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrafen.vcinemalibrary.utils.PkLog

import java.io.Serializable

class ImagePreviewView(
        context: Context,
        attrs: AttributeSet? = null
) : BaseChildViewLayout(context, attrs), View.OnClickListener {

    private val tag = ImagePreviewView::class.java.simpleName

    private var backButton: ImageView? = null//返回
    private var titleText: TextView? = null//标题
    private var pager: ViewPager2? = null//内容区域

    private var adapter = PlayerCommentPreviewImgsAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_comments_preview_imgs, this).run {
            initViews(this)
        }
    }

    /**
     * 初始化所有的控件
     */
    private fun initViews(view: View) {
        // Because inflate attached the layout to this view, the returned view is this layout
        // itself, so the whole preview stays hidden until made visible elsewhere.
        view.visibility = View.GONE

        backButton = view.findViewById(R.id.player_comments_preview_title_back)
        titleText = view.findViewById(R.id.player_comments_preview_title)
        pager = view.findViewById(R.id.player_comments_preview_imgs_vp)


        //具体逻辑的操作
        pager?.adapter = adapter
        pager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL


        adapter.setOnItemClickListener { adapter, itemView, position ->
            onItemClick(view, adapter, itemView, position)
        }

        //事件监听
        backButton?.setOnClickListener(this)


        pager?.setOnClickListener(this)
        // A tap anywhere on the container outside the images also goes back.
        view.setOnClickListener { onContainerClick(view, it) }
    }

    /**
     * The adapter, the tapped view and the position are ignored, so any image tap simply goes
     * back.
     */
    private fun onItemClick(container: View, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        container.backViewChild()
    }

    private fun onContainerClick(container: View, itemView: View) {
        container.backViewChild()
    }

    override fun dismiss() {
        // Removes the callback registered in show so repeated show calls do not stack it.
        pager?.unregisterOnPageChangeCallback(pageChangeListener)

        adapter.setNewData(mutableListOf())
        // Resets the title so a later show never briefly displays the previous count.
        titleText?.text = "0/0"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.player_comments_preview_title_back -> {
                // The class passed as the callback's second argument decides which log is sent:
                // the comment list gets one call and any other page gets the detail call.
                this.preChildPageView { _, c ->
                    if (c == CommentsListView::class.java) {
                        ActionLogManager.playerCommentPicBackToList()
                    } else {
                        ActionLogManager.playerCommentPicBackToDetail()
                    }
                }
                this.backViewChild()
            }
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // Example: selecting position 2 with 5 images gives "3/5".
            titleText?.text = "${position + 1}/${adapter.data.size}"
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun show(data: Serializable?) {
        //数据处理
        if (data is Pair<*, *>) {
            // If first is not a List or second is not an Int, the cast throws, the stack trace is
            // printed and nothing is shown.
            try {
                data.apply {
                    val items = this.first as List<String>
                    val clickIndex = this.second as Int//默认打开的位置

                    PkLog.d(tag, "图片预览：" + items.size)
                    // An index past the end falls back to 0 for the title and the pager, so
                    // index 7 with 5 images opens the first image and shows "1/5".
                    val finalClickIndex = if (clickIndex >= items.size) 0 else clickIndex

                    // Set directly because the page callback is only registered after the jump
                    // below.
                    titleText?.text = "${finalClickIndex + 1}/${items.size}"

                    adapter.setNewData(items)
                    // false skips the smooth-scroll animation, so the pager opens straight on the
                    // chosen image.
                    pager?.setCurrentItem(finalClickIndex, false)

                    pager?.registerOnPageChangeCallback(pageChangeListener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
