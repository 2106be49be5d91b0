/*
 * Download list screen built on NetBaseFragment, which gets its layout id and view model class
 * from the overrides here. initView finds the empty-state view and centers it against the
 * activity's content root, not inside the fragment's own layout.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.ui.vm.PdsDownloadViewModel
import cn.belrafen.cinema.network.net.NetBaseFragment
import cn.belrafen.cinema.utils.extension.centerInParent

class PdsDownloadListFragment :
    NetBaseFragment<PdsDownloadViewModel>() {
    /**
     * Assigned in initView, so reading it before then throws.
     */
    private lateinit var emptyView: View

    override fun getLayoutId(): Int = R.layout.fragment_pds_download

    override fun getViewModelClass(): Class<PdsDownloadViewModel> =
        PdsDownloadViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        emptyView = findViewById(R.id.view_empty_parent_download)
        (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.let {
            // Runs only when the fragment has an activity and that activity's content view is a
            // ViewGroup.
            emptyView.centerInParent(it)
        }
    }
}
