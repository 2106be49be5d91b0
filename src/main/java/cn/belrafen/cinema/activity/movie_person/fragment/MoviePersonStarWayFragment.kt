/*
 * Fetches the career text for the actor whose id the hosting MoviePersonDetailActivity holds, and
 * shows it, or a no-data view when the text is missing. onViewCreated first looks up the views and
 * sets the empty-state hint, then calls initData. The success callback stores the returned content
 * in personWay and calls bindWayContent, which switches the text, source line and no-data view
 * between their two states. A failed request changes nothing, so the views keep their inflated
 * visibility.
 */
package cn.belrafen.cinema.activity.movie_person.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.movie_person.MoviePersonDetailActivity
import cn.belrafen.cinema.entity.movieperson.MoviePersonWayEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager

/**
 * 功能：影人详情-演员履历
 */
class MoviePersonStarWayFragment : Fragment() {
    private var personWay: MoviePersonWayEntity.ContentBean? = null
    private var starWayText: TextView? = null
    private var contentLayout: ConstraintLayout? = null
    private var movieFromText: TextView? = null
    private lateinit var noDataView: View
    private lateinit var emptyHintView: TextView

    private fun initData() {
        // The cast requires the host to be MoviePersonDetailActivity, and !! throws if the
        // fragment is no longer attached to an activity.
        val actorId = (activity as MoviePersonDetailActivity?)!!.aId
        RequestManager.get_movie_person_way(actorId, object : ObserverCallback<MoviePersonWayEntity>() {
            override fun onSuccess(moviePersonWayEntity: MoviePersonWayEntity?) {
                // bindWayContent reads personWay with !!, so it must be assigned before that call,
                // and a null entity throws here.
                personWay = moviePersonWayEntity!!.content
                bindWayContent()

            }

            override fun onFailed(message: String) {
            }
        })
    }

    private fun bindWayContent() {
        if (!personWay!!.actor_star_way.isNullOrEmpty()) {
            val way = "　　" + personWay!!.actor_star_way?.replace("\n", "\n　　")
            starWayText!!.text = way
            starWayText!!.visibility = View.VISIBLE
            noDataView.visibility = View.GONE
            // The source line is shown only together with the career text.
            movieFromText!!.visibility = View.VISIBLE
        } else {
            starWayText!!.visibility = View.GONE
            noDataView.visibility = View.VISIBLE
            movieFromText!!.visibility = View.GONE
        }

        // This runs in both branches, so the source text is set even when its view has just been
        // hidden.
        if (personWay!!.data_from != "") {
            movieFromText!!.text = personWay!!.data_from
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_movie_person_star_way, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        starWayText = view.findViewById(R.id.tv_person_starway)
        movieFromText = view.findViewById(R.id.tv_movie_from)
        contentLayout = view.findViewById(R.id.content_layout)
        noDataView = view.findViewById(R.id.no_data)
        emptyHintView = view.findViewById(R.id.no_net_fillView)
        emptyHintView.text = "暂无影人星路历程"
        // The request is made only after every view is bound, because the callback writes to them.
        initData()
    }
}
