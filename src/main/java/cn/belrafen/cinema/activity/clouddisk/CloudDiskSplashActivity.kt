/*
 * Shows a consent screen for turning on the cloud disk: a text whose bracketed agreement titles
 * become colored links, with Agree and Disagree buttons. initView links three titles and keeps the
 * dialog hidden for two seconds. Meanwhile the view model fetches the URL for the third-party list
 * title, which is linked when its LiveData emits. Agreeing while online asks the view model to
 * open the disk, and its success LiveData starts the home screen. Disagreeing closes this screen.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.util.TextReplaceHyperlinkUtil
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskSplashViewModel
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

const val CLOUD_DISK_PAGE_BUNDLE = "pageBundle"


class CloudDiskSplashActivity : PumpkinBaseActivityVM<CloudDiskSplashViewModel>(R.layout.activity_cloud_disk_splash),View.OnClickListener{

    private var mDialogTitle: TextView? = null
    private var mDialogLayout: LinearLayout? = null
    private var mBtnAgree: TextView? = null
    private var mBtnAgreeNo: TextView? = null

    private var mPrivacyContentText: String = "请您务必阅读、充分理解《南瓜电影云盘服务协议》各条款，例如，在征得您的明示同意后，我们会收集您的存储空间等权限，以便为您提供文件上传、下载等功能。您可以在“隐私设置”中查看并管理您的授权。\n"+          "未经您的授权同意，我们不会主动向任何第三方共享您的个人信息。您可以通过《第三方信息共享清单》了解本软件接入的第三方SDK服务商的具体信息以及其他我们与第三方共享信息的情况。\n"+                "您可阅读《用户服务条款》和《隐私保护指引》以及《第三方信息共享清单》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。\n"

    private var mContentTextView:TextView?=null

    /**
     * Property initializers run in declaration order, so the privacy text must stay declared above
     * this line. The same instance is used both in initView and in the third-party URL observer.
     */
    private val mTextReplaceHyperlinkUtil = TextReplaceHyperlinkUtil(mPrivacyContentText)


    override fun initData() {
        mViewModel?.requestThirdInfoUrl()
    }

    override fun initListener() {
        // The home screen is started on top of this one; this screen is not finished here.
        mViewModel?.selfCloudDiskOpenSuccessLiveData?.observe(this, Observer {
            //- 自建云盘开启成功 转到云盘主页
            var intent= Intent(this,CloudDiskHomeActivity::class.java)
            startActivity(intent)
        })

        mViewModel?.mThirdInfoUrlLiveData?.observe(this, Observer {
            // A null URL is passed on as an empty string. Each time a URL is delivered, the link
            // is set and the text is bound to mContentTextView again.
            mTextReplaceHyperlinkUtil.setTextLink("《第三方信息共享清单》", it?:"", R.color.color_efefef).bindTextView(mContentTextView)
        })

    }


    override fun initView() {
        mBtnAgree=findViewById(R.id.activity_cloud_disk_content_agree)
        mBtnAgreeNo=findViewById(R.id.activity_cloud_disk_content_agree_no)
        mDialogTitle=findViewById(R.id.activity_cloud_disk_title)
        mDialogLayout=findViewById(R.id.activity_cloud_disk_content_layout)
        mContentTextView=findViewById(R.id.activity_cloud_disk_content_content)

        mBtnAgree?.setOnClickListener(this)
        mBtnAgreeNo?.setOnClickListener(this)

        // The agreement URL is read from shared preferences under a fixed key, while the terms and
        // privacy URLs come from Constants. All three links use the same color.
        mTextReplaceHyperlinkUtil.setTextLink("《南瓜电影云盘服务协议》", SPUtils.getInstance().getString("sp_cloud_disk_service_agreement"), R.color.color_efefef)
            .setTextLink("《用户服务条款》", Constants.TERMOFSERVICEURL,R.color.color_efefef)
            .setTextLink("《隐私保护指引》",Constants.getPrivacyRules(),R.color.color_efefef)
            .bindTextView(mContentTextView)


        // The title and content start hidden and are shown 2000 ms later by a runnable posted on
        // the content layout itself.
        actionSwitchDialogShowState(false)
        mDialogLayout?.postDelayed({
            actionSwitchDialogShowState(true)
        },2000)


    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.activity_cloud_disk_content_agree->{
                // Without a connection only a toast is shown, and nothing is logged or requested.
                if(!NetworkUtils.isNetworkConnected(this)){
                    ToastUtil.showToast("当前无网络")
                    return
                }
                // The agree click is logged before the open request is sent, whether or not that
                // request later succeeds.
                CloudDiskLogManager.reportCloudEntranceAgree()
                mViewModel?.requestOpenCloudDisk()//开启云盘

            }
            R.id.activity_cloud_disk_content_agree_no->{//- 点击不同意 退出该页面
                CloudDiskLogManager.reportCloudEntranceDisagree()
                finish()
            }
        }
    }

    /**
     * 切换dialog的显示状态
     */
    private fun actionSwitchDialogShowState(show:Boolean){
        mDialogTitle?.visibility=if(show) View.VISIBLE else View.GONE
        mDialogLayout?.visibility=if(show) View.VISIBLE else View.GONE
    }

}
