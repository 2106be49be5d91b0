/*
 * Hosts a child screen in fl_parent and routes back navigation through nested fragment managers.
 * On view creation a new TeenagerSettingFragment replaces whatever is in fl_parent. The back icon
 * then hands the press to a TeenagerPasswordFragment if one is shown there. Otherwise it runs this
 * fragment's own back callback. That callback unwinds the child back stack first, then the
 * activity's, and only then lets the activity handle back.
 */
package cn.belrafen.cinema.mode.teenager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback

import cn.belrafen.cinema.R

import com.belrafen.vcinemalibrary.base.BaseFragment

/*****
 * 未成年人模式
 */
class TeenagerFragment : BaseFragment() {

    /**
     * Built once on first access, so every read of onBackPressedCallback returns this same object.
     */
    private val onBackPressedLazy by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    val onBackPressedCallback: OnBackPressedCallback
        get() = onBackPressedLazy

    companion object {
        fun newInstance(): TeenagerFragment {
            return TeenagerFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teenager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_teenager_back).setOnClickListener { onBackClick(it) }
        // Not added to the back stack, so popping the child back stack never removes this first
        // child.
        childFragmentManager.beginTransaction()
                .replace(R.id.fl_parent, TeenagerSettingFragment.newInstance())
                .commit()
    }

    private fun onBackClick(view: View) {
        val mineFragment = childFragmentManager.findFragmentById(R.id.fl_parent)
        if (mineFragment is TeenagerPasswordFragment) {
            mineFragment.onBackPressedCallback.handleOnBackPressed()
        } else {
            onBackPressedCallback.handleOnBackPressed()
        }
    }
}
