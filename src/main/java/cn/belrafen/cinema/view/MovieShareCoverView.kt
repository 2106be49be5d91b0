/*
 * Renders a shareable movie poster and saves it to the system album. Setting data posts an update
 * that fills the text views, loads the cover image through Glide and builds a QR code on an IO
 * thread. Two flags record that each image has finished loading, whether it succeeded or failed,
 * and saveCover shows a waiting toast until both are set and no save is running. A save draws the
 * cover container into a bitmap, calls the caller's callback and hands the bitmap to the album
 * writer, then toasts the result.
 */
package cn.belrafen.cinema.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.extension.appendColorSpannable
import cn.belrafen.cinema.utils.extension.loadImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welrafen.api.connect.entity.ShareMovieCoverEntity
import com.belrafen.vcinemalibrary.utils.file.StoragePublicAlbumUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 电影海报
 */
class MovieShareCoverView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 给控件赋值
     */
    var data: ShareMovieCoverEntity? = null
        set(value) {
            // The posted update gets the new value as an argument, so the field being set
            // afterwards does not matter. A null value returns early and leaves the previous
            // poster on screen.
            postUpdate(value) //延迟刷新
            field = value
        }
    /**
     * 电影图片加载成功
     */
    private var imageLoaded: Boolean = false
    /**
     * 二维码加载成功
     */
    private var qrCodeLoaded: Boolean = false

    /**
     * Set when a save starts; while it is true, saveCover only shows the waiting toast.
     */
    private var saving: Boolean = false


    init {
        // Kotlin runs init blocks and property initializers in declaration order, so the layout
        // must be inflated here, before the findViewById properties below are initialized.
        LayoutInflater.from(context).inflate(R.layout.item_movie_share_cover, this, true)
    }


    /**
     * 封面容器
     */
    private val coverContainer: View = findViewById(R.id.coverContainer)
    /**
     * 封面图片
     */
    private val coverImage: ImageView = findViewById(R.id.ivCover)
    /**
     * 用户头像
     */
    private val avatarView: WidgetAvatarView = findViewById(R.id.ivUser)
    /**
     * 用户昵称
     */
    private val nameView: TextView = findViewById(R.id.tvName)
    /**
     * 时间
     */
    private val timeView: TextView = findViewById(R.id.tvTime)
    /**
     * 评论
     */
    private val commentView: TextView = findViewById(R.id.tvCommentContent)
    /**
     * 电影描述
     */
    private val movieDescView: TextView = findViewById(R.id.tvMovieDesc)
    /**
     * 提示信息
     */
    private val hintView: TextView = findViewById(R.id.tvHint)
    /**
     * 二维码图片
     */
    private val qrCodeView: ImageView = findViewById(R.id.ivQrcode)


    /**
     * 延迟更新刷新UI
     */
    private fun postUpdate(curData: ShareMovieCoverEntity?) {
        if (curData == null) return
        // Posting defers the work until the view has been laid out, so coverImage has a real width
        // and height when its URL is built.
        post {
            runUpdates(curData)
        }
    }

    /**
     * 更新刷新UI
     */
    @SuppressLint("SetTextI18n")
    private fun runUpdates(curData: ShareMovieCoverEntity) {
        // The image loads start first; both run asynchronously, so the texts are usually bound
        // before either image arrives.
        loadCoverImage(curData)
        loadQrCode(curData)
        bindTexts(curData)
    }

    /**
     * 刷新UI 设置文字
     */
    private fun bindTexts(curData: ShareMovieCoverEntity) {
        avatarView.loadImage(
            curData.userPhotoUrl ?: "",
            curData.userGender,
            curData.widgetUrl
        )

        nameView.text = curData.userNickName
        timeView.text = curData.userCommentTime
        commentView.text = curData.userCommentContent

        val builder = SpannableStringBuilder()
        builder.append("识别二维码 查看更多详情")
            .append("\n")
            .append("与")
        var userNickName = curData.userNickName ?: ""
        // A 10-character nickname becomes its first 8 characters followed by "...".
        if (userNickName.length > 7) {
            userNickName = userNickName.substring(0,8) + "..."
        }
        builder.appendColorSpannable(userNickName, Color.parseColor("#333333"))
        builder.append("讨论互动吧")
        hintView.text = builder
        // Missing fields leave empty slots. For example, a country of "X" with no year or category
        // gives "X··".
        movieDescView.text = String.format(
            "%s·%s·%s",
            curData.movie_country ?: "",
            curData.movie_year ?: "",
            curData.movie_category ?: ""
        )

    }

    /**
     * 加载封面图片
     */
    private fun loadCoverImage(curData: ShareMovieCoverEntity) {

        // The placeholders are replaced with the measured pixel size of the image view. A 720×405
        // view turns "<width>" into "720" and "<height>" into "405".
        var url = curData.movie_horizontal_img?.replace("<width>", coverImage.width.toString())
            ?.replace("<height>", coverImage.height.toString())
        // With no URL, the image is marked as done so that saveCover is not blocked waiting for a
        // load that never starts.
        if(url.isNullOrEmpty()) {
            imageLoaded = true
            return
        }

        GlideUtil.preBitmapLoadUrl(coverImage, url, null, object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
            ): Boolean {
                // A failed load still counts as finished, so the poster can be saved without its
                // cover image.
                imageLoaded = true
                return false
            }
            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                imageLoaded = true
                coverImage.setImageBitmap(resource)
                // Returning false lets Glide also run its normal handling for the target.
                return false
            }
        })

    }

    /**
     * 加载二维码
     */
    private fun loadQrCode(curData: ShareMovieCoverEntity) {
        val url = curData.h5Url
        if(url.isNullOrEmpty()) {
            qrCodeLoaded = true
            return
        }
        // The logo is decoded on the calling (main) thread. Only the QR generation moves to the IO
        // thread.
        val logo = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.icon_share_logo
        )
        Observable.create<Bitmap> {
            createQrCode(url, logo, it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Bitmap> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Bitmap) {
                    qrCodeView.setImageBitmap(t)
                    qrCodeLoaded = true
                }
                override fun onError(e: Throwable) {
                    // An error also sets the flag, so a failed QR code does not block saving.
                    qrCodeLoaded = true
                }
                override fun onComplete() {
                    qrCodeLoaded = true
                }
            })

    }

    /**
     * 生成二维码
     */
    private fun createQrCode(
        url: String,
        logo: Bitmap,
        emitter: ObservableEmitter<Bitmap>
    ) {
        // Any exception is passed to onError instead of escaping, which still lets qrCodeLoaded be
        // set.
        try {
            val bitmap = UMShareUtils.createQRCodeWithLogo(url, 250, logo)
            emitter.onNext(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }

    /**
     * 保存封面
     */
    fun saveCover(saveFunc: () -> Unit) {
        // Refuses to save until both loads have finished and no earlier save is in progress.
        if(!imageLoaded || !qrCodeLoaded || saving) {
            ToastUtil.showToast("海报初始化中...请稍后")
            return
        }
        saving = true
        // The bitmap takes the full view width but only the container's height. The container is
        // drawn synchronously on the calling thread.
        val saveBitmap = Bitmap.createBitmap(
            width, coverContainer.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(saveBitmap)
        coverContainer.draw(canvas)
        // The callback runs once the snapshot is drawn, before the album write starts and
        // regardless of its outcome.
        saveFunc()

        // With this scheduler pairing, the create block runs on the main thread and the result is
        // delivered on an IO thread.
        Observable.create<Boolean> { saveBitmapToAlbum(saveBitmap, it) }
            .observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { showSaveResult(it) }

    }

    /**
     * 保存图片到相册
     */
    private fun saveBitmapToAlbum(bitmap: Bitmap, emitter: ObservableEmitter<Boolean>) {
        val instance = PumpkinApplication.getInstance()
        // A null result from the album writer is treated as false, so it is reported as a failure.
        StoragePublicAlbumUtil.saveToSysPictures(
            instance,
            bitmap
        ) { b, _ -> emitter.onNext(b == true) }
    }

    /**
     * 显示海报保存结果
     */
    private fun showSaveResult(b: Boolean) {
        ToastUtil.showToast(if (b) "保存成功" else "保存失败")
    }

}
