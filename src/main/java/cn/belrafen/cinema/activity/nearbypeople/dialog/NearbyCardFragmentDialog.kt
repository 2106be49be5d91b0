/*
 * Shows a centered card dialog for one nearby viewer's record, which is passed in through the
 * fragment arguments by newInstance and read back in onCreate. onViewCreated then binds the
 * poster, viewer count, distance, the first user's nickname and movie title, and the avatar.
 * onStart sizes and dims the window each time the dialog starts. The close button logs and
 * dismisses. The watch button checks the network, asks the hosting NearbyPeopleActivity to open
 * joint viewing, logs the event, then dismisses.
 */
package cn.belrafen.cinema.activity.nearbypeople.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.activity.NearbyPeopleActivity
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.LoverFriendsMqttManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.view.RoundImageView
import cn.belrafen.cinema.view.ScrollTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class NearbyCardFragmentDialog : DialogFragment() {
    private var data: Data?=null
    private lateinit var rivPoster:RoundImageView
    private lateinit var tvWatchMovie:TextView
    private lateinit var tvDistance:TextView
    private lateinit var tvWatchPeople:ScrollTextView
    private lateinit var civAvatar:CircleImageView
    /**
     * Needs data to be set beforehand, which onCreate does before the view exists; if data is
     * null, the views keep their layout defaults.
     */
    private fun initView(view: View) {
        rivPoster=view.findViewById(R.id.riv_poster)
        tvWatchMovie=view.findViewById(R.id.tv_watch_movie)
        tvDistance=view.findViewById(R.id.tv_distance)
        tvWatchPeople=view.findViewById(R.id.tv_watch_people)
        civAvatar = view.findViewById(R.id.civ_avatar)

        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            NearbyPeopleLogManager.buriedNearbyDetailLocationClose()
            dismiss()
        }
        view.findViewById<View>(R.id.tv_watch).setOnClickListener {
            // With no network, it shows a toast and returns early, so the dialog stays open for a
            // retry.
            if (!NetworkUtils.isNetworkConnected(view.context)) {
                ToastUtil.showToast(getString(R.string.text_no_network))
                return@setOnClickListener
            }

            // Under any other host activity, nothing is opened or logged and the click only
            // dismisses.
            if (requireActivity() is NearbyPeopleActivity) {
                LoverFriendsMqttManager.viewSource = "-212"

                (requireActivity() as NearbyPeopleActivity).openPlayTogetherWatch(data)


                // Logs the first user's id, or an empty string when the list is null or empty; the
                // later ?: also covers a null user_id on that first entry.
                val userId = if (this.data?.user_infos.isNullOrEmpty()) "" else this.data!!.user_infos!!.first().user_id
                NearbyPeopleLogManager.buriedNearbyDetailWatchTogether(this.data?.distance.toString(),
                    userId ?: "",this.data?.movie_id ?: "", UserInfoGlobal.getInstance().userId.toString(),
                    this.data?.channel_id ?: "")
            }
            dismiss()
        }

        // let receives the field's value at this moment, so the block below only runs when that
        // value is non-null.
        data?.let {
            //加载海报
            Glide.with(this)
                .load(it.movie_info?.poster_url?:"")
                .error(R.drawable.ic_vertical_placeholder)
                .placeholder(R.drawable.ic_vertical_placeholder)
                .into(rivPoster)

            //加载数据
            tvWatchMovie.text = "${data?.watch_user_num ?: "1"}人正在观看"
            tvDistance.text=it.format_distance


            // Missing nickname or movie name becomes an empty string, so the sentence is built
            // even from partial data.
            tvWatchPeople.text=(it.user_infos?.firstOrNull()?.user_nickname ?: "")+"正在观看《${it.movie_info?.movie_name?:""}》"

            Glide.with(this)
                .load(it.user_infos?.firstOrNull()?.head_portrait?:"")
                .error(R.drawable.userphoto_login)
                .placeholder(R.drawable.userphoto_login)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(civAvatar)

            // A null gender stays null after the safe call and is passed to handleGender as null.
            civAvatar.handleGender(it.user_infos?.firstOrNull()?.gender?.toString())

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // setStyle only takes effect before the dialog is built, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialogStyle)

        arguments?.let {
            // as? gives null for a missing or differently typed entry, so a bad argument leaves
            // the card empty rather than throwing.
            data=it.getSerializable(DATA_FLAG) as? Data
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_nearby_card, container, false)
        return view
    }
    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists, so the width, height, gravity and dim settings below
        // apply on every start.
        dialog?.run {
            // Taps outside the card do not dismiss it; the close and watch buttons both end in
            // dismiss.
            setCanceledOnTouchOutside(false)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView.setPadding(0, 0, 0, 0)
                attributes?.run {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                    dimAmount = 0.65f
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        initView(view)
    }


    companion object {
        const val DATA_FLAG="data_flag"

        /**
         * Storing the record in the fragment arguments lets the framework restore it when the
         * fragment is recreated.
         */
        fun newInstance(data:Data)= NearbyCardFragmentDialog().apply {
            Bundle().apply {
                putSerializable(DATA_FLAG,data)
                arguments=this
            }
        }

    }
}
