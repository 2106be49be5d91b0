/*
 * Contract for one PDS file list item, exposing its title, description, image, category, type, ids
 * and times, plus its lock, collect and selection state. Because it extends MultiItemEntity, an
 * implementation can act as an item in a multi-type adapter. Several members have defaults: an
 * icon resource, a transparent title background, no unload permission, and empty strings for
 * update time, size, owner and parent id. Implementations override only what they need.
 */
package cn.belrafen.cinema.activity.pds.iinterface

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import cn.belrafen.cinema.R
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 文件基本操作
 */
interface IPdsFileAction : MultiItemEntity {
    //收藏的文件夹
    fun isCollectFolder(): Boolean

    // 标题
    fun getPDSFileTitle(): String?

    // 描述
    fun getPDSFileDesc(): String?

    // 图片地址
    fun getPDSFileImgUrl(): String?

    // 文件分类
    fun getPDSFileCategory(): String?

    // 文件类型
    fun getPDSFileType(): String?

    // 文件锁定状态
    fun getPDSFileLockStatus(): Boolean

    fun setPDSFileLockStatus(lockStatus: Boolean)

    fun getFileId(): String?

    //文件创建时间
    fun getCreateTime(): String?

    fun getDriverId(): String

    //文件是否被收藏
    fun getPDSFileCollect(): Boolean

    fun getPDSFileIsSelected(): Boolean

    fun setPDSFileIsSelected(isSelected: Boolean)

    @DrawableRes
    fun getIconRes(): Int {
        return R.drawable.icon_pds_show_down
    }

    //列表中标题背景颜色
    @ColorInt
    fun getTitleBgColor(): Int {
        return Color.TRANSPARENT
    }

    fun setPDSFileCollectStatus(isCollect: Boolean)

    //用于标记是否可以被卸载
    fun canUnload(): Boolean {
        return false
    }

    fun getUnloadDesc(): String {//用于标记是否可以被卸载时的提示文案，可以不传使用默认文案
        return ""
    }

    /**
     * The default ignores the text, so getUnloadDesc keeps returning its empty default unless both
     * methods are overridden.
     */
    fun setUnloadDesc(desc: String) {}

    fun getUpdateTime():String{
        return ""
    }

    fun getFileSize(): String? {
        return ""
    }

    fun getFileOwnerId(): String {
        return ""
    }

    fun getParentId(): String? {
        return ""
    }

    /**
     * Defaults to false, meaning the file is not from a share.
     */
    fun isFromShare() = false//文件来源于分享
}
