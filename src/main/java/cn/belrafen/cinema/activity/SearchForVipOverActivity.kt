package cn.belrafen.cinema.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.fragment.SearchFragment
import cn.belrafen.cinema.pumpkincling.BaseProjectScreenActivity
import cn.belrafen.cinema.utils.DETAIL_TO_SEARCH_ACTION

class SearchForVipOverActivity : BaseProjectScreenActivity(){
    private lateinit var searchFragment: SearchFragment

    /**
     * The container is built in code and given R.id.loading_end_view_id. The fragment is added
     * into it under the tag "search".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First create a FrameLayout
        val container = FrameLayout(this)
        // Set the contentView to the newly created layout,
        // otherwise FragmentManager will not be able to locate the specified layout
        setContentView(container)
        // Set its id
        container.id = R.id.loading_end_view_id
        // Reuse the fragment restored from saved state, if any
        val restored = supportFragmentManager.findFragmentByTag("search") as? SearchFragment
        if (restored != null) {
            searchFragment = restored
            return
        }
        // Create a Fragment and add it to the Activity
        searchFragment = SearchFragment()
        val action = intent.action
        if (DETAIL_TO_SEARCH_ACTION == action) {
            val title = intent.getStringExtra("searchKey") ?: return
            // The key is set before the fragment is added, so it is in place when the fragment
            // starts.
            searchFragment.currentSearchKey = title
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.loading_end_view_id, searchFragment,"search")
            .commit()
    }

    /**
     * searchFragment is assigned in onCreate, so it exists here. The new key goes to the fragment
     * already shown instead of creating a new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action = intent.action
        if (DETAIL_TO_SEARCH_ACTION == action) {
            val title = intent.getStringExtra("searchKey") ?: return
            searchFragment.searchKey(title)
        }
    }
}
