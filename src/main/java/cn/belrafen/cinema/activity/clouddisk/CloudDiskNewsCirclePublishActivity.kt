/*
 * Provides a screen for writing a text post and optionally attaching one cloud disk file, then
 * submitting it through the view model. initView binds the views and registers the activity as the
 * click and text listener for them. initObserver fills share_data and the preview from the select
 * screen's result, and closes the page once the view model reports a publish result. publish
 * checks the text and the network, then sends one of two requests depending on whether share_data
 * holds a file, so share_data is the state that links the observer to publish.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.util.picAddressToWH
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskNewsCircleViewModel
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.SoftInputUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * News Circle publish page, optionally sharing a cloud disk file.
 */
class CloudDiskNewsCirclePublishActivity :
    PumpkinBaseActivityVM<CloudDiskNewsCircleViewModel>(R.layout.activity_cloud_disk_news_circle_publish),
    View.OnClickListener,
    TextWatcher {

    /**
     * Read once when the activity is constructed and converted to a string; both publish requests
     * send this same value.
     */
    private val user_id: String = UserInfoGlobal.getInstance().userId.toString()
    /**
     * Set only by the select-result observer. While null, publish sends a plain post; once set,
     * publish sends a share request built from its file_id.
     */
    private var share_data: PdsFileEntity? = null

    private lateinit var cloudDiskNewsPublishBackButton: ImageView
    private lateinit var cloudDiskNewsPublishButton: TextView
    private lateinit var cloudDiskNewsPublishContext: EditText
    private lateinit var cloudDiskNewsPublishContextNumber: TextView
    private lateinit var newsCirclePublishShardFileLayout: ConstraintLayout
    private lateinit var newsCirclePublishShardFileIv: ImageView
    private lateinit var newsCirclePublishShardFileText: TextView
    private lateinit var newsCirclePublishAddLayout: ConstraintLayout
    private lateinit var contextLayout: ConstraintLayout
    private lateinit var videoPlayIcon: ImageView

    companion object {
        /**
         * Lives on the companion, so it is not tied to any one instance of this activity; it is
         * posted with an empty string only after a publish result arrives, so observers can react
         * to it.
         */
        val newsCircleSelectPublishLiveData = SingleLiveEvent<String>()
    }

    override fun initObserver() {
        super.initObserver()
        // Any value emitted here, whatever its content, posts the companion event and closes the
        // page.
        mViewModel?.newsCirclePublishResultLiveData?.observe(this) {
            newsCircleSelectPublishLiveData.postValue("")
            finish()
        }

        // Receiving a file hides the add prompt and shows the preview in its place, replacing any
        // file chosen earlier.
        CloudDiskNewsCircleSelectActivity.newsCircleSelectResultLiveData.observe(this) {
            newsCirclePublishAddLayout.visibility = View.GONE
            newsCirclePublishShardFileLayout.visibility = View.VISIBLE
            share_data = it
            newsCirclePublishShardFileText.text = share_data?.name
            // Reset before the branch so that a video picked earlier does not leave the play icon
            // showing after a folder or another file type replaces it.
            videoPlayIcon.visibility = View.GONE
            when {
                // Folders show a fixed drawable; every other item loads its thumbnail, passed
                // through picAddressToWH with a 24dp by 24dp size.
                share_data?.type == "folder" -> {
                    newsCirclePublishShardFileIv.setImageResource(R.drawable.icon_cloud_disk_news_circle_folder)
                }
                else -> {
                    // The video category only adds the play overlay; its thumbnail still loads
                    // below.
                    if (share_data?.category == "video") {
                        videoPlayIcon.visibility = View.VISIBLE
                    }
                    GlideUtil.loadUrl(
                        newsCirclePublishShardFileIv,
                        share_data?.thumbnail.picAddressToWH(24.dp, 24.dp)
                    )
                }
            }
        }
    }

    override fun initView() {
        cloudDiskNewsPublishBackButton = findViewById(R.id.cloud_disk_news_publish_back_button)
        cloudDiskNewsPublishButton = findViewById(R.id.cloud_disk_news_publish_button)
        cloudDiskNewsPublishContext = findViewById(R.id.cloud_disk_news_publish_context)
        cloudDiskNewsPublishContextNumber = findViewById(R.id.cloud_disk_news_publish_context_number)
        newsCirclePublishShardFileLayout = findViewById(R.id.news_circle_publish_shard_file_layout)
        newsCirclePublishShardFileIv = findViewById(R.id.news_circle_publish_shard_file_iv)
        newsCirclePublishShardFileText = findViewById(R.id.news_circle_publish_shard_file_text)
        newsCirclePublishAddLayout = findViewById(R.id.news_circle_publish_add_layout)
        videoPlayIcon = findViewById(R.id.news_circle_publish_shard_video_play)
        contextLayout = findViewById(R.id.cloud_disk_news_publish_context_layout)

        cloudDiskNewsPublishBackButton.setOnClickListener(this)
        cloudDiskNewsPublishButton.setOnClickListener(this)
        newsCirclePublishAddLayout.setOnClickListener(this)
        newsCirclePublishShardFileLayout.setOnClickListener(this)
        contextLayout.setOnClickListener(this)
        cloudDiskNewsPublishContext.addTextChangedListener(this)
    }

    // Nothing to load up front, and initView registers the listeners.
    override fun initData() {}

    override fun initListener() {}

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cloud_disk_news_publish_back_button -> {
                PdsNewsLogManager.PublishClickBack()
                finish()
            }
            R.id.cloud_disk_news_publish_button -> {
                publish()
            }
            // Both the empty add prompt and the filled preview open the selector, so tapping the
            // preview is how an attached file gets replaced; when offline, a toast shows and
            // nothing opens.
            R.id.news_circle_publish_add_layout, R.id.news_circle_publish_shard_file_layout -> {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("当前无网络，请检查后重试")
                    return
                }
                PdsNewsLogManager.PublishClickSelectFile()
                IntentUtil.jumpToCloudDiskNewsCricleSelectActivity(this)
            }
            // Tapping anywhere in the surrounding text area moves focus to the editor and opens
            // the keyboard.
            R.id.cloud_disk_news_publish_context_layout -> {
                cloudDiskNewsPublishContext.requestFocus()
                com.belrafen.vcinemalibrary.utils.SoftInputUtil.showSoftInput(cloudDiskNewsPublishContext)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the page loses the foreground.
        com.belrafen.vcinemalibrary.utils.SoftInputUtil.hideSoftInput(this, cloudDiskNewsPublishContext.windowToken)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence falls into the else branch, so only a real empty text gives the counter
        // the dim colour.
        if (s != null && s.isEmpty()) {
            cloudDiskNewsPublishContextNumber.setTextColor(Color.parseColor("#666666"))
        } else {
            cloudDiskNewsPublishContextNumber.setTextColor(Color.WHITE)
        }
        // The counter shows the raw length, whitespace included. For example, two spaces show "2",
        // yet the check below trims them away, so the publish button keeps its inactive colour.
        cloudDiskNewsPublishContextNumber.text = "${s?.length}"
        if (!TextUtils.isEmpty(s.toString().trim())) {
            cloudDiskNewsPublishButton.setTextColor(Color.parseColor("#F42C2C"))
        } else {
            cloudDiskNewsPublishButton.setTextColor(Color.parseColor("#9f9f9f"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
        cloudDiskNewsPublishContext.text.length
    }

    fun publish() {
        // The keyboard is hidden before the checks, so it closes even when the post is rejected.
        com.belrafen.vcinemalibrary.utils.SoftInputUtil.hideSoftInput(this, cloudDiskNewsPublishContext.windowToken)
        // Blank or whitespace-only text is rejected, but the text is sent untrimmed, so "  hi "
        // goes out with its spaces.
        if (TextUtils.isEmpty(cloudDiskNewsPublishContext.text.trim())) {
            ToastUtil.showToast("发布内容不能为空")
            return
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("当前无网络，请检查后重试")
            return
        }
        // Both branches log the click before the request. The plain post passes null as its last
        // argument, while the share passes the attached file's file_id, which the log call also
        // receives.
        if (share_data == null) {
            PdsNewsLogManager.PublishClickPublish()
            mViewModel?.requestCloudDiskNewsCirclePublish(
                cloudDiskNewsPublishContext.text.toString(),
                user_id,
                PdsRepository.driverId,
                null
            )
        } else {
            PdsNewsLogManager.PublishClickPublish(share_data?.file_id!!)
            mViewModel?.requestCreateShare(
                cloudDiskNewsPublishContext.text.toString(),
                user_id,
                PdsRepository.driverId,
                share_data?.file_id
            )
        }
    }
}
