/*
 * A host fragment for lazy mode that builds itself from an is_full flag passed in by newInstance
 * and read back in onCreate. onViewCreated places a VideoNarrateFragment in fl_parent and sets up
 * the switch-mode button, which opens the teenager activity and reports a switch event for the
 * narrate player's current item. While the stored preference flag is true, which is the default,
 * it also shows a SpeedPlayGuideFragment whose onEvent reports a guide event for the same narrate
 * fragment.
 */
package cn.belrafen.cinema.mode.lazy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.fragment.video_narrate.VideoNarrateFragment
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager
import cn.belrafen.cinema.utils.IntentUtil
import com.belrafen.vcinemalibrary.base.BaseFragment
import com.belrafen.vcinemalibrary.utils.SPUtils

class LazyModeFragment : BaseFragment() {

    var isFull = false

    companion object {
        fun newInstance(isFull: Boolean) : LazyModeFragment {
            val bundle = Bundle()
            bundle.putBoolean("is_full", isFull)
            val fragment = LazyModeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was created without newInstance and has no arguments, isFull stays
        // false.
        isFull = arguments?.getBoolean("is_full", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lazy_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new narrate fragment is created on every view creation and replaces whatever is in
        // fl_parent under the same tag.
        val fragment = VideoNarrateFragment("", "", "", isFull = isFull)
        childFragmentManager.beginTransaction().replace(R.id.fl_parent, fragment, VideoNarrateFragment::class.java.simpleName).commit()
        view.findViewById<View>(R.id.tv_switch_mode).setOnClickListener {
            IntentUtil.jumpToTeenagerActivity(requireContext())

            // No event is reported when the player has no current data bean, but the activity jump
            // still happens.
            fragment.video_narrate_list_player.getDataBean()?.run {
                LazyReplenishBuriedManager.buriedLazyModeVideoSwitchMode(video_id ?: "",
                    fragment.video_narrate_list_player.canScroll(),
                    movie_id,
                    index ?: "",
                    collection?.collection_id ?: "",
                    "0",
                    if (fragment.video_narrate_list_player.getDataBean()?.collection == null) "0" else "1"
                )
            }
        }

        val spUtils = SPUtils.getInstance()
        val isShow = spUtils.getBoolean("is_show_lazy_mode_guide", true)
        if (isShow) {
            // An existing guide is looked up by tag so a recreated view reuses it instead of
            // stacking a second one.
            var guideFragment = childFragmentManager.findFragmentByTag(SpeedPlayGuideFragment::class.java.simpleName) as? SpeedPlayGuideFragment
            if (guideFragment == null) {
                guideFragment = SpeedPlayGuideFragment()
            }

            // onEvent is reassigned on every pass, so a reused guide reports against the newly
            // created narrate fragment.
            guideFragment.onEvent = GuideBuriedAction(fragment)

            val ft = childFragmentManager.beginTransaction()
            if (!guideFragment.isAdded) {
                ft.add(R.id.fl_guide_parent, guideFragment, SpeedPlayGuideFragment::class.java.simpleName)
                // Adding the guide to the back stack lets the back key remove it. An already added
                // guide is only shown again.
                ft.addToBackStack(SpeedPlayGuideFragment::class.java.simpleName)
            } else {
                ft.show(guideFragment)
            }
            ft.commit()
        }
    }
}
