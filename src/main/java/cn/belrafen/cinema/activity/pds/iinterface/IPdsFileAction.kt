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
    val isCollectFolder: Boolean

    // 标题
    val PDSFileTitle: String?

    // 描述
    val PDSFileDesc: String?

    // 图片地址
    val PDSFileImgUrl: String?

    // 文件分类
    val PDSFileCategory: String?

    // 文件类型
    val PDSFileType: String?

    // 文件锁定状态
    var PDSFileLockStatus: Boolean

    /**
     * PdsFileSelectResult uses this as the selection key, so two files with the same id, or both
     * with null, count as one.
     */
    val fileId: String?

    //文件创建时间
    val createTime: String?

    val driverId: String

    //文件是否被收藏
    val PDSFileCollect: Boolean

    var PDSFileIsSelected: Boolean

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

    /**
     * The default getter always returns "" and the setter drops the value, so an implementation
     * that keeps a custom text must override both.
     */
    var unloadDesc: String//用于标记是否可以被卸载时的提示文案，可以不传使用默认文案
        get() = ""
        set(desc) {}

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

    fun isFromShare() = false//文件来源于分享
}
