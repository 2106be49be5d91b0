package cn.belrafen.cinema.activity.photo

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * 选择图库的静态工具类
 */
object PkEasyPhotos {
    /**
     * 创建相册
     * @param activity 上下文
     * @param isShowCamera 是否显示拍照，设置为 false 表示不再显示 相机选项卡
     * @param useWidth true 表示使用固定宽度即 只选择 宽度固定的图片
     * @return 可以去配置属性
     */
    fun createAlbum(activity: Activity, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine): PkAlbumBuilder {
        // Every overload ends with setUseWidth, so each returned builder already carries the
        // useWidth choice.
        return PkAlbumBuilder.createAlbum(activity, isShowCamera, imageEngine).setUseWidth(useWidth)
    }

    /**
     * 仅仅是拍照
     * @param activity 上下文
     * @param useWidth true 表示使用固定宽度即 只选择 宽度固定的图片
     * @return 可以去配置属性
     */
    fun createCamera(activity: Activity, useWidth: Boolean): PkAlbumBuilder {
        // The camera-only variants take no ImageEngine and no isShowCamera flag.
        return PkAlbumBuilder.createCamera(activity).setUseWidth(useWidth)
    }

    /**
     * 创建相册
     * @param fragment 需要结果返回的fragment
     * @param isShowCamera 是否显示拍照，设置为 false 表示不再显示 相机选项卡
     * @param useWidth true 表示使用固定宽度即 只选择 宽度固定的图片
     * @return 可以去配置属性
     */
    fun createAlbum(fragment: android.app.Fragment, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine): PkAlbumBuilder {
        // This overload takes the framework android.app.Fragment; the androidx Fragment has its
        // own overload below.
        return PkAlbumBuilder.createAlbum(fragment, isShowCamera, imageEngine).setUseWidth(useWidth)
    }

    /**
     * 仅仅是拍照
     * @param fragment 需要结果返回的fragment
     * @param useWidth true 表示使用固定宽度即 只选择 宽度固定的图片
     * @return 可以去配置属性
     */
    fun createCamera(fragment: android.app.Fragment, useWidth: Boolean): PkAlbumBuilder {
        return PkAlbumBuilder.createCamera(fragment).setUseWidth(useWidth)
    }

    /**
     * 创建相册
     * @param activity 上下文
     * @param isShowCamera 是否显示拍照，设置为 false 表示不再显示 相机选项卡
     * @param useWidth true 表示使用固定宽度即 只选择 宽度固定的图片
     * @return 可以去配置属性
     */
    fun createAlbum(activity: FragmentActivity, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine): PkAlbumBuilder {
        // A FragmentActivity argument picks this overload over the Activity one because it is the
        // more specific type.
        return PkAlbumBuilder.createAlbum(activity, isShowCamera, imageEngine).setUseWidth(useWidth)
    }

    /**
     * 仅仅是拍照
     * @param activity 上下文
     * @return 可以去配置属性
     */
    fun createCamera(activity: FragmentActivity, useWidth: Boolean): PkAlbumBuilder {
        return PkAlbumBuilder.createCamera(activity).setUseWidth(useWidth)
    }

    /**
     * 创建相册
     * @param fragmentV 需要结果返回的fragment
     * @param isShowCamera 是否显示拍照，设置为 false 表示不再显示 相机选项卡
     * @param useWidth true 表示使用固定宽度即 只选择 宽度固定的图片
     * @return 可以去配置属性
     */
    fun createAlbum(fragmentV: androidx.fragment.app.Fragment, isShowCamera: Boolean, useWidth: Boolean, imageEngine: ImageEngine): PkAlbumBuilder {
        return PkAlbumBuilder.createAlbum(fragmentV, isShowCamera, imageEngine).setUseWidth(useWidth)
    }

    /**
     * 仅仅是拍照
     * @param fragmentV 需要结果返回的fragment
     * @param useWidth true 表示使用固定宽度即 只选择 宽度固定的图片
     * @return 可以去配置属性
     */
    fun createCamera(fragmentV: androidx.fragment.app.Fragment, useWidth: Boolean): PkAlbumBuilder {
        return PkAlbumBuilder.createCamera(fragmentV).setUseWidth(useWidth)
    }
}
