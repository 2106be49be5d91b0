/*
 * A list-item view for a movie person's video that inflates R.layout.movie_person_video_item_view
 * into itself and keeps references to its thumbnail, title, content text and play button. Every
 * constructor calls init(), so the lateinit child fields are assigned before any other member can
 * read them; reading one earlier would throw. Taps on the thumbnail and on the play button both
 * come to this view's onClick, and setData stores the item in itemData.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.view.LimitLineTextView
import cn.belrafen.cinema.view.snaphelper.FindListCustomSnapHelper

class MoviePersonVideoItemView : LinearLayout, View.OnClickListener {
    lateinit var rl_play_container: RelativeLayout
    /**
     * Unlike the other children this is nullable, so init() attaches its click listener with a
     * safe call.
     */
    var iv_thumb: ImageView? = null
    lateinit var tv_title: TextView
    lateinit var tv_content: LimitLineTextView
    lateinit var img_short_play: ImageView

    private val playerEventListener = MoviePersonVideoItemViewOnPlayerEventListener()
    /**
     * Holds whatever the last setData call passed in, null included.
     */
    var itemData: RenewCategoryDetail? = null
    var snapHelper: FindListCustomSnapHelper? = null
        set(value) {
            field = value
        }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which must happen before the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.movie_person_video_item_view, this)
        rl_play_container = findViewById(R.id.rl_play_container)
        iv_thumb = findViewById(R.id.iv_thumb)
        tv_title = findViewById(R.id.tv_title)
        tv_content = findViewById(R.id.tv_content)
        img_short_play = findViewById(R.id.img_short_play)
        // Both views share this object as their listener, so onClick tells them apart by id.
        iv_thumb?.setOnClickListener(this)
        img_short_play.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_short_play, R.id.iv_thumb -> {
            }
        }
    }

    fun setData(itemData: RenewCategoryDetail?) {
        this.itemData = itemData
    }
}
