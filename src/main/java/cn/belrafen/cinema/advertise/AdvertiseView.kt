/*
 * Wraps a native express ad in a RelativeLayout. Every constructor inflates the layout and finds
 * the container. loadData then asks AdProviderManager for an ad, and in the SDK callback it
 * destroys any previous ad, puts the first loaded ad view alone into the container and renders it.
 * isLoading blocks overlapping requests, isRequestShow decides whether a returned result is used
 * at all, and the show argument can only make the view visible. Video ads also get the logging
 * mediaListener, closing is forwarded to onAdClosedListener, and setRenewGuideSign makes the whole
 * view swallow touches.
 */
package cn.belrafen.cinema.advertise

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.belrafen.cinema.R
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 自定义的view，封装了广告请求
 */
class AdvertiseView:RelativeLayout{
    lateinit var advertise_view_container: RelativeLayout
    val TAG="AdvertiseViewTag"
    constructor(context: Context?):this(context,null)

    constructor(context: Context?, attrs: AttributeSet?):this(context ,attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        init()
    }

    //在列表中的位置，默认-1
    var posInList=-1
    //刷新引导时候的广告标记，有这个标记时拦截全部触摸事件，不再分发给子view
    private var renewGuideSign=false
    //加载广告走的是回调的逻辑。为true时表示需要这个广告，回调回来后直接展示；为false时回调回来直接return
    var isRequestShow=true
    /**
     * 标记正在加载中，加载中时loadData不再请求
     */
    var isLoading=false
    //有刷新引导标记时拦截全部触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true consumes every event, so neither this view nor the ad ever sees it. Only
        // setRenewGuideSign writes the flag and nothing resets it, so the block lasts for the life
        // of the view.
        if(renewGuideSign){
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun init(){
        //初始化视图
        LayoutInflater.from(context).inflate(R.layout.advertise_view_layout, this)
        // Must come after the inflate with this as root, because the container only exists once
        // the layout is attached. loadData relies on this lateinit being set.
        advertise_view_container=findViewById(R.id.advertise_view_container)
        setBackgroundColor(Color.BLACK)
    }
    /**
     * 广告关闭的回调
     */
    interface OnAdClosedListener{
        fun onAdClosedListener()
    }
    /**
     * 可以通过注册该监听获取广告关闭的回调
     */
    var onAdClosedListener:OnAdClosedListener?=null
    //用信息流的模式获取广告
    fun loadData(posId:String,show:Boolean){
        PkLog.d(TAG,"---loadData  posId--->$posId")
        // A second call while a request is out is dropped, not queued. The flag is cleared only in
        // onNoAD and onADLoaded, so the dropped posId is simply lost.
        if(isLoading){
            PkLog.d(TAG,"---\u6b63\u5728\u8bf7\u6c42\u5e7f\u544a\uff0c\u672c\u6b21\u4e0d\u8bf7\u6c42--->")
            return
        }
        //去加载广告
        isLoading=true
        AdProviderManager.fetchHomeAD(context,posId,object :NativeExpressAD.NativeExpressADListener{
            override fun onNoAD(adError: AdError) {
                PkLog.d(TAG,"onNoAD: ")
                isLoading=false
            }
            override fun onADLoaded(adList: List<NativeExpressADView>) {
                PkLog.d(TAG,"onADLoaded: ${adList.size}")
                // Cleared before the isRequestShow check, so a discarded result still lets the
                // next loadData go through.
                isLoading=false
                if(!isRequestShow){
                    PkLog.d(TAG,"---\u4e0d\u8981\u6c42\u5c55\u793a\u5e7f\u544a\uff0c\u4f46\u662f\u52a0\u8f7d\u7684\u7ed3\u679c\u56de\u6765\u4e86\uff0c\u76f4\u63a5return--->")
                    return
                }
                //销毁之前的广告
                if(nativeExpressADView!=null){
                    nativeExpressADView?.destroy()
                }
                nativeExpressADView= adList[0]
                //广告类型为2时是视频广告，需要监听视频状态
                if(nativeExpressADView!=null&& nativeExpressADView?.getBoundData()?.getAdPatternType() == 2){
                    nativeExpressADView?.setMediaListener(mediaListener)
                }
                nativeExpressADView?.render()
                // Keeps at most one ad child in the container, so a reload replaces the old ad
                // instead of stacking a new one on top.
                if(advertise_view_container.getChildCount()>0){
                    advertise_view_container.removeAllViews();
                }
                // Android's addView throws IllegalStateException for a child that already has a
                // parent, so the ad is detached first.
                if(nativeExpressADView?.parent!=null){
                    (nativeExpressADView?.parent as ViewGroup).removeView(nativeExpressADView)
                }
                // Full width, wrap height, centred: on a taller view the ad sits in the middle
                // with the black background around it.
                val rp =  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)
                rp.addRule(RelativeLayout.CENTER_IN_PARENT)
                nativeExpressADView?.setLayoutParams(rp)
                advertise_view_container.addView(nativeExpressADView)
                PkLog.d("nihao_zmq","---width--->${nativeExpressADView?.width}     height   :   ${nativeExpressADView?.height}")
                //根据需要看看展不展示广告
                if(show){
                    visibility=View.VISIBLE
                }
            }

            override fun onADClicked(nativeExpressADView: NativeExpressADView) {
                PkLog.d(TAG,"onADClicked: ")
            }
            override fun onADExposure(nativeExpressADView: NativeExpressADView) {
                PkLog.d(TAG,"onADExposure: ")
            }
            // Only notifies the listener. The ad stays in the container and nativeExpressADView
            // still points to it, so removing it is up to the listener.
            override fun onADClosed(nativeExpressADView: NativeExpressADView) {
                PkLog.d(TAG,"onADClosed: ")
                onAdClosedListener?.onAdClosedListener()
            }
            override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
                PkLog.d(TAG,"onRenderFail: ")
            }
            override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {
                PkLog.d(TAG,"onADLeftApplication: ")
            }
            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
                PkLog.d(TAG,"onRenderSuccess: ")
            }
        }).also {
            // onADLoaded reads only adList[0], so one ad is asked for here.
            it.loadAD(1)
        }
    }
    /**
     * 当前展示的广告view
     */
    var nativeExpressADView:NativeExpressADView?=null
    /**
     * 视频广告的状态回调
     */
    private val mediaListener =object :NativeExpressMediaListener{
        override fun onVideoInit(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoInit: ")
        }

        override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoLoading: ")
        }

        override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoPageOpen: ")
        }

        override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoPageClose: ")
        }

        override fun onVideoCached(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoCached: ")
        }

        override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {
            PkLog.d(TAG,"mediaListener   onVideoError: ")
        }

        override fun onVideoPause(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoPause: ")
        }

        override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoComplete: ")
        }

        override fun onVideoStart(nativeExpressADView: NativeExpressADView) {
            PkLog.d(TAG,"mediaListener   onVideoStart: ")
        }

        override fun onVideoReady(nativeExpressADView: NativeExpressADView, l: Long) {
            PkLog.d(TAG,"mediaListener   onVideoReady: ")
        }
    }

    /**
     * One-way switch for dispatchTouchEvent, with no matching call to clear it.
     */
    fun setRenewGuideSign() {
        renewGuideSign=true
    }
}
