/*
 * A list cell for one gift that switches between two looks through `selectedSelf`. Unselected, it
 * shows the name and a cost label. Selected, it hides those, adds a gradient background, and shows
 * a second cost label beside a send button. `setData` fills both cost labels, the name and the
 * icon from a `GiftEntity` and takes the starting state from the entity. `setSendGiftListener`
 * attaches a caller-supplied listener and Int tag to the send button.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.GiftEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.getColorFast
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp

/**
 * 礼物打赏列表分类中的每个礼物的单独显示布局
 *
 * 礼物布局，点中之后状态
 */
class GiftItemInListView : ConstraintLayout {

    private lateinit var sendGift: TextView
    private lateinit var bgView: View
    private lateinit var giftName: TextView
    private lateinit var firstStatusSeedNumber: TextView
    private lateinit var secondStatusSeedNumber: TextView
    private lateinit var iconItem: ImageView
    /**
     * Built once in initView and reused every time the cell becomes selected, so no new drawable
     * is made per toggle.
     */
    private lateinit var backgroundDb: Drawable

    /**
     * Delegating here means initView runs for both code-created and XML-inflated instances.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_adapter_gifts_item, this)
        // Eight radii are four corners as x/y pairs, all 2dp, with a top-to-bottom gradient from
        // the translucent color to fully transparent.
        backgroundDb = ShapeFactory.newInstanceTopToBottomGradientWithFloatArray(
            floatArrayOf(2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat()),
            getColorFast(R.color.color_1fffffff),
            getColorFast(R.color.transparency)
        )
        firstStatusSeedNumber = findViewById(R.id.gift_adapter_item_gift_name_seed_count)
        secondStatusSeedNumber = findViewById(R.id.gift_adapter_item_send_gift_seed_count)
        bgView = findViewById(R.id.gift_adapter_item_bg_view)
        sendGift = findViewById(R.id.gift_adapter_item_send_gift)
        // The first four zeros leave the top-left and top-right corners square and round only the
        // bottom corners by 2dp, filled with a gradient between the two red-orange colors.
        sendGift.setBackgroundDrawable(ShapeFactory.newInstanceTopToBottomGradientWithFloatArray(
            floatArrayOf(0f,0f,0f,0f,2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat(),2.getDp().toFloat()),
            getColorFast(R.color.color_ff6b3d),
            getColorFast(R.color.color_f42c2c)))
        giftName = findViewById(R.id.gift_adapter_item_gift_name)
        iconItem = findViewById(R.id.gift_adapter_item_icon)
    }

    /**
     * The initializer writes the field without calling the setter, so visibility stays as the
     * layout declares until the property is first assigned; the setter reads views found in
     * initView, which the constructor has already run.
     */
    var selectedSelf: Boolean = false
        set(value) {
            // 如果为激活态，就显示第二种模式
            field = value
            if (value) {
                bgView.setBackgroundDrawable(backgroundDb)
                // 隐藏激活时不需要显示的布局
                giftName.visibility = GONE
                firstStatusSeedNumber.visibility = GONE
                secondStatusSeedNumber.visibility = VISIBLE
                sendGift.visibility = VISIBLE
            } else {
                // 隐藏未激活时不需要显示的布局
                bgView.setBackgroundResource(0)
                giftName.visibility = VISIBLE
                firstStatusSeedNumber.visibility = VISIBLE
                secondStatusSeedNumber.visibility = GONE
                sendGift.visibility = GONE
            }
        }

    fun setData(data: GiftEntity) {
        // State is reset from the entity on every bind, so a reused cell does not keep an earlier
        // selection.
        selectedSelf = data.emoji_default_status
        firstStatusSeedNumber.text = data.emoji_img_spend_desc
        // Both labels get the same text so toggling selection never needs a rebind.
        secondStatusSeedNumber.text = data.emoji_img_spend_desc
        giftName.text = data.emoji_desc
        // The default drawable is passed as the placeholder for the icon load.
        GlideUtil.loadUrl(iconItem, data.emoji_img, R.drawable.default_splendid_preview)
    }

    fun setSendGiftListener(clickListener: OnClickListener, tag: Int) {
        sendGift.setOnClickListener(clickListener)
        // The listener can read this Int back from the clicked view's tag.
        sendGift.tag = tag
    }
}
