package cn.belrafen.cinema.activity.moviedetail.mode

import androidx.annotation.LayoutRes

/**
 * 视频列表的视图配置信息
 * @param isAutoPlayNext 是否自动播放下一个
 * @param isShowTitle 是否显示标题
 * @param isShowInfoCard 是否显示副标题和标签
 * @param coverId 内封面布局
 * @param isSetListVideoSource 是否修改元数据视频片源
 * @param isFastPlayer 是否是快速播放器
 */
class SourceConfig(
    val isAutoPlayNext: Boolean,
    val isShowTitle: Boolean,
    val isShowInfoCard: Boolean,
    @LayoutRes val coverId: Int?,
    val isSetListVideoSource: Boolean = true,
    val isFastPlayer: Boolean = false,
)
