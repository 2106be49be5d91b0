/*
 * Shows a horizontal advertisement strip inside a home list: a stretched background image, a bold
 * title and a wrapped description on the left, and a horizontal ad list laid over them. setData
 * caches the category, fills the texts, loads the background and feeds the adapter. When there are
 * two or more ads, the last one is held back and drawn only while the list is pulled past its
 * right end. Scrolling, pulling and the release animation all call one callback that slides the
 * texts left and fades them out. Touch handling decides each gesture whether the list or an
 * ancestor owns it.
 */
package cn.belrafen.cinema.view.home.view.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.EdgeEffect
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.fragment.HomeSlsLogScrollListener
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.layout
import cn.belrafen.cinema.theme.text
import cn.belrafen.cinema.utils.extension.getRelativeRectInParent
import cn.belrafen.cinema.vclog.sls.HomeDataListSlsLogRecorder
import cn.belrafen.cinema.view.home.view.HomeAdItemView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlin.math.abs
import kotlin.math.absoluteValue

class HomeAdvertisementView(context: Context) : ViewGroup(context), HomeDataListSlsLogRecorder {

    companion object {
        /**
         * 缩放倍率
         */
        private const val itemScale = 1.6F

        /**
         * Integer division drops an odd pixel so the gap is even, and the later `shr 1` splits it
         * into two exact halves; for example 21 px becomes 20 px, which is 10 px on each side of
         * an item.
         */
        private val itemGap = getDp(7) / 2 * 2

        private val itemSize = getDp(105)

        private val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        private val firstItemOffset = getDp(25)

        private const val noMargin = 0

        /**
         * 文本长度(根据文字长度换行)
         */
        private val textWidth = screenWidth - (itemSize * itemScale).toInt() -
                (itemGap shl 1) - firstItemOffset
    }

    /**
     * 缓存的数据
     */
    var homeCategoryData: HomeCategoryEntity? = null
        private set

    /**
     * 背景图
     */
    private val backgroundView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }.also(::addView)

    /**
     * 大标题
     */
    private val titleView = text("").apply {
        textSize = 17f
        setTextColor(0xFFEFEFEF.toInt())
        paint.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * 大标题描述(通过(screenWidth - itemSize * itemScale- itemGap * 2 - firstItemOffset) 来控制换行)
     */
    private val descriptionView = text("", LayoutParams(textWidth, LayoutParams.WRAP_CONTENT)).apply {
        textSize = 15f
        setTextColor(0xFFEFEFEF.toInt())
    }

    private val adapter = SelfAdapter()

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * sls日志记录类
     */
    private val listScrollListener = object : HomeSlsLogScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            listScrollCallback.invoke(recyclerView)
        }
    }

    /**
     * 标题最大水平偏移量
     */
    private val titleShift = (textWidth + itemGap) * 0.5F

    private val interpolator = LinearInterpolator()

    /**
     * 列表滑动时的回调
     */
    private val listScrollCallback: (RecyclerView) -> Unit = { rv ->
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            val firstItem = rv.getChildAt(0)

            // Resting x of the first item: its decoration start offset works out to screenWidth -
            // itemGap - scaled item width, so at rest percent is 0.
            val maxLimit = (screenWidth - itemGap - (itemSize * itemScale).toInt()).toFloat()

            // Range ends one 1.4-scaled item plus two gaps further left; with the sample numbers
            // above, maxLimit is 556 and minLimit is 556 - (441 + 40) = 75.
            val minLimit = maxLimit - ((itemSize * 1.4F).toInt() + (itemGap shl 1))

            // The clamped x maps to a value from 0 to 1; x = 315.5 gives (556 - 315.5) / 481 =
            // 0.5, so the texts shift by half of titleShift and reach alpha 0.5.
            val percent = (maxLimit - firstItem.x.coerceAtMost(maxLimit)
                .coerceAtLeast(minLimit)) / (maxLimit - minLimit)

            // A LinearInterpolator returns its input, so the motion and the fade stay proportional
            // to the scroll.
            val transferPercent = interpolator.getInterpolation(percent)

            val translation = -transferPercent * titleShift

            val alphaValue = 1f - interpolator.getInterpolation(percent)

            descriptionView.translationX = translation
            descriptionView.alpha = alphaValue

            titleView.translationX = translation
            titleView.alpha = alphaValue
        }
    }

    /**
     * 列表视图
     */
    val recyclerView = object : RecyclerView(context) {

        /**
         * 是否仍在判断滑动方向(决定是否交给父布局拦截)
         */
        private var allowParentIntercept = true

        private var downX = 0F

        private var downY = 0F

        // Move events can reach either this method or onTouchEvent, depending on whether a child
        // still gets the gesture, so both apply the same direction test.
        override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    // The list claims each gesture at first and gives it back only if the motion
                    // proves vertical.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (allowParentIntercept) {
                        val diffX = abs(e.x - downX)
                        val diffY = abs(e.y - downY)
                        // Vertical wins only when it is more than 1.5 times the horizontal motion;
                        // for example, diffX 10 and diffY 16 gives 16 > 15, so the parent may take
                        // over.
                        if (diffY > diffX * 1.5F) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else allowParentIntercept = false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    allowParentIntercept = true
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_UP -> {
                    allowParentIntercept = true
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return super.onInterceptTouchEvent(e)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(e: MotionEvent): Boolean {
            val x = e.x
            val y = e.y

            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (allowParentIntercept) {
                        val diffX = abs(x - downX)
                        val diffY = abs(y - downY)
                        if (diffY > diffX * 1.5F) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else allowParentIntercept = false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    allowParentIntercept = true
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_UP -> {
                    allowParentIntercept = true
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return super.onTouchEvent(e)
        }
    }.apply {
        // Keeps vertical nested scrolling from this list out of any enclosing scrolling parent.
        isNestedScrollingEnabled = false
        adapter = this@HomeAdvertisementView.adapter
        addOnScrollListener(listScrollListener)
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val horizontalStartGap = when (position) {
                    // The first item's start offset reserves the text column plus firstItemOffset,
                    // so at rest the list starts to the right of the title and description.
                    0 -> itemGap + textWidth + firstItemOffset
                    else -> itemGap shr 1
                }
                val horizontalEndGap = when (position) {
                    // Half gaps on both sides give a full itemGap between neighbours; the ends get
                    // a full gap.
                    this@HomeAdvertisementView.adapter.itemCount - 1 -> itemGap
                    else -> itemGap shr 1
                }
                outRect.set(horizontalStartGap, noMargin, horizontalEndGap, noMargin)
            }
        })
        layoutManager = this@HomeAdvertisementView.layoutManager
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The pull effect shifts children with translationX, so views that attach or detach are
        // put back at rest.
        addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.translationX = 0F
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.translationX = 0F
            }
        })
        this@HomeAdvertisementView.addView(this)
    }

    /**
     * Returns null when no data has been set or no child is attached; otherwise it reports the
     * attached item views, each read from the tag set in onBindViewHolder.
     */
    override fun generateHomeDataListSlsLogEntity(): Map<String, Any>? {
        val data = homeCategoryData ?: return null
        val childCount = recyclerView.childCount
        if (childCount == 0) return null
        val adList = ArrayList<Map<String, Any>>(childCount)
        for (i in 0 until childCount) {
            val entity = recyclerView.getChildAt(i).tag as HomeCategoryItemEntity.CatgItemListEntity
            adList.add(
                mapOf(
                    "ad_id" to entity.ad_id,
                    "ad_name" to entity.ad_name,
                    "ad_img" to entity.ad_img,
                    "terminal_code" to entity.terminal_code,
                    "terminal_extend_value" to entity.terminal_extend_value
                )
            )
        }
        val adContent = mapOf(
            "ad_description" to data.assembly_description,
            "ad_list" to adList
        )
        return mapOf(
            "tem_id" to data.tem_id,
            "tem_name" to data.tem_name,
            "tem_index" to data.tem_index,
            "assembly_type" to data.assembly_type,
            "assembly_recommend_status" to data.assembly_recommend_status,
            "assembly_show_type" to data.assembly_show_type,
            "ad_content" to adContent
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Background and list both start at the origin and fill the view; the title and
        // description sit under the list.
        backgroundView.layout(0, 0)
        titleView.layout(itemGap, getDp(22))
        descriptionView.layout(titleView.left, titleView.bottom + getDp(16))
        recyclerView.layout(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured with this view's own specs, so match-parent children take its full
        // size.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 显示的数据
     */
    fun setData(homeCategoryEntity: HomeCategoryEntity) {
        //缓存数据
        homeCategoryData = homeCategoryEntity
        //设置大标题
        titleView.text = homeCategoryEntity.tem_name
        //设置描述
        descriptionView.text = homeCategoryEntity.assembly_description
        //设置背景
        homeCategoryEntity.assembly_background_img?.let {
            // Skipped when there is no background URL, and then the previous image stays.
            Glide.with(backgroundView)
                .load(it)
                .into(backgroundView)
        }
        homeCategoryEntity.dataList?.let {
            // With 2 or more ads, the last one becomes the right edge image and the rest are
            // listed; for example, 5 ads show 4 items and the 5th appears on over-pull.
            if (it.size > 1) {
                //让item的边缘溢出
                recyclerView.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                //将最后数据作为边缘图
                val lastItem = it[it.lastIndex]
                val factory = recyclerView.edgeEffectFactory
                // The image is fetched on every call. An earlier image is dropped first, so the
                // default edge effect shows until the new one has loaded.
                if (factory is DrawableEdgeEffectFactory) recyclerView.edgeEffectFactory = RecyclerView.EdgeEffectFactory()
                run {
                    Glide.with(context)
                        .asBitmap()
                        .load(lastItem.ad_img?.replace("<width>", itemSize.toString())?.replace("<height>", itemSize.toString()))
                        .addListener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Installed only after the bitmap is ready; returning true keeps
                                // the resource from the preload target.
                                recyclerView.edgeEffectFactory = DrawableEdgeEffectFactory(BitmapDrawable(context.resources, resource), listScrollCallback)
                                return true
                            }
                        })
                        .preload()
                }

                adapter.updateData(it.dropLast(1), homeCategoryEntity.tem_id)
            } else {
                // With 0 or 1 ad there is no edge image, and over-scroll is disabled.
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                adapter.updateData(it, homeCategoryEntity.tem_id)
            }
        } ?: HomeFragmentModel.getHomeHorizontalListData(homeCategoryEntity, homeCategoryEntity.adapterPosition, 0)
    }

    fun setItemClickEvent(
        event: (Int, HomeCategoryItemEntity.CatgItemListEntity, String) -> Unit,
    ) {
        adapter.itemClickListener = event
    }

    private class SelfAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var itemClickListener: ((Int, HomeCategoryItemEntity.CatgItemListEntity, String) -> Unit)? = null

        var temId = ""

        val dataList = ArrayList<HomeCategoryItemEntity.CatgItemListEntity>()

        private val itemClickHandler = View.OnClickListener(::onItemClick)

        /**
         * Index comes from equality lookup in the current list; it is the first match, or -1 if
         * the tag item is no longer present.
         */
        private fun onItemClick(v: View) = this.let {
            val entity = v.tag as HomeCategoryItemEntity.CatgItemListEntity
            val index = it.dataList.indexOf(entity)
            it.itemClickListener?.invoke(index, entity, it.temId)
        }

        /**
         * Every old row is removed and every new row inserted rather than diffed; temId is read at
         * click time, so it applies to later clicks.
         */
        fun updateData(newList: List<HomeCategoryItemEntity.CatgItemListEntity>, itemId: String) {
            val oldSize = dataList.size
            dataList.clear()
            notifyItemRangeRemoved(0, oldSize)
            dataList.addAll(newList)
            notifyItemRangeInserted(0, newList.size)
            temId = itemId
        }

        override fun getItemCount() = dataList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            val itemView = holder.itemView as HomeAdItemView
            // Clears any offset left by the pull effect, and sets the tag that clicks and logging
            // read.
            itemView.translationX = 0F
            itemView.tag = item
            itemView.setData(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = HomeAdItemView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setOnClickListener(itemClickHandler)
            }
            return object : RecyclerView.ViewHolder(itemView) {}
        }
    }

    /**
     * RecyclerView asks for one effect per edge; every effect shares the one drawable and the text
     * callback.
     */
    private class DrawableEdgeEffectFactory(
        private val drawable: Drawable,
        private val listener: (RecyclerView) -> Unit,
    ) : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
            return DrawableEdgeEffect(view, drawable, direction, listener)
        }
    }

    /**
     * State goes idle → pulled in onPull → released in onRelease → idle in draw once the list is
     * back at rest, or in finish. Only the right edge takes part; other directions stay idle and
     * draw nothing.
     */
    private class DrawableEdgeEffect(
        private val recyclerView: RecyclerView,
        private val drawable: Drawable,
        private val direction: Int,
        private val scrollListener: (RecyclerView) -> Unit,
    ) : EdgeEffect(recyclerView.context) {

        companion object {
            private const val stateIdle = 0
            private const val statePulled = 1
            private const val stateReleased = 2
            private const val animationDuration = 300
        }

        private var state = stateIdle

        private var pullDistance = 0F

        private var releaseStartTime = 0L

        private var releaseDistance = 0F

        private var interceptRequested = false

        /**
         * 设置尺寸
         */
        override fun setSize(width: Int, height: Int) {

        }

        /**
         * 是否已经终止
         */
        override fun isFinished(): Boolean {
            // RecyclerView draws this effect only while this is false, so the image is seen only
            // while pulled or releasing.
            return state == stateIdle
        }

        /**
         * 中断动画
         */
        override fun finish() {
            state = stateIdle
            pullDistance = 0F
        }

        /**
         * 当列表内容触发滚动时的情况
         */
        override fun onPull(deltaDistance: Float, displacement: Float) {
            if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT) {
                // deltaDistance is a fraction of the list width; scaling by twice the item size
                // turns 0.05 with 315 px items into a 31.5 px shift, negative for a pull at the
                // right end.
                val additionalDistance = -deltaDistance * 2F * itemSize

                // The parent's interception is blocked once per pull and released again in
                // onRelease.
                if (!interceptRequested) {
                    interceptRequested = true
                    recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                }

                state = statePulled
                pullDistance += additionalDistance.absoluteValue
                var i = 0
                val count = recyclerView.childCount
                while (i < count) {
                    val itemView = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)).itemView
                    // Every attached child moves by the same amount, so the whole row slides left
                    // and shows the image past its last item.
                    itemView.translationX += additionalDistance
                    i++
                }
                scrollListener.invoke(recyclerView)
            }
        }

        /**
         * 绘制背景图
         */
        override fun draw(canvas: Canvas): Boolean {
            return if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT) {
                if (state == stateReleased) {
                    // Release runs over 300 ms on the animation clock; for example, 150 ms into a
                    // 90 px release gives rate 0.5, pullDistance 45 and children at -45 px.
                    val duration = AnimationUtils.currentAnimationTimeMillis() - releaseStartTime
                    val rate = (duration / animationDuration.toFloat()).coerceAtMost(1F)
                    pullDistance = releaseDistance - rate * releaseDistance

                    var i = 0
                    val count = recyclerView.childCount
                    while (i < count) {
                        val itemView = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)).itemView
                        itemView.translationX = -pullDistance
                        i++
                    }
                    scrollListener.invoke(recyclerView)
                }

                // RecyclerView rotates the canvas by 90° and shifts it before drawing the
                // right-edge effect; this translate and the -90° rotation reverse that, so the
                // image uses the list's own coordinates.
                val restoreCount = canvas.save()
                var translateX = 0F
                val translateY = recyclerView.width.toFloat()

                if (recyclerView.clipToPadding) {
                    translateX = recyclerView.paddingTop.toFloat()
                }

                canvas.translate(translateX, translateY)
                canvas.rotate(-90F)
                val lastItemView = recyclerView.getChildAt(recyclerView.childCount - 1)
                val lastItemRect = if (lastItemView is HomeAdItemView) {
                    lastItemView.imageView?.getRelativeRectInParent(recyclerView) ?: Rect()
                } else Rect()
                // Image sits one item width plus a gap after the last attached child, and its x
                // includes the pull shift, so it moves with the row; its top matches the child's
                // image.
                val left = (lastItemView.x + itemSize + itemGap).toInt()
                val top = lastItemRect.top
                drawable.setBounds(left, top, left + itemSize, top + itemSize)
                drawable.draw(canvas)
                canvas.restoreToCount(restoreCount)

                val releaseDone = state == stateReleased && pullDistance == 0F
                if (releaseDone) finish()
                // Returns true while pulled or releasing so drawing continues, and once more on
                // the frame where the release ends.
                !isFinished() || releaseDone
            } else false
        }

        /**
         * A fling that reaches the edge starts no effect; only a drag does.
         */
        override fun onAbsorb(velocity: Int) {
            // no-op
        }

        /**
         * 当触摸动作抬起时的情况
         */
        override fun onRelease() {
            if (direction != RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT) return
            // A release without an earlier pull does nothing, so idle effects never start the
            // return animation.
            if (state != statePulled) return
            state = stateReleased
            releaseStartTime = AnimationUtils.currentAnimationTimeMillis()
            // The distance pulled so far is the start of the return animation that draw plays back
            // to zero.
            releaseDistance = pullDistance
            recyclerView.parent.requestDisallowInterceptTouchEvent(false)
            interceptRequested = false
        }
    }
}
