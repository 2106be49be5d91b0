/*
 * Drives the teen-mode settings screen: the button text, header text and header image all follow a
 * flag read once from SPUtils in onCreate. Tapping the button stamps a dialog time through
 * TeenagersSharedUtil and then, if the network is usable, asks the server through RequestManager
 * whether teen mode is set. The server answer and the local flag together pick one of four
 * outcomes: clear the flag and go to main with 1, show the password fragment in this fragment's
 * parent manager, show it in the parent fragment's child manager, or set the flag and go to main
 * with 0. No network, or a failed request, shows only a toast. The flag is never reread, so the
 * screen reflects it as it was when the fragment was created.
 */
package cn.belrafen.cinema.mode.teenager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.welrafen.teenager.TeenagersSharedUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.teenager.IsSetTeenagerModelEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.base.BaseFragment
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * description：未成年人模式
 */
class TeenagerSettingFragment :BaseFragment(){
    private lateinit var  tvTeenagerRulesTop:TextView
    private lateinit var  ivTeenagerRulesTop:ImageView
    private lateinit var tvTeenagerModelTurn:TextView
    /**
     * Cached copy of the "flag_teenager_status" preference; it is set only in onCreate, so every
     * branch in checkTeenagerModelStatus works from the value at creation, even after a branch has
     * saved a new value.
     */
    private var isTeenagerModeOn:Boolean=false
    companion object{
        fun newInstance():TeenagerSettingFragment{
            return TeenagerSettingFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before onViewCreated, so the labels and image can be chosen from it; the
        // default is false when the key is absent.
        isTeenagerModeOn= SPUtils.getInstance().getBoolean("flag_teenager_status",false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teenager_setting,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ivTeenagerRulesTop=view.findViewById(R.id.iv_teenager_rules_top)
        tvTeenagerModelTurn=view.findViewById<TextView>(R.id.tv_teenager_model_turn)
        tvTeenagerModelTurn.setOnClickListener{
            // The time is stamped on every tap, before the network check, so it is recorded even
            // when the check then fails.
            TeenagersSharedUtil.updateTeenagersLastShowDialogTime()
            checkTeenagerModelStatus()
        }
        // The label is set only here and is not refreshed after a tap changes the stored flag.
        tvTeenagerModelTurn.text=if(isTeenagerModeOn){
            "退出青少年模式"
        }else{
            "开启青少年模式"
        }

        tvTeenagerRulesTop=view.findViewById(R.id.tv_teenager_rules_top)
        tvTeenagerRulesTop.text=if(isTeenagerModeOn){
            "青少年模式已开启"
        }else{
            "青少年模式未开启"
        }

        if(isTeenagerModeOn){
            ivTeenagerRulesTop.setImageResource(R.drawable.teenager_has_open)
        }else{
            ivTeenagerRulesTop.setImageResource(R.drawable.teenager_not_open)
        }
    }

    /**
     * 检测是青少年模式是否开启
     */
    private fun checkTeenagerModelStatus(){
        if(NetworkUtil.isNetworkValidate(requireContext())){
            RequestManager.getIsSettingTeenagerModel(object  :ObserverCallback<IsSetTeenagerModelEntity>(){
                override fun onSuccess(data:IsSetTeenagerModelEntity?) {
                    // Only a non-null entity with non-null content whose isTeen_mode_status is
                    // false enters this branch. For example, local flag true with the server
                    // reporting false clears the flag and jumps to main with 1, while local flag
                    // false opens the password fragment.
                    if (data!=null&& data.content!=null&&!data.content.isTeen_mode_status){
                        if (isTeenagerModeOn){
                            //退出青少年模式
                            SPUtils.getInstance().saveBoolean("flag_teenager_status",false)
                            // Clearing the preference without updating isTeenagerModeOn is only
                            // consistent because the screen is left right after.
                            IntentUtil.jumpToMain(requireContext(),1)
                        }else{
                            //进入青少年模式
                            //打点
                            VCLogGlobal.getInstance().setActionLog("CLICK",
                                "C0257", PageManager.P0073(),
                                PageManager.P0074())
                            showPasswordFragment()
                        }

                    }else{
                        // Reached when data or content is null as well as when the server reports
                        // true. With the local flag on, the password fragment goes into the parent
                        // fragment's child manager; with it off, the flag is saved as true without
                        // any password step.
                        if (isTeenagerModeOn){
                            //弹出设置密码框
                            showPasswordFragmentInParent()
                            //打点
                            VCLogGlobal.getInstance().setActionLog("CLICK",
                                "C0234", PageManager.P0073(),
                                PageManager.P0074())
                        }else{
                            //进入青少年模式
                            SPUtils.getInstance().saveBoolean("flag_teenager_status",true)
                            //打点
                            VCLogGlobal.getInstance().setActionLog("CLICK",
                                "C0257", PageManager.P0073(),
                                PageManager.P0601())
                            jumpToMainPage()
                        }

                    }

                }

                override fun onFailed(message: String?) {
                    // A failed request changes no state and shows the same toast as having no
                    // network.
                    ToastUtil.showToast(R.string.net_error_check_net,2000)
                }
            })
        }else{
            ToastUtil.showToast(R.string.net_error_check_net,2000)
        }
    }

    /**
     * 显示密码输入框
     */
    private fun showPasswordFragment(){
        // Looking up by the simple class name lets repeated taps reuse one instance instead of
        // stacking new ones.
        var passwordFragment=parentFragmentManager.findFragmentByTag(TeenagerPasswordFragment::class.java.simpleName)
        if (passwordFragment!=null&&passwordFragment is TeenagerPasswordFragment){
            passwordFragment=passwordFragment
        }else{
            passwordFragment=TeenagerPasswordFragment.newInstance()
        }
        val fm=parentFragmentManager.beginTransaction()
        // A new fragment is added to R.id.fl_parent with a back-stack entry, so back removes it;
        // an already added one is only shown.
        if (!passwordFragment.isAdded){
            fm.add(R.id.fl_parent,passwordFragment,TeenagerPasswordFragment::class.java.simpleName)
            fm.addToBackStack(TeenagerPasswordFragment::class.java.simpleName)
        }else{
            fm.show(passwordFragment)
        }
        fm.commit()
    }

    /**
     *显示设置密码框
     */
    private fun showPasswordFragmentInParent(){
        // Uses the parent fragment's childFragmentManager rather than parentFragmentManager; when
        // there is no parent fragment nothing is shown, though the caller still writes its log
        // entry.
        var  fragmentParent: Fragment?=parentFragment
        if (fragmentParent!=null){
            var passwordFragment=fragmentParent.childFragmentManager.findFragmentByTag(TeenagerPasswordFragment::class.java.simpleName)
            if (passwordFragment!=null&&passwordFragment is TeenagerPasswordFragment){
                passwordFragment=passwordFragment
            }else{
                passwordFragment= TeenagerPasswordFragment()
            }
            val fm=fragmentParent.childFragmentManager.beginTransaction()
            if (!passwordFragment.isAdded){
                fm.add(R.id.fl_parent,passwordFragment,TeenagerPasswordFragment::class.java.simpleName)
                fm.addToBackStack(TeenagerPasswordFragment::class.java.simpleName)
            }else{
                fm.show(passwordFragment)
            }
            fm.commit()
        }

    }

    /**
     * 跳转到主页
     */
    private fun jumpToMainPage(){
        // Only the branch where teen mode is switched on calls this; the exit branch calls
        // jumpToMain directly with 1.
        IntentUtil.jumpToMain(requireContext(),0)
    }
}
