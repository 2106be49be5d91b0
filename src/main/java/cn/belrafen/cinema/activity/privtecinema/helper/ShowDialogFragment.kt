/*
 * Hosts the screening-helper dialog, whose container fl_parent holds either the helper page
 * (ShowHelperFragment) or the pay page (PayShowHelperDialogFragment) as child fragments. Each
 * child is found again by its class simple name as tag, so switching pages reuses one instance.
 * initView loads helper info from PrivateLiveActivity into the activity-scoped ShowHelperViewModel
 * and picks the first page from effect_time. Payment results arrive as EventBus MessageEvent
 * strings; success switches to the helper page and asks the activity to reload. On dismiss the
 * host callback is told, and the child found in fl_parent picks the log call.
 */
package cn.belrafen.cinema.activity.privtecinema.helper

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.activity.privtecinema.helper.model.ShowHelperViewModel
import cn.belrafen.cinema.activity.privtecinema.presenter.IFragmentCallback
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.helper.LivePlayHelperEntity
import cn.belrafen.cinema.pumpkin_log.PumpkinLoggerManager
import cn.belrafen.cinema.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播间的放映助手dialog fragment
 */
const val FLAG_USER_EFFECT_TIME = "user_effect_time"
/**
 * Threshold compared with effect_time using a strict greater-than: 601 opens the helper page,
 * while 600 or less opens the pay page.
 */
const val USER_TIME = 600

/**
 * Argument keys written by newInstance and read in onCreate; ShowHelperFragment uses the same
 * literal strings for its own arguments.
 */
const val FLAG_CURRENT_MOVIE_ID = "current_movie_id"
const val FLAG_CHANNEL_ID = "channel_id"
const val FLAG_FROM_SOURCE = "from_source"

class ShowDialogFragment : BaseShowDialogFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_show_base
    }

    /**
     * Set in onAttach only when the host implements IFragmentCallback; otherwise it stays null and
     * the dismiss notification is skipped.
     */
    private var onFragmentCallback: IFragmentCallback? = null

    /**
     * Filled from arguments in onCreate and empty when absent; channelId goes to both child pages
     * and the log calls, currentMovieId only to the helper page.
     */
    private var channelId = ""

    private var currentMovieId = ""


    override fun initView(view: View) {
        // Only PrivateLiveActivity can supply helper data; under any other host the dialog closes.
        if (requireActivity() is PrivateLiveActivity) {
            //通过当前页面数据获取放映助手的信息
            (requireActivity() as PrivateLiveActivity).getLivePlayHelperData { bean: LivePlayHelperEntity.ContentBean? ->
                if (bean == null) {
                    //页面数据为空的时候，关闭当前页面
                    dismiss()
                } else {
                    vm.helperInfoLiveData.value = bean
                }
            }
        } else {
            dismiss()
        }

        // Whatever the view model holds right after the request decides the page; with no info the
        // dialog closes before any child is added.
        val helperInfo = vm.helperInfoLiveData.value

        if (helperInfo == null) {
            dismiss()
            return
        }
        if (!isAdded) {
            return
        }
        //有效时间大于USER_TIME时显示放映助手页面，否则显示支付页面
        if (helperInfo.effect_time > USER_TIME) {
            switchShowHelperDialogFragment()
        } else {
            loadPayFragment(null)
        }
    }

    /**
     * Shows the pay page, reusing the tagged instance or creating one with channelId and
     * effect_time (0 when unknown), and hides the calling page if one is passed. initView passes
     * null, so nothing is hidden there.
     */
    fun loadPayFragment(fragment: Fragment?) {


        val payFragment =
            childFragmentManager.findFragmentByTag(PayShowHelperDialogFragment::class.java.simpleName)
                ?: PayShowHelperDialogFragment.newInstance(
                    channelId,
                    vm.helperInfoLiveData.value?.effect_time ?: 0L
                )
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        if (payFragment.isAdded) {
            transaction.show(payFragment)
        } else {
            transaction.add(R.id.fl_parent, payFragment, PayShowHelperDialogFragment::class.java.simpleName)
        }
        if(fragment!=null) {
            transaction.hide(fragment)
        }
        transaction.commit()

    }

    private val vm: ShowHelperViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IFragmentCallback) {
            onFragmentCallback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroyView; onPayEvent only runs while
        // registered.
        EventBus.getDefault().register(this)
        (arguments)?.apply {
            channelId = getString(FLAG_CHANNEL_ID) ?: ""
            currentMovieId = getString(FLAG_CURRENT_MOVIE_ID) ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The host is notified first, then the child the manager returns for fl_parent picks the log
     * codes; a pay page also checks dismissByBack.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onFragmentCallback?.onHelperDialogDismiss()
        childFragmentManager.findFragmentById(R.id.fl_parent)?.apply {
            //只有支付的助手页面跳转才有返回
            if (this is PayShowHelperDialogFragment) {
                //返回到上一个页面
                if (this.dismissByBack) {
                    PumpkinLoggerManager.buriedDialogDismiss(
                        channelId, "P0184",
                        "P0096", "C0012"
                    )
                } else {
                    //关闭返回到直播间的页面
                    PumpkinLoggerManager.buriedDialogDismiss(
                        channelId, "P0184",
                        "P0096", "C0598"
                    )
                }
            } else if (this is ShowHelperFragment) {
                //放映助手的页面点击了关闭返回到直播
                PumpkinLoggerManager.buriedDialogDismiss(
                    channelId, "P0185",
                    "P0096", "C0598"
                )
            }

        }
        super.onDismiss(dialog)
    }

    /**
     * Delivered on the main thread because it changes child fragments and shows toasts; ignored
     * once the fragment is no longer added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(messageEvent: MessageEvent) {
        if (isAdded) {
            if (messageEvent.message == "play_helper_success") {
                //支付成功，切换到放映助手页面
                switchShowHelperDialogFragment()
                ToastUtil.showToast("支付成功 放映助手已开启！")
                // 数据刷新
                paySuccessRefreshData()
            } else if (messageEvent.message == "play_helper_failure") {
                ToastUtil.showToast("支付失败 请再试一次吧")
            }
        }
    }

    /**
     * Asks the activity to reload helper status after payment, with no callback; nothing happens
     * under any other host or when detached.
     */
    fun paySuccessRefreshData() {
        if (requireActivity() is PrivateLiveActivity) {
            if (!isAdded) {
                return
            }
            (requireActivity() as PrivateLiveActivity).getHelperStatus(true, null)
        }
    }

    /**
     * 页面的跳转切换
     */
    fun switchShowHelperDialogFragment(isAddStack: Boolean = false) {
        // Hides every current child, then shows the tagged helper page or adds a new one built
        // from currentMovieId and channelId. commitAllowingStateLoss lets this run from an event
        // that arrives after state is saved without throwing.
        val showHelperFragment =
            childFragmentManager.findFragmentByTag(ShowHelperFragment::class.java.simpleName)
                ?: ShowHelperFragment.newInstance(
                    currentMovieId,
                    channelId
                )

        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        val currentFragments: List<Fragment> = childFragmentManager.fragments
        for (f in currentFragments) {
            transaction.hide(f)
        }
        if (showHelperFragment.isAdded) {
            transaction.show(showHelperFragment)
        } else {
            transaction.add(R.id.fl_parent, showHelperFragment, ShowHelperFragment::class.java.simpleName)
        }

        transaction.commitAllowingStateLoss()


    }


    companion object {

        fun newInstance(
            currentMovieId: String,
            channelId: String
        ): ShowDialogFragment {
            val fragment = ShowDialogFragment()
            val bundle = Bundle()
            bundle.putString(FLAG_CURRENT_MOVIE_ID, currentMovieId)
            bundle.putString(FLAG_CHANNEL_ID, channelId)

            fragment.arguments = bundle
            return fragment
        }
    }


}
