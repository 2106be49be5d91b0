package cn.belrafen.cinema.activity.search

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.fragment.SearchFragment
import cn.belrafen.cinema.view.ai_assistant.AiAssistantButtonView

/**
 * The search page: [SearchFragment] over the whole screen (it gets the intent's extras as its
 * arguments) and the AI assistant button at the bottom right, which the fragment drives.
 */
class SearchActivity : PumpkinBaseActivity() {

    private lateinit var aiAssistantButtonView: AiAssistantButtonView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = resources.displayMetrics.density
        val margin = (16 * density).toInt()
        aiAssistantButtonView = AiAssistantButtonView(this)
        // Raised, so it stays over the fragment's page.
        aiAssistantButtonView.elevation = 8 * density
        addContentView(aiAssistantButtonView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END
        ).apply { setMargins(margin, margin, margin, margin * 3) })
        val tag = SearchFragment::class.java.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = SearchFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, tag).commit()
        }
    }

    fun getAiAssistantButtonView(): AiAssistantButtonView = aiAssistantButtonView
}
