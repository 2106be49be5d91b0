/*
 * Shows the new-arrival list as a screen of its own by hosting a NewArrivalFragment, set up by two
 * boolean intent extras. onCreate binds the back button, login layout and title bar, and reads the
 * extras. It shows the title bar only for the privacy entry. It then reuses a fragment the manager
 * already holds, or adds a new one carrying the privacy flag. Clicks on the login layout either
 * close the screen or open login, depending on isFromLogin, and leaving the screen writes one
 * action log.
 */
@file:JvmName("PrevueListActivityKt")

package cn.belrafen.cinema.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.main.fragment.newarrival.NewArrivalFragment
import cn.belrafen.cinema.activity.main.fragment.self.OnChangeTabSelfInfoListener
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

class PrevueListActivity : PumpkinBaseActivity(), OnChangeTabSelfInfoListener, View.OnClickListener {
    lateinit var iv_title_back: ImageView             //资源页返回
    lateinit var rl_login: View                       //登陆状态的布局
    lateinit var ll_title: View                       //顶部标题栏的布局
    lateinit var fragment: NewArrivalFragment
    /**
     * Both flags are filled from intent extras in onCreate and stay false when the extra is
     * absent.
     */
    var isFromPrivacy: Boolean = false
    var isFromLogin: Boolean = false

    companion object {
        /**
         * 直接在prevue列表页,由newarrival页面跳转
         * @param isFromPrivacy，是从隐私政策页面跳过来的，显示顶部标题布局
         * @param isFromLogin，是从登录页面跳过来的，点击登录布局时直接关闭本页
         */
        fun startAction(actvity: Activity?, isFromPrivacy: Boolean = false, isFromLogin: Boolean = false) {
            IntentUtil.jumpToPrevueListActivity(actvity, isFromPrivacy, isFromLogin)
        }

        /**
         * 以Context跳转到prevue列表页
         */
        fun startAction2(context: Context?, isFromPrivacy: Boolean = false, isFromLogin: Boolean = false) {
            IntentUtil.jumpToPrevueListActivity(context, isFromPrivacy, isFromLogin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prevue_list)

        iv_title_back = findViewById(R.id.iv_title_back)
        rl_login = findViewById(R.id.rl_login)
        ll_title = findViewById(R.id.ll_title)

        iv_title_back.setOnClickListener(this)
        rl_login.setOnClickListener(this)

        // The elvis covers a null intent, and a missing extra falls back to false, so a plain
        // launch shows no title bar.
        isFromPrivacy = intent?.getBooleanExtra(KEY_IS_FROM_PRIVACY, false) ?: false
        isFromLogin = intent?.getBooleanExtra(KEY_IS_FROM_LOGIN, false) ?: false

        if (isFromPrivacy) {
            ll_title.visibility = View.VISIBLE
        } else {
            ll_title.visibility = View.GONE
        }

        // After recreation the fragment manager has already re-added the earlier fragment, so
        // adding another would stack a second copy in the container; the restored one is reused
        // instead.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? NewArrivalFragment
        if (restored != null) {
            fragment = restored
            // The flag is set on the restored instance just as on a new one, and the early return
            // skips building arguments it already has.
            fragment.isFromPreVueListActivity = true
            return
        }
        // This is reached only on first creation, when the container holds no fragment.
        fragment = NewArrivalFragment(true)
        //传参，如果是隐私政策进来的，显示顶部标题布局
        val bundle = Bundle()
        // The privacy flag goes to the fragment under the same key used for the intent extra.
        bundle.putBoolean(KEY_IS_FROM_PRIVACY, isFromPrivacy)
        fragment.arguments = bundle
        fragment.isFromPreVueListActivity = true
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()

    }
    override fun refreshTabSelfInfo() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_back -> {
                //返回
                finish()
            }
            R.id.rl_login -> {
                // When this screen was opened from login, finishing goes back there instead of
                // opening another login screen.
                if (isFromLogin) {
                    finish()
                } else {
                    //跳转登录
                    IntentUtil.jumpRealLoginActivity(this)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // isFinishing is true only when the screen is really closing, not when it is merely
        // covered, so "U23" is logged on exit and not on every pause.
        if (isFinishing) {
            VCLogGlobal.getInstance().setActionLog("U23")
        }
    }

    override fun canGrayStyle(): Boolean {
        return false
    }


}

//从登录主页跳转到登录页的时候传附带参数到此页面
const val KEY_IS_FROM_PRIVACY = "KEY_IS_FROM_PRIVACY"

//从登录首页跳转到此页面时，返回是返回到登录首页，而不是main
const val KEY_IS_FROM_LOGIN = "KEY_IS_FROM_LOGIN"
