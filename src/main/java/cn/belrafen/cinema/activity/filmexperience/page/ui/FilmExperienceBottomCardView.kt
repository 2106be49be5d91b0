/*
 * Shows one film card by copying an IFilmCard's name, description, tags, score and image into the
 * child views of item_film_experience_bottom. Each constructor inflates that layout into this view
 * and looks up the children once, so setData can write to them directly. The score drives both a
 * text label and a star view, and the image is loaded through GlideUtil.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmCard

/**
 * 卡片UI
 */
class FilmExperienceBottomCardView : ConstraintLayout {

    /**
     * Each constructor assigns these right after inflation, so every id used here must exist in
     * item_film_experience_bottom.
     */
    private val tvMovieName: TextView
    private val tvMovieDesc: TextView
    private val tvTagList: TagListView
    private val tvScore: TextView
    private val viewScoreStar: ScoreStarView
    private val viewMovieImg: ImageView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.item_film_experience_bottom,this,true)
        tvMovieName = findViewById(R.id.viewMovieName)
        tvMovieDesc = findViewById(R.id.viewMovieTimeDesc)
        tvTagList = findViewById(R.id.viewTagList)
        tvScore = findViewById(R.id.viewMovieScore)
        viewScoreStar = findViewById(R.id.viewScoreStar)
        viewMovieImg = findViewById(R.id.viewMovieImg)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_film_experience_bottom,this,true)
        tvMovieName = findViewById(R.id.viewMovieName)
        tvMovieDesc = findViewById(R.id.viewMovieTimeDesc)
        tvTagList = findViewById(R.id.viewTagList)
        tvScore = findViewById(R.id.viewMovieScore)
        viewScoreStar = findViewById(R.id.viewScoreStar)
        viewMovieImg = findViewById(R.id.viewMovieImg)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_film_experience_bottom,this,true)
        tvMovieName = findViewById(R.id.viewMovieName)
        tvMovieDesc = findViewById(R.id.viewMovieTimeDesc)
        tvTagList = findViewById(R.id.viewTagList)
        tvScore = findViewById(R.id.viewMovieScore)
        viewScoreStar = findViewById(R.id.viewScoreStar)
        viewMovieImg = findViewById(R.id.viewMovieImg)
    }

    /**
     * A null card returns early, so the views keep whatever the previous call showed.
     */
    fun setData(card: IFilmCard?) {
        if(card == null) {
            return
        }

        tvMovieName.text = card.getCardMovieName() ?:""
        tvMovieDesc.text = card.getCardMovieDesc() ?:""
        tvTagList.setData(card.getCardTagList())

        // A null score gives an empty label and zero stars; for example, 8.5f shows "8.5" and sets
        // the star view to 8.5.
        tvScore.text = card.getCardScore()?.toString() ?:""
        viewScoreStar.score = card.getCardScore() ?: 0f

        GlideUtil.loadUrl(viewMovieImg,card.getCardImgUrl())
    }
}
