/*
 * Shows a film's synopsis, director and actor lines, and award list from a MovieIntroductionEntity
 * passed in the fragment arguments, and logs user actions on them. onCreateView binds views and
 * sets up the horizontal person list in initView, then fills the views through initData and
 * setMoviePersonData. Each comma-separated name in the director and actor lines becomes a
 * clickable span that opens search for that name. The person list's clicks and scrolls are sent to
 * the host MovieDetailAndCommentActivity and VCLogGlobal, and getMoviePersonDataLog copies its
 * visible items into a detail entity.
 */
package cn.belrafen.cinema.activity.moviedetail.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.action.MovieDetailEntity
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.activity.moviedetail.adapter.MoviePersonAdapter
import cn.belrafen.cinema.entity.movieperson.ActorInfo
import cn.belrafen.cinema.entity.movieperson.MovieIntroductionEntity
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.index.MovieDetailLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * The host activity must be a MovieDetailAndCommentActivity, because the click and scroll handlers
 * cast requireActivity() to it.
 */
class MovieBriefIntroductionFragment : Fragment() {
    private var tv_synopsis: TextView? = null

    private var txt_actor: TextView? = null
    private var txt_director: TextView? = null

    private var rv_movie_person: RecyclerView? = null
    private var tv_cast_crew: TextView? = null
    private var tv_ward_information_title: TextView? = null
    private var tv_ward_information: TextView? = null

    /**
     * Bound to rv_movie_person in initView; getMoviePersonDataLog reads its dataList together with
     * the layout manager's visible range.
     */
    private var moviePersonAdapter: MoviePersonAdapter? = null
    private var moviePersonLayoutManager: LinearLayoutManager? = null

    /**
     * 传入的movie_id
     */
    private var mMovieId = 0

    /**
     * Read once in initView; setMoviePersonData uses it to hide the director and actor lines.
     */
    private var isTeenagersModel = false
    /**
     * Id of the person last clicked in the list, used in the action log strings.
     */
    private var actorId: String? = null
    /**
     * Stays false for 2000 ms after initView, so scroll direction is not logged in that time.
     */
    private var canreportScroll = false
    /**
     * initView must run before initData: setMoviePersonData writes to the bound views and reads
     * isTeenagersModel, which initView sets.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.movie_brief_introduction_fragment, null)
        initView(view)
        initData()
        return view
    }

    /**
     * If arguments exist, they must hold a MovieIntroductionEntity under "MOVIE_INTRODUCTION"; the
     * unchecked cast throws on a missing or other-typed value. A missing "MOVIE_ID" leaves
     * mMovieId at 0.
     */
    private fun initData() {
        val bundle: Bundle? = arguments
        if (bundle != null) {
            val serializable = bundle.getSerializable("MOVIE_INTRODUCTION")
            mMovieId = bundle.getInt("MOVIE_ID")
            val entity: MovieIntroductionEntity = serializable as MovieIntroductionEntity
            setMoviePersonData(entity)
        }
    }

    private fun initView(view: View?) {
        rv_movie_person = view?.findViewById<RecyclerView>(R.id.rv_movie_person)
        tv_synopsis = view?.findViewById<TextView>(R.id.tv_synopsis)
        txt_actor = view?.findViewById<TextView>(R.id.txt_actor)
        txt_director = view?.findViewById<TextView>(R.id.txt_director)
        tv_cast_crew = view?.findViewById<TextView>(R.id.tv_cast_crew)

        tv_ward_information_title = view?.findViewById<TextView>(R.id.tv_ward_information_title)
        tv_ward_information = view?.findViewById<TextView>(R.id.tv_ward_information)
        isTeenagersModel = SharedUtils.getIsTeenagerModel()

        //创建layoutManager
        moviePersonLayoutManager = LinearLayoutManager(requireActivity())
        moviePersonLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        moviePersonLayoutManager!!.isSmoothScrollbarEnabled = true//允许滑动平滑
        moviePersonLayoutManager!!.isAutoMeasureEnabled = true
        // NoFastClickUtils.noFastClick() filters rapid repeat clicks before any logging or
        // navigation.
        moviePersonAdapter = MoviePersonAdapter(requireActivity())
        rv_movie_person?.setHasFixedSize(true)
        rv_movie_person?.layoutManager = moviePersonLayoutManager
        rv_movie_person?.adapter = moviePersonAdapter
        //监听点击事件
        moviePersonAdapter!!.setOnMoviePersonClick { id, title ->
            if (NoFastClickUtils.noFastClick()) {
                actorId = id
                PkLog.d("zmq_debug", "onMoviePersonClick   :   " + id)
                (requireActivity() as MovieDetailAndCommentActivity).clickForLog(1, id, "movie_detail_click_movie_person")

                //添加VC日志
                if (TextUtils.equals(title, "导演")) {
                    //导演
                    VCLogGlobal.getInstance().setActionLog("YRD1|" + actorId + "|" + mMovieId)
                } else {
                    //演员
                    VCLogGlobal.getInstance().setActionLog("YRD2|" + actorId + "|" + mMovieId)
                }
                // Any video playing in the host activity is paused and its view reset before the
                // bottom dialog opens; without a network only a 2000 ms toast is shown.
                if (NetworkUtil.isNetworkAvailable(requireActivity())) {
                    //有网络
                    if ((requireActivity() as MovieDetailAndCommentActivity).isHaveVideoPlay) {
                        SinglePlayer.get().pause("MovieDetailAndCommentActivityTag_onMoviePersonClick")
                        (requireActivity() as MovieDetailAndCommentActivity).resetPlayView(false, "jump movie person")
                    }
                    IntentUtil.jumpToBottomDialogActivity(requireActivity(), id)

                } else {
                    //没网络
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                }
            }
        }


        // Sends scroll start (code 2) and stop (code 3) to the host activity's clickForLog;
        // SETTLING is ignored.
        rv_movie_person?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> (requireActivity() as MovieDetailAndCommentActivity).clickForLog(3, "", "scroll_stop")
                    RecyclerView.SCROLL_STATE_DRAGGING -> (requireActivity() as MovieDetailAndCommentActivity).clickForLog(2, "", "scroll_start")
                }
            }
        })

        rv_movie_person?.postDelayed({ canreportScroll = true }, 2000)

        // isDragging is true only while the state is DRAGGING, so flings after the finger lifts
        // are not logged as direction.
        rv_movie_person?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var isDragging = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isDragging && canreportScroll) {
                    // dx > 0 logs YR2; dx of zero or less logs YR3.
                    if (dx > 0) {
                        //会向右滑动
                        VCLogGlobal.getInstance().setActionLog("YR2")
                    } else {
                        //会向左滑动
                        VCLogGlobal.getInstance().setActionLog("YR3")
                    }
                }
            }
        })
    }

    fun setMoviePersonData(entity: MovieIntroductionEntity) {
        tv_synopsis?.text = entity.movie_desc
        // In teenager mode both lines are hidden and cleared. The span setup below still sets
        // their text, but they stay GONE.
        if (isTeenagersModel) {
            txt_actor?.visibility = View.GONE
            txt_director?.visibility = View.GONE
            txt_actor?.text = ""
            txt_director?.text = ""
        } else {
            txt_actor?.visibility = View.VISIBLE
            txt_director?.visibility = View.VISIBLE
            txt_actor?.text = "主演：" + entity.movie_actor
            txt_director?.text = "导演：" + entity.movie_director
        }

        // 设置颁奖信息
        if (entity.movie_awards_list == null || entity.movie_awards_list.isEmpty()) {
            tv_ward_information_title?.visibility = View.GONE
            tv_ward_information?.visibility = View.GONE
        } else {
            tv_ward_information_title?.visibility = View.VISIBLE
            tv_ward_information?.visibility = View.VISIBLE
            val builder = StringBuilder()
            for (person in entity.movie_awards_list) {
                builder.append(person)
                builder.append("\n")
            }
            //删除最后一个换行符
            builder.setLength(builder.length - 1)
            tv_ward_information?.text = builder.toString()
        }


        // The person list and its cast heading are always hidden here, so the list's click and
        // scroll handlers only fire if something else shows it again.
        rv_movie_person?.visibility = View.GONE
        tv_cast_crew?.visibility = View.GONE
        // This replaces the plain text set above with the same text carrying clickable name spans.
        // A transparent highlight colour stops the link press highlight.
        txt_actor?.let { setSpannableTextClickToSearch(it, "主演：", entity.movie_actor) }
        txt_actor?.highlightColor = Color.TRANSPARENT
        txt_director?.let { setSpannableTextClickToSearch(it, "导演：", entity.movie_director) }
        txt_director?.highlightColor = Color.TRANSPARENT
    }




    /**
     * 设置影人搜索点击事件
     */
    private fun setSpannableTextClickToSearch(textView: TextView, firstText: String, moviePersons: String?) {
        // Builds firstText + moviePersons and puts a ClickableSpan over each comma-separated,
        // trimmed name. If moviePersons is null, the text reads firstText followed by "null" and
        // has no spans.
        try {
            val originText: String = firstText + moviePersons
            val spannableString = SpannableString(originText)
            val moviePersonList: List<String> = moviePersons?.split(",") ?: mutableListOf()
            for (moviePerson: String in moviePersonList) {
                // A span covers the first occurrence of the trimmed name. Example: "主演：" + "A, B"
                // gives "A" at 3 to 4 and "B" at 6 to 7. A repeated name gets a span at the same
                // first position each time.
                val start = originText.indexOf(moviePerson.trim())
                val end: Int = start + moviePerson.trim().length
                if (end > originText.length) {
                    break
                }

                spannableString.setSpan(object : ClickableSpan() {
                    // Logs the film-person click with mMovieId, then opens search with the trimmed
                    // name.
                    override fun onClick(widget: View) {
                        // 影人搜索埋点
                        MovieDetailLogManager.clickFilmManName(mMovieId, moviePerson.trim())
                        IntentUtil.jumpSearchActivity(textView.context, moviePerson.trim(), true)
                    }

                    // Draws the names in color_9f9f9f with no underline and no background, so they
                    // look like plain text.
                    override fun updateDrawState(tp: TextPaint) {
                        //设置文字颜色
                        tp.color = ContextCompat.getColor(textView.context, R.color.color_9f9f9f)
                        //去掉下划线
                        tp.isUnderlineText = false
                        tp.bgColor = Color.TRANSPARENT
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            textView.text = spannableString
            // Without LinkMovementMethod the spans are drawn but do not receive clicks, so names
            // are clickable only when isVipDute is false.
            if (!PumpkinGlobal.getInstance().isVipDute) {
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mutates and returns the given entity. Its actor_list is replaced only when the adapter has
     * items; otherwise it is left unchanged.
     */
    fun getMoviePersonDataLog(entity: MovieDetailEntity): MovieDetailEntity {
        var listbeen = ArrayList<MovieDetailEntity.ContentBean.ActorBean>()
        if (moviePersonAdapter != null && moviePersonAdapter!!.dataList != null) {
            if (moviePersonAdapter!!.dataList.size > 0) {
                // Both positions are -1 when nothing is laid out; the check below then leaves
                // listbeen empty, and it is still assigned.
                var firstVisibleItem = moviePersonLayoutManager!!.findFirstVisibleItemPosition()
                var lastVisibleItem = moviePersonLayoutManager!!.findLastVisibleItemPosition()
                if (firstVisibleItem >= 0 && moviePersonAdapter!!.dataList != null) {
                    for (i in firstVisibleItem..lastVisibleItem) {
                        // Keeps i within dataList, as the visible range can extend past the
                        // current data. Each item is cast to ActorInfo for its id and image.
                        if (moviePersonAdapter!!.dataList.size > 0 && i < moviePersonAdapter!!.dataList.size) {
                            var actorBean = MovieDetailEntity.ContentBean.ActorBean()
                            actorBean.actor_id = (moviePersonAdapter!!.dataList[i] as ActorInfo).actor_id
                            actorBean.actor_img = (moviePersonAdapter!!.dataList[i] as ActorInfo).actor_img
                            listbeen.add(actorBean)
                        }
                    }
                }
                entity.content.actor_list = listbeen
            }
        }
        return entity
    }
}
