/*
 * Hosts one vote fragment inside an inner FrameLayout whose id is R.id.vote_container. The
 * container sits bottom-end with a 140dp bottom margin in portrait and top-end with a 60dp top
 * margin in landscape. It is repositioned on each configuration change. showVoteFragment and
 * dismissVoteFragment pair up through the "vote_tag" tag and use synchronous commits.
 */
package cn.belrafen.cinema.activity.privtecinema.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp

class VoteView : FrameLayout{
    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        init()
    }

    /**
     * A null configuration, or an orientation other than portrait or landscape, leaves the
     * container as wrap_content with no gravity or margin set.
     */
    private fun notifyConfigurationChanged(newConfig: Configuration?){
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.END
                layoutParams.bottomMargin = getDp(140)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                layoutParams.gravity = Gravity.TOP or Gravity.END
                layoutParams.topMargin = getDp(60)
            }
        }
        voteFragmentContainer.layoutParams = layoutParams
    }

    /**
     * Created by a property initializer, which runs before each constructor body, so init can add
     * it.
     */
    private val voteFragmentContainer = FrameLayout(context)

    fun dismissVoteFragment(fragmentManager: FragmentManager) {
        // The tag must match the one used in showVoteFragment; when no fragment is found, nothing
        // happens.
        val find = fragmentManager.findFragmentByTag("vote_tag")
        find?.let {
            fragmentManager.beginTransaction().remove(it).commitNow()
        }
    }
    
    fun init() {
        addView(voteFragmentContainer, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ))
        // showVoteFragment adds into this id, so the FragmentManager finds the container here.
        voteFragmentContainer.id = R.id.vote_container
        // 按当前屏幕方向设置布局参数
        notifyConfigurationChanged(context.resources.configuration)
    }
    
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        notifyConfigurationChanged(newConfig)
    }

    fun showVoteFragment(
        voteFragment: Fragment,
        fragmentManager: FragmentManager
    ) {
        // Each call adds a new instance under "vote_tag". commitNow applies the transaction before
        // it returns.
        fragmentManager.beginTransaction()
            .add(
                R.id.vote_container,
                voteFragment,
                "vote_tag"
            )
            .show(voteFragment)
            .commitNow()
    }


}
