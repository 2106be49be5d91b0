/*
 * Shows a titled screen with a back button that finishes the activity, and hosts one
 * RecommentCommentFragment in fragment_container. It reuses the fragment the system restored after
 * recreation instead of adding a second one.
 */
package cn.belrafen.cinema.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment

class CommentsHallActivity : PumpkinBaseActivity(), View.OnClickListener {

    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.left_button) {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_hall_detail)
        leftButton = findViewById<View>(R.id.left_button) as ImageView
        topTitleContent = findViewById<View>(R.id.top_title_content) as TextView
        leftButton.visibility = View.VISIBLE
        topTitleContent.text = "影评大厅"
        leftButton.setOnClickListener(this)
        // After recreation the fragment manager has already re-added the old fragment, so the
        // transaction below runs only when none is found; otherwise two fragments would stack in
        // the container.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? RecommentCommentFragment
        fragment = restored ?: RecommentCommentFragment()
        if (restored == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: RecommentCommentFragment

    lateinit var leftButton: ImageView
    lateinit var topTitleContent: TextView
}
