/*
 * Hosts two switchable tabs, a collection list and a reservation list, each shown as a fragment in
 * one container, and relays an edit mode with select-all, delete and clear actions to whichever
 * tab is current. On a fresh start onCreate picks the starting tab from an intent boolean; after
 * recreation it restores currentIndex from the saved bundle. It then binds views, highlights the
 * tab title and wires listeners. Fragments are found by their class simple name as tag and are
 * only called when added and implementing IFragmentOperateCallback. currentIndex and isEditable
 * are the shared state that every handler reads before acting.
 */
package cn.belrafen.cinema.activity.collect

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.collect.fragment.MovieCollectFragment
import cn.belrafen.cinema.activity.collect.fragment.MovieReserveFragment
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.view.AllSelectBottomDeleteView

/**
 * 电影收藏整个页面  一个activity 两个fragment
 */
class MovieCollectActivity : PumpkinBaseActivity(), View.OnClickListener {


    private lateinit var mTitle: ConstraintLayout
    private lateinit var mIconBack: ImageView
    private lateinit var mCollectMovieTitle: TextView
    private lateinit var mReserveMovieTitle: TextView

    //获取到fragment 的parent Layout
    private lateinit var mFragmentConstarin: FrameLayout

    //allselectbottom
    private lateinit var all_select_delete_bottom_view: AllSelectBottomDeleteView
    private lateinit var tv_left_text: TextView
    private lateinit var tv_right: TextView


    /**
     * Flipped by the manage button and cleared by resetStatus; showManagerBtn changes nothing
     * while it is true.
     */
    var isEditable = false
    /**
     * 0 means the collection tab and any other value the reservation tab; it is written to the
     * saved-state bundle so a recreated activity reopens the same tab.
     */
    private var currentIndex = 0

    /**
     * Only 0 maps to the collection fragment, so 1 or any other index such as 5 yields the
     * reservation fragment.
     */
    private fun getClazzByIndex(index: Int): Class<out Fragment> {
        return when (index) {
            0 -> MovieCollectFragment::class.java
            else -> MovieReserveFragment::class.java
        }
    }

    private fun getFragmentByIndex(index: Int): Fragment? {
        val clazzByIndex = getClazzByIndex(index)

        // The tag matches the one given in every add call, so an already added fragment is reused
        // instead of a second copy being made.
        var fragment = supportFragmentManager.findFragmentByTag(clazzByIndex.simpleName)

        if (fragment == null) {
            try {
                // Reflective creation needs a public no-argument constructor; on failure null is
                // returned and every caller then does nothing. A freshly created instance is not
                // added, so the isAdded checks in callers skip it.
                fragment = clazzByIndex.newInstance()
            } catch (e: Exception) {
                fragment = null
            }
        }
        return fragment
    }

    private fun requestLayoutId(): Int {
        return R.layout.activity_movie_collect
    }


    private fun initData() {
        when (currentIndex) {
            0 -> {//收藏
                changeSelect(mCollectMovieTitle)
            }
            else -> {//预约
                changeSelect(mReserveMovieTitle)
            }
        }


    }

    private fun initListener() {
        mIconBack.setOnClickListener(this)
        mCollectMovieTitle.setOnClickListener(this)
        mReserveMovieTitle.setOnClickListener(this)
        tv_left_text.setOnClickListener(this)
        tv_right.setOnClickListener(this)

        // Select-all toggles: if everything is already selected it cancels, otherwise it selects
        // all. The state read after the toggle is passed as hasData, so delete ends up enabled
        // after selecting all and disabled after cancelling.
        all_select_delete_bottom_view.setAllSelectBottomDeleteViewListener(object : AllSelectBottomDeleteView.AllSelectBottomDeleteViewListener {
            override fun allSelect() {
                val fragment = getFragmentByIndex(currentIndex)
                if (fragment != null && fragment.isAdded) {
                    if (fragment is IFragmentOperateCallback) {
                        // 已全选则取消全选，否则全选
                        if (fragment.isSelectedAll()) {
                            fragment.onCancel()
                        } else {
                            fragment.onChooseAll()
                        }

                        updateChooseAllText(fragment.isSelectedAll())

                    }
                }
            }

            // Delete is forwarded only to the current, added fragment; this activity does not
            // refresh the footer or button state afterwards.
            override fun delete() {
                val fragment = getFragmentByIndex(currentIndex)
                if (fragment != null && fragment.isAdded) {
                    if (fragment is IFragmentOperateCallback) {
                        fragment.onDelete()
                    }
                }
            }
        })
    }

    private fun initView() {
        mTitle = findViewById(R.id.title)
        mIconBack = findViewById(R.id.icon_back)
        mCollectMovieTitle = findViewById(R.id.collect_movie_title)
        mReserveMovieTitle = findViewById(R.id.reserve_movie_title)
        mFragmentConstarin = findViewById(R.id.fm_parent_collect)
        all_select_delete_bottom_view = findViewById(R.id.all_select_delete_bottom_view)
        tv_left_text = findViewById(R.id.tv_left_text)
        tv_right = findViewById(R.id.tv_right)
    }

    //加载第一个fragemnt
    private fun loadRootFragment() {
        val isToReserve = intent.getBooleanExtra("isToReserve", false)
        // 进入收藏页的默认逻辑:
        //如果通过 Intent 携带了 isToReserve=true，默认展示“预约”页 (索引1)；否则默认展示 “收藏” 页 (索引0)。
        if (isToReserve){
            currentIndex = 1
        }else{
            currentIndex = 0
        }
        // If the fragment cannot be created the container is left empty while currentIndex still
        // points at the chosen tab.
        val targetFragment = getFragmentByIndex(currentIndex) ?: return
        supportFragmentManager.beginTransaction()
                .add(R.id.fm_parent_collect, targetFragment, targetFragment::class.java.simpleName)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(requestLayoutId())
        // Only on a fresh start, because after recreation the FragmentManager restores its
        // fragments and adding again would duplicate them; the show log is also sent only here.
        if (savedInstanceState == null) {
            loadRootFragment()

            if (currentIndex == 0){//第一个也就是收藏
                HomeArrivalLogManager.myCollectShowList("我的片单")
            }else{
                HomeArrivalLogManager.myCollectShowList("我的预约")
            }

        } else {
            // A missing key falls back to the collection tab.
            currentIndex = savedInstanceState.getInt("currentIndex", 0)
        }
        // initView must run before initData and initListener, since both touch lateinit views and
        // would throw if they were not yet assigned.
        initView()
        initData()
        initListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentIndex", currentIndex)
    }

    /**
     * Both titles are first reset to grey regular text, so exactly one title, the one passed in,
     * ends up white and bold.
     */
    fun changeSelect(view: TextView) {
        mCollectMovieTitle.setTextColor(Color.parseColor("#9F9F9F"))
        mCollectMovieTitle.typeface = Typeface.DEFAULT

        mReserveMovieTitle.setTextColor(Color.parseColor("#9F9F9F"))
        mReserveMovieTitle.typeface = Typeface.DEFAULT

        view.setTextColor(Color.WHITE)
        view.typeface = Typeface.DEFAULT_BOLD
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.collect_movie_title -> {//我的收藏
                // switchFragment updates currentIndex, so it has to run before resetStatus and
                // switchMode, which look up the fragment by that index.
                HomeArrivalLogManager.myCollectClickTopTap("我的片单")
                changeSelect(mCollectMovieTitle)
                //切换Fragment
                switchFragment(1, 0)
                //状态复位
                resetStatus()

                //收藏页面编辑按钮
                switchMode(false)
            }

            R.id.reserve_movie_title -> {//我的预约
                HomeArrivalLogManager.myCollectClickTopTap("我的预约")
                // Switching to reservations also leaves edit mode, and then hides the manage
                // button because showManagerBtn runs with isEditable already false.
                changeSelect(mReserveMovieTitle)
                //切换Fragment
                switchFragment(0, 1)
                //状态复位
                resetStatus()
                //收藏页面编辑按钮
                switchMode(false)
                //我的预约应该是不显示管理的
                showManagerBtn(false)
            }

            R.id.icon_back -> {
                HomeArrivalLogManager.myCollectClickBack()
                finish()
            }

            R.id.tv_left_text -> {//点击清空
                //找到对应的fragment 调用对应的clear
                val fragment = getFragmentByIndex(currentIndex)

                // Clearing is delegated entirely to the fragment; an unadded or non-callback
                // fragment ignores the tap.
                if (fragment != null && fragment.isAdded) {
                    if (fragment is IFragmentOperateCallback) {
                        fragment.clearAllData()
                    }
                }
            }

            // The same button enters and leaves edit mode; switchMode(true) tells the fragment the
            // change came from the user.
            R.id.tv_right -> {//点击管理
                //应该文字是点击管理的时候是管理 点击后是取消
                isEditable = !isEditable
                //状态切换
                switchEditableUI()
                //取消或者编辑模式下
                switchMode(true)

            }
        }
    }





    /**
     * With isEditable true the right text reads "取消", the footer and the "清空" text are shown and
     * the back icon is hidden; with false all of this is reversed.
     */
    private fun switchEditableUI() {
        tv_right.text = if (isEditable) "取消" else "管理"
        all_select_delete_bottom_view.visibility = if(isEditable) View.VISIBLE else View.GONE
        tv_left_text.visibility = if(isEditable) View.VISIBLE else View.GONE
        tv_left_text.text = if(isEditable) "清空" else ""

        //编辑模式下隐藏返回按钮
        mIconBack.visibility = if(isEditable) View.GONE else View.VISIBLE
    }

    //收藏 / 编辑 / 删除 / 全选
    private fun switchMode(isByUser: Boolean) {
        // 先根据 currentIndex 去找到当前 fragment
        val fragment = getFragmentByIndex(currentIndex)

        // After switchMode the delete button is always disabled, because
        // updateChooseAllText(false) follows whatever the fragment did.
        if (fragment != null && fragment.isAdded) {
            if (fragment is IFragmentOperateCallback) {
                fragment.onEditMode(isEditable, isByUser)
            }
        }
        //全选显示状态也需要切换
        updateChooseAllText(false)
    }



    /**
     * The outgoing fragment is hidden rather than removed, so each tab keeps its list state once
     * added; the incoming one is added with its tag on the first visit and only shown afterwards.
     */
    private fun switchFragment(from: Int, to: Int) {
        // 从显示的框架中 先拿到之前显示的fragment，随后隐藏，将另外一个显示出来，之后永远都保持有ADDFragment
        // 不管是哪个页面都是获取到
        val fromFragment = getFragmentByIndex(from) ?: return

        // If either fragment is null, nothing is committed and currentIndex keeps its old value.
        val toFragment = getFragmentByIndex(to) ?: return

        //开启事务
        supportFragmentManager.beginTransaction().apply {
            if (!toFragment.isAdded) {
                add(R.id.fm_parent_collect, toFragment, toFragment::class.java.simpleName)
            } else {
                show(toFragment)
            }
            hide(fromFragment)

        }.commit()

        //记得这句话必须搞上
        currentIndex = to
    }

    /**
     * 全选按钮是看当前有没有数据的 勾选状态也是在fragment看的 全选文字需要改变  那只能在这里更改 因为我们不知道fragent中的列表的长度
     */
    fun updateChooseAllText(hasData: Boolean) {
        // The label comes from the fragment's own selection state, while hasData only decides
        // whether delete is enabled.
        val fragment = getFragmentByIndex(currentIndex)
        if (fragment != null && fragment.isAdded) {
            if (fragment is IFragmentOperateCallback) {
                all_select_delete_bottom_view.setLeftText(if (fragment.isSelectedAll()) "取消全选" else "全选")
                //根据条件 屏蔽掉或者不屏蔽掉删除按钮
                all_select_delete_bottom_view.isDeleteEnable(hasData)
            }
        }
    }

    /**
     * 退出编辑模式并刷新视图状态
     */
    fun resetStatus(){
        // Forces view mode without calling the fragment; switchMode is what informs it.
        isEditable = false
        //然后重新设置视图状态
        switchEditableUI()
    }

    /**
     * 根据当前页面来显示 是否显示管理按钮
     */
    fun showManagerBtn(hasData : Boolean){
        // Outside edit mode, false clears the text and hides the button and true shows "管理"; in
        // edit mode the "取消" button is left alone.
        if (!isEditable){
            tv_right.text = if(hasData) "管理" else ""
            tv_right.visibility = if(hasData) View.VISIBLE else View.GONE
        }



    }


}
