/*
 * Shows a full-screen popup that lists voice timbre entries in a two-column grid and lets the user
 * pick one and save it as the default. The constructor inflates the layout and sets the window
 * size and focus. It then wires three tap areas that dismiss with different log events, and calls
 * initData. The adapter's selectPosition is the shared state. It starts at the entry whose
 * voice_select is "1", item clicks move it, and the save button reads it. The save button rewrites
 * the voice_select flags on the same entity objects the caller passed in and stores the chosen
 * voice_type in preferences, but only while the network is connected.
 */
package cn.belrafen.cinema.activity.aiAssistant.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiAssistantTimbreAdapter
import cn.belrafen.cinema.entity.aiassistant.VoiceTimbreEntity
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 音色选择弹窗
 */
class AiAssistantTimbrePopupWindow(val context: Activity, private val data: List<VoiceTimbreEntity>) : PopupWindow() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mBtnSetDefaultTimbre: TextView
    private lateinit var clt_content: ConstraintLayout
    private lateinit var clt_title_space: ConstraintLayout
    private lateinit var img_timbre_space: ImageView
    private lateinit var fl_space: FrameLayout

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ai_assistant_timbre_pop, null, false)
        contentView = view
        // The popup fills the whole window, so closing it on taps outside the content relies on
        // the space views wired below.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        mRecyclerView = contentView.findViewById(R.id.rv_timbre_list)
        mBtnSetDefaultTimbre = contentView.findViewById(R.id.tv_set_default_timbre)
        clt_content = contentView.findViewById(R.id.clt_content)
        clt_title_space = contentView.findViewById(R.id.clt_title_space)
        img_timbre_space = contentView.findViewById(R.id.img_timbre_space)
        fl_space = contentView.findViewById(R.id.fl_space)
        val dp20Float = getDp2Float(15)
        val floatList = floatArrayOf(0f, 0f, 0f, 0f, dp20Float, dp20Float, dp20Float, dp20Float)
        clt_content.background = ShapeFactory.newInstanceWithFloatArray(floatList, Color.parseColor("#00001E"))


        // A focusable PopupWindow takes input focus, so the back key dismisses it instead of
        // reaching the activity.
        isFocusable = true
        clt_title_space.setOnClickListener {
            dismiss()
            AiAssistantLogManager.buriedCloseTimbre()
        }

        fl_space.setOnClickListener {
            dismiss()
            AiAssistantLogManager.buriedCloseTimbre()
        }

        // Unlike the other two dismiss areas, this one logs buriedTimbreIsOn(0) rather than the
        // close event.
        img_timbre_space.setOnClickListener {
            dismiss()
            AiAssistantLogManager.buriedTimbreIsOn(0)
        }

        initData()
    }


    fun initData() {
        mBtnSetDefaultTimbre.background = ShapeFactory.newInstanceGradient(getDp2Float(14), Color.parseColor("#74BEF8"), Color.parseColor("#3E8FFD"))

        val adapter = AiAssistantTimbreAdapter().apply {
            // Inside apply, this is the adapter, so a click only moves the adapter's highlight and
            // logs the choice; nothing is saved until the button is pressed.
            setOnItemClickListener { adapter, view, position ->
                this.selectPosition = position
                AiAssistantLogManager.buriedChooseTimbre(this@AiAssistantTimbrePopupWindow.data[this.selectPosition].voice_name ?: "", this@AiAssistantTimbrePopupWindow.data[selectPosition].voice_type ?: "")
                this.notifyDataSetChanged()
            }
        }

        // If several entries carry "1", the loop overwrites selectPosition each time, so the last
        // such index wins.
        data.forEachIndexed { index, voice ->
            if (TextUtils.equals(voice.voice_select, "1")) {
                adapter.selectPosition = index
            }
        }

        mRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            this.adapter = adapter

            addItemDecoration(TimbreDecoration())
        }

        mBtnSetDefaultTimbre.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(context)) {
                // These are the caller's own entity objects, so after saving, exactly the selected
                // index reads "1" and every other entry reads "0" for anyone holding the list.
                data.forEachIndexed { index, voice ->
                    if (adapter.selectPosition == index) {
                        voice.voice_select = "1"
                    } else {
                        voice.voice_select = "0"
                    }
                }

                AiAssistantLogManager.buriedSetDefaultTimbre(data[adapter.selectPosition].voice_name ?: "", data[adapter.selectPosition].voice_type ?: "")
                // The key's value is the selected voice_type, which may be null, since the log
                // call above substitutes "" but this call does not.
                SPUtils.getInstance().saveString("AI_ASSISTANT_CURRENT_TIMBRE", data[adapter.selectPosition].voice_type)
                dismiss()
            } else {
                ToastUtil.showToast("网络异常，请稍后重试")
            }
        }
        // The data is handed over after the selection, layout manager and decoration are set, so
        // the first bind already shows the preselected item.
        adapter.setNewData(data)
    }

    /**
     * Gives grid items a bottom and right offset of itemDecoration, skipping one header slot when
     * headerCount is set.
     */
    class TimbreDecoration() : RecyclerView.ItemDecoration() {

        constructor(headerCount: Int) : this() {
            this.headerCount = headerCount
        }

        val itemDecoration = 10.getDp()

        var headerCount: Int = 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // With headerCount 1, adapter position 0 gives -1, which equals -headerCount, so that
            // view gets no offset; position 3 gives 2, so 2 % 2 = 0 and it gets both offsets.
            val postion = (parent.getChildAdapterPosition(view) - headerCount)
            if (headerCount != 0) {
                if (postion == -headerCount) return
            }
            when (postion % 2) {
                0, 1 -> {
                    outRect.bottom = itemDecoration
                    outRect.right = itemDecoration
                }
                else -> {
                    outRect.bottom = itemDecoration
                    outRect.right = itemDecoration
                }
            }
        }
    }
}
