/*
 * Lets the user browse cloud-disk folders and pick one file, then hands the chosen entity back
 * through a shared result event. Two parallel lists act as a breadcrumb stack whose last entry is
 * the current folder. Each call to updateTitle redraws the breadcrumb and requests the first page
 * of that folder. The view-model's two live data streams then either replace or extend the
 * adapter's list. The views and adapter are bound in initView, which must run before initData and
 * initListener, because both touch them.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskNewsCircleSelectFileAdapter
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskNewsCircleViewModel
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList

class CloudDiskNewsCircleSelectActivity : PumpkinBaseActivityVM<CloudDiskNewsCircleViewModel>
    (R.layout.activity_cloud_disk_news_circle_select), View.OnClickListener,
    OnRefreshLoadMoreListener {
    private lateinit var title: RelativeLayout
    private lateinit var newsSelectBackButton: ImageView
    private lateinit var newsSelectFileTitle: LinearLayout
    private lateinit var newsSelectFileRootTv: TextView
    private lateinit var newsSelectFileChildTv: TextView
    private lateinit var newsSelectSmart: SmartRefreshLayout
    private lateinit var newsSelectList: RecyclerView
    private lateinit var newsSelectSure: TextView
    /**
     * Parallel to fileNameList: index i of each describes the same folder. Back navigation never
     * pops below the root entry, so both lists stay non-empty.
     */
    private var fileIdList: MutableList<String> = ArrayList<String>()
    private var fileNameList: MutableList<String> = ArrayList<String>()
    /**
     * The paging cursor from the latest response; when it is empty, load-more is switched off.
     */
    private  var  next_marker:String?=null
    private lateinit var adapter: CloudDiskNewsCircleSelectFileAdapter

    override fun initData() {
        // Seeds the stack with the root folder, so fileIdList.last() and updateTitle's trimming
        // always have an entry to work on.
        fileIdList.add("root")
        fileNameList.add(" 我的资源")
        updateTitle()


    }

    override fun initListener() {
        adapter.addSelectListener { selectButtonChange() }
        adapter.addIntoFolderListener { fileId, name -> jumpToFolder(fileId, name) }
        newsSelectSmart.setOnRefreshLoadMoreListener(this)
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel?.newsCircleFileLiveData?.observe(this) {
            next_marker=it.next_marker
            if (TextUtils.isEmpty(next_marker)){
                newsSelectSmart.setEnableLoadMore(false)
            }else{
                newsSelectSmart.setEnableLoadMore(true)
            }
            val filterFileList =
                it.items?.toMutableList()
            // the "collections" folder is not offered for selection
            for (fileData in filterFileList!!) {
                if (fileData.file_id.equals("collections")) {
                    filterFileList.remove(fileData)
                    break

                }
            }
            adapter.data.clear()
            // A fresh page invalidates the old index, so the selection is cleared and the confirm
            // button is restyled before the new items arrive.
            adapter.selectPoistion=-1
            selectButtonChange()
            adapter.data.addAll(filterFileList)
            adapter.notifyDataSetChanged()
            newsSelectSmart.finishRefresh()

        }
        mViewModel?.newsCircleFileMoreLiveData?.observe(this) {
            next_marker=it.next_marker
            if (TextUtils.isEmpty(next_marker)){
                newsSelectSmart.setEnableLoadMore(false)
            }else{
                newsSelectSmart.setEnableLoadMore(true)
            }
            // Later pages are appended to the current list as they arrive and do not reset the
            // selection.
            adapter.data.addAll(it.items!!)
            adapter.notifyDataSetChanged()
            newsSelectSmart.finishRefresh().finishLoadMore()

        }
    }

    override fun initView() {
        title = findViewById<View>(R.id.title) as RelativeLayout
        newsSelectBackButton = findViewById<View>(R.id.news_select_back_button) as ImageView
        newsSelectFileTitle = findViewById<View>(R.id.news_select_file_title) as LinearLayout
        newsSelectFileRootTv = findViewById<View>(R.id.news_select_file_root_tv) as TextView
        newsSelectFileChildTv = findViewById<View>(R.id.news_select_file_child_tv) as TextView
        newsSelectSmart = findViewById<View>(R.id.news_select_smart) as SmartRefreshLayout
        newsSelectList = findViewById<View>(R.id.news_select_list) as RecyclerView
        newsSelectSure = findViewById<View>(R.id.news_select_sure) as TextView

        adapter =CloudDiskNewsCircleSelectFileAdapter()
        newsSelectList.adapter=adapter
        newsSelectList.layoutManager =LinearLayoutManager(this)

        newsSelectFileRootTv.text="文件 >"
        newsSelectBackButton.setOnClickListener(this)


    }
    fun jumpToFolder(file_id:String?,name:String?){
        // Pushes the opened folder onto both stacks; updateTitle then loads its contents.
        fileIdList.add(file_id!!)
        fileNameList.add(name!!)
        updateTitle()

    }

    override  fun onClick(v: View?) {
        when(v?.id){
            R.id.news_select_back_button->{
                // At the root (size 1), back closes the screen. Deeper, it pops one level and
                // reloads the parent folder.
                if (fileIdList.size<=1){
                    PdsNewsLogManager.SelectFileClickBack()

                    finish()

                }else{
                    fileIdList.removeLast()
                    fileNameList.removeLast()
                    updateTitle()
                }

            }
            R.id.news_select_sure ->{
                // This branch is reachable only when selectPoistion is not -1, because
                // selectButtonChange attaches this listener only in that case.
                var name=adapter.data.get(adapter.selectPoistion).name!!
                var  file_id=adapter.data.get(adapter.selectPoistion).file_id!!
                PdsNewsLogManager.SelectFileClickSure(name,file_id)

                val entity =adapter.data.get(adapter.selectPoistion)
                 // The entity is posted to the companion event instead of an activity result, so
                 // an observer elsewhere receives it after this screen finishes.
                 newsCircleSelectResultLiveData?.postValue(entity)
                finish()

            }
        }

    }


    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Continues the current folder from next_marker with a page size of 30.
        mViewModel?.getCloudDiskMyFileList(fileIdList.last(),PdsRepository.driverId,30,next_marker,isLoadmore = true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Pull-to-refresh restarts the current folder from its first page.
        mViewModel?.getCloudDiskMyFileList(fileIdList.last(),PdsRepository.driverId,30,null)

    }

    fun selectButtonChange(){
        // With nothing selected, the button is greyed out and a tap only shows a toast. Otherwise
        // it turns red and routes to onClick.
        if (adapter.selectPoistion==-1){
            newsSelectSure.setTextColor(Color.parseColor("#777777"))
            newsSelectSure.setBackgroundResource(R.drawable.corners_2dp_333333_bg)
            newsSelectSure.setOnClickListener(View.OnClickListener {
                ToastUtil.showToast("最多勾选1个文件")
            })
        }else{
            newsSelectSure.setTextColor(Color.parseColor("#FFFFFF"))
            newsSelectSure.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg)
            newsSelectSure.setOnClickListener(this)

        }

    }
    fun updateTitle (){
        var sb:StringBuffer =StringBuffer()
        fileNameList.forEach {
            // With the names [" 我的资源", "A"], this builds " 我的资源 > A > ", which the delete below
            // shortens to " 我的资源 > A ".
            sb.append(it+" > ")
        }
        // drop the " >" of the trailing separator
        sb.delete(sb.length-3,sb.length-1)
        newsSelectFileChildTv.text =sb.toString()
        mViewModel?.getCloudDiskMyFileList(fileIdList.last(),PdsRepository.driverId,30,null)
    }



    companion object{
        /**
         * Held in the companion so the same event instance outlives each activity, and it is
         * exposed only through a read-only getter.
         */
        private val resultLiveData = SingleLiveEvent<PdsFileEntity>()
        val newsCircleSelectResultLiveData: SingleLiveEvent<PdsFileEntity>
            get() = resultLiveData
    }
}
