/*
 * Shows ProjectionHallFragment as a full screen. onCreate sets the layout and then calls initView,
 * which puts the fragment into frame_container. The order matters because the container must exist
 * before the transaction runs.
 */
package cn.belrafen.cinema.activity

import android.os.Bundle
import android.widget.FrameLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.search.fragment.ProjectionHallFragment

class PumpkinHallActivity : PumpkinBaseActivity() {

    private lateinit var projectionHallFragment: ProjectionHallFragment
    private lateinit var frame_container: FrameLayout
    fun initView() {
        frame_container = findViewById(R.id.frame_container)
        // A new fragment is created on every onCreate. replace removes any fragment already in the
        // container, so a restored copy does not stay next to it.
        projectionHallFragment = ProjectionHallFragment()
        supportFragmentManager.beginTransaction().run {
            replace(R.id.frame_container, projectionHallFragment)
            show(projectionHallFragment).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(requestLayoutId())
        initView()
    }

    private fun requestLayoutId(): Int {
        return R.layout.activity_pumpkin_hall
    }

}
