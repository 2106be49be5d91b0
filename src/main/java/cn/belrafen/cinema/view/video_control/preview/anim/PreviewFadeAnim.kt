/*
 * Fades a preview layout in and out with ViewCompat animations using per-instance durations,
 * ignoring the seek view. Before each fade it cancels the running animation with its listener
 * cleared, so an old listener cannot undo the new state.
 */
package cn.belrafen.cinema.view.video_control.preview.anim

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

class PreviewFadeAnim(var mShowDuration: Long = 350, var mHideDuration: Long = 350) : PreviewAnimInterface {


    override fun show(previewLayout: View?, mSeekView: View) {
        previewLayout?.let {
            it.alpha = 0f
            // Clear the listener before cancelling, otherwise a pending hide's cancel handler
            // would set the view GONE.
            ViewCompat.animate(it).setListener(null).cancel()
            ViewCompat.animate(it).alpha(1f)
                .setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View?) {
                        // Becoming visible only once the fade starts, with alpha already 0, avoids
                        // a frame at full opacity.
                        previewLayout.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(view: View?) {}
                    override fun onAnimationCancel(view: View?) {}
                })
                .setDuration(mShowDuration)
        }
    }

    override fun cancel(previewLayout: View?, mSeekView: View) {
        previewLayout?.animate()?.let {
            it.setListener(null)
            it.cancel()
        }
    }

    override fun hide(previewLayout: View?, mSeekView: View) {
        previewLayout?.let {

            ViewCompat.animate(it).setListener(null).alpha(1f).cancel()
            it.visibility = View.VISIBLE

            ViewCompat.animate(it).alpha(0f)
                .setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View?) {}

                    // End and cancel both leave the view GONE at alpha 1, so its resting state is
                    // the same either way.
                    override fun onAnimationEnd(view: View?) {
                        it.alpha = 1f
                        it.visibility = View.GONE
                    }

                    override fun onAnimationCancel(view: View?) {
                        it.alpha = 1f
                        it.visibility = View.GONE
                    }
                })
                .setDuration(mHideDuration)
        }
    }


}
