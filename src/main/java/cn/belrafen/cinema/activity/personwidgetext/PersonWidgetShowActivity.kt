/*
 * Hosts a single fragment for the avatar widget screen, hands it the launch extras, sets the title
 * and makes the title bar's left button close the screen.
 */
package cn.belrafen.cinema.activity.personwidgetext

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity

/**
 * 查看挂件
 */
class PersonWidgetShowActivity : PumpkinBaseActivity() {

    private val curFragment = PersonWidgetShowFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_show)
        curFragment.arguments = intent.extras
        // commitNow attaches the fragment synchronously, so it exists before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer,curFragment)
            .commitNow()

        (findViewById<View>(R.id.top_title_content) as? TextView)?.text = "头像挂件"
        findViewById<View>(R.id.left_button).run {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onPause() {
        super.onPause()
        // Runs only when the activity is leaving for good, not on an ordinary pause.
        if(isFinishing){
            curFragment.onBackPressed()
        }
    }

}
