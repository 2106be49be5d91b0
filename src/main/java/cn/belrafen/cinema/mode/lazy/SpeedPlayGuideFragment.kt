/*
 * Shows a full-screen guide and closes it when its root view is tapped. A tap runs the optional
 * onEvent hook, then stores false under the guide flag key, then pops the parent fragment
 * manager's back stack.
 */
package cn.belrafen.cinema.mode.lazy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.belrafen.cinema.R

import com.belrafen.vcinemalibrary.base.BaseFragment
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 倍速播放提示
 */
class SpeedPlayGuideFragment : BaseFragment() {

    /**
     * Set by the host before the tap; when null, nothing extra runs on dismissal.
     */
    var onEvent: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lazy_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.cl_guide).setOnClickListener { dismissGuide(it) }
    }

    private fun dismissGuide(view: View) {
        onEvent?.invoke()
        SPUtils.getInstance().saveBoolean("is_show_lazy_mode_guide", false)
        parentFragmentManager.popBackStack()
    }
}
