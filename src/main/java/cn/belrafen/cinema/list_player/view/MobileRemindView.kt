/*
 * Shows a translucent overlay that warns about mobile data use before playback. It inflates its
 * layout into itself and shows the data size in the title. Tapping continue stores a preference
 * flag, hides the overlay, resumes the shared player and notifies the listener. Every visibility
 * change is copied into a global flag. tryChangeContainerVisibility reads the same preference key,
 * so once the user has continued, later checks keep the overlay hidden.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal

import com.belrafen.vcinemalibrary.utils.SPUtils

class MobileRemindView : RelativeLayout,View.OnClickListener {

    lateinit var tv_continue_play : TextView
    lateinit var tv_mobile_remind_title : TextView
    private var remindListener : MobileRemindListener? = null

    constructor(context: Context?) : super(context){
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
    }

    /**
     * Inflates with this view as root, so the layout's children attach directly here. All three
     * constructors call it, so the two TextView fields are set before any other method uses them.
     * Setting a click listener on the container makes it clickable, so taps on the backdrop are
     * consumed and reach nothing beneath; onClick ignores them.
     */
    private fun initView() : View{
        val view = LayoutInflater.from(context).inflate(R.layout.mobile_remind_layout,this)
        setBackgroundColor(Color.parseColor("#99000000"))
        tv_mobile_remind_title = findViewById(R.id.tv_mobile_remind_title)
        tv_continue_play = findViewById(R.id.tv_continue_play)
        this.setOnClickListener(this)
        tv_continue_play.setOnClickListener(this)
        return view
    }

    /**
     * Runs for show, dismiss and tryChangeContainerVisibility alike. The global flag is true only
     * for VISIBLE; both INVISIBLE and GONE set it to false.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        PumpkinAppGlobal.getInstance().isHaveShowMobie = visibility == VISIBLE
    }

    /**
     * 隐藏
     */
    fun dismiss(){
        visibility = GONE
    }

    /**
     * 设置移动网络弹框监听
     */
    fun setMobileRemindListener(remindListener : MobileRemindListener?){
        this.remindListener = remindListener
    }

    fun getMobileRemindListener():MobileRemindListener?{
        return this.remindListener
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_continue_play ->{
                // NetRemindCover reads this persisted key too, so after one continue the overlay
                // stays hidden and only the toast path remains.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND",true)
                visibility = GONE
                SinglePlayer.resume()
                remindListener?.continuePlay()
            }
        }
    }

    /**
     * 设置当前视频大小
     */
    fun setSize(size : String){
        // For example, setSize("50M") sets the title to "即将消耗50M流量播放".
        tv_mobile_remind_title.text = "即将消耗" + size + "流量播放"
    }

    /**
     * 移动网络播放时显示当前View
     */
    fun show(){
        visibility = VISIBLE
    }

    /**
     * 检查移动网络当前提示是否允许弹出
     */
    fun tryChangeContainerVisibility(){
        // The default of false means the overlay shows until the continue button has been tapped
        // once.
        visibility = if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)){
            GONE
        }else{
            VISIBLE
        }
    }

    /**
     * 移动网络监听
     */
    interface MobileRemindListener{
        fun continuePlay()
    }
}
