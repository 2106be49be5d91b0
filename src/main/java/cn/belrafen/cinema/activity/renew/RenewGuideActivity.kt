/*
 * Shows a renewal guide over HomeFragment running in guide mode. The fragment's
 * onGuideShowListener calls show or hide. Both slide and fade the overlay with one shared
 * animator, and they use the no-thanks view's visibility as the current state. A first-use tip
 * stays visible until the first touch stores the sp_guide_page flag. The renew button opens
 * payment, while no-thanks closes the screen, stores a flag and opens the renewal activity.
 */
package cn.belrafen.cinema.activity.renew

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.fragment.HomeFragment
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.IntentUtil
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.base.RootActivity
import com.belrafen.vcinemalibrary.utils.SPUtils

class RenewGuideActivity : RootActivity(), View.OnClickListener {
    /**
     * This runs before any child sees the touch, so the first tap or scroll anywhere counts as
     * having seen the tip. hasChangeGuide keeps the preference write to once per instance.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!hasChangeGuide) {
            SPUtils.getInstance().saveBoolean("sp_guide_page", true)
            hasChangeGuide = true
            guideTip?.visibility = View.GONE
        }
        return super.dispatchTouchEvent(ev)
    }

    private var hasChangeGuide = false
    private lateinit var noThanks: View
    private lateinit var renewBtn: View
    private lateinit var animatorImage: ImageView
    private lateinit var hideImage1: ImageView
    private lateinit var hideImage2: ImageView
    private lateinit var hideImage3: ImageView
    private lateinit var hideTextView: View
    private var animator: ValueAnimator? = null
    /**
     * The animator is built on the first call and then reused, so hide and show drive the same
     * one. Its value runs from 1 to 0 over 300 ms.
     */
    fun getAnimator(): ValueAnimator = animator ?: let {
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(300).apply {
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Float
                // The offset grows as the value falls. At 0.5 the button sits 23dp and the images
                // 110.5dp below their layout positions, and at 0 they reach the full 46dp and
                // 221dp.
                renewBtn.translationY = (1f - animatedValue) * 46.dp
                animatorImage.translationY = (1f - animatedValue) * 221.dp
                hideImage1.translationY = (1f - animatedValue) * 221.dp
                hideImage2.translationY = (1f - animatedValue) * 221.dp
                hideImage3.translationY = (1f - animatedValue) * 221.dp
                hideTextView.translationY = (1f - animatedValue) * 221.dp
                // Only the hidden images and the ask text fade; the first image and the button
                // move but stay opaque.
                hideImage1.alpha = animatedValue
                hideImage2.alpha = animatedValue
                hideImage3.alpha = animatedValue
                hideTextView.alpha = animatedValue
            }
        }
        animator!!
    }

    fun hide() {
        // Returning early when the overlay is already in the wanted state stops repeated listener
        // calls from restarting the animation.
        if (noThanks.visibility == View.GONE) return
        noThanks.visibility = View.GONE
        getAnimator().cancel()
        getAnimator().start()
    }

    fun show() {
        if (noThanks.visibility == View.VISIBLE) return
        noThanks.visibility = View.VISIBLE
        getAnimator().cancel()
        // This plays the animator backward, from 0 toward 1, which brings the views back to their
        // layout positions and full alpha.
        getAnimator().reverse()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renew_guide)
        val homeFragment = HomeFragment().apply {
            arguments = Bundle().also {
                it.putBoolean("isRenewGuideMode", true)
            }
        }
        supportFragmentManager.beginTransaction().add(R.id.activity_renew_guide_fragment, homeFragment, "test")
                .commit()
        homeFragment.onGuideShowListener = {
            if (it) {
                show()
            } else {
                hide()
            }
        }
        animatorImage = findViewById(R.id.activity_renew_guide_first_animator_bg)
        hideImage1 = findViewById(R.id.activity_renew_guide_second_animator_bg)
        hideImage2 = findViewById(R.id.activity_renew_guide_third_animator_bg)
        hideImage3 = findViewById(R.id.activity_renew_guide_vip_end_text_bg)
        hideTextView = findViewById(R.id.activity_renew_guide_ask_text)
        renewBtn = findViewById(R.id.activity_renew_guide_renew_btn)
        noThanks = findViewById(R.id.activity_renew_guide_no_thanks)
        renewBtn.setOnClickListener(this)
        noThanks.setOnClickListener(this)
        // The tip is shown only while the stored flag reads false, and dispatchTouchEvent changes
        // that flag on the first touch.
        if (!SPUtils.getInstance().getBoolean("sp_guide_page")) {
            guideTip = findViewById<View>(R.id.activity_renew_guide_tip).also {
                it?.visibility = View.VISIBLE
            }
        }
    }
    private var guideTip: View? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_renew_guide_renew_btn -> {
                PumpkinLogManager().homeClickGoPay()
                IntentUtil.jumpToPayWebActivity(this)
            }
            R.id.activity_renew_guide_no_thanks -> {
                // finish only marks the activity to close, so the logging, the flag and the jump
                // below still run.
                if (!isFinishing) {
                    finish()
                }
                PumpkinLogManager().homeClickNoInteresting()
                SPUtils.getInstance().saveBoolean("sp_has_jump_guide_renew", true)
                IntentUtil.jumpToRenewActivity(this)
            }
            else -> {
            }
        }
    }

    // back is disabled on the guide page
    override fun onBackPressed() {
    }

    override fun onResume() {
        super.onResume()
        BaseApplication.addActivity(this)
    }

    override fun onDestroy() {
        BaseApplication.removeActivity(this)
        super.onDestroy()
    }
}
