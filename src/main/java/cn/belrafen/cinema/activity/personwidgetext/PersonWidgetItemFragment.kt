/*
 * Shows one page of person widgets in a load-more list backed by PersonWidgetItemViewModel, with
 * separate empty and network-error states. initView reads the title identification and the
 * empty-state text from the arguments, and it wires up list taps. initListener subscribes to the
 * view model's LiveData. New or appended data goes into the list and is also forwarded to
 * personWidgetSectionCallback, tagged with the title identification. The owner drives the page
 * through the IPersonWidgetSection methods, and each of these waits inside launchWhenCreated until
 * the fragment is at least CREATED.
 */
package cn.belrafen.cinema.activity.personwidgetext

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.personwidgetext.logic.IPersonWidgetListSectionCallback
import cn.belrafen.cinema.activity.personwidgetext.logic.IPersonWidgetSection
import cn.belrafen.cinema.activity.personwidgetext.view.PersonWidgetListView
import cn.belrafen.cinema.activity.personwidgetext.viewmodel.PersonWidgetItemViewModel
import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity
import cn.belrafen.cinema.network.net.NetBaseFragment
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.extension.dealRefreshStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 个人挂件fragment
 */
class PersonWidgetItemFragment : NetBaseFragment<PersonWidgetItemViewModel>(),
    IPersonWidgetSection {

    private val ivErrorImg by lazy { findViewById<ImageView>(R.id.ivErrorImg) }
    private val listViewWidget by lazy { findViewById<PersonWidgetListView>(R.id.listViewWidget) }
    private val refreshView by lazy { findViewById<SmartRefreshLayout>(R.id.refreshView) }
    private val viewEmpty by lazy { findViewById<View>(R.id.viewEmpty) }
    private val viewBtnRefresh by lazy { findViewById<View>(R.id.viewBtnRefresh) }
    private val tvEmptyDesc by lazy { findViewById<TextView>(R.id.tvEmptyDesc) }

    //挂件回调
    var personWidgetSectionCallback: IPersonWidgetListSectionCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_person_widget_show_item
    }

    override fun getViewModelClass(): Class<PersonWidgetItemViewModel> {
        return PersonWidgetItemViewModel::class.java
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the arguments or keys are missing, both view-model fields fall back to an empty
        // string, so they are never null.
        vm.titleIdentification = arguments?.getString(BUNDLE_KEY_TITLE, "") ?: ""
        vm.queshengDesc = arguments?.getString(BUNDLE_KEY_EMPTY_TITLE, "") ?: ""
        initRefreshView()
        listViewWidget.callback = object : PersonWidgetListView.PersonWidgetListViewCallback {
            override fun selectedItem(pos: Int, item: PersonWidgetEntity?) {
                // A null item is ignored, so neither the callback nor vm.selectedWidget fires for
                // a position the list cannot resolve.
                item?.let {
                    personWidgetSectionCallback?.selected(pos, item, vm.titleIdentification)
                    vm.selectedWidget(item)
                }
            }
        }
    }

    override fun initListener() {
        super<NetBaseFragment>.initListener()
        // Any posted Pair causes a full list redraw, and the pair's contents are not read here.
        vm.changeItemObservable.observe(viewLifecycleOwner, {
            listViewWidget.adapter?.notifyDataSetChanged()
        })
        //刷新
        vm.refreshObservable.observe(viewLifecycleOwner, {
            // A false value is ignored, so only a true value posted by refresh() starts a reload.
            if (it) {
                vm.refresh()
            }
        })
        //刷新状态
        vm.refreshStatusObservable.observe(viewLifecycleOwner, {
            refreshView.dealRefreshStatus(it)
        })
        //是否是空
        vm.emptyObservable.observe(viewLifecycleOwner, {
            // An empty result shows the empty-state image and the text from the arguments, with
            // the retry button hidden.
            viewEmpty.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                showErrorView(true)
            }
        })
        //网络异常
        vm.netErrorObservable.observe(viewLifecycleOwner, {
            // A network error shows the retry button and a fixed message, and it also reports the
            // failure to the section callback.
            viewEmpty.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                showErrorView(false)
                personWidgetSectionCallback?.refreshDataError()
            }
        })
        //刷新数据
        vm.refreshDataObservable.observe(viewLifecycleOwner, {
            // Null payloads are skipped, so the list and callback only receive real data.
            it?.let {
                listViewWidget.setNewData(it)
                personWidgetSectionCallback?.refreshData(it, vm.titleIdentification)
            }
        })
        //加载更多数据
        vm.addDataObservable.observe(viewLifecycleOwner, {
            it?.let {
                listViewWidget.addData(it)
                //添加数据
                personWidgetSectionCallback?.loadMoreData(it, vm.titleIdentification)
            }
        })
        viewBtnRefresh.onSafeClick {
            vm.refresh()
        }
        viewEmpty.onSafeClick {
        }
    }

    private fun initRefreshView() {
        // Pull-to-refresh is disabled. Reloads come only from the retry button, onResume or
        // refresh(), while the footer triggers paging.
        refreshView.setEnableRefresh(false)
        refreshView.setEnableLoadMore(true)
        refreshView.setOnLoadMoreListener {
            vm.loadMore()
        }
    }

    /**
     * 展示错误信息布局
     */
    private fun showErrorView(isQuesheng: Boolean) {
        viewEmpty.visibility = View.VISIBLE
        // isQuesheng true selects the empty-state image, text and hidden button, and false selects
        // the network-error variants.
        ivErrorImg.setImageResource(if (isQuesheng) R.drawable.bg_person_widget_quesheng else R.drawable.bg_person_widget_net_error)
        //设置提示文案
        tvEmptyDesc.text = if (isQuesheng) vm.queshengDesc else "网络异常，请重试"
        //是否隐藏刷新按钮
        viewBtnRefresh.visibility = if (isQuesheng) View.GONE else View.VISIBLE
    }

    /**
     * 刷新item
     */
    override fun notifyItemChange(item1: PersonWidgetEntity?, item2: PersonWidgetEntity?) {
        lifecycleScope.launchWhenCreated {
            // Posting through changeItemObservable routes the redraw through its observer, which
            // only receives values while the view lifecycle is active.
            vm.changeItemObservable.value = Pair(item1, item2)
        }
    }

    override fun notifyItemChanged() {
        lifecycleScope.launchWhenCreated {
            // This redraws the list directly instead of going through the view model.
            listViewWidget.adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super<NetBaseFragment>.onResume()
        if (vm.isResumeRefresh) {
            // The flag is cleared before refreshing, so each setResumeRefresh() call causes at
            // most one refresh on a later resume.
            vm.isResumeRefresh = false
            vm.refresh()
        }
    }

    /**
     * 刷新
     */
    override fun refresh() {
        lifecycleScope.launchWhenCreated {
            // canReportClick is cleared before refreshObservable is set, so the refresh its
            // observer starts runs with canReportClick already false.
            vm.canReportClick = false
            vm.refreshObservable.value = true
        }
    }

    /**
     * 选中列表项
     */
    override fun selectItemPos(pos: Int) {
        lifecycleScope.launchWhenCreated {
            // Selection goes through the list's own callback, so a programmatic selection follows
            // the same null check and notifications as a tap.
            listViewWidget.callback?.selectedItem(pos, listViewWidget.getItem(pos))
        }
    }

    /**
     * 设置在onResume是否刷新状态
     */
    override fun setResumeRefresh() {
        lifecycleScope.launchWhenCreated {
            // This only sets a flag, and the actual refresh happens in the next onResume.
            vm.isResumeRefresh = true
        }
    }

    companion object {
        //标题标识
        const val BUNDLE_KEY_TITLE = "bundle_key_title"

        //缺省文案
        const val BUNDLE_KEY_EMPTY_TITLE = "bundle_key_empty_title"
    }
}
