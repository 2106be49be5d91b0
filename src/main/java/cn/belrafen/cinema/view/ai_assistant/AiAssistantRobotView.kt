/*
 * Builds the assistant robot panel by inflating its layout into this view. It gives the content
 * and guide areas rounded backgrounds and wires a horizontal suggestion list to an
 * AiAssistantRobotSuggestAdapter. Everything is set up once in init, which both constructors
 * reach. Callers then pass the click listener and suggestion strings straight to the adapter, and
 * use hasNetwork to show or hide the suggestion block.
 */
package cn.belrafen.cinema.view.ai_assistant

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiAssistantRobotSuggestAdapter
import cn.belrafen.cinema.theme.getDp
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class AiAssistantRobotView : ConstraintLayout {

    //引导内容区域 shape
    private lateinit var guideLayout: ConstraintLayout
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var suggestRecyclerView: RecyclerView
    private lateinit var suggestAdapter: AiAssistantRobotSuggestAdapter

    private lateinit var titleText: TextView
    private lateinit var titleLeftLine: View
    private lateinit var titleRightLine: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // The layout is inflated with this view as its root, so every findViewById call below
        // depends on the ids in layout_ai_assistant_robot and must run after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_ai_assistant_robot, this)
        guideLayout = findViewById(R.id.clt_ai_assistant_guide)
        contentLayout = findViewById(R.id.clt_ai_assistant_content)
        suggestRecyclerView = findViewById(R.id.rv_ai_assistant_suggest)
        titleLeftLine = findViewById(R.id.tv_ai_assistant_to_try_title_left_line)
        titleRightLine = findViewById(R.id.tv_ai_assistant_to_try_title_right_line)
        titleText = findViewById(R.id.tv_ai_assistant_to_try_title)

        val contentRadius = 20.getDp2Float()
        val contentColor = Color.parseColor("#33340000")
        // Both backgrounds come from ShapeFactory with the same radius value; the content area
        // gets a single colour and the guide area a two-colour gradient.
        contentLayout.background = ShapeFactory.newInstance(
                contentRadius,
                contentColor
        )

        val guideRadius = 20.getDp2Float()
        val guideStartColor = Color.parseColor("#f2bf652d")
        val guideEndColor = Color.parseColor("#f2d54d2d")
        guideLayout.background = ShapeFactory.newInstanceGradient(
                guideRadius,
                guideStartColor,
                guideEndColor
        )

        suggestAdapter = AiAssistantRobotSuggestAdapter()
        val layoutManager = LinearLayoutManager(context)
        // The orientation is set to HORIZONTAL so suggestions scroll sideways in one row instead
        // of stacking.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        suggestRecyclerView.layoutManager = layoutManager
        suggestRecyclerView.adapter = suggestAdapter
        // Adds a right gap after every item except the last, so the row does not end with trailing
        // space. With 3 items, positions 0 and 1 get 8.getDp() and position 2 gets 0.
        suggestRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildLayoutPosition(view)
                // Views that are being removed or are not yet laid out report NO_POSITION; they
                // keep the offsets set by the super call.
                if (itemPosition != RecyclerView.NO_POSITION) {
                    outRect.right = if (itemPosition < suggestAdapter.getItemCount() - 1) 8.getDp() else 0
                }
            }
        })
    }

    /**
     * Stores the listener on the adapter field, so it replaces any earlier listener rather than
     * adding to it.
     */
    fun addAiAssistantSampleClickListener(listener: AiAssistantRobotSuggestAdapter.AiAssistantSampleClickListener) {
        suggestAdapter.listener = listener
    }

    /**
     * Only the "try" title, its two side lines and the suggestion list are toggled; the guide and
     * content areas stay visible. GONE also releases their space in the layout.
     */
    fun hasNetwork(hasNetwork: Boolean) {
        titleLeftLine.visibility = if (hasNetwork) View.VISIBLE else View.GONE
        titleRightLine.visibility = if (hasNetwork) View.VISIBLE else View.GONE
        titleText.visibility = if (hasNetwork) View.VISIBLE else View.GONE
        suggestRecyclerView.visibility = if (hasNetwork) View.VISIBLE else View.GONE
    }

    /**
     * Passes the list unchanged to the adapter's setData; what the adapter shows comes from that
     * call.
     */
    fun setData(mFunctionData: MutableList<String>){
        suggestAdapter.setData(mFunctionData)

    }

}
