/*
 * Fades the title, subtitle and logo from 0.3 to full alpha over three seconds once the view
 * exists. It then opens the renewal activity and closes the host activity. The animator is kept in
 * a field so onDestroy can cancel it.
 */
package cn.belrafen.cinema.activity.renew

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.IntentUtil

class RenewTipFragment : Fragment() {
    lateinit var blur: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvSubtitle: TextView
    lateinit var ivLogo: ImageView

    companion object {
        @JvmStatic
        fun newInstance() = RenewTipFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renew_tip, container, false)
    }

    /**
     * Cancelling stops further updates once the fragment is destroyed, and clearing the field
     * drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        valueAnimator?.cancel()
        valueAnimator = null
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }

    var valueAnimator: ValueAnimator? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        blur = view.findViewById(R.id.blur)
        tvTitle = view.findViewById(R.id.renew_tip_tv_title)
        tvSubtitle = view.findViewById(R.id.renew_tip_tv_subtitle)
        ivLogo = view.findViewById(R.id.renew_tip_iv_logo)

        valueAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            duration = 3000
            addUpdateListener {
                val floatValue = it.animatedValue as Float
                // Skips updates once the fragment is no longer added to its activity.
                if (!isAdded) return@addUpdateListener
                tvTitle.alpha = floatValue
                tvSubtitle.alpha = floatValue
                ivLogo.alpha = floatValue
            }
            // The hand-off happens in onAnimationEnd, so the tip stays on screen for the whole
            // three seconds of a full run.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    IntentUtil.jumpToRenewActivity(requireActivity())
                    requireActivity().finish()
                    // This is called right after finish to replace the default transition with
                    // act_in for both entering and exiting.
                    requireActivity().overridePendingTransition(R.anim.act_in, R.anim.act_in)
                }
            })
            start()
        }
    }
}
